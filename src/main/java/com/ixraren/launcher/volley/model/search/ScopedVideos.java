/*
 * Serializable model pairing a list of SearchResultInfo videos with a list of EpgType navigation
 * entries, alongside the ints showNumber and scopeType. The getters return the stored lists
 * themselves, so changes made through them are seen by every holder. Nothing here checks
 * showNumber against the size of videos.
 */
package com.ixraren.launcher.volley.model.search;

import java.io.Serializable;
import java.util.List;

public class ScopedVideos implements Serializable {
    private int showNumber;
    private int scopeType;
    private List<EpgType> navigation;
    private List<SearchResultInfo> videos;

    public int getShowNumber() {
        return showNumber;
    }

    public void setShowNumber(int showNumber) {
        this.showNumber = showNumber;
    }

    public int getScopeType() {
        return scopeType;
    }

    public void setScopeType(int scopeType) {
        this.scopeType = scopeType;
    }

    public List<EpgType> getNavigation() {
        return navigation;
    }

    public void setNavigation(List<EpgType> navigation) {
        this.navigation = navigation;
    }

    public List<SearchResultInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<SearchResultInfo> videos) {
        this.videos = videos;
    }
}
