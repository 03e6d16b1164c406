/*
 * Stand-in for GSYVideoPlayer's IJK kernel (not in a registry); the stand-in player decodes nothing.
 */
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
}
