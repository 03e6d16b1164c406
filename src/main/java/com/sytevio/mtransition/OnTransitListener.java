package com.sytevio.mtransition;

/**
 * Callbacks of a transition as it opens or closes.
 */
public interface OnTransitListener {
    void onTransitStart(MTransition transit, boolean open);

    void onTransitProgress(MTransition transit, boolean open, float progress);

    void onTransitEnd(MTransition transit, boolean open);
}
