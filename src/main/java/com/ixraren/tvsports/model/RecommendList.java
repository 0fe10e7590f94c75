/*
 * Wraps a list of recommended video items; the constructor keeps the caller's list reference
 * rather than a copy.
 */
package com.ixraren.tvsports.model;

import com.ixraren.tvsports.detail.RecommendVideos;

import java.util.List;

/**
 * 推荐视频list
 */
public class RecommendList {
    public List<RecommendVideos.ItemsBean> rdVideos;

    public RecommendList(List<RecommendVideos.ItemsBean> rdVideos) {
        this.rdVideos = rdVideos;
    }
}
