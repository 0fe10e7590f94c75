/*
 * Holds a parsed schedule response: a status code, a message, a flag, and a map from string keys
 * to lists of schedule entries. Each entry nests section details, per-line broadcast records with
 * commentators, and match details with two teams. The only logic is isSuccessful, which the base
 * type declares. It judges the response by the map and the code, and it hands a message to the
 * base through setErrorUomMessage. Apart from that method and toString, members are plain getters
 * and setters, so the nested beans carry whatever values were set and nothing checks them or fills
 * in defaults.
 */
package com.zalnera.atv.common.bean.livecenter;

import com.zalnera.atv.common.bean.BaseDataBean;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Fields have no initializers, so a fresh object has code 0, success false, and null msg and data,
 * which isSuccessful reports as failure.
 */
public class ScheduleBean extends BaseDataBean {

    private int code;
    private String msg;
    /**
     * Kept and printed by toString but not read by isSuccessful, so a true value here does not
     * make the response count as successful.
     */
    private boolean success;
    /**
     * LinkedHashMap keeps keys in the order they were inserted, so iterating returns groups in
     * that order rather than sorted by key; each value is the list for that key and may itself be
     * null or empty, which nothing here checks.
     */
    private LinkedHashMap<String, List<DataBean>> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public LinkedHashMap<String, List<DataBean>> getData() {
        return data;
    }

