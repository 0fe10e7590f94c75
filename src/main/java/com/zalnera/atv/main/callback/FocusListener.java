/*
 * Declares one callback that reports a view gaining or losing focus.
 */
package com.zalnera.atv.main.callback;

import android.view.View;

public interface FocusListener {
    void onFocusChange(View v, boolean hasFocus);
}
