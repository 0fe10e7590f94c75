/*
 * Callback that reports a view gaining or losing focus, with its row, column and data.
 */
package com.zalnera.atv.main.kuran.listener;

import android.view.View;

import com.zalnera.atv.main.kuran.model.FocusInfo;

public interface ItemFocusListener {

    /**
     * 焦点状态改变的回调
     */
    void onItemFocus(View view, boolean hasFocus, FocusInfo info);
}
