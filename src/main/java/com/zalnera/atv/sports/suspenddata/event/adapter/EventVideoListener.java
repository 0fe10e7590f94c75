/*
 * Callbacks through which the video list reports item clicks and focus changes by position.
 */
package com.zalnera.atv.sports.suspenddata.event.adapter;

public interface EventVideoListener {
    void onItemClick(int position);
    void onItemFocusChange(int position, boolean hasFocus);
}
