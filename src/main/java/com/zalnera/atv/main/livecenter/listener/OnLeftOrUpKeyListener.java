/*
 * Single no-argument callback for a left or up key event.
 */
package com.zalnera.atv.main.livecenter.listener;

public interface OnLeftOrUpKeyListener {
    void onLeftOrUpKey();
}
