/*
 * Groups one scope of search results: a scope type, a show count, a VideosBean list and a
 * BkVideosBean list. The accessors store and return the given references. Both lists may be set on
 * one instance, and nothing here enforces which one is filled.
 */
package com.zalnera.atv.common.bean.search.fullbean;

import java.util.List;

public class ScopedVideosListBean {

    private int scopeType;
    private int showNumber;
    private List<VideosBean> videos;
    private List<BkVideosBean> bkVideos;
    public int getScopeType() {
        return scopeType;
    }

    public void setScopeType(int scopeType) {
        this.scopeType = scopeType;
    }

    public int getShowNumber() {
        return showNumber;
    }

    public void setShowNumber(int showNumber) {
        this.showNumber = showNumber;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public List<BkVideosBean> getBkVideos() {
        return bkVideos;
    }

    public void setBkVideos(List<BkVideosBean> bkVideos) {
        this.bkVideos = bkVideos;
    }
}
