/*
 * Holds a live match detail answer: data with a section info block and match data. The section
 * gives a title, competition and section ids, a list of live slots each with start and end times
 * and a cid, and currentReport, a list of channels each with a slot url, title, icon and channel
 * id. matchData carries only a match status string.
 */
package com.zalnera.atv.common.bean.livecenter;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class DetailInfoBean {
    private DetailInfoBean.DataBean data;

    public DetailInfoBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private DetailInfoBean.DataBean.SectionInfoBean sectionInfo;
        private MatchDataBean matchData;

        public DetailInfoBean.DataBean.SectionInfoBean getSectionInfo() {
            return sectionInfo;
        }

        public MatchDataBean getMatchData() {
            return matchData;
        }

        public static class MatchDataBean {
            /**
             * Status as text here, unlike the int matchStatus of GameItembean, so compare it as a
             * string.
             */
            private String matchStatus;

            public String getMatchStatus() {
                return matchStatus;
            }

        }

        public static class SectionInfoBean {
            private List<DetailInfoBean.DataBean.SectionInfoBean.LivesBean> lives;
            private String title;
            /**
             * Items are parsed as ChannelBean, so each entry of currentReport has the channel
             * fields below.
             */
            private List<ChannelBean> currentReport;
            private String competitionId;
            private String id;

            public List<DetailInfoBean.DataBean.SectionInfoBean.LivesBean> getLives() {
                return lives;
            }

            public String getTitle() {
                return title;
            }

            public List<ChannelBean> getCurrentReport() {
                return currentReport;
            }

            public String getCompetitionId() {
                return competitionId;
            }

            public String getId() {
                return id;
            }

            public static class ChannelBean {
                private String sloturl;
                private String title;
                private String iconUrl;
                /**
                 * The underscore name must match the JSON key, since no SerializedName maps it.
                 */
                private String channel_id;

                public String getSloturl() {
                    return sloturl;
                }

                public String getTitle() {
                    return title;
                }

                public String getIconUrl() {
                    return iconUrl;
                }

                public String getChannel_id() {
                    return channel_id;
                }

            }

            public static class CurrentReportBean {

            }

            /**
             * Start and end times are text, so no date parsing or range check is done here.
             */
            public static class LivesBean {
                private String startTime;
                private String endTime;
                private String cid;

                public String getStartTime() {
                    return startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getCid() {
                    return cid;
                }

            }

        }

    }
}
