/*
 * Video player view extending the standard player with its own layout holding speed, episodes and
 * next buttons. Each button forwards to the CallBack, so setCallBack has to be called before any
 * of them can be tapped. Each time playback starts, the episode controls are shown only when the
 * callback reports more than one episode.
 */
package com.fenralix.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fenralix.video.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player with speed, episodes and next controls, which call back to the page.
 */
public class SmartPickVideo extends StandardGSYVideoPlayer {
    private final View episodes;
    private final View next;
    private CallBack callBack;

    public SmartPickVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        episodes = findViewById(R.id.episodes);
        next = findViewById(R.id.next);
        findViewById(R.id.speed).setOnClickListener(v -> callBack.showSpeedDialog());
        episodes.setOnClickListener(v -> callBack.showPostionDialog());
        next.setOnClickListener(v -> callBack.playNext());
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout with the extra buttons in place of the base player's.
        return R.layout.smart_pick_video;
    }

    /**
     * Hides the episode controls until a show with more than one episode plays.
     */
    public void hind() {
        episodes.setVisibility(GONE);
        next.setVisibility(GONE);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
        // No callback, or a show of one episode, hides both buttons; with 3 episodes both show.
        int visibility = callBack != null && callBack.getSize() > 1 ? VISIBLE : GONE;
        episodes.setVisibility(visibility);
        next.setVisibility(visibility);
    }

    public interface CallBack {
        void showSpeedDialog();

        void showPostionDialog();

        int getSize();

        void playNext();
    }
}
