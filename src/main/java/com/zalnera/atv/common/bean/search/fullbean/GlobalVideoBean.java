/*
 * Holds a global search result: errorCode and msg strings plus a result with a videoResult and a
 * peopleResult. Both of these hold a scopedVideosList, and peopleResult adds a PeoplesRelatedBean
 * read from the people key.
 */
package com.zalnera.atv.common.bean.search.fullbean;

import java.util.List;

/**
 * Response bean (filled by Gson).
 */
public class GlobalVideoBean {
    /**
     * A String code, so compare it with equals rather than ==.
     */
    private String errorCode;
    private String msg;
    private ResultBean result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private VideoResultBean videoResult;
        private PeopleResultBean peopleResult;

        public VideoResultBean getVideoResult() {
            return videoResult;
        }

        public PeopleResultBean getPeopleResult() {
            return peopleResult;
        }

        public static class PeopleResultBean {
            private List<ScopedVideosListBean> scopedVideosList;
            /**
             * Named people, so under default naming Gson reads it from a people key even though
             * its type is PeoplesRelatedBean.
             */
            private PeoplesRelatedBean people;

            public List<ScopedVideosListBean> getScopedVideosList() {
                return scopedVideosList;
            }

            public PeoplesRelatedBean getPeople() {
                return people;
            }

        }

        public static class VideoResultBean {
            private List<ScopedVideosListBean> scopedVideosList;

            public List<ScopedVideosListBean> getScopedVideosList() {
                return scopedVideosList;
            }

        }

    }
}
