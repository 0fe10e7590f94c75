/*
 * Single callback signalling that focus or scrolling has left the top.
 */
package com.zalnera.atv.main.listener;

public interface OnOutTopListener {
    void onOutTop();
}
