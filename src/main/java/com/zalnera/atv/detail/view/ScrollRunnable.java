package com.zalnera.atv.detail.view;

/**
 * Runs the item once; a positive delayTime also starts a retry timer, and a zero or negative one
 * means a single try.
 */
class ScrollRunnable implements Runnable {
    ScrollRunnable(ScrollAfterBindListener listener) {
        this.listener = listener;
    }

    final ScrollAfterBindListener listener;

    @Override
    public void run() {
        listener.runnable.run();
        // Replaces any earlier retry timer so only one is running.
        listener.activity.cancelCountDown();
        if (listener.runnable.delayTime <= 0) {
            return;
        }
        // keep retrying the scroll for a while until the grid gains focus
        listener.activity.countDownTimer = new ScrollCountDownTimer(this, 2000, 800);
        listener.activity.countDownTimer.start();
    }
}
