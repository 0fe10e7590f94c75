/*
 * Retries the posted item runnable on every tick and at the finish, but only while the detail grid
 * lacks focus. ScrollRunnable starts it with a 2000 ms total and an 800 ms interval, and once the
 * grid holds focus the calls do nothing.
 */
package com.zalnera.atv.detail.view;

import android.os.CountDownTimer;

import com.zalnera.atv.common.utils.LogUtil;

class ScrollCountDownTimer extends CountDownTimer {
    ScrollCountDownTimer(ScrollRunnable runnable,  long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.runnable = runnable;
    }

    private void tryScroll() {
        if (!runnable.listener.activity.mGridView.hasFocus()) {
            LogUtil.debug("DetailFragment", "tryScroll");
            runnable.listener.runnable.run();
        }
    }

    final ScrollRunnable runnable;

    @Override
    public void onTick(long millisUntilFinished) {
        tryScroll();
    }

    @Override
    public void onFinish() {
        tryScroll();
    }
}
