/*
 * Parsed answer of the actor search, read only through getters: result leads to peopleResult,
 * which holds one person and a list of scoped lists, each with its videos. No field is set in this
 * code, so any field absent from the parsed answer keeps its Java default of null, 0, 0.0 or
 * false.
 */
package com.zalnera.androidxl.tmvp.module.baike.data;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the actor search (getBaikeUrl): the person (id -1 when none was found) and the
 * person's videos grouped in scoped lists.
 */
public class BaiKeInfo implements Serializable {

    private ResultBean result;

    /**
     * Each getter on the way from result through peopleResult to people can return null, so
     * reading the person needs a check at every level.
     */
    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private PeopleResultBean peopleResult;

        public PeopleResultBean getPeopleResult() {
            return peopleResult;
        }

        public static class PeopleResultBean implements Serializable {
            private PeopleBean people;
            private List<ScopedVideosListBean> scopedVideosList;

            public PeopleBean getPeople() {
                return people;
            }

            public List<ScopedVideosListBean> getScopedVideosList() {
                return scopedVideosList;
            }

            public static class PeopleBean implements Serializable {
                private int id;
                private String title;
                private String coverPic;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getCoverPic() {
                    return coverPic;
                }
            }

            public static class ScopedVideosListBean implements Serializable {
                private List<VideosBean> videos;

                public List<VideosBean> getVideos() {
                    return videos;
                }

                public static class VideosBean implements Serializable {
                    private int id;
                    private String title;
                    private String coverPic;
                    /**
                     * Score is a double here, whereas ListInfo.VideosEntity keeps score as a
                     * String.
                     */
                    private double score;
                    /**
                     * The flag is a boolean read through isVip(), unlike the int vip of
                     * ListInfo.VideosEntity.
                     */
                    private boolean isVip;
                    private int type;
                    private String vipPrice;
                    private int pay;

                    public int getId() {
                        return id;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getCoverPic() {
                        return coverPic;
                    }

                    public double getScore() {
                        return score;
                    }

                    public boolean isVip() {
                        return isVip;
                    }

                    public int getType() {
                        return type;
                    }

                    public String getVipPrice() {
                        return vipPrice;
                    }

                    public int getPay() {
                        return pay;
                    }
                }
            }
        }
    }
}
