/*
 * Stand-in for GSYVideoPlayer's PlayerFactory (not in a registry): the stand-in player has no
 * kernels to choose from, so the choice has no effect.
 */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    public static void setPlayManager(Class<?> playManager) {
    }
}
