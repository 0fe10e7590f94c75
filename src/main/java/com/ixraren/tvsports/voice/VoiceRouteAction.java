/*
 * Voice navigation callbacks for all competitions, DIY videos, schedules, competition data and
 * details, each returning a boolean.
 */
package com.ixraren.tvsports.voice;

public interface VoiceRouteAction {
    boolean onRouteAllCompetition();
    boolean onRouteAllDiyVideo();
    boolean onRouteCompetitionSchedule(String schedule, String game, int round);
    boolean onRouteCompetitionData(String game, int type);
    boolean onRouteCompetitionDetail(String game);
}
