/*
 * Declares a key-event callback for an item view at a position, which returns a boolean to its
 * caller.
 */
package com.zalnera.atv.main.listener;

import android.view.KeyEvent;
import android.view.View;

/**
 * 按键监听
 */
public interface ItemKeyListener {
    boolean onItemKey(View view, int position, KeyEvent keyEvent);
}
