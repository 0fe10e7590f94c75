/*
 * Holds a nested, read-write data structure with no logic beyond field access. MatchInfoBean
 * carries an int code, a String msg and a DataBean, which leads through MatchBaseInfoBean and
 * MatchBaseInfoData to a single MatchBean. MatchBean holds most of the data: a flat set of int and
 * String values, plus a MatchExtraInfoBean of long, int and String values, a MatchVenueBean of
 * mostly String values, and an untyped list. Every class is public and static with an implicit
 * public no-argument constructor, private fields and plain getters and setters, so any level can
 * be built alone and attached with its setter. No setter validates, copies or links values, so
 * nothing keeps the levels consistent. Reaching the match takes getData, getMatchBaseInfo, getData
 * and getMatch in that order, and each of those can return null.
 */
package com.zalnera.atv.common.bean.livecenter;

import java.util.List;

/**
 * The annotation makes the compiler warn wherever this class is referenced from code that is not
 * itself deprecated; it changes nothing at run time, so the getters and setters behave exactly as
 * written.
 */
@Deprecated
public class MatchInfoBean {

    /**
     * A primitive int, so an instance that was never given a code reports 0. Callers cannot tell a
     * real 0 from an unset value.
     */
    private int code;
    /**
     * Starts as null and stays null until setData is called. Every route to the match data passes
     * through this reference, so a null here ends the whole chain at the first hop.
     */
    private DataBean data;
    /**
     * Starts as null, unlike code, which starts at 0. Read it with a null check if it is shown or
     * concatenated into other text.
     */
    private String msg;

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned DataBean show up
     * in this instance too. For example, getData().setMatchBaseInfo(x) alters what a later
     * getData().getMatchBaseInfo() returns.
     */
    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Stores the value as given, with no range check; negative numbers and 0 are accepted the same
     * as any other.
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Keeps the caller's object rather than a copy, and accepts null. Passing null cuts off
     * everything below this level for later readers.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Last write wins; an empty string and null are both stored unchanged.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Single-field wrapper between the top level and MatchBaseInfoBean. Being static, it can be
     * built with new MatchInfoBean.DataBean() without an outer instance, and it keeps no link back
     * to any MatchInfoBean that holds it.
     */
    public static class DataBean {

        /**
         * Null until set. This is the second hop of the four-step path to MatchBean.
         */
        private MatchBaseInfoBean matchBaseInfo;

        public MatchBaseInfoBean getMatchBaseInfo() {
            return matchBaseInfo;
        }

        /**
         * Shares the passed object with the caller. Attaching the same MatchBaseInfoBean to two
         * DataBean instances means an edit through either one is seen by both.
         */
        public void setMatchBaseInfo(MatchBaseInfoBean matchBaseInfo) {
            this.matchBaseInfo = matchBaseInfo;
        }

        /**
         * Pairs a boolean flag with a payload object. Neither setter consults the other field, so
         * ok can be true while data is null, or false while data is filled. Readers that check ok
         * must still null-check data.
         */
        public static class MatchBaseInfoBean {

            /**
             * Third hop of the path. This is a different field from MatchInfoBean.data even though
             * both are read with getData, so a chain like getData().getMatchBaseInfo().getData()
             * touches two unrelated fields.
             */
            private MatchBaseInfoData data;
            /**
             * A primitive boolean that starts as false, so an object whose flag was never set
             * looks the same as one explicitly set to false.
             */
            private boolean ok;

            public MatchBaseInfoData getData() {
                return data;
            }

            /**
             * Uses the is prefix that the JavaBean naming convention gives boolean properties, so
             * tools that bind properties by name see this one as ok, not isOk.
             */
            public boolean isOk() {
                return ok;
            }

            /**
             * Replaces the payload reference without touching ok.
             */
            public void setData(MatchBaseInfoData data) {
                this.data = data;
            }

            public void setOk(boolean ok) {
                this.ok = ok;
            }

