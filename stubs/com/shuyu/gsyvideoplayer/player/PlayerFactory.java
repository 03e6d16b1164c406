/*
 * Stand-in for GSYVideoPlayer's PlayerFactory (not in a registry): keeps the player kernel chosen.
 */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<?> playManager;

    public static void setPlayManager(Class<?> playManager) {
        PlayerFactory.playManager = playManager;
    }
}
