/*
 * Models the JSON for one game's detail view, which Gson fills, and every nested type implements
 * Serializable so a whole instance can go through Java serialization. The root splits into
 * gameInfo, read from the "sectionInfo" key, and matchData. gameInfo holds teams, live sections,
 * channels and highlight videos; matchData holds status, times and statistics. A few helpers
 * derive values: HighlightVideo rewrites image paths and tests its props string for standalone
 * tokens, GameInfo collects section ids and checks the cast-screen flag, and both team classes
 * expose their ids under a shared getTeamId name. liveFlag defaults to "" and can be set after
 * parsing through setLiveFlag.
 */
package com.zalnera.atv.sports.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameDetailBean implements Serializable {

    /**
     * These string codes are compared by equals against string fields. Within this file, only
     * SHOW_CAST_SCREEN is read, by GameInfo.isCastScreen.
     */
    public static final String LIVE_FLAG_LIVEING = "1";
    public static final String MATCH_STATUS_PLAYING = "1";
    public static final String MATCH_STATUS_SUBSCRIBE = "0";
    public static final String MATCH_STATUS_LOOKBACK = "2";

    public static final String PROGRAM_TYPE_COMPETITION = "1";

    public static final String PROGRAM_TYPE_COMMON = "2";

    public static final String SHOW_CAST_SCREEN = "1";

    public static final String AGAINST_STATUS_FOOTBALL = "0";

    public static final String AGAINST_STATUS_OTHER = "1";

    /**
     * Kept as a string here, while GameAllScheduleBean.Data.timestamp is a long.
     */
    @SerializedName("timestamp")
    public String timestamp;

    /**
     * The JSON key "sectionInfo" fills gameInfo. toString writes it back under the same key, so
     * its output mirrors the input layout.
     */
    @SerializedName("sectionInfo")
    private GameInfo gameInfo;

    @SerializedName("matchData")
    private MatchData matchData;

    /**
     * Starts as "" rather than null. Having no annotation, it changes only through setLiveFlag or
     * a JSON key spelled liveFlag.
     */
    public String liveFlag = "";


    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public String getLiveFlag() {
        return liveFlag;
    }

    public MatchData getMatchData() {
        return matchData;
    }

    public void setLiveFlag(String flag) {
        this.liveFlag = flag;
    }

    @Override
    public String toString() {
        // Writes JSON-like text for logs from gameInfo and matchData alone; timestamp and liveFlag
        // do not appear.
        return "{" + "\"sectionInfo\":" + gameInfo + ",\"matchData\":" + matchData + "}";
    }

    /**
     * A name and avatar pair; Live.commentatorList holds a list of these.
     */
    public static class commentatorItem implements Serializable {
        @SerializedName("name")
        public String name;

        @SerializedName("avatar")
        public String avatar;

        @Override
        public String toString() {
            return "{" + "\"avatar\":\"" + avatar + "\",\"name\":\"" + name + "\"}";
        }
    }

    /**
     * An entry of GameInfo.channelBefore or channelAfter. Every value, including duration and pay,
     * stays a string as sent.
     */
    public static class Channel implements Serializable {
        @SerializedName("channel_id")
        public String channelId;
        @SerializedName("clientlink")
        public String clientlink;
        @SerializedName("props")
        public String props;
        @SerializedName("pay")
        public String pay;
        @SerializedName("sloturl")
        public String sloturl;
        @SerializedName("duration")
        public String duration;
        @SerializedName("title")
        public String title;
    }

    /**
     * The image and action URL read from GameInfo's "memberAd" key.
     */
    public static class MemberAd implements Serializable {
        @SerializedName("actionUrl")
        public String actionUrl;
        @SerializedName("imgUrl")
        public String imgUrl;
    }

    //回看集锦数据
    public static class HighlightVideo implements Serializable {
        @SerializedName("channel_id")
        public String channelId;

        @SerializedName("iconUrl")
        public String iconUrl;
        @SerializedName("contentUrl")
        public String contentUrl;
        @SerializedName("userUrl")
        public String userUrl;
        @SerializedName("duration")
        public String duration;


        @SerializedName("clientlink")
        public String clientlink;

        @SerializedName("pay")
        public String pay;

        /**
         * With no annotation, Gson's default naming reads the "props" key. isFullMatch and
         * isEssenceMatch search it for standalone tokens.
         */
        public String props;

        /**
         * The JSON "sloturl" value lands in pic; getPic and getTVPic derive image URLs from it.
         */
        @SerializedName("sloturl")
        public String pic;

        @SerializedName("title")
        public String title;

        /**
         * Starts false and has no annotation; the isPlaying() method returns it, and toString
         * leaves it out.
         */
        public boolean isPlaying = false;

        /**
         * Removes every "/cp120" segment from pic, so "img/cp120/a.jpg" becomes "img/a.jpg". A
         * null or empty pic yields "", so this never returns null.
         */
        public String getPic() {
            if (!TextUtils.isEmpty(pic)) {
                return pic.replace("/cp120", "");
            }
            return "";
        }

        /**
         * Swaps each "/cp120" for "/cp308", so "img/cp120/a.jpg" becomes "img/cp308/a.jpg". It has
         * no empty check like getPic, so pic must be non-null when this is called.
         */
        public String getTVPic() {
            return pic.replace("/cp120", "/cp308");
        }

        /**
         * Looks for 1 as a whole token in props. "1,4" and "4 1" match, while "14" and "10" do
         * not, because \b needs a non-word character or the string edge on each side. A null props
         * gives false. The pattern is compiled on every call.
         */
        public boolean isFullMatch() {
            if (props == null) {
                return false;
            }
            Pattern pattern = Pattern.compile("\\b1\\b");
            Matcher matcher = pattern.matcher(props);
            return matcher.find();
        }

        /**
         * Runs the same token test for 4, so "1,4" makes both this and isFullMatch true, while
         * "41" makes neither true.
         */
        public boolean isEssenceMatch() {
            if (props == null) {
                return false;
            }
            Pattern pattern = Pattern.compile("\\b4\\b");
            Matcher matcher = pattern.matcher(props);
            return matcher.find();
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        @Override
        public String toString() {
            return "{" + "\"channel_id\":\"" + channelId + "\",\"pay\":\"" + pay + "\",\"props\":\"" + props + "\",\"sloturl\":\"" + pic + "\",\"title\":\"" + title + "\"}";
        }
    }

    /**
     * One live section of the game; GameInfo.getSectionList reads sectionId from each. Times, pay
     * fields and icon stay strings as sent.
     */
    public static class Live implements Serializable {
        @SerializedName("cid")
        public String cid;

        @SerializedName("sectionId")
        public String sectionId;

        @SerializedName("startTime")
        public String startTime;

        @SerializedName("endTime")
        public String endTime;

        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("commentator")
        public String commentator;

        @SerializedName("commentatorList")
        public List<commentatorItem> commentatorList;

        @SerializedName("pay")
        public String pay;

        @SerializedName("programPay")
        public String programPay;

        @SerializedName("programPayType")
        public String programPayType;

        @SerializedName("icon")
        public String icon;

        /**
         * Starts false, has no annotation, and is left out of toString.
         */
        public boolean isPlaying = false;

        @Override
        public String toString() {
            return "{" + "\"cid\":\"" + cid + "\",\"sectionId\":\"" + sectionId + "\",\"startTime\":\"" + startTime + "\",\"endTime\":\"" + endTime + "\",\"commentator\":\"" + commentator + "\",\"commentatorList\":" + commentatorList + ",\"pay\":\"" + pay + "\",\"programPay\":\"" + programPay + "\",\"programPayType\":\"" + programPayType + "\",\"icon\":\"" + icon + "\"}";
        }
    }

    public static class GuestTeam implements Serializable {
        @SerializedName("guestId")
        public String guestId;

        @SerializedName("teamLogo")
        public String teamLogo;

        @SerializedName("teamName")
        public String teamName;

        @SerializedName("score")
        public String score;

        /**
         * Kept apart from score and left out of toString, so a penalty result is read only through
         * getPenaltyScore.
         */
        @SerializedName("penaltyScore")
        public String penaltyScore;

        public String getPenaltyScore() {
            return penaltyScore;
        }

        public String getScore() {
            return score;
        }

        @Override
        public String toString() {
            return "{" + "\"guestId\":\"" + guestId + "\",\"teamLogo\":\"" + teamLogo + "\",\"teamName\":\"" + teamName + "\",\"score\":\"" + score + "\"}";
        }

        /**
         * The guest id arrives under "guestId", while HomeTeam uses "homeId". getTeamId returns
         * either under one name, so both sides can be read the same way.
         */
        public String getTeamId() {
            return guestId;
        }

        public String getTeamLogo() {
            return teamLogo;
        }

        public String getTeamName() {
            return teamName;
        }
    }

    /**
     * Mirrors GuestTeam except that the id key is "homeId"; getHomeId and getTeamId return the
     * same value.
     */
    public static class HomeTeam implements Serializable {
        @SerializedName("homeId")
        public String homeId;

        @SerializedName("teamLogo")
        public String teamLogo;

        @SerializedName("teamName")
        public String teamName;

        @SerializedName("score")
        public String score;

        @SerializedName("penaltyScore")
        public String penaltyScore;

        public String getScore() {
            return score;
        }

        public String getHomeId() {
            return homeId;
        }

        public String getTeamId() {
            return homeId;
        }

        public String getTeamLogo() {
            return teamLogo;
        }

        public String getTeamName() {
            return teamName;
        }

        @Override
        public String toString() {
            return "{" + "\"homeId\":\"" + homeId + "\",\"teamLogo\":\"" + teamLogo + "\",\"teamName\":\"" + teamName + "\",\"score\":\"" + score + "\"}";
        }
    }

    /**
     * The JSON keys "home" and "guest" fill homeTeam and guestTeam; source is a plain string.
     */
    public static class TeamInfo implements Serializable {
        @SerializedName("source")
        public String source;

        @SerializedName("home")
        public HomeTeam homeTeam;

        @SerializedName("guest")
        public GuestTeam guestTeam;

        public GuestTeam getGuestTeam() {
            return guestTeam;
        }

        public HomeTeam getHomeTeam() {
            return homeTeam;
        }

        @Override
        public String toString() {
            return "{" + "\"home\":\"" + homeTeam + "," + "\"guest\":\"" + guestTeam + "}";
        }
    }

    /**
     * Has the same two string fields as GameAllScheduleBean.RealData, but this one is Serializable
     * and has a JSON-like toString.
     */
    public static class RealData implements Serializable {
        @SerializedName("requestSecond")
        public String requestSecond;

        @SerializedName("requestUrl")
        public String requestUrl;

        @Override
        public String toString() {
            return "{" + "\"requestSecond\":\"" + requestSecond + "\",\"requestUrl\":\"" + requestUrl + "\"}";
        }
    }


    /**
     * Read from the root "sectionInfo" key. lives, channelBefore, channelAfter and currentReport
     * are null when absent, so iterating them needs a null check, as getSectionList does.
     */
    public static class GameInfo implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("sdspMatchId")
        public String sdspMatchId;

        @SerializedName("matchId")
        public String matchId;

        @SerializedName("type")
        public String type;

        @SerializedName("againstStatus")
        public String againstStatus;

        @SerializedName("competitionId")
        public String competitionId;

        @SerializedName("competitionShortName")
        public String competitionShortName;

        @SerializedName("stageRoundId")
        public String stageRoundId;
        @SerializedName("startTime")
        public String startTime;

        @SerializedName("teamInfo")
        public TeamInfo teamInfo;

        @SerializedName("title")
        public String title;

        @SerializedName("lives")
        public List<Live> lives;

        @SerializedName("channelAfter")
        public List<Channel> channelAfter;

        @SerializedName("channelBefore")
        public List<Channel> channelBefore;

        @SerializedName("castScreen")
        public String castScreen;

        @SerializedName("memberAd")
        public MemberAd memberAd;

        @SerializedName("currentReport")
        public List<HighlightVideo> currentReport;

        @SerializedName("commentator")
        public String commentator;

        @SerializedName("cataTitle")
        public String cataTitle;// 项目
        @SerializedName("catalogo")
        public String catalogo;
        @SerializedName("ottFlag")
        public String ottFlag;

        /**
         * The constant sits on the left, so a null castScreen gives false instead of throwing.
         * Only the exact string "1" counts as true.
         */
        public boolean isCastScreen() {
            return SHOW_CAST_SCREEN.equals(castScreen);
        }

        public TeamInfo getTeamInfo() {
            return teamInfo;
        }

        /**
         * Builds a new list of each Live's sectionId, in order, so lives with ids "a" and "b" give
         * ["a","b"]. A null lives gives an empty list, and a null sectionId is added as a null
         * entry.
         */
        public List<String> getSectionList() {
            List<String> list = new ArrayList<>();
            if (lives != null) {
                for (Live live : lives) {
                    list.add(live.sectionId);
                }
            }
            return list;
        }

        @Override
        public String toString() {
            return "{" + "\"id\":\"" + id + "\",\"sdspMatchId\":\"" + sdspMatchId + "\",\"matchId\":\"" + matchId + "\",\"type\":\"" + type + "\",\"competitionId\":\"" + competitionId + "\",\"competitionShortName\":\"" + competitionShortName + "\",\"stageRoundId\":\"" + stageRoundId + "\",\"startTime\":\"" + startTime + "\",\"teamInfo\":" + teamInfo + ",\"title\":\"" + title + "\",\"lives\":" + lives + ",\"castScreen\":\"" + castScreen + "\",\"currentReport\":" + currentReport + ",\"commentator\":\"" + commentator + "\",\"cataTitle\":\"" + cataTitle + "\",\"catalogo\":\"" + catalogo + "\"}";
        }

        /**
         * Stores the given list reference directly, so later changes made through that reference
         * show up here.
         */
        public void setCurrentReport(List<HighlightVideo> currentReport) {
            this.currentReport = currentReport;
        }
    }

    /**
     * Holds the match status and timing, all as strings, plus statistics objects from other model
     * classes.
     */
    public static class MatchData implements Serializable {
        @SerializedName("realData")
        public RealData realData;

        @SerializedName("startTimestamp")
        public String startTimestamp;

        @SerializedName("startTime")
        public String startTime;

        @SerializedName("matchStatus")
        public String matchStatus;

        @SerializedName("matchStatusStr")
        public String matchStatusStr;

        @SerializedName("matchStatusText")
        public String matchStatusText;

        @SerializedName("matchTimeStr")
        public String matchTimeStr;

        @SerializedName("stageGroupName")
        public String stageGroupName;

        /**
         * These four fields have no annotation, so Gson fills them only from keys spelled like the
         * field names. toString leaves them out.
         */
        public List<DataAnalysisInfo.CurrentScoreData> teamScoreData;
        public RankInfo rankData;
        public List<CompetitionEventsBean.CompetitionEvents.CompetitionEvent> eventList;

        public DataAnalysisInfo.ConfrontationInfo pkData;

        @Override
        public String toString() {
            return "{" + "\"startTimestamp\":\"" + startTimestamp + "\",\"matchStatus\":\"" + matchStatus + "\",\"matchStatusText\":\"" + matchStatusText + "\",\"realData\":" + realData + "\"startTime\":" + startTime + "}";
        }
    }

    /**
     * The fields are private and reached through getters and setters. With no annotations, Gson's
     * default naming reads the keys "matchType", "guest" and "home".
     */
    public static class RankInfo implements Serializable {
        private String matchType;
        private Team guest;
        private Team home;

        public Team getGuest() {
            return guest;
        }

        public Team getHome() {
            return home;
        }

        public void setGuest(Team guest) {
            this.guest = guest;
        }

        public void setHome(Team home) {
            this.home = home;
        }

        public String getMatchType() {
            return matchType;
        }

        public void setMatchType(String matchType) {
            this.matchType = matchType;
        }

        /**
         * Every standings figure here is a string, so arithmetic on them needs parsing. Field
         * names are used as they stand, including competitonName, when matching JSON keys by
         * default naming.
         */
        public static class Team implements Serializable {
            private String competitionId;
            private String drawNum;
            private String goalsNum;
            private String loseGoalsNum;
            private String loseNum;
            private String rankDesc;
            private String ranking;
            private String score;
            private String winNum;
            private String competitonName;

            public String getCompetitionId() {
                return competitionId;
            }

            public String getCompetitonName() {
                return competitonName;
            }

            public String getDrawNum() {
                return drawNum;
            }

            public String getGoalsNum() {
                return goalsNum;
            }

            public String getLoseGoalsNum() {
                return loseGoalsNum;
            }

            public String getLoseNum() {
                return loseNum;
            }

            public String getRankDesc() {
                return rankDesc;
            }

            public String getRanking() {
                return ranking;
            }

            public String getScore() {
                return score;
            }

            public String getWinNum() {
                return winNum;
            }

            public void setCompetitionId(String competitionId) {
                this.competitionId = competitionId;
            }

            public void setCompetitonName(String competitonName) {
                this.competitonName = competitonName;
            }

            public void setDrawNum(String drawNum) {
                this.drawNum = drawNum;
            }

            public void setGoalsNum(String goalsNum) {
                this.goalsNum = goalsNum;
            }

            public void setLoseGoalsNum(String loseGoalsNum) {
                this.loseGoalsNum = loseGoalsNum;
            }

            public void setLoseNum(String loseNum) {
                this.loseNum = loseNum;
            }

            public void setRanking(String ranking) {
                this.ranking = ranking;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setWinNum(String winNum) {
                this.winNum = winNum;
            }
        }
    }
}
