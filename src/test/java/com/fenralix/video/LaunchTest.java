/*
 * Runs the app's start under Robolectric against the content server whose origin AppTest stores in
 * the rxhttp.origin property. The launch helper builds the splash screen, waits for it to finish,
 * and then starts MainActivity from the intent the splash fired. The tests using it therefore
 * depend on the splash ending by itself. Other tests check the stored identity and font choice,
 * switching the bottom tabs, the double back press on the main screen, and the response decoder.
 */
package com.fenralix.video;

import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.fenralix.video.app.AppApplication;
import com.fenralix.video.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTest {
    /**
     * startNext reads the splash's next started intent, so the splash must have finished first.
     * The test fails unless that intent names MainActivity.
     */
    private MainActivity launch() {
        SplishActivity splash = Robolectric.buildActivity(SplishActivity.class).setup().get();
        waitFor("the splash to finish", splash::isFinishing);
        return startNext(splash, MainActivity.class);
    }

    /** The launcher's start: splash, identity, main screen with the home tab. Prints the screen. */
    @Test
    public void launchShowsHome() {
        MainActivity main = launch();
        // The identity fetched during the splash is stored in preferences. The same value must
        // also appear under identity in the base query map.
        String identity = SharedPreferencesUtil.getInstance().getString("identity", "");
        assertFalse(identity.isEmpty());
        assertEquals(identity, AppApplication.createBaseQuery().get("identity"));
        // The emulated device is en-US: Hong Kong traditional.
        assertEquals(2, SharedPreferencesUtil.getInstance().getInt("font", -1));
        // waitFor keeps running the main looper until this channel tab title has arrived from the
        // server and is shown.
        waitFor("the channel tabs", () -> texts(main.getWindow().getDecorView()).contains("電視劇"));
        System.out.println("Main screen: " + texts(main.getWindow().getDecorView()));
    }

    @Test
    public void broughtToFrontSplashOnlyFinishes() {
        // A splash started with FLAG_ACTIVITY_BROUGHT_TO_FRONT must finish during setup. The later
        // launch() runs a separate splash, so this first one must never have started anything.
        Intent front = new Intent(RuntimeEnvironment.getApplication(), SplishActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        SplishActivity splash = Robolectric.buildActivity(SplishActivity.class, front).setup().get();
        assertTrue(splash.isFinishing());
        launch();
        assertNull("a second main screen", Shadows.shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void serverDownStillOpensMain() {
        // With the server stopped no identity is stored. The splash still finishes, and the main
        // screen shows its bottom bar.
        server.stop();
        MainActivity main = launch();
        assertEquals("", SharedPreferencesUtil.getInstance().getString("identity", ""));
        assertTrue(main.findViewById(R.id.home_bottomBar).isShown());
    }

    @Test
    public void tabsShowOneFragmentAndBackTwiceLeaves() throws InterruptedException {
        // MainActivity is built directly, skipping the splash. Tab index 3 shows the
        // MineFragmentTag view and hides home. Index 1 shows FirmFragmentTag and hides Mine, so
        // only one tab's view shows at a time.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentByTag("HomeFragmentTag").getView();
        assertTrue(home.isShown());
        tap(main, 3);
        assertFalse(home.isShown());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("MineFragmentTag").getView().isShown());
        tap(main, 1);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("FirmFragmentTag").getView().isShown());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("MineFragmentTag").getView().isShown());

        // The first back press shows the exit toast. A second press right after adds no toast, so
        // the count stays 1. After 2100 ms of sleep, the next press is treated as a first press
        // again and shows a second toast.
        main.onBackPressed();
        assertEquals("再按一次退出應用", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertEquals(1, ShadowToast.shownToastCount());
        Thread.sleep(2100);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void taiwanGetsTaiwanTraditional() {
        // Under a zh-TW locale the stored font value is 1. changeToCurrentLan then turns
        // simplified text into its traditional form.
        launch();
        assertEquals(1, SharedPreferencesUtil.getInstance().getInt("font", -1));
        assertEquals("軟體", Tools.getInstance().changeToCurrentLan("软件"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chinaKeepsSimplified() {
        // Under zh-CN the value is 0, and changeToCurrentLan returns the text unchanged.
        launch();
        assertEquals(0, SharedPreferencesUtil.getInstance().getInt("font", -1));
        assertEquals("电视剧", Tools.getInstance().changeToCurrentLan("电视剧"));
    }

    @Test
    public void decoderReadsBase64OfUtf8() {
        // The input is Base64 of UTF-8 bytes, with the line break that Base64.DEFAULT adds. decode
        // and apply must both give the original text back.
        String encoded = Base64.encodeToString("{\"msg\":\"繁花\"}".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        assertEquals("{\"msg\":\"繁花\"}", AppApplication.responseDecoder.decode(encoded));
        assertEquals("{\"msg\":\"繁花\"}", AppApplication.responseDecoder.apply(encoded));
    }
}
