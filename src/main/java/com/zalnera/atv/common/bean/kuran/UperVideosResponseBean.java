/*
 * Models the JSON reply for one page of videos. RootBean carries code, msg and the typed data,
 * while Data holds the page index and that page's UperVideoInfo list.
 */
package com.zalnera.atv.common.bean.kuran;

import com.google.gson.annotations.SerializedName;
import com.zalnera.atv.common.bean.RootBean;

import java.util.List;

public class UperVideosResponseBean extends RootBean<UperVideosResponseBean.Data> {

    public static class Data {
        @SerializedName("pageIndex")
        private int pageIndex;

        @SerializedName("videos")
        private List<UperVideoInfo> videos;

        public int getPageIndex() {
            return pageIndex;
        }

        public List<UperVideoInfo> getVideos() {
            return videos;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setVideos(List<UperVideoInfo> videos) {
            this.videos = videos;
        }
    }

    /**
     * Data does not override toString, so the data part prints as its class name and hash code,
     * not its videos.
     */
    @Override
    public String toString() {
        return "KuranResponseBean:{" + "code:" + getCode() + ",msg:" + getMsg() + ",data:" + getData() + "}";
    }
}
