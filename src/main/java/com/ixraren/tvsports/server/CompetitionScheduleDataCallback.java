/*
 * Extends the base schedule callback with competition, round, season and format ids that the
 * caller can read and update.
 */
package com.ixraren.tvsports.server;

public interface CompetitionScheduleDataCallback extends ScheduleDataBaseCallback{
    String getCompetitionId();

    String getRoundId();

    void setRoundId(String roundId);

    String getSeasonId();

    void setSeasonId(String seasonId);

    String getFormatId();

    void setFormatId(String formatId);
}
