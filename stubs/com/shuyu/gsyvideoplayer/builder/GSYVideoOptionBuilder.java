/*
 * Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder (not in a registry): build() hands the URL,
 * headers, start position and callback to the player; the display options have nothing to act on
 * in the stand-in player.
 */
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Map;

public class GSYVideoOptionBuilder {
    private String url;
    private Map<String, String> mapHeadData;
    private long seekOnStart;
    private VideoAllCallBack videoAllCallBack;

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setMapHeadData(Map<String, String> mapHeadData) {
        this.mapHeadData = mapHeadData;
        return this;
    }

    public GSYVideoOptionBuilder setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        player.setUp(url, mapHeadData, seekOnStart, videoAllCallBack);
    }

    /**
     * The ratio is dropped in this stub; in the library it scales how far a drag across the video
     * seeks.
     */
    public GSYVideoOptionBuilder setSeekRatio(float seekRatio) {
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateWithSystem(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedShowWifiTip(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setFullHideActionBar(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setFullHideStatusBar(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setHideKey(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setShowPauseCover(boolean value) {
        return this;
    }

    public GSYVideoOptionBuilder setShowDragProgressTextOnSeekBar(boolean value) {
        return this;
    }
}
