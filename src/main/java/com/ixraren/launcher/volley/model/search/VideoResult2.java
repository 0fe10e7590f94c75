/*
 * Groups one search response: a list of EpgType navigation entries and a list of SearchResultInfo2
 * videos. Each list is stored by reference and is null until set.
 */
package com.ixraren.launcher.volley.model.search;

import java.io.Serializable;
import java.util.List;

public class VideoResult2 implements Serializable {

    private List<EpgType> list_navigation;
    private List<SearchResultInfo2> list_video;

    public List<EpgType> getList_navigation() {
        return list_navigation;
    }

    public void setList_navigation(List<EpgType> list_navigation) {
        this.list_navigation = list_navigation;
    }

    public List<SearchResultInfo2> getList_video() {
        return list_video;
    }

    public void setList_video(List<SearchResultInfo2> list_video) {
        this.list_video = list_video;
    }
}
