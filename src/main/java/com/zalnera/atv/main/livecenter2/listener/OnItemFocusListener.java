package com.zalnera.atv.main.livecenter2.listener;

import android.view.View;

/**
 * Focus change of a list item.
 */
public interface OnItemFocusListener {
    void onItemFocusChanged(View view, int position, boolean hasFocus);
}
