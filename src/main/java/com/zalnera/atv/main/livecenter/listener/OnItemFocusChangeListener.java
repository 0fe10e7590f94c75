/*
 * Callback given an item view, its position and whether it gained focus.
 */
package com.zalnera.atv.main.livecenter.listener;

import android.view.View;

public interface OnItemFocusChangeListener {
    void onItemFocusChange(View itemView,int position,boolean hasFocus);
}
