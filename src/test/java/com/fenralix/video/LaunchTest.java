package com.fenralix.video;

import android.app.Activity;

import com.fenralix.video.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTest {
    /** The launcher's start: splash, identity, main screen with the home tab. Prints the screen. */
    @Test
    public void launchShowsHome() {
        SplishActivity splash = Robolectric.buildActivity(SplishActivity.class).setup().get();
        waitFor("the splash to finish", splash::isFinishing);
        String identity = SharedPreferencesUtil.getInstance().getString("identity", "");
        assertFalse(identity.isEmpty());
        MainActivity main = startNext(splash, MainActivity.class);
        waitFor("the channel tabs", () -> texts(main.getWindow().getDecorView()).contains("電視劇"));
        System.out.println("Main screen: " + texts(main.getWindow().getDecorView()));
    }
}
