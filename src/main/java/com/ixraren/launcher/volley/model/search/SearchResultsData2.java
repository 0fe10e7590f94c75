package com.ixraren.launcher.volley.model.search;

import java.io.Serializable;

/**
 * Answer of the video search request (SearchResultFactory2): the total count and pages, and the
 * data with the video result (its videos and the type navigation).
 */
public class SearchResultsData2 implements Serializable {

    private int total_datas;
    private int total_pages;
    private DataBean data;

    public int getTotal_datas() {
        return total_datas;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private VideoResult2 video_result;

        public VideoResult2 getVideo_result() {
            return video_result;
        }
    }
}
