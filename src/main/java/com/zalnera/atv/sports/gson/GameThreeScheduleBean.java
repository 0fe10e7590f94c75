/*
 * Models a schedule response as nested value classes with getters and setters, and converts its
 * recommended matches into GameItem rows for a list screen. The only logic is
 * fromGameThreeScheduleGson. It walks Data.matchRecommend in order and builds one GameItem per
 * non-null MatchRecommend, reading MatchInfo for ids, status, round, stage, team names and scores
 * and the match start time, and the entry's cataTitle for the competition. When a SectionInfo is
 * present and the entry's type is not "3", the section then supplies the programme status, the
 * first Section's id, the end time and a start time that replaces the match one. The conversion
 * reads the beans and never modifies them, so a populated bean can be converted more than once.
 */
package com.zalnera.atv.sports.gson;

import android.text.TextUtils;

import com.zalnera.atv.sports.common.utils.DateTimeUtils;
import com.zalnera.atv.sports.common.utils.ParseUtil2;
import com.zalnera.atv.sports.model.schedule.GameItem;

import java.util.ArrayList;
import java.util.List;

public class GameThreeScheduleBean {

    /**
     * Payload holding the match list; when it is null the converter returns null rather than an
     * empty list.
     */
    private Data data;
    /**
     * Return message and code of the response; nothing in this class inspects them, so callers
     * must check them before relying on data.
     */
    private String retMsg;
    private String retCode;

    /**
     * Builds the GameItem list in the same order as matchRecommend. Returns null when data or its
     * list is missing or empty, so callers must null-check. A non-empty input whose entries are
     * all null yields an empty list instead. Fields that a missing sub-object would supply are
     * left at GameItem's own defaults, and each call creates fresh GameItem objects.
     */
    public List<GameItem> fromGameThreeScheduleGson() {
        if (data != null && data.matchRecommend != null && data.matchRecommend.size() > 0) {
            List<GameItem> list = new ArrayList<>();
            GameItem gameItem ;
            for (int i = 0; i < data.matchRecommend.size(); i++) {
                gameItem = new GameItem();
                MatchRecommend matchRecommend = data.matchRecommend.get(i);
                // Null entries are skipped outright, so the result can be shorter than the input
                // and its indices no longer line up with matchRecommend.
                if (matchRecommend != null) {
                    if (matchRecommend.matchInfo != null) {
                        gameItem.sdspMatchId = matchRecommend.matchInfo.sdspMatchId;
                        // TextUtils.isEmpty treats both null and "" as empty. For example,
                        // sdspMatchId "" with matchId "1001" gives "1001"; the fallback itself may
                        // still be null or empty.
                        if (TextUtils.isEmpty(gameItem.sdspMatchId)) {
                            gameItem.sdspMatchId = matchRecommend.matchInfo.matchId;
                        }
                        // status fills both gameStatus and matchStatus, so the two hold the same
                        // value for every entry that has a MatchInfo.
                        gameItem.gameStatus = matchRecommend.matchInfo.status;
                        gameItem.round = matchRecommend.matchInfo.roundName;
                        gameItem.format = matchRecommend.matchInfo.stageName;
                        gameItem.startTimeStr = matchRecommend.matchInfo.matchDatetime;
                        // matchTimeCompare keeps the match's own start time in milliseconds.
                        // Unlike startTime, it is never replaced by the section time below, so it
                        // stays the match datetime even when the displayed time comes from the
                        // section.
                        gameItem.matchTimeCompare = DateTimeUtils.parseDateTimeMillis(gameItem.startTimeStr);
                        // Each team is optional; a missing team leaves its name and score unset
                        // while the other team is still copied.
                        if (matchRecommend.matchInfo.homeTeam != null) {
                            gameItem.homeTeamName = matchRecommend.matchInfo.homeTeam.title;
                            gameItem.homeTeamScore = matchRecommend.matchInfo.homeTeam.score;
                        }

                        if (matchRecommend.matchInfo.guestTeam != null) {
                            gameItem.guestTeamName = matchRecommend.matchInfo.guestTeam.title;
                            gameItem.guestTeamScore = matchRecommend.matchInfo.guestTeam.score;
                        }

                        gameItem.matchShowStatus = matchRecommend.matchInfo.matchShowStatus;
                        gameItem.matchStatus = matchRecommend.matchInfo.status;
                    }

                    // Computes the display time from the match datetime first, as the fallback for
                    // entries without a usable section; the section branch below may overwrite
                    // both startTime and listShowTimeStr. This runs even when MatchInfo is null,
                    // in which case startTimeStr was not assigned in this loop.
                    gameItem.startTime = DateTimeUtils.parseDateTimeMillis(gameItem.startTimeStr);
                    gameItem.listShowTimeStr = DateTimeUtils.formatMonthDayHourMinuteTrimmed(gameItem.startTime);
                    // cataTitle sits on MatchRecommend rather than MatchInfo, so the competition
                    // name is copied even when MatchInfo is null.
                    gameItem.competition = matchRecommend.cataTitle;

                    if (matchRecommend.sectionInfo != null) {
                        // Section data applies only when type is not "3"; a null type also passes.
                        // Example: type "1" with a section whose startTime differs from
                        // matchDatetime shows the section time, while type "3" keeps the match
                        // time and leaves sectionId, endTime and programShowStatus unset.
                        if (matchRecommend.getType() == null || !TextUtils.equals(matchRecommend.getType(), "3")){
                            gameItem.programShowStatus = matchRecommend.sectionInfo.programShowStatus;
                            List<Section> sections = matchRecommend.sectionInfo.getList();
                            // Only the first Section's id is used. An empty list or a null first
                            // element leaves sectionId unset, and later sections are not consulted
                            // even when the first is null.
                            if (sections != null && !sections.isEmpty() && sections.get(0) != null) {
                                gameItem.sectionId = sections.get(0).sectionId;
                            }
                            // endTime is already a long on SectionInfo and is copied as is,
                            // whereas startTime is a string that has to be parsed.
                            gameItem.endTime = matchRecommend.sectionInfo.endTime;
                            // Overwrites the match-based startTime and listShowTimeStr set
                            // earlier, so the list shows the section's start. Both values are
                            // recomputed together so that the formatted text matches the
                            // millisecond value.
                            gameItem.startTime = DateTimeUtils.parseDateTimeMillis(matchRecommend.sectionInfo.startTime);
                            gameItem.listShowTimeStr = DateTimeUtils.formatMonthDayHourMinuteTrimmed(gameItem.startTime);
                        }
                    }
                    // type is parsed from MatchRecommend's string, not from MatchInfo's own type
                    // field, and it is set for every kept entry whichever branch ran.
                    gameItem.type = ParseUtil2.parseInt(matchRecommend.type);
                    list.add(gameItem);
                }
            }
            return list;
        } else {
            return null;
        }
    }

