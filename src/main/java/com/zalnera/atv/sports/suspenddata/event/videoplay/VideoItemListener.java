/*
 * Reports adapter item focus changes and clicks by position.
 */
package com.zalnera.atv.sports.suspenddata.event.videoplay;

public interface VideoItemListener {
    void onItemFocusChange(int position,boolean hasFocus);

    void onItemClick(int position);
}
