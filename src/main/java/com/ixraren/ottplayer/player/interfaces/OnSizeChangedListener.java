package com.ixraren.ottplayer.player.interfaces;

import android.view.KeyEvent;

/**
 * Given the keys the standard player view does not handle itself while it is shown large, so the
 * host can leave full screen (setSizeChangedListener).
 */
public interface OnSizeChangedListener {
    void handleKeyEvent(KeyEvent event);
}
