/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not in a registry; a renderer and a
 * device): it decodes and draws nothing. It keeps the URL, headers and start position it is set
 * up with, reports prepared to its callback once playback starts, and keeps a playing position
 * that advances with the clock while playing, at the speed set, and that pause, resume and
 * release act on. A subclass's layout (getLayoutId) is inflated over it, below the title bar.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView titleTextView;
    private final ImageView backButton;
    private String url;
    private Map<String, String> mapHeadData;
    private long seekOnStart;
    private VideoAllCallBack videoAllCallBack;
    private long position;
    private long playingSince = -1;
    private float speed = 1f;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        LinearLayout titleBar = new LinearLayout(context);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setVisibility(GONE);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setVisibility(GONE);
        titleBar.addView(backButton);
        titleBar.addView(titleTextView);
        addView(titleBar);
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }
    }

    protected int getLayoutId() {
        return 0;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getBackButton() {
        return backButton;
    }

    /**
     * The flag is ignored here; in the library it decides whether the player keeps its own
     * orientation helper.
     */
    public void setNeedOrientationUtils(boolean needOrientationUtils) {
    }

    public void setUp(String url, Map<String, String> mapHeadData, long seekOnStart, VideoAllCallBack videoAllCallBack) {
        this.url = url;
        this.mapHeadData = mapHeadData;
        this.seekOnStart = seekOnStart;
        this.videoAllCallBack = videoAllCallBack;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getMapHeadData() {
        return mapHeadData;
    }

    public long getSeekOnStart() {
        return seekOnStart;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean isPlaying() {
        return playingSince >= 0;
    }

    public void startPlayLogic() {
        position = seekOnStart;
        playingSince = SystemClock.uptimeMillis();
        String playing = url;
        handler.post(() -> {
            if (videoAllCallBack != null && playing != null && playing.equals(url)) {
                videoAllCallBack.onPrepared(playing);
            }
        });
    }

    public long getCurrentPositionWhenPlaying() {
        // The position is extrapolated from the clock rather than read from a decoder as in the
        // library: started at 10000 and playing for 2000 ms at speed 1.5, it reads 10000 + 3000 =
        // 13000.
        return isPlaying() ? position + (long) ((SystemClock.uptimeMillis() - playingSince) * speed) : position;
    }

    public void onVideoPause() {
        position = getCurrentPositionWhenPlaying();
        playingSince = -1;
    }

    public void onVideoResume() {
        if (url != null && !isPlaying()) {
            playingSince = SystemClock.uptimeMillis();
        }
    }

    public void setSpeed(float speed) {
        boolean playing = isPlaying();
        onVideoPause();
        this.speed = speed;
        if (playing) {
            onVideoResume();
        }
    }

    public void release() {
        playingSince = -1;
        position = 0;
        url = null;
    }
}
