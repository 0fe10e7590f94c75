/*
 * Extends GameScheduleView with a method that supplies the schedule title text.
 */
package com.zalnera.atv.sports.server;

public interface ThreeDayScheduleView extends GameScheduleView {
    String getScheduleTitle();
}
