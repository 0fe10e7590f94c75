/*
 * Rebinds a row's start and end items after a selection change, but only when the listener's
 * shouldNotify flag is set.
 */
package com.zalnera.atv.detail.view;

class NotifyItemRunnable implements Runnable {
    NotifyItemRunnable(ItemRefreshListener listener) {
        this.listener = listener;
    }

    final ItemRefreshListener listener;

    @Override
    public void run() {
        if (listener.shouldNotify) {
            listener.rowHolder.getBridgeAdapter().notifyItemChanged(listener.firstPosition);
            listener.rowHolder.getBridgeAdapter().notifyItemChanged(listener.secondPosition);
        }
    }
}
