/*
 * Declares one callback mapping a focused view and direction to a view.
 */
package com.zalnera.atv.common.widget;

import android.view.View;

public interface CommonFocusSearchListener {
    View focusSearch(View focused, int direction);
}
