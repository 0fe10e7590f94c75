/*
 * Declares a callback that reports a focus change on an item view, with its position and index.
 */
package com.zalnera.atv.main.listener;

import android.view.View;

public interface ItemFocusListener {
    void onItemFocusChanged(View view,int position,int index,boolean hasFocus);
}
