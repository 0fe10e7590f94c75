/*
 * Holds an event type and an integer target, created through a static factory. The type constants
 * are click (0), focus gained (1) and focus lost (2).
 */
package com.ixraren.tvsports.activity.home;

public class HomePlayerVideoViewBaseEvent {

    // 焦点
    public static final int EVENT_TYPE_FOCUS_GET = 1;
    public static final int EVENT_TYPE_FOCUS_LOSS = 2;
    public static final int EVENT_TYPE_CLICK = 0;

    private int eventType;
    private int target;


    public int getTarget() {
        return target;
    }

    public int getEventType() {
        return eventType;
    }
    /**
     * Protected so the subclass can reuse it, while other callers go through getInstance.
     */
    protected HomePlayerVideoViewBaseEvent(int eventType, int target) {
        this.eventType = eventType;
        this.target = target;
    }

    public static HomePlayerVideoViewBaseEvent getInstance(int eventType, int target) {
        return new HomePlayerVideoViewBaseEvent(eventType, target);
    }
}
