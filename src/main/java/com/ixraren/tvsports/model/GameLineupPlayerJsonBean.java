/*
 * Maps one lineup player from JSON (Gson fills the annotated public fields) and converts it into a
 * GameLineupBean.GameLineupPlayerBean via getGameLineupPlayerBean. The conversion copies the
 * identity fields, and keeps position only if it fits a fixed pattern, otherwise storing an empty
 * string. Each nested event object is converted through its own getGameLineupEventBean. teamId is
 * read from JSON but used only in toString.
 */
package com.ixraren.tvsports.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameLineupPlayerJsonBean {
    public GameLineupBean.GameLineupPlayerBean getGameLineupPlayerBean() {
        GameLineupBean.GameLineupPlayerBean lineupPlayerBean = new GameLineupBean.GameLineupPlayerBean();
        lineupPlayerBean.setPlayerIcon(this.playerIcon);
        lineupPlayerBean.setPlayerId(this.playerId);
        lineupPlayerBean.setPlayerName(this.playerName);
        lineupPlayerBean.setPlayerType(playerType);
        lineupPlayerBean.setPlayerNum(this.playerNum);
        // Accepts a single letter A to K followed by 1 to 11, so "C10" and "K11" are kept while
        // "L3", "A0" and "A12" become "". matches() requires the whole string to fit, not just a
        // prefix.
        String p = "^[A-K]([1-9]|10|11)$";
        Pattern pattern = Pattern.compile(p);
        // A null position is tested as "", which never matches, so it ends up as "" rather than
        // null.
        Matcher matcher = pattern.matcher(this.position == null ? "" : this.position);
        if (matcher.matches())
            lineupPlayerBean.setPosition(this.position);
        else
            lineupPlayerBean.setPosition("");

        // The result list is never null: it stays empty when eventList is null or empty, so
        // callers need no null check.
        List<GameLineupBean.GameLineupEventBean> eventBeans = new ArrayList<>();
        if (this.eventList != null && !this.eventList.isEmpty()) {
            for (GameLineupEventJsonBean eventBean : this.eventList) {
                eventBeans.add(eventBean.getGameLineupEventBean());
            }
        }
        lineupPlayerBean.setEventList(eventBeans);
        return lineupPlayerBean;
    }

    @SerializedName("playerIcon")
    public String playerIcon;
    @SerializedName("playerId")
    public String playerId;
    @SerializedName("playerName")
    public String playerName;
    @SerializedName("teamId")
    public String teamId;
    @SerializedName("playerType")
    public String playerType;
    @SerializedName("playerNum")
    public String playerNum;
    @SerializedName("position")
    public String position;
    @SerializedName("eventList")
    public List<GameLineupEventJsonBean> eventList;

    /**
     * Event entry inside a player's eventList; its three string fields are copied unchanged into
     * the converted bean.
     */
    public class GameLineupEventJsonBean {

        /**
         * event : 1
         * eventName : 进球
         * eventTime : 66
         */

        @SerializedName("event")
        public String event;
        @SerializedName("eventName")
        public String eventName;
        @SerializedName("eventTime")
        public String eventTime;

        public GameLineupBean.GameLineupEventBean getGameLineupEventBean() {
            GameLineupBean.GameLineupEventBean eventBean = new GameLineupBean.GameLineupEventBean();
            eventBean.setEvent(this.event);
            eventBean.setEventName(this.eventName);
            eventBean.setEventTime(this.eventTime);
            return eventBean;
        }


        @Override
        public String toString() {
            return "GameLineupEventJsonBean{" +
                    "event='" + event + '\'' +
                    ", eventName='" + eventName + '\'' +
                    ", eventTime='" + eventTime + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "GameLineupPlayerJsonBean{" +
                "playerIcon='" + playerIcon + '\'' +
                ", playerId='" + playerId + '\'' +
                ", playerName='" + playerName + '\'' +
                ", teamId='" + teamId + '\'' +
                ", playerType='" + playerType + '\'' +
                ", playerNum='" + playerNum + '\'' +
                ", position='" + position + '\'' +
                ", eventList=" + eventList +
                '}';
    }
}
