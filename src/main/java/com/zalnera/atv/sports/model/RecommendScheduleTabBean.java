/*
 * Describes a recommended-schedule tab response as nested classes with public fields and no
 * accessors or logic. The response holds a code and message, then data with a list of entries.
 * Each entry has catalog details, flags, match info with home and guest teams, and section info
 * with its own list of programs and commentators. It follows the shape of
 * RecommendCourseResultBean, but uses different types for some values.
 */
package com.zalnera.atv.sports.model;

import java.util.List;

public class RecommendScheduleTabBean {
    public String responseCode;

    public String responseMsg;

    public ResponseDataBean responseData;

    public static class ResponseDataBean {
        public boolean ok;

        public DataBean data;

        public static class DataBean {
            public List<ListBeanX> list;

            public static class ListBeanX {
                /**
                 * type is an int here, whereas the matching field in RecommendCourseResultBean is
                 * a String compared with "1".
                 */
                public int type;

                public String cataLogo;

                public String cataTitle;

                public FlagsBean flags;

                public MatchInfoBean matchInfo;

                public SectionInfoBean sectionInfo;

                /**
                 * This FlagsBean has no iconUrl or recommendUrl fields, unlike the one in
                 * RecommendCourseResultBean.
                 */
                public static class FlagsBean {
                    public String baseFlag;

                    public String castScreen;

                    public String icon;

                    public String recommendFlag;
                }

                public static class MatchInfoBean {
                    public String groupName;

                    public GuestTeamBean guestTeam;

                    public HomeTeamBean homeTeam;

                    public String matchDatetime;

                    public String roundName;

                    /**
                     * sdspMatchId is an int here, while RecommendCourseResultBean keeps it as a
                     * String.
                     */
                    public int sdspMatchId;

                    public String stageName;

                    public String status;

                    public String type;

                    public static class GuestTeamBean {
                        public String logo;

                        public String score;

                        public String teamId;

                        public String title;
                    }

                    public static class HomeTeamBean {
                        public String logo;

                        public String score;

                        public String teamId;

                        public String title;
                    }
                }

                public static class SectionInfoBean {
                    public String beforeVideoFlag;

                    /**
                     * endTime is a long while startTime is a String, so the two section times are
                     * not held in the same form.
                     */
                    public long endTime;

                    public String startTime;

                    public String title;

                    public List<ListBean> list;

                    public static class ListBean {
                        public String cid;

                        public String cp;

                        public String endTime;

                        public String icon;

                        public int sectionId;

                        public String startTime;

                        public String title;

                        public List<CommentatorListBean> commentatorList;

                        public static class CommentatorListBean {
                            public String name;
                        }
                    }
                }
            }
        }
    }
}
