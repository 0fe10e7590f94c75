/*
 * Callback reporting an item view, its position, and whether it gained or lost focus.
 */
package com.zalnera.atv.detail.widget;

import android.view.View;

/**
 * 监听item焦点变化的回调.
 */
public interface OnItemFocusChangeListener {
    public void onItemFocusChange(View itemView, int focusPos, boolean hasFocus);
}
