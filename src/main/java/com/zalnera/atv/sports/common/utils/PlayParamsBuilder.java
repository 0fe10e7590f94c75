/*
 * Collects playback options through chained setters and hands them to PlayerActivity. Callers
 * start with create(context), set fields, then call play or playWithoutList. play uses videoId,
 * the episode list, autoPlay, sourceType, source, playTitle and extras. playWithoutList uses vid,
 * videoId, categoryId, columnId, sportType, sourceType, source, sportName and autoPlay for a live
 * start.
 */
package com.zalnera.atv.sports.common.utils;

import android.content.Context;

import com.zalnera.atv.sports.activity.PlayerActivity;
import com.zalnera.atv.sports.detail.EpisodeBean;

import java.util.List;
import java.util.Map;

public class PlayParamsBuilder {
    private Context context;
    private String videoId;
    private List<EpisodeBean> episodeList;
    private int startIndex;
    /**
     * autoPlay starts true and source starts as an empty string; other fields keep Java defaults
     * (null, 0) until set.
     */
    private boolean autoPlay = true;
    private int sourceType;
    private String source = "";
    private String playTitle;
    private Map<String, String> extras;
    private String categoryId;
    private String vid;
    private String sportType;
    private String columnId;
    private String sportName;

    /**
     * Private, so instances come only from create; each setter returns this same builder for
     * chaining.
     */
    private PlayParamsBuilder(Context context) {
        this.context = context;
    }

    public static PlayParamsBuilder create(Context context) {
        return new PlayParamsBuilder(context);
    }

    public PlayParamsBuilder setSportType(String sportType) {
        this.sportType = sportType;
        return this;
    }

    public PlayParamsBuilder setColumnId(String columnId) {
        this.columnId = columnId;
        return this;
    }

    public PlayParamsBuilder setSportName(String sportName) {
        this.sportName = sportName;
        return this;
    }

    public PlayParamsBuilder setVid(String vid) {
        this.vid = vid;
        return this;
    }

    public PlayParamsBuilder setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public PlayParamsBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public PlayParamsBuilder setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public PlayParamsBuilder setEpisodeList(List<EpisodeBean> episodeList) {
        this.episodeList = episodeList;
        return this;
    }

    /**
     * An episode list that is null or empty selects the single-video start with index 0; otherwise
     * the list start receives startIndex along with the list.
     */
    public void play() {
        if (episodeList == null || episodeList.isEmpty()) {
            //没有直播列表传入则按照单个视频直播来播放
            PlayerActivity.startPlayer(context, videoId, 0, autoPlay, sourceType, source, playTitle, extras);
        } else {
            //加上起始位置
            PlayerActivity.startPlayerWithList(context, videoId, episodeList, startIndex, autoPlay, sourceType, source, playTitle, extras);
        }
    }

    /**
     * 设置是否自动播放
     *
     * @param autoPlay
     * @return
     */
    public PlayParamsBuilder setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * 设置播放源
     *
     * @param sourceType
     * @return
     */
    public PlayParamsBuilder setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    /**
     * 设置播放标题
     *
     * @param playTitle
     * @return
     */
    public PlayParamsBuilder setPlayTitle(String playTitle) {
        this.playTitle = playTitle;
        return this;
    }

    /**
     * Takes none of episodeList, playTitle or extras, so values set for play have no effect on
     * this start.
     */
    public void playWithoutList() {
        PlayerActivity.startLivePlayer(context, vid, videoId, categoryId, autoPlay, columnId, sportType, sourceType, source, sportName);
    }
}
