package com.fenralix.video.sign;

/**
 * Holds the key that request signs are made with.
 */
public class Sign {
    private static final Sign instance = new Sign();

    public static Sign getInstance() {
        return instance;
    }

    public String getSign() {
        return "fenralix-video-sign-v1";
    }
}