            /**
             * Holds exactly one MatchBean and nothing else; a list of matches cannot be stored at
             * this level.
             */
            public static class MatchBaseInfoData {

                /**
                 * Final hop of the path. A fully populated chain is needed before any match field
                 * can be read; otherwise the first null hop throws NullPointerException on the
                 * next call.
                 */
                private MatchBean match;

                public MatchBean getMatch() {
                    return match;
                }

                /**
                 * Accepts null, which makes the match unreachable for every reader of this object.
                 */
                public void setMatch(MatchBean match) {
                    this.match = match;
                }

                /**
                 * Flat record of one match. Identifiers, counts and most scores are primitive ints
                 * that default to 0, while names, logos, dates and some scores are Strings that
                 * default to null. Two nested objects and one list complete it. No method derives
                 * one field from another, so related fields such as the separate score totals are
                 * only as consistent as whoever sets them.
                 */
                public static class MatchBean {

                    /**
                     * Kept as a String, not a number, so any arithmetic needs parsing by the
                     * caller, and an unset value is null rather than 0.
                     */
                    private String attendance;
                    private String awayUrl;
                    private String coachName;
                    private String competitionFullName;
                    /**
                     * Primitive int defaulting to 0, so a match whose competition was never set
                     * still returns 0 from getCompetitionId.
                     */
                    private int competitionId;
                    private String competitionLogo;
                    private String competitionShortName;
                    /**
                     * A String here, while MatchExtraInfoBean declares a field of the same name as
                     * long. Code that copies between the two needs a conversion, and the two
                     * fields are never compared.
                     */
                    private String createDttm;
                    private String fullName;
                    private int groupId;
                    private String groupName;
                    /**
                     * Guest scores mix types. The extra and penalty scores are Strings that
                     * default to null, while the full and half scores are ints that default to 0.
                     * So a match with nothing set reports null for one pair and 0 for the other.
                     */
                    private String guestExtraScore;
                    private int guestFullScore;
                    private int guestHalfScore;
                    private String guestPenaltyScore;
                    private int guestTeamId;
                    private String guestTeamLogo;
                    private String guestTeamName;
                    /**
                     * A separate int from guestFullScore and guestHalfScore. No code derives it
                     * from them or checks it against them, so all three can disagree.
                     */
                    private int guestTeamScore;
                    /**
                     * Mirrors the guest group's typing: Strings for extra and penalty scores, ints
                     * for full and half scores.
                     */
                    private String homeExtraScore;
                    private int homeFullScore;
                    private int homeHalfScore;
                    private String homePenaltyScore;
                    private int homeTeamId;
                    private String homeTeamLogo;
                    private String homeTeamName;
                    /**
                     * Like guestTeamScore, set on its own with no link to the full or half score
                     * fields.
                     */
                    private int homeTeamScore;
                    private String homeUrl;
                    private int itemId;
                    /**
                     * Date and time values in this class are Strings. The class does no parsing,
                     * so the format is whatever the setter received, and ordering two such values
                     * needs parsing first.
                     */
                    private String matchDatetime;
                    private String matchEndDatetime;
                    private String matchExtTime;
                    /**
                     * Null until set. Its own matchId field is separate from this class's matchId.
                     */
                    private MatchExtraInfoBean matchExtraInfo;
                    private String matchField;
                    private int matchId;
                    /**
                     * Declared with a wildcard, so elements come back typed as Object and only
                     * null can be added through this reference. Reading an element needs a cast to
                     * whatever type the list really holds.
                     */
                    private List<?> matchLinkParamList;
                    private String matchName;
                    private String matchNum;
                    private String matchPeriod;
                    private int matchPlayTime;
                    /**
                     * An int with no constants or checks attached, so any integer can be stored.
                     * Unset reads as 0.
                     */
                    private int matchStatus;
                    private int matchType;
                    /**
                     * Null until set. The separate venueId below is not read from this object, so
                     * the two can point at different things.
                     */
                    private MatchVenueBean matchVenue;
                    private String referee;
                    /**
                     * Int defaulting to 0, so an unset round is indistinguishable from round 0.
                     */
                    private int round;
                    private int seasonId;
                    private String seasonName;
                    private String seasonShortName;
                    private String serialNumber;
                    private String shortName;
                    private String stageGroupName;
                    private int stageId;
                    private String stageName;
                    private int stageType;
                    private String updateDttm;
                    /**
                     * Plain int kept alongside matchVenue. Setting one never updates the other.
                     */
                    private int venueId;