    /**
     * Checks the map first: null or no keys gives false with a fixed empty-data message. Otherwise
     * the server msg is always handed to setErrorUomMessage, even on success, and the result is
     * true only when code is 1000. Example: one key with code 1000 gives true; the same map with
     * code 0 gives false and msg is recorded.
     */
    @Override
    public boolean isSuccessful() {
        // size() is never negative, so the <= 0 test only catches an empty map; the null check
        // must come first or size() would throw.
        if (data == null || data.size() <= 0) {
            setErrorUomMessage("data数据为空");
            return false;
        } else {
            setErrorUomMessage(msg);
            if (code == 1000) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(LinkedHashMap<String, List<DataBean>> data) {
        this.data = data;
    }

    /**
     * Map values print through List.toString and then each DataBean's inherited Object.toString,
     * so entries appear as class name and hash, not their fields.
     */
    @Override
    public String toString() {
        return "ScheduleBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", success=" + success +
                ", data=" + data +
                '}';
    }

    /**
     * One schedule entry; besides its own text fields it groups three parts, flags, section info
     * and match info, any of which is null when not set.
     */
    public static class DataBean {

        private String cataTitle;//比赛名称
        private String cataLogo;
        private String matchDate;
        private String type;
        private FlagsBean flags;
        private SectionInfoBean sectionInfo;
        private MatchInfoBean matchInfo;

        public String getCataTitle() {
            return cataTitle;
        }

        public String getCataLogo() {
            return cataLogo;
        }

        public String getMatchDate() {
            return matchDate;
        }

        public String getType() {
            return type;
        }

        public FlagsBean getFlags() {
            return flags;
        }

        public SectionInfoBean getSectionInfo() {
            return sectionInfo;
        }

        public MatchInfoBean getMatchInfo() {
            return matchInfo;
        }

        public void setCataTitle(String cataTitle) {
            this.cataTitle = cataTitle;
        }

        public void setCataLogo(String cataLogo) {
            this.cataLogo = cataLogo;
        }

        public void setMatchDate(String matchDate) {
            this.matchDate = matchDate;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setFlags(FlagsBean flags) {
            this.flags = flags;
        }

        public void setSectionInfo(SectionInfoBean sectionInfo) {
            this.sectionInfo = sectionInfo;
        }

        public void setMatchInfo(MatchInfoBean matchInfo) {
            this.matchInfo = matchInfo;
        }

        /**
         * Flags for an entry, each held as a String; nothing here parses them, so callers compare
         * the raw text rather than booleans or numbers.
         */
        public static class FlagsBean {

            private String baseFlag;
            private String castScreen;
            private String icon;
            private String ottFlag;
            private String recommendFlag;

            public String getBaseFlag() {
                return baseFlag;
            }

            public String getCastScreen() {
                return castScreen;
            }

            public String getIcon() {
                return icon;
            }

            public String getOttFlag() {
                return ottFlag;
            }

            public String getRecommendFlag() {
                return recommendFlag;
            }

            public void setBaseFlag(String baseFlag) {
                this.baseFlag = baseFlag;
            }

            public void setCastScreen(String castScreen) {
                this.castScreen = castScreen;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setOttFlag(String ottFlag) {
                this.ottFlag = ottFlag;
            }

            public void setRecommendFlag(String recommendFlag) {
                this.recommendFlag = recommendFlag;
            }
        }

        /**
         * Section for an entry: its own times and id, a list of per-line records, and the
         * commentators to show.
         */
        public static class SectionInfoBean {
            /**
             * title : 标题（比赛双方名称）
             * startTime : 开播时间
             * endTime : 结束时间
             */

            private String title;
            /**
             * startTime is stored as text while endTime is a long, so comparing the two needs
             * startTime parsed first; the same split repeats in ListBean.
             */
            private String startTime;
            private long endTime;
            private int id;
            /**
             * Each element has its own times and commentator list, separate from
             * showCommentatorList below.
             */
            private List<ListBean> list;
            /**
             * Uses the same CommentatorBean type as each ListBean's commentatorList, so one
             * avatar-and-name pair can be shown at section level or per line.
             */
            private List<CommentatorBean> showCommentatorList;
            private String afterVideoFlag;
            private String beforeVideoFlag;

            public String getTitle() {
                return title;
            }

            public String getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getId() {
                return id;
            }

            public List<ListBean> getList() {
                return list;
            }

            public List<CommentatorBean> getShowCommentatorList() {
                return showCommentatorList;
            }

            public String getAfterVideoFlag() {
                return afterVideoFlag;
            }

            public String getBeforeVideoFlag() {
                return beforeVideoFlag;
            }

            public void setTitle(String mTitle) {
                this.title = mTitle;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public void setShowCommentatorList(List<CommentatorBean> showCommentatorList) {
                this.showCommentatorList = showCommentatorList;
            }

            public void setAfterVideoFlag(String afterVideoFlag) {
                this.afterVideoFlag = afterVideoFlag;
            }

            public void setBeforeVideoFlag(String beforeVideoFlag) {
                this.beforeVideoFlag = beforeVideoFlag;
            }

            /**
             * Per-line record inside a section; sectionId is a plain int, and nothing ties it to
             * the enclosing SectionInfoBean's id.
             */
            public static class ListBean {

                private String cp;
                private String icon;
                private String startTime;
                private long endTime;
                private int sectionId;
                private List<CommentatorBean> commentatorList;

                public String getCp() {
                    return cp;
                }

                public String getIcon() {
                    return icon;
                }

                public String getStartTime() {
                    return startTime;
                }

                public long getEndTime() {
                    return endTime;
                }

                public int getSectionId() {
                    return sectionId;
                }

                public List<CommentatorBean> getCommentatorList() {
                    return commentatorList;
                }

                public void setCp(String cp) {
                    this.cp = cp;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public void setEndTime(long endTime) {
                    this.endTime = endTime;
                }

                public void setSectionId(int sectionId) {
                    this.sectionId = sectionId;
                }

                public void setCommentatorList(List<CommentatorBean> commentatorList) {
                    this.commentatorList = commentatorList;
                }
            }

            /**
             * Commentator shown in a section or a line: an avatar value and a name, both free
             * text.
             */
            public static class CommentatorBean {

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
            }
        }

        /**
         * Match details for an entry: a numeric matchId, two TeamBean sides, and text fields for
         * date-time, round, status, period, stage, group and play time, none parsed here.
         */
        public static class MatchInfoBean {

            private int matchId;
            /**
             * homeTeam and guestTeam share TeamBean, so the side is known only from which field
             * holds it.
             */
            private TeamBean homeTeam;
            private TeamBean guestTeam;
            private String matchDatetime;
            private String roundName;
            private String status;
            private String period;
            private String stageName;
            private String groupName;
            private String playTime;

            public int getMatchId() {
                return matchId;
            }

            public TeamBean getHomeTeam() {
                return homeTeam;
            }

            public TeamBean getGuestTeam() {
                return guestTeam;
            }

            public String getMatchDatetime() {
                return matchDatetime;
            }

            public String getRoundName() {
                return roundName;
            }

            public String getStatus() {
                return status;
            }

            public String getPeriod() {
                return period;
            }

            public String getStageName() {
                return stageName;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getPlayTime() {
                return playTime;
            }

            public void setMatchId(int matchId) {
                this.matchId = matchId;
            }

            public void setHomeTeam(TeamBean homeTeam) {
                this.homeTeam = homeTeam;
            }

            public void setGuestTeam(TeamBean guestTeam) {
                this.guestTeam = guestTeam;
            }

            public void setMatchDatetime(String matchDatetime) {
                this.matchDatetime = matchDatetime;
            }

            public void setRoundName(String roundName) {
                this.roundName = roundName;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public void setStageName(String stageName) {
                this.stageName = stageName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public void setPlayTime(String playTime) {
                this.playTime = playTime;
            }

            /**
             * One side of a match; score is a String, so arithmetic on it needs parsing, and a
             * missing score stays null.
             */
            public static class TeamBean {

                private String score;
                private String title;
                private String logo;
                private String teamId;

                public String getScore() {
                    return score;
                }

                public String getTitle() {
                    return title;
                }

                public String getLogo() {
                    return logo;
                }

                public String getTeamId() {
                    return teamId;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public void setTeamId(String teamId) {
                    this.teamId = teamId;
                }
            }
        }
    }
}
