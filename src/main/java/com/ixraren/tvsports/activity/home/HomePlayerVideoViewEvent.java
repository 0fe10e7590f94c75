/*
 * A subclass that adds no state; its private constructor leaves getInstance as the only way to
 * create one.
 */
package com.ixraren.tvsports.activity.home;

public class HomePlayerVideoViewEvent extends HomePlayerVideoViewBaseEvent {

    private HomePlayerVideoViewEvent(int eventType, int target) {
        super(eventType, target);
    }

    public static HomePlayerVideoViewEvent getInstance(int eventType, int target) {
        return new HomePlayerVideoViewEvent(eventType, target);
    }
}