                    public String getAttendance() {
                        return attendance;
                    }

                    public String getAwayUrl() {
                        return awayUrl;
                    }

                    public String getCoachName() {
                        return coachName;
                    }

                    public String getCompetitionFullName() {
                        return competitionFullName;
                    }

                    public int getCompetitionId() {
                        return competitionId;
                    }

                    public String getCompetitionLogo() {
                        return competitionLogo;
                    }

                    public String getCompetitionShortName() {
                        return competitionShortName;
                    }

                    public String getCreateDttm() {
                        return createDttm;
                    }

                    public String getFullName() {
                        return fullName;
                    }

                    public int getGroupId() {
                        return groupId;
                    }

                    public String getGroupName() {
                        return groupName;
                    }

                    public String getGuestExtraScore() {
                        return guestExtraScore;
                    }

                    /**
                     * Returns 0 when nothing was set. For example, a freshly constructed MatchBean
                     * gives 0 here but null from getGuestExtraScore, so display code may need
                     * different empty checks for each.
                     */
                    public int getGuestFullScore() {
                        return guestFullScore;
                    }

                    public int getGuestHalfScore() {
                        return guestHalfScore;
                    }

                    /**
                     * May return null, so string operations on the result need a null check first.
                     */
                    public String getGuestPenaltyScore() {
                        return guestPenaltyScore;
                    }

                    public int getGuestTeamId() {
                        return guestTeamId;
                    }

                    public String getGuestTeamLogo() {
                        return guestTeamLogo;
                    }

                    public String getGuestTeamName() {
                        return guestTeamName;
                    }

                    public int getGuestTeamScore() {
                        return guestTeamScore;
                    }

                    public String getHomeExtraScore() {
                        return homeExtraScore;
                    }

                    public int getHomeFullScore() {
                        return homeFullScore;
                    }

                    public int getHomeHalfScore() {
                        return homeHalfScore;
                    }

                    public String getHomePenaltyScore() {
                        return homePenaltyScore;
                    }

                    public int getHomeTeamId() {
                        return homeTeamId;
                    }

                    public String getHomeTeamLogo() {
                        return homeTeamLogo;
                    }

                    public String getHomeTeamName() {
                        return homeTeamName;
                    }

                    /**
                     * Reads the stored int directly; no sum of full and half scores is computed
                     * here.
                     */
                    public int getHomeTeamScore() {
                        return homeTeamScore;
                    }

                    public String getHomeUrl() {
                        return homeUrl;
                    }

                    public int getItemId() {
                        return itemId;
                    }

                    public String getMatchDatetime() {
                        return matchDatetime;
                    }

                    public String getMatchEndDatetime() {
                        return matchEndDatetime;
                    }

                    public String getMatchExtTime() {
                        return matchExtTime;
                    }

                    /**
                     * Returns the shared nested object, so edits through it change this match's
                     * data.
                     */
                    public MatchExtraInfoBean getMatchExtraInfo() {
                        return matchExtraInfo;
                    }

                    public String getMatchField() {
                        return matchField;
                    }

                    public int getMatchId() {
                        return matchId;
                    }

                    /**
                     * Returns the stored list itself, not a copy. Clearing or reordering the
                     * returned list changes what every later caller sees, and the method returns
                     * null if the list was never set.
                     */
                    public List<?> getMatchLinkParamList() {
                        return matchLinkParamList;
                    }

