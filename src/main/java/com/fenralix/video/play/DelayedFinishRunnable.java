/*
 * Finishes the activity held by the given recommendation click listener when this runnable runs.
 */
package com.fenralix.video.play;

class DelayedFinishRunnable implements Runnable {
    final RecommendItemClickListener listener;

    DelayedFinishRunnable(RecommendItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.finish();
    }
}
