/*
 * Stand-in for GSYVideoPlayer's VideoAllCallBack (not in a registry): the player's callbacks.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);
}
