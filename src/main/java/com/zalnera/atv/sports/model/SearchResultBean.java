/*
 * Nested read-only beans of a search answer: result, then videoResult, then scopedVideosList,
 * where each scope holds its videos. Each VideosBean carries an id, a title, the vt and pay codes,
 * and player and team names and icons. Any level can be null when the answer lacks it, so a reader
 * walks down with a null check at each step.
 */
package com.zalnera.atv.sports.model;

import java.util.List;

/**
 * Search answer for a team or player: the matching videos, grouped by scope.
 */
public class SearchResultBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    @Override
    public String toString() {
        // This shows only whether result is present ("..." or null), never its contents.
        return "SearchResultBean{result=" + (result == null ? null : "...") + "}";
    }

    public static class ResultBean {
        private VideoResultBean videoResult;

        public VideoResultBean getVideoResult() {
            return videoResult;
        }

        public static class VideoResultBean {
            /**
             * Each scope here holds only its videos list; nothing else from the scope is kept.
             */
            private List<ScopedVideosListBean> scopedVideosList;

            public List<ScopedVideosListBean> getScopedVideosList() {
                return scopedVideosList;
            }

            public static class ScopedVideosListBean {
                private List<VideosBean> videos;

                public List<VideosBean> getVideos() {
                    return videos;
                }

                /** One video: vt 22 and pay 1 mark entries the page leaves out. */
                public static class VideosBean {
                    /**
                     * This is a long, and 0 when the answer has no id.
                     */
                    private long id;
                    private String title;
                    /**
                     * vt and pay are ints that default to 0 when missing, so an entry without them
                     * never matches vt 22 or pay 1 and is kept.
                     */
                    private int vt;
                    private int pay;
                    /**
                     * Any of these four names and icons may be null.
                     */
                    private String playerName;
                    private String playerIconUrl;
                    private String teamName;
                    private String teamIconUrl;

                    public long getId() {
                        return id;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public int getVt() {
                        return vt;
                    }

                    public int getPay() {
                        return pay;
                    }

                    public String getPlayerName() {
                        return playerName;
                    }

                    public String getPlayerIconUrl() {
                        return playerIconUrl;
                    }

                    public String getTeamName() {
                        return teamName;
                    }

                    public String getTeamIconUrl() {
                        return teamIconUrl;
                    }
                }
            }
        }
    }
}
