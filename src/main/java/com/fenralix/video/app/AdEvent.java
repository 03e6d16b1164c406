package com.fenralix.video.app;

/**
 * RxBus event about ads; 1 is the only value a subscriber looks for.
 */
public class AdEvent {
    private int i;

    public int getI() {
        return i;
    }
}