                    public String getMatchName() {
                        return matchName;
                    }

                    public String getMatchNum() {
                        return matchNum;
                    }

                    public String getMatchPeriod() {
                        return matchPeriod;
                    }

                    public int getMatchPlayTime() {
                        return matchPlayTime;
                    }

                    /**
                     * Returns the raw int with no mapping to named states.
                     */
                    public int getMatchStatus() {
                        return matchStatus;
                    }

                    public int getMatchType() {
                        return matchType;
                    }

                    /**
                     * May return null. The returned venue is shared, not copied.
                     */
                    public MatchVenueBean getMatchVenue() {
                        return matchVenue;
                    }

                    public String getReferee() {
                        return referee;
                    }

                    public int getRound() {
                        return round;
                    }

                    public int getSeasonId() {
                        return seasonId;
                    }

                    public String getSeasonName() {
                        return seasonName;
                    }

                    public String getSeasonShortName() {
                        return seasonShortName;
                    }

                    public String getSerialNumber() {
                        return serialNumber;
                    }

                    public String getShortName() {
                        return shortName;
                    }

                    public String getStageGroupName() {
                        return stageGroupName;
                    }

                    public int getStageId() {
                        return stageId;
                    }

                    public String getStageName() {
                        return stageName;
                    }

                    public int getStageType() {
                        return stageType;
                    }

                    public String getUpdateDttm() {
                        return updateDttm;
                    }

                    /**
                     * Returns the int field only; it does not consult matchVenue.
                     */
                    public int getVenueId() {
                        return venueId;
                    }

                    public void setAttendance(String attendance) {
                        this.attendance = attendance;
                    }

                    public void setAwayUrl(String awayUrl) {
                        this.awayUrl = awayUrl;
                    }

                    public void setCoachName(String coachName) {
                        this.coachName = coachName;
                    }

                    public void setCompetitionFullName(String competitionFullName) {
                        this.competitionFullName = competitionFullName;
                    }

                    public void setCompetitionId(int competitionId) {
                        this.competitionId = competitionId;
                    }

                    public void setCompetitionLogo(String competitionLogo) {
                        this.competitionLogo = competitionLogo;
                    }

                    public void setCompetitionShortName(String competitionShortName) {
                        this.competitionShortName = competitionShortName;
                    }

                    public void setCreateDttm(String createDttm) {
                        this.createDttm = createDttm;
                    }

                    public void setFullName(String fullName) {
                        this.fullName = fullName;
                    }

                    public void setGroupId(int groupId) {
                        this.groupId = groupId;
                    }

                    public void setGroupName(String groupName) {
                        this.groupName = groupName;
                    }

                    public void setGuestExtraScore(String guestExtraScore) {
                        this.guestExtraScore = guestExtraScore;
                    }

                    /**
                     * Stores the value as given; no check ties it to guestTeamScore or
                     * guestHalfScore.
                     */
                    public void setGuestFullScore(int guestFullScore) {
                        this.guestFullScore = guestFullScore;
                    }

                    public void setGuestHalfScore(int guestHalfScore) {
                        this.guestHalfScore = guestHalfScore;
                    }

                    /**
                     * Accepts any String, including null or text that is not a number.
                     */
                    public void setGuestPenaltyScore(String guestPenaltyScore) {
                        this.guestPenaltyScore = guestPenaltyScore;
                    }

                    public void setGuestTeamId(int guestTeamId) {
                        this.guestTeamId = guestTeamId;
                    }

                    public void setGuestTeamLogo(String guestTeamLogo) {
                        this.guestTeamLogo = guestTeamLogo;
                    }

                    public void setGuestTeamName(String guestTeamName) {
                        this.guestTeamName = guestTeamName;
                    }

                    public void setGuestTeamScore(int guestTeamScore) {
                        this.guestTeamScore = guestTeamScore;
                    }

                    public void setHomeExtraScore(String homeExtraScore) {
                        this.homeExtraScore = homeExtraScore;
                    }

