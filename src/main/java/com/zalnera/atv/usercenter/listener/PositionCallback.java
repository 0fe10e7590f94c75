/*
 * Callback that reports a chosen position as a plain int.
 */
package com.zalnera.atv.usercenter.listener;

public interface PositionCallback {
    void onSelect(int position);
}
