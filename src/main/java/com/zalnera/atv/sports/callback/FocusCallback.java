/*
 * Single-method callback that passes a view, its focus state, an int and a string array.
 */
package com.zalnera.atv.sports.callback;

import android.view.View;

public interface FocusCallback {
    void onSelectionChanged(View view, boolean hasFocus, int i, final String[] arrMsg);
}