                    public void setHomeFullScore(int homeFullScore) {
                        this.homeFullScore = homeFullScore;
                    }

                    public void setHomeHalfScore(int homeHalfScore) {
                        this.homeHalfScore = homeHalfScore;
                    }

                    public void setHomePenaltyScore(String homePenaltyScore) {
                        this.homePenaltyScore = homePenaltyScore;
                    }

                    public void setHomeTeamId(int homeTeamId) {
                        this.homeTeamId = homeTeamId;
                    }

                    public void setHomeTeamLogo(String homeTeamLogo) {
                        this.homeTeamLogo = homeTeamLogo;
                    }

                    public void setHomeTeamName(String homeTeamName) {
                        this.homeTeamName = homeTeamName;
                    }

                    /**
                     * Overwrites only this field; the full and half home scores stay as they were.
                     */
                    public void setHomeTeamScore(int homeTeamScore) {
                        this.homeTeamScore = homeTeamScore;
                    }

                    public void setHomeUrl(String homeUrl) {
                        this.homeUrl = homeUrl;
                    }

                    public void setItemId(int itemId) {
                        this.itemId = itemId;
                    }

                    public void setMatchDatetime(String matchDatetime) {
                        this.matchDatetime = matchDatetime;
                    }

                    public void setMatchEndDatetime(String matchEndDatetime) {
                        this.matchEndDatetime = matchEndDatetime;
                    }

                    public void setMatchExtTime(String matchExtTime) {
                        this.matchExtTime = matchExtTime;
                    }

                    /**
                     * Accepts null. The MatchExtraInfoBean's own matchId is not checked against
                     * this match.
                     */
                    public void setMatchExtraInfo(MatchExtraInfoBean matchExtraInfo) {
                        this.matchExtraInfo = matchExtraInfo;
                    }

                    public void setMatchField(String matchField) {
                        this.matchField = matchField;
                    }

                    public void setMatchId(int matchId) {
                        this.matchId = matchId;
                    }

                    /**
                     * Keeps the caller's list reference. Later changes the caller makes to that
                     * list show up through getMatchLinkParamList, and a null argument is stored as
                     * null.
                     */
                    public void setMatchLinkParamList(List<?> matchLinkParamList) {
                        this.matchLinkParamList = matchLinkParamList;
                    }

                    public void setMatchName(String matchName) {
                        this.matchName = matchName;
                    }

                    public void setMatchNum(String matchNum) {
                        this.matchNum = matchNum;
                    }

                    public void setMatchPeriod(String matchPeriod) {
                        this.matchPeriod = matchPeriod;
                    }

                    public void setMatchPlayTime(int matchPlayTime) {
                        this.matchPlayTime = matchPlayTime;
                    }

                    /**
                     * No range check; values outside whatever set readers expect are stored
                     * unchanged.
                     */
                    public void setMatchStatus(int matchStatus) {
                        this.matchStatus = matchStatus;
                    }

                    public void setMatchType(int matchType) {
                        this.matchType = matchType;
                    }

                    /**
                     * Attaches the given venue without updating venueId.
                     */
                    public void setMatchVenue(MatchVenueBean matchVenue) {
                        this.matchVenue = matchVenue;
                    }

                    public void setReferee(String referee) {
                        this.referee = referee;
                    }

                    public void setRound(int round) {
                        this.round = round;
                    }

                    public void setSeasonId(int seasonId) {
                        this.seasonId = seasonId;
                    }

                    public void setSeasonName(String seasonName) {
                        this.seasonName = seasonName;
                    }

                    public void setSeasonShortName(String seasonShortName) {
                        this.seasonShortName = seasonShortName;
                    }

                    public void setSerialNumber(String serialNumber) {
                        this.serialNumber = serialNumber;
                    }

                    public void setShortName(String shortName) {
                        this.shortName = shortName;
                    }

