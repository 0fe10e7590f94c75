/*
 * Callback that receives a type string when a list item gains focus.
 */
package com.zalnera.atv.player.callback;

/**
 * Function: 列表选中
 */

public interface OnFocusChange {
    void change(String type);
}
