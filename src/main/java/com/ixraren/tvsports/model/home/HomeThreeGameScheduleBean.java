/*
 * Holds one parsed schedule response: a result code and message, a DataBean with recommended
 * schedule items and a match count, and a RealDataBean with a request URL and a seconds value.
 * Each RecommendScheduleItem groups a category logo and title, a FlagsBean, a MatchInfoBean with
 * home and guest teams, and a SectionInfoBean whose own list holds time slots. Every class in the
 * tree implements Serializable, so the whole graph can go through Java serialization provided each
 * List it holds is itself a serializable implementation. Each toString nests its children's
 * toString output to print the whole tree as JSON-shaped text.
 */
package com.ixraren.tvsports.model.home;

import java.io.Serializable;
import java.util.List;

public class HomeThreeGameScheduleBean implements Serializable {

    private DataBean data;
    private RealDataBean realData;
    /**
     * Result code and message are kept as raw text; nothing here compares or parses them.
     */
    private String retCode;
    private String retMsg;

    public DataBean getData() {
        return data;
    }

    public RealDataBean getRealData() {
        return realData;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRealData(RealDataBean realData) {
        this.realData = realData;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes and nested beans are not, so a null retCode prints
        // as "null" in quotes while a null data prints as bare null.
        return "{" +
                "\"data\":" + data +
                ",\"realData\":" + realData +
                ",\"retCode\":\"" + retCode +
                "\",\"retMsg\":\"" + retMsg + "\"" +
                "}";
    }

    /**
     * Payload part of the response; both fields stay null unless the response or a caller fills
     * them.
     */
    public static class DataBean implements Serializable {

        /**
         * getList hands back this same list object, not a copy, so callers that change it change
         * this bean.
         */
        private List<RecommendScheduleItem> list;
        /**
         * Only a getter exists for matchNum, so within this class it can be filled only by direct
         * field access; it is kept as text, not as a number.
         */
        private String matchNum;

        public List<RecommendScheduleItem> getList() {
            return list;
        }

        public String getMatchNum() {
            return matchNum;
        }

        public void setList(List<RecommendScheduleItem> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            // The list part relies on List.toString, which for the standard list classes gives
            // "[item, item]" using each RecommendScheduleItem's own toString.
            return "{" +
                    "\"list\":" + list +
                    ",\"matchNum\":\"" + matchNum + "\"" +
                    "}";
        }
    }

    /**
     * One entry of the schedule: category logo and title, flags, match details and section
     * details, plus a type string.
     */
    public static class RecommendScheduleItem implements Serializable {

        private String cataLogo;
        private String cataTitle;
        private FlagsBean flags;
        private MatchInfoBean matchInfo;
        private SectionInfoBean sectionInfo;
        /**
         * type has a getter and setter, but RecommendScheduleItem.toString leaves it out of the
         * printed text.
         */
        private String type;

        public String getCataLogo() {
            return cataLogo;
        }

        public String getCataTitle() {
            return cataTitle;
        }

        public FlagsBean getFlags() {
            return flags;
        }

        public MatchInfoBean getMatchInfo() {
            return matchInfo;
        }

        public SectionInfoBean getSectionInfo() {
            return sectionInfo;
        }

        public String getType() {
            return type;
        }

        public void setCataLogo(String cataLogo) {
            this.cataLogo = cataLogo;
        }

        public void setCataTitle(String cataTitle) {
            this.cataTitle = cataTitle;
        }

        public void setFlags(FlagsBean flags) {
            this.flags = flags;
        }

        public void setMatchInfo(MatchInfoBean matchInfo) {
            this.matchInfo = matchInfo;
        }

        public void setSectionInfo(SectionInfoBean sectionInfo) {
            this.sectionInfo = sectionInfo;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Prints cataLogo, cataTitle, flags, matchInfo and sectionInfo in that order; nested
            // beans appear through their own toString, or as null when absent.
            return "{" +
                    "\"cataLogo\":\"" + cataLogo + "\"" +
                    ",\"cataTitle\":\"" + cataTitle + "\"" +
                    ",\"flags\":" + flags +
                    ",\"matchInfo\":" + matchInfo +
                    ",\"sectionInfo\":" + sectionInfo +
                    "}";
        }

        /**
         * Three display flags of an item, all held as strings with no parsing or validation here.
         */
        public static class FlagsBean implements Serializable {

            private String baseFlag;
            private String icon;
            private String recommendFlag;

            public String getBaseFlag() {
                return baseFlag;
            }

            public String getIcon() {
                return icon;
            }

            public String getRecommendFlag() {
                return recommendFlag;
            }

            public void setBaseFlag(String baseFlag) {
                this.baseFlag = baseFlag;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setRecommendFlag(String recommendFlag) {
                this.recommendFlag = recommendFlag;
            }

            @Override
            public String toString() {
                return "{" +
                        "\"baseFlag\":\"" + baseFlag + "\"" +
                        ",\"icon\":\"" + icon + "\"" +
                        ",\"recommendFlag\":\"" + recommendFlag + "\"" +
                        "}";
            }
        }

        /**
         * Match details: both teams, date-time, ids, round and stage names, status, period and
         * play time, all as strings.
         */
        public static class MatchInfoBean implements Serializable {

            private GuestTeamBean guestTeam;
            private HomeTeamBean homeTeam;
            private String matchDatetime;

            /**
             * Public field with no getter or setter; code reads and writes it directly, and
             * MatchInfoBean.toString does not include it.
             */
            public String matchShowStatus;

            /**
             * period, playTime and type have getters but no setters, so only direct field access
             * can give them values.
             */
            private String period;
            private String playTime;
            private String roundName;
            private String sdspMatchId;
            private String stageName;
            private String status;
            private String type;

            public GuestTeamBean getGuestTeam() {
                return guestTeam;
            }

            public HomeTeamBean getHomeTeam() {
                return homeTeam;
            }

            public String getMatchDatetime() {
                return matchDatetime;
            }

            public String getPeriod() {
                return period;
            }

            public String getPlayTime() {
                return playTime;
            }

            public String getRoundName() {
                return roundName;
            }

            public String getSdspMatchId() {
                return sdspMatchId;
            }

            public String getStageName() {
                return stageName;
            }

            public String getStatus() {
                return status;
            }

            public String getType() {
                return type;
            }

            public void setGuestTeam(GuestTeamBean guestTeam) {
                this.guestTeam = guestTeam;
            }

            public void setHomeTeam(HomeTeamBean homeTeam) {
                this.homeTeam = homeTeam;
            }

            public void setMatchDatetime(String matchDatetime) {
                this.matchDatetime = matchDatetime;
            }

            public void setRoundName(String roundName) {
                this.roundName = roundName;
            }

            public void setSdspMatchId(String sdspMatchId) {
                this.sdspMatchId = sdspMatchId;
            }

            public void setStageName(String stageName) {
                this.stageName = stageName;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            @Override
            public String toString() {
                // Output order differs from declaration order, and matchShowStatus and type are
                // not printed.
                return "{" +
                        "\"guestTeam\":" + guestTeam +
                        ",\"homeTeam\":" + homeTeam +
                        ",\"matchDatetime\":\"" + matchDatetime + "\"" +
                        ",\"sdspMatchId\":\"" + sdspMatchId + "\"" +
                        ",\"roundName\":\"" + roundName + "\"" +
                        ",\"stageName\":\"" + stageName + "\"" +
                        ",\"status\":\"" + status + "\"" +
                        ",\"period\":\"" + period + "\"" +
                        ",\"playTime\":\"" + playTime + "\"" +
                        "}";
            }

            /**
             * Home side of a match: logo, score, team id and title as strings; the score stays
             * text, so any arithmetic needs parsing by the caller.
             */
            public static class HomeTeamBean implements Serializable {

                private String logo;
                private String score;
                private String teamId;
                private String title;

                public String getLogo() {
                    return logo;
                }

                public String getScore() {
                    return score;
                }

                public String getTeamId() {
                    return teamId;
                }

                public String getTitle() {
                    return title;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public void setTeamId(String teamId) {
                    this.teamId = teamId;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                @Override
                public String toString() {
                    return "{" +
                            "\"logo\":\"" + logo + "\"" +
                            ",\"score\":\"" + score + "\"" +
                            ",\"teamId\":\"" + teamId + "\"" +
                            ",\"title\":\"" + title + "\"" +
                            "}";
                }
            }

            /**
             * Same four fields as HomeTeamBean but a separate type, so the two sides cannot be
             * assigned to each other even though their shapes match.
             */
            public static class GuestTeamBean implements Serializable {

                private String logo;
                private String score;
                private String teamId;
                private String title;

                public String getLogo() {
                    return logo;
                }

                public String getScore() {
                    return score;
                }

                public String getTeamId() {
                    return teamId;
                }

                public String getTitle() {
                    return title;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public void setTeamId(String teamId) {
                    this.teamId = teamId;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                @Override
                public String toString() {
                    return "{" +
                            "\"logo\":\"" + logo + "\"" +
                            ",\"score\":\"" + score + "\"" +
                            ",\"teamId\":\"" + teamId + "\"" +
                            ",\"title\":\"" + title + "\"" +
                            "}";
                }
            }
        }

        /**
         * Programme section of an item: before and after video flags, start and end times, a title
         * and a list of time slots.
         */
        public static class SectionInfoBean implements Serializable {

            private String afterVideoFlag;
            private String beforeVideoFlag;
            private String endTime;
            /**
             * Slot list for the section; it may be null, and getList returns this same object.
             */
            private List<ListBean> list;

            /**
             * Public fields with no accessors, read and written directly; neither appears in
             * SectionInfoBean.toString.
             */
            public String programShowStatus;
            public String programStatus;

            private String startTime;
            private String title;

            public String getAfterVideoFlag() {
                return afterVideoFlag;
            }

            public String getBeforeVideoFlag() {
                return beforeVideoFlag;
            }

            public String getEndTime() {
                return endTime;
            }

            public List<ListBean> getList() {
                return list;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getTitle() {
                return title;
            }

            public void setAfterVideoFlag(String afterVideoFlag) {
                this.afterVideoFlag = afterVideoFlag;
            }

            public void setBeforeVideoFlag(String beforeVideoFlag) {
                this.beforeVideoFlag = beforeVideoFlag;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            @Override
            public String toString() {
                // The list is printed last even though it is declared between endTime and
                // startTime.
                return "{" +
                        "\"afterVideoFlag\":\"" + afterVideoFlag + "\"" +
                        ",\"beforeVideoFlag\":\"" + beforeVideoFlag + "\"" +
                        ",\"endTime\":\"" + endTime + "\"" +
                        ",\"startTime\":\"" + startTime + "\"" +
                        ",\"title\":\"" + title + "\"" +
                        ",\"list\":" + list +
                        "}";
            }

            /**
             * One slot within a section: its own start and end times, an icon and a section id,
             * all as strings.
             */
            public static class ListBean implements Serializable {

                private String endTime;
                private String icon;
                private String sectionId;
                private String startTime;

                public String getEndTime() {
                    return endTime;
                }

                public String getIcon() {
                    return icon;
                }

                public String getSectionId() {
                    return sectionId;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setSectionId(String sectionId) {
                    this.sectionId = sectionId;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                @Override
                public String toString() {
                    return "{" +
                            "\"endTime\":\"" + endTime + "\"" +
                            ",\"icon\":\"" + icon + "\"" +
                            ",\"sectionId\":\"" + sectionId + "\"" +
                            ",\"startTime\":\"" + startTime + "\"" +
                            "}";
                }
            }
        }
    }

    /**
     * Companion data of the response: a request URL and a seconds value.
     */
    public static class RealDataBean implements Serializable {

        /**
         * Held as text; any use as a number of seconds requires the caller to parse it.
         */
        private String requestSecond;
        private String requestUrl;

        public String getRequestSecond() {
            return requestSecond;
        }

        public String getRequestUrl() {
            return requestUrl;
        }

        public void setRequestSecond(String requestSecond) {
            this.requestSecond = requestSecond;
        }

        public void setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
        }

        @Override
        public String toString() {
            return "{" +
                    "\"requestSecond\":\"" + requestSecond + "\"" +
                    ",\"requestUrl\":\"" + requestUrl + "\"" +
                    "}";
        }
    }
}