    public Data getData() {
        return data;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    @Override
    public String toString() {
        return "GameScheduleBean{" +
                "retMsg='" + retMsg + '\'' +
                ", retCode='" + retCode + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Response payload holding the ordered match list plus a timestamp and a UTC time string; the
     * last two are exposed only through accessors and are not read by the converter.
     */
    public static class Data {
        private List<MatchRecommend> matchRecommend;
        private long timestamp;
        private String utc_time;

        public List<MatchRecommend> getMatchRecommend() {
            return matchRecommend;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getUtc_time() {
            return utc_time;
        }

        public void setMatchRecommend(List<MatchRecommend> matchRecommend) {
            this.matchRecommend = matchRecommend;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setUtc_time(String utc_time) {
            this.utc_time = utc_time;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "matchRecommend=" + matchRecommend +
                    ", timestamp=" + timestamp +
                    ", utc_time='" + utc_time + '\'' +
                    '}';
        }
    }

    /**
     * One list entry: the match details, an optional broadcast section, display flags, a catalogue
     * logo and title, and a string type that decides whether the section is applied during
     * conversion.
     */
    public static class MatchRecommend {

        private MatchInfo matchInfo;
        private SectionInfo sectionInfo;
        private Flags flags;
        private String cataLogo;
        private String cataTitle;
        /**
         * Kept as a string; the converter compares it textually with "3" and separately parses it
         * into GameItem.type.
         */
        private String type;

        public MatchInfo getMatchInfo() {
            return matchInfo;
        }

        public SectionInfo getSectionInfo() {
            return sectionInfo;
        }

        public Flags getFlags() {
            return flags;
        }

        public String getCataLogo() {
            return cataLogo;
        }

        public String getCataTitle() {
            return cataTitle;
        }

        public void setMatchInfo(MatchInfo matchInfo) {
            this.matchInfo = matchInfo;
        }

        public void setSectionInfo(SectionInfo sectionInfo) {
            this.sectionInfo = sectionInfo;
        }

        public void setFlags(Flags flags) {
            this.flags = flags;
        }

        public void setCataLogo(String cataLogo) {
            this.cataLogo = cataLogo;
        }

        public void setCataTitle(String cataTitle) {
            this.cataTitle = cataTitle;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "MatchRecommend{" +
                    "matchInfo=" + matchInfo +
                    ", sectionInfo=" + sectionInfo +
                    ", flags=" + flags +
                    ", cataLogo='" + cataLogo + '\'' +
                    ", cataTitle='" + cataTitle + '\'' +
                    '}';
        }
    }

    /**
     * Match details. matchId serves only as the fallback for an empty sdspMatchId, and groupName
     * and type are not read by the converter.
     */
    public static class MatchInfo {

        private String groupName;
        private String matchDatetime;
        private String matchId;
        private String stageName;
        private String sdspMatchId;
        private Team homeTeam;
        private String roundName;
        private Team guestTeam;
        private String type;
        private String status;

        /**
         * Public and read directly by the converter, unlike the private fields with accessors; it
         * has no getter or setter.
         */
        public String matchShowStatus;

        public String getGroupName() {
            return groupName;
        }

        public String getMatchDatetime() {
            return matchDatetime;
        }

        public String getStageName() {
            return stageName;
        }

        public String getSdspMatchId() {
            return sdspMatchId;
        }

        public Team getHomeTeam() {
            return homeTeam;
        }

        public String getRoundName() {
            return roundName;
        }

        public Team getGuestTeam() {
            return guestTeam;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setMatchDatetime(String matchDatetime) {
            this.matchDatetime = matchDatetime;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public void setSdspMatchId(String sdspMatchId) {
            this.sdspMatchId = sdspMatchId;
        }

        public void setHomeTeam(Team homeTeam) {
            this.homeTeam = homeTeam;
        }

        public void setRoundName(String roundName) {
            this.roundName = roundName;
        }

        public void setGuestTeam(Team guestTeam) {
            this.guestTeam = guestTeam;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "MatchInfo{" +
                    "groupName='" + groupName + '\'' +
                    ", matchDatetime='" + matchDatetime + '\'' +
                    ", stageName='" + stageName + '\'' +
                    ", sdspMatchId='" + sdspMatchId + '\'' +
                    ", homeTeam=" + homeTeam +
                    ", roundName='" + roundName + '\'' +
                    ", guestTeam=" + guestTeam +
                    ", type='" + type + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }
    }

    /**
     * One side of a match. Only title and score are copied, and score stays a string, so no
     * numeric parsing happens here.
     */
    public static class Team {

        private String score;
        private String teamId;
        private String logo;
        private String title;

        public String getScore() {
            return score;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "Team{" +
                    "score='" + score + '\'' +
                    ", teamId='" + teamId + '\'' +
                    ", logo='" + logo + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

    /**
     * Broadcast section wrapping a list of Section items; the converter reads its startTime,
     * endTime, list and programShowStatus.
     */
    public static class SectionInfo {

        private String afterVideoFlag;
        private String beforeVideoFlag;
        private String startTime;
        private long endTime;
        private String title;
        /**
         * Ordered sections; only the first element's sectionId reaches GameItem.
         */
        private List<Section> list;
        /**
         * programStatus and programShowStatus are public fields without accessors; only
         * programShowStatus is copied to GameItem.
         */
        public String programStatus;
        public String programShowStatus;

        public SectionInfo() {
        }

        public String getAfterVideoFlag() {
            return afterVideoFlag;
        }

        public String getBeforeVideoFlag() {
            return beforeVideoFlag;
        }

        public String getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getTitle() {
            return title;
        }

        public List<Section> getList() {
            return list;
        }

        public void setAfterVideoFlag(String afterVideoFlag) {
            this.afterVideoFlag = afterVideoFlag;
        }

        public void setBeforeVideoFlag(String beforeVideoFlag) {
            this.beforeVideoFlag = beforeVideoFlag;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setList(List<Section> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "SectionInfo{" +
                    "afterVideoFlag='" + afterVideoFlag + '\'' +
                    ", beforeVideoFlag='" + beforeVideoFlag + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", title='" + title + '\'' +
                    ", list=" + list +
                    '}';
        }
    }

    /**
     * One programme segment with its own times, provider fields, icon and commentators; conversion
     * takes only sectionId from the first element.
     */
    public static class Section {

        private String cid;
        private String cp;
        private String endTime;
        private String startTime;
        private String title;
        private String sectionId;
        private String icon;
        private List<Commentator> commentatorList;

        public String getCid() {
            return cid;
        }

        public String getCp() {
            return cp;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public String getSectionId() {
            return sectionId;
        }

        public String getIcon() {
            return icon;
        }

        public List<Commentator> getCommentatorList() {
            return commentatorList;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setCp(String cp) {
            this.cp = cp;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setCommentatorList(List<Commentator> commentatorList) {
            this.commentatorList = commentatorList;
        }

        @Override
        public String toString() {
            return "Section{" +
                    "cid='" + cid + '\'' +
                    ", cp='" + cp + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", title='" + title + '\'' +
                    ", sectionId='" + sectionId + '\'' +
                    ", icon='" + icon + '\'' +
                    ", commentatorList=" + commentatorList +
                    '}';
        }
    }

    /**
     * Commentator shown for a section, holding an avatar and a name as strings.
     */
    public static class Commentator {

        private String avatar;

        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Commentator{" +
                    "avatar='" + avatar + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Display and casting flags kept as strings; the converter does not copy them into GameItem.
     */
    public static class Flags {

        private String icon;
        private String castScreen;
        private String baseFlag;
        private String recommendFlag;

        public String getIcon() {
            return icon;
        }

        public String getCastScreen() {
            return castScreen;
        }

        public String getBaseFlag() {
            return baseFlag;
        }

        public String getRecommendFlag() {
            return recommendFlag;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setCastScreen(String castScreen) {
            this.castScreen = castScreen;
        }

        public void setBaseFlag(String baseFlag) {
            this.baseFlag = baseFlag;
        }

        public void setRecommendFlag(String recommendFlag) {
            this.recommendFlag = recommendFlag;
        }

        @Override
        public String toString() {
            return "Flags{" +
                    "baseFlag='" + baseFlag + '\'' +
                    ", castScreen='" + castScreen + '\'' +
                    ", icon='" + icon + '\'' +
                    ", recommendFlag='" + recommendFlag + '\'' +
                    '}';
        }
    }
}
