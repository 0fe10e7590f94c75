/*
 * Callback for an upward move out of the right-hand list into the menu.
 */
package com.ixraren.tvsports.sport;

/**
 * 上划出right列表变成上划菜单的回调
 *
 */
public interface OnOutRecyclerViewListener {

    void onUpOut();

}
