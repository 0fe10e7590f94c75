/*
 * Holds one match's full data as nested value objects and decides, through isSuccessful, whether
 * that data can be used. The outer bean carries a status code, a message and a DataBean. DataBean
 * groups a single InfoBean with the teams and the score, a BeforeDataBean with pre-match
 * comparison figures, and two lists: live events and score-analysis rows. Any getter can return
 * null when nothing was set, so isSuccessful is the check to run before reading data.getInfo().
 * Apart from that method the types hold no logic, and setters store values as given without
 * checking them.
 */
package com.zalnera.atv.common.bean.livecenter;

import com.zalnera.atv.common.bean.BaseDataBean;

import java.util.List;

/**
 * Overrides isSuccessful from BaseDataBean and reports its error text through the inherited
 * setErrorUomMessage.
 */
public class MatchFullInfoBean extends BaseDataBean {

    /**
     * Status code. isSuccessful treats 0 as success and any other value, negative included, as
     * failure, but it only looks at the code after data and info pass their null checks.
     */
    private int code;
    /**
     * isSuccessful passes this message on as the error message whenever data and info are present,
     * even when code is 0; it may be null.
     */
    private String msg;
    /**
     * Payload. A null value here makes isSuccessful fail before code is looked at.
     */
    private DataBean data;


    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }


    /**
     * Checks in a fixed order: missing data, then missing info, then code. With data and info
     * present and code 0 it returns true. The same data with code 3 returns false and records msg.
     * Code 0 with data null returns false with the empty-data message. Each path calls
     * setErrorUomMessage exactly once.
     */
    @Override
    public boolean isSuccessful() {
        // This check runs first so that the later data.getInfo() call cannot throw a
        // NullPointerException. It records a message saying data is empty.
        if (data == null){
            setErrorUomMessage("data数据为空");
            return false;
        }else if (data.getInfo() == null){
            setErrorUomMessage("data.info数据为空");
            return false;
        }
        // Reached only when data and info both exist. msg is recorded for both outcomes, so after
        // a success the error message holds whatever msg was, possibly null.
        setErrorUomMessage(msg);
        // Success needs code to be exactly 0. beforeData, liveEvent and scoreAnalysis are not
        // checked here and may still be null.
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Container for the four parts of the match payload. isSuccessful requires only info, so code
     * that reads beforeData, liveEvent or scoreAnalysis must handle null itself. The setters store
     * the list references and the getters return the same references, so changes made through a
     * getter's result show up in the bean.
     */
    public static class DataBean {

        private InfoBean info;
        private BeforeDataBean beforeData;
        private List<LiveEventBean> liveEvent;
        private List<ScoreAnalysisBean> scoreAnalysis;

        public InfoBean getInfo() {
            return info;
        }

        public BeforeDataBean getBeforeData() {
            return beforeData;
        }

        public List<LiveEventBean> getLiveEvent() {
            return liveEvent;
        }

        public List<ScoreAnalysisBean> getScoreAnalysis() {
            return scoreAnalysis;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public void setBeforeData(BeforeDataBean beforeData) {
            this.beforeData = beforeData;
        }

        public void setLiveEvent(List<LiveEventBean> liveEvent) {
            this.liveEvent = liveEvent;
        }

        public void setScoreAnalysis(List<ScoreAnalysisBean> scoreAnalysis) {
            this.scoreAnalysis = scoreAnalysis;
        }

        /**
         * Header data for the match: teams, logos, scores and status. The numbers are ints, so a
         * value that was never set reads as 0, not as missing.
         */
        public static class InfoBean {

            /**
             * A plain int with no unit defined by this class; the getter returns it unchanged.
             */
            private int playDuration;
            /**
             * Status kept as a raw int code; this class gives its values no meaning.
             */
            private int matchStatus;
            private String guestTeamLogo;
            private String homeTeamLogo;
            private String homeTeamName;
            private int competitionId;
            /**
             * Team ids are int here but String in PkDataBean, so matching a team across the two
             * needs a conversion such as Integer.parseInt, which throws on non-numeric text.
             */
            private int guestTeamId;
            private String guestTeamName;
            /**
             * If neither score was set, both read as 0, which looks the same as a real 0-0.
             */
            private int guestTeamScore;
            private String matchAreaName;
            private int homeTeamId;
            private int homeTeamScore;

            public int getPlayDuration() {
                return playDuration;
            }

            public int getMatchStatus() {
                return matchStatus;
            }

            public String getGuestTeamLogo() {
                return guestTeamLogo;
            }

            public String getHomeTeamLogo() {
                return homeTeamLogo;
            }

            public String getHomeTeamName() {
                return homeTeamName;
            }

            public int getCompetitionId() {
                return competitionId;
            }

            public int getGuestTeamId() {
                return guestTeamId;
            }

            public String getGuestTeamName() {
                return guestTeamName;
            }

            public int getGuestTeamScore() {
                return guestTeamScore;
            }

            public String getMatchAreaName() {
                return matchAreaName;
            }

            public int getHomeTeamId() {
                return homeTeamId;
            }

            public int getHomeTeamScore() {
                return homeTeamScore;
            }

            public void setPlayDuration(int playDuration) {
                this.playDuration = playDuration;
            }

            public void setMatchStatus(int matchStatus) {
                this.matchStatus = matchStatus;
            }

            public void setGuestTeamLogo(String guestTeamLogo) {
                this.guestTeamLogo = guestTeamLogo;
            }

            public void setHomeTeamLogo(String homeTeamLogo) {
                this.homeTeamLogo = homeTeamLogo;
            }

            public void setHomeTeamName(String homeTeamName) {
                this.homeTeamName = homeTeamName;
            }

            public void setCompetitionId(int competitionId) {
                this.competitionId = competitionId;
            }

            public void setGuestTeamId(int guestTeamId) {
                this.guestTeamId = guestTeamId;
            }

            public void setGuestTeamName(String guestTeamName) {
                this.guestTeamName = guestTeamName;
            }

            public void setGuestTeamScore(int guestTeamScore) {
                this.guestTeamScore = guestTeamScore;
            }

            public void setMatchAreaName(String matchAreaName) {
                this.matchAreaName = matchAreaName;
            }

            public void setHomeTeamId(int homeTeamId) {
                this.homeTeamId = homeTeamId;
            }

            public void setHomeTeamScore(int homeTeamScore) {
                this.homeTeamScore = homeTeamScore;
            }
        }

        /**
         * Pre-match comparison figures: ranks and goal labels as text, recent form for each side,
         * and the head-to-head record. Any of the nested beans may be null.
         */
        public static class BeforeDataBean {

            private String guestGoalsName;
            /**
             * Home and guest form use the same LastFiveMatchBean type, so one routine can read
             * either side.
             */
            private LastFiveMatchBean homeLastFiveMatch;
            private LastFiveMatchBean guestLastFiveMatch;
            private String homeGoalsName;
            private PkDataBean pkData;
            /**
             * Ranks are Strings, so they must be parsed before they can be sorted or compared as
             * numbers.
             */
            private String guestRank;
            private String homeRank;

            public String getGuestGoalsName() {
                return guestGoalsName;
            }

            public LastFiveMatchBean getHomeLastFiveMatch() {
                return homeLastFiveMatch;
            }

            public LastFiveMatchBean getGuestLastFiveMatch() {
                return guestLastFiveMatch;
            }

            public String getHomeGoalsName() {
                return homeGoalsName;
            }

            public PkDataBean getPkData() {
                return pkData;
            }

            public String getGuestRank() {
                return guestRank;
            }

            public String getHomeRank() {
                return homeRank;
            }

            public void setGuestGoalsName(String guestGoalsName) {
                this.guestGoalsName = guestGoalsName;
            }

            public void setHomeLastFiveMatch(LastFiveMatchBean homeLastFiveMatch) {
                this.homeLastFiveMatch = homeLastFiveMatch;
            }

            public void setGuestLastFiveMatch(LastFiveMatchBean guestLastFiveMatch) {
                this.guestLastFiveMatch = guestLastFiveMatch;
            }

            public void setHomeGoalsName(String homeGoalsName) {
                this.homeGoalsName = homeGoalsName;
            }

            public void setPkData(PkDataBean pkData) {
                this.pkData = pkData;
            }

            public void setGuestRank(String guestRank) {
                this.guestRank = guestRank;
            }

            public void setHomeRank(String homeRank) {
                this.homeRank = homeRank;
            }

            /**
             * Win, draw and loss counts for one side. Nothing here checks their total: win 3, draw
             * 1, lose 1 gives 5, but a total of 7 would be stored just the same.
             */
            public static class LastFiveMatchBean {

                private int draw;
                private int lose;
                private int win;

                public int getDraw() {
                    return draw;
                }

                public int getLose() {
                    return lose;
                }

                public int getWin() {
                    return win;
                }

                public void setDraw(int draw) {
                    this.draw = draw;
                }

                public void setLose(int lose) {
                    this.lose = lose;
                }

                public void setWin(int win) {
                    this.win = win;
                }
            }

            /**
             * Head-to-head totals between the two teams named by id; this class does not fix which
             * team the win and lose counts belong to. The ids are Strings here, unlike the int ids
             * in InfoBean.
             */
            public static class PkDataBean {

                private String guestTeamId;
                private String homeTeamId;
                private int draw;
                private int lose;
                private int win;

                public String getGuestTeamId() {
                    return guestTeamId;
                }

                public String getHomeTeamId() {
                    return homeTeamId;
                }

                public int getDraw() {
                    return draw;
                }

                public int getLose() {
                    return lose;
                }

                public int getWin() {
                    return win;
                }

                public void setGuestTeamId(String guestTeamId) {
                    this.guestTeamId = guestTeamId;
                }

                public void setHomeTeamId(String homeTeamId) {
                    this.homeTeamId = homeTeamId;
                }

                public void setDraw(int draw) {
                    this.draw = draw;
                }

                public void setLose(int lose) {
                    this.lose = lose;
                }

                public void setWin(int win) {
                    this.win = win;
                }
            }
        }

        /**
         * One entry of the live event list. Every field, times and ids included, is a String, so
         * ordering events by eventTime or sec means parsing first, and an empty or non-numeric
         * value makes Integer.parseInt throw.
         */
        public static class LiveEventBean {

            private String eventTimeExtra;
            private String eventTimeStamp;
            private String eventTimeMinSec;
            private String relatePlayerName;
            private String halfCode;
            private String eventName;
            private String eventPlayerId;
            private String relatePlayerId;
            private String externalId;
            private String sec;
            private String eventPlayerName;
            private String event;
            private String teamFlg;
            private String eventPlayerNum;
            private String relatePlayerNum;
            private String updateDttm;
            private String teamId;
            private String eventTime;

            public String getEventTimeExtra() {
                return eventTimeExtra;
            }

            public String getEventTimeStamp() {
                return eventTimeStamp;
            }

            public String getEventTimeMinSec() {
                return eventTimeMinSec;
            }

            public String getRelatePlayerName() {
                return relatePlayerName;
            }

            public String getHalfCode() {
                return halfCode;
            }

            public String getEventName() {
                return eventName;
            }

            public String getEventPlayerId() {
                return eventPlayerId;
            }

            public String getRelatePlayerId() {
                return relatePlayerId;
            }

            public String getExternalId() {
                return externalId;
            }

            public String getSec() {
                return sec;
            }

            public String getEventPlayerName() {
                return eventPlayerName;
            }

            public String getEvent() {
                return event;
            }

            public String getTeamFlg() {
                return teamFlg;
            }

            public String getEventPlayerNum() {
                return eventPlayerNum;
            }

            public String getRelatePlayerNum() {
                return relatePlayerNum;
            }

            public String getUpdateDttm() {
                return updateDttm;
            }

            public String getTeamId() {
                return teamId;
            }

            public String getEventTime() {
                return eventTime;
            }

            public void setEventTimeExtra(String eventTimeExtra) {
                this.eventTimeExtra = eventTimeExtra;
            }

            public void setEventTimeStamp(String eventTimeStamp) {
                this.eventTimeStamp = eventTimeStamp;
            }

            public void setEventTimeMinSec(String eventTimeMinSec) {
                this.eventTimeMinSec = eventTimeMinSec;
            }

            public void setRelatePlayerName(String relatePlayerName) {
                this.relatePlayerName = relatePlayerName;
            }

            public void setHalfCode(String halfCode) {
                this.halfCode = halfCode;
            }

            public void setEventName(String eventName) {
                this.eventName = eventName;
            }

            public void setEventPlayerId(String eventPlayerId) {
                this.eventPlayerId = eventPlayerId;
            }

            public void setRelatePlayerId(String relatePlayerId) {
                this.relatePlayerId = relatePlayerId;
            }

            public void setExternalId(String externalId) {
                this.externalId = externalId;
            }

            public void setSec(String sec) {
                this.sec = sec;
            }

            public void setEventPlayerName(String eventPlayerName) {
                this.eventPlayerName = eventPlayerName;
            }

            public void setEvent(String event) {
                this.event = event;
            }

            public void setTeamFlg(String teamFlg) {
                this.teamFlg = teamFlg;
            }

            public void setEventPlayerNum(String eventPlayerNum) {
                this.eventPlayerNum = eventPlayerNum;
            }

            public void setRelatePlayerNum(String relatePlayerNum) {
                this.relatePlayerNum = relatePlayerNum;
            }

            public void setUpdateDttm(String updateDttm) {
                this.updateDttm = updateDttm;
            }

            public void setTeamId(String teamId) {
                this.teamId = teamId;
            }

            public void setEventTime(String eventTime) {
                this.eventTime = eventTime;
            }
        }

        /**
         * One row of the score-analysis list, pairing a home value and a guest value under a
         * title. The raw counts are ints and the averages are floats, so an average such as 1.5 is
         * kept, but floats cannot hold values like 0.1 exactly. flag is a raw int with no meaning
         * defined here.
         */
        public static class ScoreAnalysisBean {

            private float guestAverageData;
            private int guestData;
            private int flag;
            private float homeAverageData;
            private int homeData;
            private String title;

            public float getGuestAverageData() {
                return guestAverageData;
            }

            public int getGuestData() {
                return guestData;
            }

            public int getFlag() {
                return flag;
            }

            public float getHomeAverageData() {
                return homeAverageData;
            }

            public int getHomeData() {
                return homeData;
            }

            public String getTitle() {
                return title;
            }

            public void setGuestAverageData(float guestAverageData) {
                this.guestAverageData = guestAverageData;
            }

            public void setGuestData(int guestData) {
                this.guestData = guestData;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public void setHomeAverageData(float homeAverageData) {
                this.homeAverageData = homeAverageData;
            }

            public void setHomeData(int homeData) {
                this.homeData = homeData;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
