/*
 * Callback contract for passing a key event to a handler.
 */
package com.zalnera.atv.common.widget.base;

import android.view.KeyEvent;

public interface KeyEventHandler {

    boolean onKeyEvent(KeyEvent event);
}
