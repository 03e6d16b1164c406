package com.fenralix.video.play;

import android.content.Intent;
import android.view.View;

import com.fenralix.video.AppTest;
import com.fenralix.video.R;
import com.fenralix.video.player.SmartPickVideo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DetailTest extends AppTest {
    private DetailActivity open(String showIdCode, String channelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("show_id_code", showIdCode).putExtra("channel_id", channelId);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    @Test
    public void showPlays() {
        DetailActivity detail = open("tv-qyn", "1");
        SmartPickVideo player = detail.findViewById(R.id.video_player);
        waitFor("the first episode", () -> player.getUrl() != null);
        System.out.println("Detail: " + texts(detail.getWindow().getDecorView()) + " " + player.getUrl());
        waitFor("the ad dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        System.out.println("Dialog: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }
}