                    public void setStageGroupName(String stageGroupName) {
                        this.stageGroupName = stageGroupName;
                    }

                    public void setStageId(int stageId) {
                        this.stageId = stageId;
                    }

                    public void setStageName(String stageName) {
                        this.stageName = stageName;
                    }

                    public void setStageType(int stageType) {
                        this.stageType = stageType;
                    }

                    public void setUpdateDttm(String updateDttm) {
                        this.updateDttm = updateDttm;
                    }

                    /**
                     * Changes only the int id; the matchVenue object is left alone.
                     */
                    public void setVenueId(int venueId) {
                        this.venueId = venueId;
                    }

                    /**
                     * Timing details for one match. It uses four repeated field groups under the
                     * prefixes efh, esh, fh and sh, each with a long start time, a long end time
                     * and two int lengths, plus record fields (create and update values, creator,
                     * updater, matchId). Nothing here computes a length from a start and end time,
                     * so the groups are only as consistent as their setters' callers make them.
                     */
                    public static class MatchExtraInfoBean {

                        /**
                         * A long here, unlike the String createDttm in MatchBean and
                         * MatchVenueBean. It defaults to 0 when unset.
                         */
                        private long createDttm;
                        private String creator;
                        /**
                         * Time fields in this class are long, so they hold values beyond the int
                         * limit of 2,147,483,647. For example, 3,000,000,000 fits here but would
                         * wrap to a negative number if cast to int.
                         */
                        private long efhEndTime;
                        /**
                         * The two length fields in each group are ints that default to 0. No code
                         * combines them or checks them against the group's start and end times.
                         */
                        private int efhMinLength;
                        private int efhSecLength;
                        private long efhStartTime;
                        private long eshEndTime;
                        private int eshMinLength;
                        private int eshSecLength;
                        private long eshStartTime;
                        private long fhEndTime;
                        private int fhMinLength;
                        private int fhSecLength;
                        private long fhStartTime;
                        /**
                         * Independent copy of a match id. Nothing keeps it equal to the enclosing
                         * MatchBean's matchId, and it reads 0 if unset.
                         */
                        private int matchId;
                        private long shEndTime;
                        private int shMinLength;
                        private int shSecLength;
                        private long shStartTime;
                        /**
                         * Long, defaulting to 0. Setting other fields does not change it.
                         */
                        private long updateDttm;
                        private String updater;

                        public long getCreateDttm() {
                            return createDttm;
                        }

                        public String getCreator() {
                            return creator;
                        }

                        /**
                         * Returns the raw long, or 0 if never set.
                         */
                        public long getEfhEndTime() {
                            return efhEndTime;
                        }

                        /**
                         * Returns the stored int as is; nothing is derived from the start and end
                         * times.
                         */
                        public int getEfhMinLength() {
                            return efhMinLength;
                        }

                        public int getEfhSecLength() {
                            return efhSecLength;
                        }

                        public long getEfhStartTime() {
                            return efhStartTime;
                        }

                        public long getEshEndTime() {
                            return eshEndTime;
                        }

                        public int getEshMinLength() {
                            return eshMinLength;
                        }

                        public int getEshSecLength() {
                            return eshSecLength;
                        }

                        public long getEshStartTime() {
                            return eshStartTime;
                        }

                        public long getFhEndTime() {
                            return fhEndTime;
                        }

                        public int getFhMinLength() {
                            return fhMinLength;
                        }

                        public int getFhSecLength() {
                            return fhSecLength;
                        }

                        public long getFhStartTime() {
                            return fhStartTime;
                        }

                        /**
                         * May differ from the enclosing MatchBean.getMatchId, since the two fields
                         * are set separately.
                         */
                        public int getMatchId() {
                            return matchId;
                        }

                        public long getShEndTime() {
                            return shEndTime;
                        }

                        public int getShMinLength() {
                            return shMinLength;
                        }

                        public int getShSecLength() {
                            return shSecLength;
                        }

