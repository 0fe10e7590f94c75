/*
 * Pairs a list of GameItem with an optional GameInfo. gameList is set at construction, and
 * gameInfo stays null until setGameInfo is called.
 */
package com.zalnera.atv.sports.model;

import com.zalnera.atv.sports.model.schedule.GameItem;

import java.util.List;

public class Hour24GameList {
    public List<GameItem> gameList;
    public GameDetailBean.GameInfo gameInfo;
    public Hour24GameList(List<GameItem> gameList) {
        this.gameList = gameList;
    }
    public void setGameInfo(GameDetailBean.GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }
}
