/*
 * Parsed search answer, read only through getters along result, videoResult and scopedVideosList.
 * Each level just returns its stored field, so a missing level comes back null, and reaching the
 * first scoped list needs a null and empty check at every step.
 */
package com.zalnera.androidxl.tmvp.module.search.data;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the search request: errorCode 0 on success; the video result holds scoped lists, the
 * first of which carries the total (showNumber), the videos of the page and the type navigation
 * (name, id, count per type).
 */
public class SearchInfo implements Serializable {

    /**
     * errorCode defaults to 0 when it is absent from the parsed answer, so a missing field reads
     * the same as success.
     */
    private int errorCode;
    private ResultEntity result;

    public int getErrorCode() {
        return errorCode;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity implements Serializable {
        private VideoResultEntity videoResult;

        public VideoResultEntity getVideoResult() {
            return videoResult;
        }

        public static class VideoResultEntity implements Serializable {
            private List<ScopedVideosListEntity> scopedVideosList;

            public List<ScopedVideosListEntity> getScopedVideosList() {
                return scopedVideosList;
            }

            public static class ScopedVideosListEntity implements Serializable {
                /**
                 * The total counts all results, while videos holds only the current page. The page
                 * count is not carried here and must be derived: for example, 45 results at 20 per
                 * page round up to 3 pages.
                 */
                private int showNumber;
                private List<VideosEntity> videos;
                private List<NavigationEntity> navigation;

                public int getShowNumber() {
                    return showNumber;
                }

                public List<VideosEntity> getVideos() {
                    return videos;
                }

                public List<NavigationEntity> getNavigation() {
                    return navigation;
                }

                /**
                 * Each result carries only an id, a title and a poster. This is a separate class
                 * from ListInfo.VideosEntity despite the shared name.
                 */
                public static class VideosEntity implements Serializable {
                    private int id;
                    private String title;
                    /** Poster of the result, shown by the search grid. */
                    private String imgurl;

                    public String getImgurl() {
                        return imgurl;
                    }

                    public int getId() {
                        return id;
                    }

                    public String getTitle() {
                        return title;
                    }
                }

                public static class NavigationEntity implements Serializable {
                    private int id;
                    private String name;
                    private int count;

                    public int getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public int getCount() {
                        return count;
                    }
                }
            }
        }
    }
}
