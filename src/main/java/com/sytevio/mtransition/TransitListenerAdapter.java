/*
 * Gives empty bodies for the start, progress and end transition callbacks, so a subclass overrides
 * only the ones it needs.
 */
package com.sytevio.mtransition;

public class TransitListenerAdapter implements OnTransitListener {
    @Override
    public void onTransitStart(MTransition transit, boolean open) {

    }

    @Override
    public void onTransitProgress(MTransition transit, boolean open, float progress) {

    }

    @Override
    public void onTransitEnd(MTransition transit, boolean open) {

    }
}
