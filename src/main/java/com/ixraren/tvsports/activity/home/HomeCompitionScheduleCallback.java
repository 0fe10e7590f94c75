/*
 * Receives the game list for one competition and pushes it into the home adapter's schedule row
 * for one data wrapper. Games are filtered into a count and a list, then refreshed with status 2.
 * A null filter result, a network error and empty data all fall back to a refresh with no list,
 * count 0 and status 1. The season, round and format ids are only stored here for callers to set
 * and read, while the competition id is fixed at construction.
 */
package com.ixraren.tvsports.activity.home;

import android.util.Pair;

import com.ixraren.tvsports.model.homenew.holder.HomeScheduleDataWrapper;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.model.schedule.GameScheduleUtil;
import com.ixraren.tvsports.server.CompetitionScheduleDataCallback;

import java.util.List;

public class HomeCompitionScheduleCallback implements CompetitionScheduleDataCallback {

    private HomeBaseAdapter baseAdapter;
    private HomeScheduleDataWrapper itemData;
    private String competitionId;
    private String seasonId;
    private String roundId;
    private String formatId;

    public HomeCompitionScheduleCallback(HomeBaseAdapter mAdapter,
            HomeScheduleDataWrapper itemData, String competitionId) {
        baseAdapter = mAdapter;
        this.itemData = itemData;
        this.competitionId = competitionId;
    }

    @Override
    public void onData(List<GameItem> games) {
        // The filter returns a pair of a count (first) and the games to show (second), and both
        // are passed on as they are.
        Pair<Integer, List<GameItem>> scheduleGamesCount = GameScheduleUtil.filterScheduleGames(games);
        if (scheduleGamesCount != null && baseAdapter != null) {
            baseAdapter.refreshSchedue(scheduleGamesCount.second, scheduleGamesCount.first.intValue(), itemData, 2);
        } else {
            noDataRefresh();
        }
    }

    /**
     * Does nothing when no adapter was given, so a null adapter leaves every outcome without a
     * refresh.
     */
    private void noDataRefresh() {
        if (baseAdapter != null) {
            baseAdapter.refreshSchedue(null, 0, itemData, 1);
        }
    }

    @Override
    public void onNetError() {
        noDataRefresh();
    }

    @Override
    public void onEmptyData() {
        noDataRefresh();
    }

    /**
     * The round, season and format ids stay null until their setters are called.
     */
    @Override
    public String getRoundId() {
        return roundId;
    }

    @Override
    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    @Override
    public String getSeasonId() {
        return seasonId;
    }

    @Override
    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    @Override
    public String getFormatId() {
        return formatId;
    }

    @Override
    public void setFormatId(String formatId) {
        this.formatId = formatId;
    }

    @Override
    public String getCompetitionId() {
        return competitionId;
    }
}
