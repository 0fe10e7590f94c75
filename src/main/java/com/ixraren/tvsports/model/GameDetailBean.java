/*
 * Maps a game-detail response onto static nested classes using Gson annotations. The sectionInfo
 * key fills GameInfo, which holds the teams, live streams and highlight videos, while matchData
 * fills MatchData with status and timing. String constants give the codes used for program type,
 * match status and cast screen, and isCastScreen is the only shown method that uses one. Small
 * helpers derive values without changing state. getSectionList gathers the section ids of the live
 * streams, and HighlightVideo tests its props text with word-boundary regexes and rewrites poster
 * URLs. Each toString assembles JSON-shaped text by hand, inserting field values as-is.
 */
package com.ixraren.tvsports.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class GameDetailBean {
    /**
     * Program type codes are strings, so compare them with equals, as isCastScreen does, never
     * with ==.
     */
    public static final String PROGRAM_TYPE_COMPETITION = "1";
    public static final String PROGRAM_TYPE_COMMON = "2";

    /**
     * String codes in the same text form as MatchData.matchStatus. No method shown here compares
     * them.
     */
    public static final String MATCH_STATUS_SUBSCRIBE = "0";
    public static final String MATCH_STATUS_PLAYING = "1";
    public static final String MATCH_STATUS_LOOKBACK = "2";

    /**
     * The only castScreen value that isCastScreen accepts.
     */
    public static final String SHOW_CAST_SCREEN = "1";


    /**
     * The JSON key sectionInfo is bound to the field gameInfo, so the Java name and the wire name
     * differ. The field is private and read through getGameInfo.
     */
    @SerializedName("sectionInfo")
    private GameInfo gameInfo;

    @SerializedName("matchData")
    private MatchData matchData;

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public MatchData getMatchData() {
        return matchData;
    }

    /**
     * The nested objects are appended through their own toString without surrounding quotes, and a
     * null child is written as null.
     */
    @Override
    public String toString() {
        StringBuilder json = new StringBuilder();
        json.append("{");
        json.append("\"sectionInfo\":").append(gameInfo).append(",");
        json.append("\"matchData\":").append(matchData);
        json.append("}");
        return json.toString();
    }
    /**
     * Detail of a single game. Teams, the list of live streams and the list of highlight videos
     * are nested, and every scalar field is kept as text.
     */
    public static class GameInfo {
        @SerializedName("id")
        public String id;
        @SerializedName("sdspMatchId")
        public String sdspMatchId;
        @SerializedName("matchId")
        public String matchId;
        @SerializedName("type")
        public String type;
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
        @SerializedName("castScreen")
        public String castScreen;
        @SerializedName("currentReport")
        public List<HighlightVideo> currentReport;
        @SerializedName("commentator")
        public String commentator;
        @SerializedName("cataTitle")
        public String cataTitle;
        @SerializedName("catalogo")
        public String catalogo;

        public TeamInfo getTeamInfo() {
            return teamInfo;
        }

        /**
         * The constant is the receiver of equals, so a null castScreen returns false instead of
         * throwing. Only the exact text "1" gives true: "1 " or "01" give false.
         */
        public boolean isCastScreen() {
            return SHOW_CAST_SCREEN.equals(castScreen);
        }

        /**
         * Returns a new list on each call, so changing it does not affect lives. When lives is
         * null the result is empty. Order and duplicates follow lives exactly, and a Live without
         * a sectionId contributes a null entry.
         */
        public List<String> getSectionList() {
            List<String> sList = new ArrayList<>();
            if (lives != null) {
                for (Live live : lives) {
                    sList.add(live.sectionId);
                }
            }
            return sList;
        }

        /**
         * Each string field is wrapped in quotes, so a null one appears as "null". Nested objects
         * and lists are written through their own toString, and each list calls toString on its
         * elements.
         */
        @Override
        public String toString() {
            StringBuilder json = new StringBuilder();
            json.append("{");
            json.append("\"id\":").append("\"").append(id).append("\",");
            json.append("\"sdspMatchId\":").append("\"").append(sdspMatchId).append("\",");
            json.append("\"matchId\":").append("\"").append(matchId).append("\",");
            json.append("\"type\":").append("\"").append(type).append("\",");
            json.append("\"competitionId\":").append("\"").append(competitionId).append("\",");
            json.append("\"competitionShortName\":").append("\"").append(competitionShortName).append("\",");
            json.append("\"stageRoundId\":").append("\"").append(stageRoundId).append("\",");
            json.append("\"startTime\":").append("\"").append(startTime).append("\",");
            json.append("\"teamInfo\":").append(teamInfo).append(",");
            json.append("\"title\":").append("\"").append(title).append("\",");
            json.append("\"lives\":").append(lives).append(",");
            json.append("\"castScreen\":").append("\"").append(castScreen).append("\",");
            json.append("\"currentReport\":").append(currentReport).append(",");
            json.append("\"commentator\":").append("\"").append(commentator).append("\",");
            json.append("\"cataTitle\":").append("\"").append(cataTitle).append("\",");
            json.append("\"catalogo\":").append("\"").append(catalogo).append("\"");
            json.append("}");
            return json.toString();
        }
    }

    /**
     * Status and timing of the match. startTimestamp and startTime are both text and are never
     * reconciled with each other.
     */
    public static class MatchData {
        @SerializedName("startTimestamp")
        public String startTimestamp;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("matchStatus")
        public String matchStatus;
        @SerializedName("matchStatusText")
        public String matchStatusText;
        @SerializedName("realData")
        public RealData realData;
        /**
         * Has no SerializedName, so with Gson's default naming it is filled from the key
         * teamScoreData. toString writes neither this field nor startTime.
         */
        public List<DataAnalysisInfo.CurrentScoreData> teamScoreData;

        @Override
        public String toString() {
            StringBuilder json = new StringBuilder();
            json.append("{");
            json.append("\"startTimestamp\":").append("\"").append(startTimestamp).append("\",");
            json.append("\"matchStatus\":").append("\"").append(matchStatus).append("\",");
            json.append("\"matchStatusText\":").append("\"").append(matchStatusText).append("\",");
            json.append("\"realData\":").append(realData);
            json.append("}");
            return json.toString();
        }
    }

    /**
     * Same diagnostic fields as the schedule bean's RealData, but a distinct static type.
     */
    public static class RealData {
        @SerializedName("requestSecond")
        public String requestSecond;           // 接口耗时
        @SerializedName("requestUrl")
        public String requestUrl;               // 请求的包含了参数的完整的url

        @Override
        public String toString() {
            StringBuilder json = new StringBuilder();
            json.append("{");
            json.append("\"requestSecond\":").append("\"").append(requestSecond).append("\",");
            json.append("\"requestUrl\":").append("\"").append(requestUrl).append("\"");
            json.append("}");
            return json.toString();
        }
    }


    /**
     * A highlight or replay entry. The poster URL arrives under the JSON key sloturl and is stored
     * in pic.
     */
    public static class HighlightVideo {
        @SerializedName("sloturl")
        public String pic;   // 海报链接
        @SerializedName("title")
        public String title;
        @SerializedName("channel_id")
        public String channelId;
        @SerializedName("pay")
        public String pay;
        /**
         * Without an annotation this is read from the key props. isFullMatch and isEssenceMatch
         * scan it for standalone digit tokens.
         */
        public String props;

        /**
         * Finds "1" as a whole token using word boundaries. For example, "1,4" and "4 1" give
         * true, while "14", "21" and "4" give false. A null props gives false. The pattern is
         * compiled again on every call.
         */
        public boolean isFullMatch() {
            if (props == null)
                return false;
            Pattern pattern = Pattern.compile("\\b1\\b");
            return pattern.matcher(props).find();
        }

        /**
         * Same test as isFullMatch but for the token "4": "1,4" gives true, while "41" gives
         * false. Both methods can be true for the same props.
         */
        public boolean isEssenceMatch() {
            if (props == null)
                return false;
            Pattern pattern = Pattern.compile("\\b4\\b");
            return pattern.matcher(props).find();
        }

        /**
         * Null or empty pic yields "" rather than null. Otherwise every occurrence of "/cp120" is
         * removed, so ".../cp120/a.jpg" becomes ".../a.jpg".
         */
        public String getPic() {
            return TextUtils.isEmpty(pic) ? "" : pic.replace("/cp120", "");
        }

        /**
         * Swaps each "/cp120" for "/cp308", so ".../cp120/a.jpg" becomes ".../cp308/a.jpg". Unlike
         * getPic this has no empty check, so pic must be non-null before calling.
         */
        public String getTVPic() {
            return pic.replace("/cp120", "/cp308");
        }

        /**
         * Writes the JSON key names channel_id and sloturl rather than the Java names channelId
         * and pic.
         */
        @Override
        public String toString() {
            StringBuilder json = new StringBuilder();
            json.append("{");
            json.append("\"channel_id\":").append("\"").append(channelId).append("\",");
            json.append("\"pay\":").append("\"").append(pay).append("\",");
            json.append("\"props\":").append("\"").append(props).append("\",");
            json.append("\"sloturl\":").append("\"").append(pic).append("\",");
            json.append("\"title\":").append("\"").append(title).append("\"");
            json.append("}");
            return json.toString();
        }
    }

    /**
     * The two teams arrive under the short keys home and guest, and each has its own class with a
     * different id field.
     */
    public static class TeamInfo {
        @SerializedName("home")
        public HomeTeam homeTeam;
        @SerializedName("guest")
        public GuestTeam guestTeam;

        public HomeTeam getHomeTeam() {
            return homeTeam;
        }

        public GuestTeam getGuestTeam() {
            return guestTeam;
        }

        @Override
        public String toString() {
            StringBuilder json = new StringBuilder();
            json.append("{");
            json.append("\"home\":").append("\"").append(homeTeam).append(",");
            json.append("\"guest\":").append("\"").append(guestTeam);
            json.append("}");
            return json.toString();
        }
    }

    /**
     * The id is read from homeId, and both getHomeId and getTeamId return it. That lets code read
     * either team's id through getTeamId.
     */
    public static class HomeTeam {

        @SerializedName("teamLogo")
        public String teamLogo;
        @SerializedName("homeId")
        public String homeId;
        @SerializedName("teamName")
        public String teamName;
        @SerializedName("score")
        public String score;

        public String getTeamName() {
            return teamName;
        }

        public String getTeamLogo() {
            return teamLogo;
        }

        public String getHomeId() {
            return homeId;
        }

        public String getScore() {
            return score;
        }

        public String getTeamId() {
            return homeId;
        }

        @Override
        public String toString() {
            StringBuilder json = new StringBuilder();
            json.append("{");
            json.append("\"homeId\":").append("\"").append(homeId).append("\",");
            json.append("\"teamLogo\":").append("\"").append(teamLogo).append("\",");
            json.append("\"teamName\":").append("\"").append(teamName).append("\",");
            json.append("\"score\":").append("\"").append(score).append("\"");
            json.append("}");
            return json.toString();
        }
    }

    /**
     * The id comes from the key guestId, which differs from HomeTeam's homeId, and it is exposed
     * only through getTeamId.
     */
    public static class GuestTeam {
        @SerializedName("teamLogo")
        public String teamLogo;
        @SerializedName("guestId")
        public String guestId;
        @SerializedName("teamName")
        public String teamName;
        @SerializedName("score")
        public String score;

        public String getTeamName() {
            return teamName;
        }

        public String getTeamLogo() {
            return teamLogo;
        }

        public String getTeamId() {
            return guestId;
        }

        public String getScore() {
            return score;
        }

        @Override
        public String toString() {
            StringBuilder json = new StringBuilder();
            json.append("{");
            json.append("\"guestId\":").append("\"").append(guestId).append("\",");
            json.append("\"teamLogo\":").append("\"").append(teamLogo).append("\",");
            json.append("\"teamName\":").append("\"").append(teamName).append("\",");
            json.append("\"score\":").append("\"").append(score).append("\"");
            json.append("}");
            return json.toString();
        }
    }

    /**
     * One live stream of the game. Its sectionId is what getSectionList collects. The pay fields
     * are strings that no method here interprets.
     */
    public static class Live {
        @SerializedName("cid")
        public String cid;
        @SerializedName("sectionId")
        public String sectionId;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("endTime")
        public String endTime;
        @SerializedName("commentator")
        public String commentator;
        @SerializedName("pay")
        public String pay;
        @SerializedName("programPay")
        public String programPay;
        @SerializedName("programPayType")
        public String programPayType;
        /**
         * Structured commentators, stored in addition to the plain commentator string above, and
         * the two are not kept in sync here.
         */
        @SerializedName("commentatorList")
        public List<commentatorItem> commentatorList;
        @SerializedName("icon")
        public String icon;

        @Override
        public String toString() {
            StringBuilder json = new StringBuilder();
            json.append("{");
            json.append("\"cid\":").append("\"").append(cid).append("\",");
            json.append("\"sectionId\":").append("\"").append(sectionId).append("\",");
            json.append("\"startTime\":").append("\"").append(startTime).append("\",");
            json.append("\"endTime\":").append("\"").append(endTime).append("\",");
            json.append("\"commentator\":").append("\"").append(commentator).append("\",");
            json.append("\"commentatorList\":").append(commentatorList).append(",");
            json.append("\"pay\":").append("\"").append(pay).append("\",");
            json.append("\"programPay\":").append("\"").append(programPay).append("\",");
            json.append("\"programPayType\":").append("\"").append(programPayType).append("\",");
            json.append("\"icon\":").append("\"").append(icon).append("\"");
            json.append("}");
            return json.toString();
        }
    }

    /**
     * A commentator with just an avatar and a name. It has the same shape as the schedule bean's
     * ShowCommentatorList but is a separate type.
     */
    public static class commentatorItem {
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("name")
        public String name;

        @Override
        public String toString() {
            StringBuilder json = new StringBuilder();
            json.append("{");
            json.append("\"avatar\":").append("\"").append(avatar).append("\",");
            json.append("\"name\":").append("\"").append(name).append("\"");
            json.append("}");
            return json.toString();
        }
    }


}
