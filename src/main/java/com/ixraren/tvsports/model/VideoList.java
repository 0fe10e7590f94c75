/*
 * Wraps a list of highlight videos; the constructor keeps the caller's list reference as given.
 */
package com.ixraren.tvsports.model;

import java.util.List;

/**
 * 精彩集锦视频列表
 */
public class VideoList {
    public List<GameDetailBean.HighlightVideo> hlVideos;

    public VideoList(List<GameDetailBean.HighlightVideo> hlVideos) {
        this.hlVideos = hlVideos;
    }
}
