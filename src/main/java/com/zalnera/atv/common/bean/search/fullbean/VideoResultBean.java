/*
 * Top level of the full-search video result: a show count, a PeoplesRelatedBean and a list of
 * ScopedVideosListBean. Each scope in turn holds VideosBean and BkVideosBean lists, so entries are
 * reached by walking from result to scope to entry.
 */
package com.zalnera.atv.common.bean.search.fullbean;

import java.util.List;

public class VideoResultBean {

    private int showNumber;
    private PeoplesRelatedBean people;
    private List<ScopedVideosListBean> scopedVideosList;
    public int getShowNumber() {
        return showNumber;
    }

    public void setShowNumber(int showNumber) {
        this.showNumber = showNumber;
    }

    public PeoplesRelatedBean getPeople() {
        return people;
    }

    public void setPeople(PeoplesRelatedBean people) {
        this.people = people;
    }

    public List<ScopedVideosListBean> getScopedVideosList() {
        return scopedVideosList;
    }

    public void setScopedVideosList(List<ScopedVideosListBean> scopedVideosList) {
        this.scopedVideosList = scopedVideosList;
    }

}
