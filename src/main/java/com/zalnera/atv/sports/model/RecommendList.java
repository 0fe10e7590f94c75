/*
 * Pairs a list of recommended video entries, given at construction, with game info set later
 * through setGameInfo; both fields are also public and can be read or replaced directly.
 */
package com.zalnera.atv.sports.model;

import com.zalnera.atv.sports.detail.RecommendVideos;

import java.util.List;

/**
 * 视频推荐列表
 */
public class RecommendList {
    public GameDetailBean.GameInfo gameInfo;
    public List<RecommendVideos.ItemsBean> rdVideos;

    public RecommendList(List<RecommendVideos.ItemsBean> rdVideos) {
        this.rdVideos = rdVideos;
    }

    public void setGameInfo(GameDetailBean.GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }
}