                        public long getShStartTime() {
                            return shStartTime;
                        }

                        public long getUpdateDttm() {
                            return updateDttm;
                        }

                        public String getUpdater() {
                            return updater;
                        }

                        public void setCreateDttm(long createDttm) {
                            this.createDttm = createDttm;
                        }

                        public void setCreator(String creator) {
                            this.creator = creator;
                        }

                        /**
                         * Accepts any long, including values before the matching start time; no
                         * ordering is checked.
                         */
                        public void setEfhEndTime(long efhEndTime) {
                            this.efhEndTime = efhEndTime;
                        }

                        public void setEfhMinLength(int efhMinLength) {
                            this.efhMinLength = efhMinLength;
                        }

                        public void setEfhSecLength(int efhSecLength) {
                            this.efhSecLength = efhSecLength;
                        }

                        /**
                         * Stored without comparison to efhEndTime.
                         */
                        public void setEfhStartTime(long efhStartTime) {
                            this.efhStartTime = efhStartTime;
                        }

                        public void setEshEndTime(long eshEndTime) {
                            this.eshEndTime = eshEndTime;
                        }

                        public void setEshMinLength(int eshMinLength) {
                            this.eshMinLength = eshMinLength;
                        }

                        public void setEshSecLength(int eshSecLength) {
                            this.eshSecLength = eshSecLength;
                        }

                        public void setEshStartTime(long eshStartTime) {
                            this.eshStartTime = eshStartTime;
                        }

                        public void setFhEndTime(long fhEndTime) {
                            this.fhEndTime = fhEndTime;
                        }

                        public void setFhMinLength(int fhMinLength) {
                            this.fhMinLength = fhMinLength;
                        }

                        public void setFhSecLength(int fhSecLength) {
                            this.fhSecLength = fhSecLength;
                        }

                        public void setFhStartTime(long fhStartTime) {
                            this.fhStartTime = fhStartTime;
                        }

                        /**
                         * Sets only this object's id and leaves the enclosing match untouched.
                         */
                        public void setMatchId(int matchId) {
                            this.matchId = matchId;
                        }

                        public void setShEndTime(long shEndTime) {
                            this.shEndTime = shEndTime;
                        }

                        public void setShMinLength(int shMinLength) {
                            this.shMinLength = shMinLength;
                        }

                        public void setShSecLength(int shSecLength) {
                            this.shSecLength = shSecLength;
                        }

                        public void setShStartTime(long shStartTime) {
                            this.shStartTime = shStartTime;
                        }

                        public void setUpdateDttm(long updateDttm) {
                            this.updateDttm = updateDttm;
                        }

                        /**
                         * Stores the reference as given, including null.
                         */
                        public void setUpdater(String updater) {
                            this.updater = updater;
                        }
                    }

                    /**
                     * Venue record. Counts, coordinates and times are kept as Strings, while the
                     * area id, country id and time zone are ints. Like the other classes, it
                     * performs no parsing or validation.
                     */
                    public static class MatchVenueBean {

                        /**
                         * A String, so numeric use needs parsing and an unset value is null.
                         */
                        private String altitude;
                        private String areaDesc;
                        /**
                         * Int defaulting to 0. It is not compared with the enclosing MatchBean's
                         * venueId.
                         */
                        private int areaId;
                        private String areaIntroduce;
                        private String areaNameAlias;
                        private String areaNameCn;
                        private String areaNameEn;
                        private String buildTime;
                        private String city;
                        private String competitionInfo;
                        private int countryId;
                        private String createDttm;
                        private String creator;
                        /**
                         * Coordinates are Strings, so arithmetic on them needs parsing first, for
                         * example Double.parseDouble("12.5"). A null or non-numeric value makes
                         * such parsing throw.
                         */
                        private String latitude;
                        private String longitude;
                        /**
                         * Kept as a String like attendance, so it cannot be compared numerically
                         * without parsing.
                         */
                        private String siteCapacity;
                        /**
                         * An int, so fractional values cannot be stored here; unset reads as 0.
                         */
                        private int timeZone;
                        private String updateDttm;
                        private String updater;

