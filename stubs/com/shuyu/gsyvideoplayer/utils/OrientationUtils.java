/*
 * Stand-in for GSYVideoPlayer's OrientationUtils (not in a registry): the stand-in player has no
 * full screen, so there is nothing to turn back.
 */
package com.shuyu.gsyvideoplayer.utils;

public class OrientationUtils {
    public void releaseListener() {
    }

    public void backToProtVideo() {
    }
}
