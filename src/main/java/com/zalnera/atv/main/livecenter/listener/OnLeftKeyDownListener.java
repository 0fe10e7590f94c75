/*
 * Declares one no-argument callback, called by MySubScribeButton and ScheduleItemView on an
 * unhandled left D-pad press.
 */
package com.zalnera.atv.main.livecenter.listener;

/**
 * 接收LeftKey事件的监听器
 */

public interface OnLeftKeyDownListener {
    void onLeftKeyDown();
}
