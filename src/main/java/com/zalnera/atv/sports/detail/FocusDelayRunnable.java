/*
 * Deferred retry of GameItemFocusListener.updatePopup for one focus change, posted while the game
 * list is still scrolling; any throwable from the retry is printed, not propagated.
 */
package com.zalnera.atv.sports.detail;

import android.view.View;

class FocusDelayRunnable implements Runnable {
    final View view;
    final boolean hasFocus;
    final GameItemFocusListener listener;

    FocusDelayRunnable(GameItemFocusListener listener, View view, boolean hasFocus) {
        this.listener = listener;
        this.view = view;
        this.hasFocus = hasFocus;
    }

    @Override
    public void run() {
        try {
            listener.updatePopup(view, hasFocus);
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }
}
