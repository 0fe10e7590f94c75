/*
 * Callback carrying the key code of a long key press that has ended.
 */
package com.zalnera.atv.common.interfaces;

public interface OnLongPressEndListener {
    void onLongPressEnd(int keyCode);
}