                        /**
                         * Returns the stored text, or null if never set.
                         */
                        public String getAltitude() {
                            return altitude;
                        }

                        public String getAreaDesc() {
                            return areaDesc;
                        }

                        public int getAreaId() {
                            return areaId;
                        }

                        public String getAreaIntroduce() {
                            return areaIntroduce;
                        }

                        public String getAreaNameAlias() {
                            return areaNameAlias;
                        }

                        public String getAreaNameCn() {
                            return areaNameCn;
                        }

                        public String getAreaNameEn() {
                            return areaNameEn;
                        }

                        public String getBuildTime() {
                            return buildTime;
                        }

                        public String getCity() {
                            return city;
                        }

                        public String getCompetitionInfo() {
                            return competitionInfo;
                        }

                        public int getCountryId() {
                            return countryId;
                        }

                        public String getCreateDttm() {
                            return createDttm;
                        }

                        public String getCreator() {
                            return creator;
                        }

                        /**
                         * Returns the raw String with no numeric check.
                         */
                        public String getLatitude() {
                            return latitude;
                        }

                        public String getLongitude() {
                            return longitude;
                        }

                        public String getSiteCapacity() {
                            return siteCapacity;
                        }

                        /**
                         * Returns 0 for an unset value, which looks the same as an explicit 0.
                         */
                        public int getTimeZone() {
                            return timeZone;
                        }

                        public String getUpdateDttm() {
                            return updateDttm;
                        }

                        public String getUpdater() {
                            return updater;
                        }

                        /**
                         * Stores any String, including null or text that is not a number.
                         */
                        public void setAltitude(String altitude) {
                            this.altitude = altitude;
                        }

                        public void setAreaDesc(String areaDesc) {
                            this.areaDesc = areaDesc;
                        }

                        public void setAreaId(int areaId) {
                            this.areaId = areaId;
                        }

                        public void setAreaIntroduce(String areaIntroduce) {
                            this.areaIntroduce = areaIntroduce;
                        }

                        public void setAreaNameAlias(String areaNameAlias) {
                            this.areaNameAlias = areaNameAlias;
                        }

                        public void setAreaNameCn(String areaNameCn) {
                            this.areaNameCn = areaNameCn;
                        }

                        public void setAreaNameEn(String areaNameEn) {
                            this.areaNameEn = areaNameEn;
                        }

                        public void setBuildTime(String buildTime) {
                            this.buildTime = buildTime;
                        }

                        public void setCity(String city) {
                            this.city = city;
                        }

                        public void setCompetitionInfo(String competitionInfo) {
                            this.competitionInfo = competitionInfo;
                        }

                        public void setCountryId(int countryId) {
                            this.countryId = countryId;
                        }

                        public void setCreateDttm(String createDttm) {
                            this.createDttm = createDttm;
                        }

                        public void setCreator(String creator) {
                            this.creator = creator;
                        }

                        /**
                         * No format or range check is done on the coordinate text.
                         */
                        public void setLatitude(String latitude) {
                            this.latitude = latitude;
                        }

                        public void setLongitude(String longitude) {
                            this.longitude = longitude;
                        }

                        public void setSiteCapacity(String siteCapacity) {
                            this.siteCapacity = siteCapacity;
                        }

                        /**
                         * Accepts any int with no range check.
                         */
                        public void setTimeZone(int timeZone) {
                            this.timeZone = timeZone;
                        }

                        public void setUpdateDttm(String updateDttm) {
                            this.updateDttm = updateDttm;
                        }

                        /**
                         * Last setter of the venue. Like the others, it keeps the given reference
                         * and returns nothing, so calls cannot be chained.
                         */
                        public void setUpdater(String updater) {
                            this.updater = updater;
                        }
                    }
                }
            }
        }
    }
}
