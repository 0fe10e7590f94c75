/*
 * Callback that reports a view gaining or losing focus.
 */
package com.zalnera.atv.main.callback;

import android.view.View;

public interface OnItemFocusChangeListener {
    void onFocusChange(View view, boolean hasFocus);
}
