/*
 * Models a recommendation response as nested beans and converts it into a list of GameItem through
 * cover2GameItems. The nesting runs from the response, to a data block, to a list of items; each
 * item carries catalog info, flags, match info and section info. The getters and setters only
 * store and return fields. The conversion reads the private fields of the nested classes directly
 * and also writes back into some of them. Times pass through DateUtils2 and DateTimeUtils to
 * become millisecond values and display strings. When match info is present, the match date is
 * preferred over the section start for the match comparison time.
 */
package com.zalnera.atv.sports.model;

import android.text.TextUtils;

import com.zalnera.atv.sports.common.utils.DateTimeUtils;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.model.schedule.GameItem;

import java.util.ArrayList;
import java.util.List;

public class RecommendCourseResultBean {

    /**
     * responseCode and responseMsg are stored and returned as is; cover2GameItems does not check
     * them and reads only responseData.
     */
    private String responseCode;
    private String responseMsg;
    private ResponseDataBean responseData;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public ResponseDataBean getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseDataBean responseData) {
        this.responseData = responseData;
    }


    /**
     * The ok flag is not consulted by cover2GameItems, which converts the list whenever it is
     * present and non-empty, whatever ok holds.
     */
    public static class ResponseDataBean {

        private boolean ok;
        private DataBean data;

        public boolean isOk() {
            return ok;
        }

        public void setOk(boolean ok) {
            this.ok = ok;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private List<RecommendItem> list;

            public List<RecommendItem> getList() {
                return list;
            }

            public void setList(List<RecommendItem> list) {
                this.list = list;
            }

            public static class RecommendItem {

                /**
                 * cover2GameItems may overwrite cataTitle with an empty string when it is null or
                 * empty, so later readers of the item see "" rather than null.
                 */
                private String cataLogo;
                private String cataTitle;
                private FlagsBean flags;
                private MatchInfoBean matchInfo;
                private SectionInfoBean sectionInfo;
                /**
                 * Only the value "1" makes cover2GameItems copy team names, scores, ids and
                 * statuses into the GameItem; any other value, including null, leaves those
                 * GameItem fields untouched.
                 */
                private String type;

                public String getCataLogo() {
                    return cataLogo;
                }

                public void setCataLogo(String cataLogo) {
                    this.cataLogo = cataLogo;
                }

                public String getCataTitle() {
                    return cataTitle;
                }

                public void setCataTitle(String cataTitle) {
                    this.cataTitle = cataTitle;
                }

                public FlagsBean getFlags() {
                    return flags;
                }

                public void setFlags(FlagsBean flags) {
                    this.flags = flags;
                }

                public MatchInfoBean getMatchInfo() {
                    return matchInfo;
                }

                public void setMatchInfo(MatchInfoBean matchInfo) {
                    this.matchInfo = matchInfo;
                }

                public SectionInfoBean getSectionInfo() {
                    return sectionInfo;
                }

                public void setSectionInfo(SectionInfoBean sectionInfo) {
                    this.sectionInfo = sectionInfo;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public static class FlagsBean {

                    private String baseFlag;
                    private String castScreen;
                    private String icon;
                    private String iconUrl;
                    private String recommendFlag;
                    private String recommendUrl;

                    public String getBaseFlag() {
                        return baseFlag;
                    }

                    public void setBaseFlag(String baseFlag) {
                        this.baseFlag = baseFlag;
                    }

                    public String getCastScreen() {
                        return castScreen;
                    }

                    public void setCastScreen(String castScreen) {
                        this.castScreen = castScreen;
                    }

                    public String getIcon() {
                        return icon;
                    }

                    public void setIcon(String icon) {
                        this.icon = icon;
                    }

                    public String getRecommendFlag() {
                        return recommendFlag;
                    }

                    public void setRecommendFlag(String recommendFlag) {
                        this.recommendFlag = recommendFlag;
                    }

                    public String getRecommendUrl() {
                        return recommendUrl;
                    }

                    public void setRecommendUrl(String recommendUrl) {
                        this.recommendUrl = recommendUrl;
                    }
                }

                public static class MatchInfoBean {
                    /**
                     * matchShowStatus is a public field with no accessor; cover2GameItems copies
                     * it to the GameItem only when it copies team data.
                     */
                    public String matchShowStatus;
                    private String groupName;
                    private GuestTeamBean guestTeam;
                    private HomeTeamBean homeTeam;
                    private String matchDatetime;
                    private String roundName;
                    private String sdspMatchId;
                    private String stageName;
                    private String status;
                    private String type;

                    public String getGroupName() {
                        return groupName;
                    }

                    public void setGroupName(String groupName) {
                        this.groupName = groupName;
                    }

                    public GuestTeamBean getGuestTeam() {
                        return guestTeam;
                    }

                    public void setGuestTeam(GuestTeamBean guestTeam) {
                        this.guestTeam = guestTeam;
                    }

                    public HomeTeamBean getHomeTeam() {
                        return homeTeam;
                    }

                    public void setHomeTeam(HomeTeamBean homeTeam) {
                        this.homeTeam = homeTeam;
                    }

                    public String getMatchDatetime() {
                        return matchDatetime;
                    }

                    public void setMatchDatetime(String matchDatetime) {
                        this.matchDatetime = matchDatetime;
                    }

                    public String getRoundName() {
                        return roundName;
                    }

                    public void setRoundName(String roundName) {
                        this.roundName = roundName;
                    }

                    public String getSdspMatchId() {
                        return sdspMatchId;
                    }

                    public void setSdspMatchId(String sdspMatchId) {
                        this.sdspMatchId = sdspMatchId;
                    }

                    public String getStageName() {
                        return stageName;
                    }

                    public void setStageName(String stageName) {
                        this.stageName = stageName;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public void setStatus(String status) {
                        this.status = status;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public static class GuestTeamBean {

                        private String logo;
                        private String score;
                        private String teamId;
                        private String title;

                        public String getLogo() {
                            return logo;
                        }

                        public void setLogo(String logo) {
                            this.logo = logo;
                        }

                        public String getScore() {
                            return score;
                        }

                        public void setScore(String score) {
                            this.score = score;
                        }

                        public String getTeamId() {
                            return teamId;
                        }

                        public void setTeamId(String teamId) {
                            this.teamId = teamId;
                        }

                        public String getTitle() {
                            return title;
                        }

                        public void setTitle(String title) {
                            this.title = title;
                        }
                    }

                    public static class HomeTeamBean {

                        private String logo;
                        private String score;
                        private String teamId;
                        private String title;

                        public String getLogo() {
                            return logo;
                        }

                        public void setLogo(String logo) {
                            this.logo = logo;
                        }

                        public String getScore() {
                            return score;
                        }

                        public void setScore(String score) {
                            this.score = score;
                        }

                        public String getTeamId() {
                            return teamId;
                        }

                        public void setTeamId(String teamId) {
                            this.teamId = teamId;
                        }

                        public String getTitle() {
                            return title;
                        }

                        public void setTitle(String title) {
                            this.title = title;
                        }
                    }
                }

                public static class SectionInfoBean {
                    /**
                     * programStatus and programShowStatus are public fields without accessors,
                     * copied straight into the GameItem whenever sectionInfo is present.
                     */
                    public String programStatus;
                    public String programShowStatus;
                    /**
                     * cover2GameItems copies beforeVideoFlag into GameItem.afterVideoFlag.
                     */
                    private String beforeVideoFlag;
                    /**
                     * endTime and startTime are date-time strings that cover2GameItems parses with
                     * DateTimeUtils.parseDateTimeMillis; startTime also supplies every start-time
                     * field and the fallback match time.
                     */
                    private String endTime;
                    private List<ListBean> list;
                    private String sectionId;
                    private String startTime;
                    private String title;

                    public String getBeforeVideoFlag() {
                        return beforeVideoFlag;
                    }

                    public void setBeforeVideoFlag(String beforeVideoFlag) {
                        this.beforeVideoFlag = beforeVideoFlag;
                    }

                    public String getEndTime() {
                        return endTime;
                    }

                    public void setEndTime(String endTime) {
                        this.endTime = endTime;
                    }

                    public List<ListBean> getList() {
                        return list;
                    }

                    public void setList(List<ListBean> list) {
                        this.list = list;
                    }

                    public String getStartTime() {
                        return startTime;
                    }

                    public void setStartTime(String startTime) {
                        this.startTime = startTime;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    /**
                     * getId and setId read and write the sectionId field under a different name;
                     * cover2GameItems reads the field itself to fill id, epg_id and sectionId.
                     */
                    public String getId() {
                        return sectionId;
                    }

                    public void setId(String sectionId) {
                        this.sectionId = sectionId;
                    }

                    public static class ListBean {

                        private String cid;
                        private String cp;
                        private String endTime;
                        private String icon;
                        /**
                         * This per-entry sectionId is an int, while the enclosing SectionInfoBean
                         * keeps its sectionId as a String; cover2GameItems does not read this
                         * nested list at all.
                         */
                        private int sectionId;
                        private String startTime;
                        private String title;
                        private List<CommentatorListBean> commentatorList;

                        public String getCid() {
                            return cid;
                        }

                        public void setCid(String cid) {
                            this.cid = cid;
                        }

                        public String getCp() {
                            return cp;
                        }

                        public void setCp(String cp) {
                            this.cp = cp;
                        }

                        public String getEndTime() {
                            return endTime;
                        }

                        public void setEndTime(String endTime) {
                            this.endTime = endTime;
                        }

                        public String getIcon() {
                            return icon;
                        }

                        public void setIcon(String icon) {
                            this.icon = icon;
                        }

                        public int getSectionId() {
                            return sectionId;
                        }

                        public void setSectionId(int sectionId) {
                            this.sectionId = sectionId;
                        }

                        public String getStartTime() {
                            return startTime;
                        }

                        public void setStartTime(String startTime) {
                            this.startTime = startTime;
                        }

                        public String getTitle() {
                            return title;
                        }

                        public void setTitle(String title) {
                            this.title = title;
                        }

                        public List<CommentatorListBean> getCommentatorList() {
                            return commentatorList;
                        }

                        public void setCommentatorList(List<CommentatorListBean> commentatorList) {
                            this.commentatorList = commentatorList;
                        }

                        public static class CommentatorListBean {

                            private String name;

                            public String getName() {
                                return name;
                            }

                            public void setName(String name) {
                                this.name = name;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one GameItem per non-null RecommendItem, in list order, and returns a new list that
     * is never null. A null response, data or list, or an empty list, yields an empty list. Null
     * entries are skipped, so the result can be shorter than the source and indexes need not line
     * up. An item with neither section nor match info still yields a GameItem, with its start-time
     * fields computed from a null utcTime.
     */
    public List<GameItem> cover2GameItems() {
        List<GameItem> gameItems = new ArrayList<>();
        if (null == responseData || null == responseData.data || null == responseData.data.list || responseData.data.list.size() <= 0) {
            return gameItems;
        }

        List<ResponseDataBean.DataBean.RecommendItem> listGameItems = responseData.data.list;
        int size = listGameItems.size();
        for (int i = 0; i < size; i++) {
            ResponseDataBean.DataBean.RecommendItem item = listGameItems.get(i);
            if ( null != item ){
                GameItem game = new GameItem();
                // utcTime holds the raw section start time and stays null when sectionInfo is
                // absent; it feeds both the match-time fallback and the start-time fields below.
                String utcTime = null;

                // Normalizing here lets categoryStr below concatenate without a null title turning
                // into the text "null"; this mutates the source item.
                item.cataTitle = TextUtils.isEmpty(item.cataTitle) ? "" : item.cataTitle;
                if (null != item.sectionInfo) {
                    game.afterVideoFlag = item.sectionInfo.beforeVideoFlag;
                    // The same sectionId string fills id, epg_id and sectionId.
                    game.id = game.epg_id = item.sectionInfo.sectionId;
                    game.sectionId = item.sectionInfo.sectionId;
                    game.programStatus = item.sectionInfo.programStatus;
                    game.programShowStatus = item.sectionInfo.programShowStatus;
                    game.title = item.sectionInfo.title;
                    game.endTime = DateTimeUtils.parseDateTimeMillis(item.sectionInfo.endTime);
                    // This first matchTimeCompare comes from the raw section start time; the match
                    // block below replaces it whenever matchInfo is present.
                    game.matchTimeCompare = DateTimeUtils.parseDateTimeMillis(item.sectionInfo.startTime);
                    utcTime = item.sectionInfo.startTime;
                }

                if (null != item.matchInfo) {
                    // No separator is inserted: cataTitle "Cup" with stageName "Final" gives
                    // "CupFinal", and an empty stageName gives just "Cup".
                    game.categoryStr = item.cataTitle + (TextUtils.isEmpty(item.matchInfo.stageName) ? "" : item.matchInfo.stageName);
                    // round is taken before the team block replaces a null roundName with "", so
                    // game.round can still be null.
                    game.round = item.matchInfo.roundName;
                    // Uses matchDatetime when it is non-empty and otherwise the section start
                    // time; unlike the section block, both go through normalizeDateTime before
                    // parsing.
                    game.matchTimeCompare = DateTimeUtils.parseDateTimeMillis(TextUtils.isEmpty(item.matchInfo.matchDatetime)?
                            DateUtils2.normalizeDateTime(utcTime) : DateUtils2.normalizeDateTime(item.matchInfo.matchDatetime));
                    game.matchTime = DateTimeUtils.formatHourMinuteShort(game.matchTimeCompare);
                }

                // These four fields always derive from the section start time, never from
                // matchDatetime, and are set even when sectionInfo was null.
                game.startTimeStr = DateUtils2.normalizeDateTime(utcTime);
                game.startTime = DateTimeUtils.parseDateTimeMillis(game.startTimeStr);
                game.startTimeShowStr = DateTimeUtils.formatHourMinuteShort(game.startTime);
                game.listShowTimeStr = DateTimeUtils.formatMonthDayHourMinuteTrimmed(game.startTime);

                // Only iconUrl, recommendUrl and recommendFlag reach the GameItem; baseFlag,
                // castScreen and icon stay in the bean.
                if (null != item.flags) {
                    game.iconUrl = item.flags.iconUrl;
                    game.recommendUrl = item.flags.recommendUrl;
                    game.recommendFlag = item.flags.recommendFlag;
                }

                // Team data is copied only when the item's type is "1" and its match info has both
                // teams; calling equals on the literal makes a null type simply fail the test.
                if (null != item.matchInfo && null != item.matchInfo.homeTeam && null != item.matchInfo.guestTeam&& "1".equals(item.type)) {
                    // These writes go back into the source bean after categoryStr and round were
                    // already taken, so they change only what later readers of the item see.
                    item.matchInfo.stageName = TextUtils.isEmpty(item.matchInfo.stageName) ? "" : item.matchInfo.stageName;
                    item.matchInfo.roundName = TextUtils.isEmpty(item.matchInfo.roundName) ? "" : item.matchInfo.roundName;
                    // Scores are copied only when non-empty; otherwise the GameItem keeps whatever
                    // value it already holds.
                    if (!TextUtils.isEmpty(item.matchInfo.homeTeam.score)) {
                        game.homeTeamScore = item.matchInfo.homeTeam.score;
                    }
                    game.homeTeamNameid = item.matchInfo.homeTeam.teamId;
                    game.homeTeamName = item.matchInfo.homeTeam.title;
                    game.homeTeamBadgeUrl = item.matchInfo.homeTeam.logo;

                    if (!TextUtils.isEmpty(item.matchInfo.guestTeam.score)) {
                        game.guestTeamScore = item.matchInfo.guestTeam.score;
                    }
                    game.guestTeamNameid = item.matchInfo.guestTeam.teamId;
                    game.guestTeamName = item.matchInfo.guestTeam.title;
                    game.guestTeamBadgeUrl = item.matchInfo.guestTeam.logo;

                    game.matchStatus = item.matchInfo.status;
                    game.matchShowStatus = item.matchInfo.matchShowStatus;

                    // sdspMatchId is likewise copied only when non-empty, so the check below sees
                    // the GameItem's existing value in that case.
                    if (!TextUtils.isEmpty(item.matchInfo.sdspMatchId)) {
                        game.sdspMatchId = item.matchInfo.sdspMatchId;
                    }
                    // At most one error is logged, checked in order: both values empty, then only
                    // status, then only sdspMatchId. The item is added to the result either way.
                    if (TextUtils.isEmpty(game.sdspMatchId) && TextUtils.isEmpty(game.matchStatus)) {
                        LogUtils2.logError("全部赛程 赛事类目 sdspMatchId status为空");
                    } else if (TextUtils.isEmpty(game.matchStatus)) {
                        LogUtils2.logError("全部赛程 赛事类目 status为空");
                    } else if (TextUtils.isEmpty(game.sdspMatchId)) {
                        LogUtils2.logError("全部赛程 赛事类目 sdspMatchId为空");
                    }
                }
                gameItems.add(game);
            }
        }
        return gameItems;
    }
}
