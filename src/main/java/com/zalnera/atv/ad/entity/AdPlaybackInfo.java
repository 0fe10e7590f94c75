/*
 * Carries the URLs and identifiers reported around one ad playback. The constructor fixes the ad
 * id, name, click and impression URLs and start time. The other report URLs, channel data and load
 * time are filled in afterwards through setters, and the five public fields are written directly.
 * Play mode is held as the string "0" or "1" and is derived from a MediaType.
 */
package com.zalnera.atv.ad.entity;

import com.ixraren.ottplayer.protocols.iplayer.MediaType;

public class AdPlaybackInfo {

    public String posterUrl;
    public String videoUrl;
    public String targetUrl;
    public String extra;
    public String sourceUrl;
    /**
     * Defaults to "0", the same value setPlayMode gives for VOD, so an instance whose mode was
     * never set reads as VOD.
     */
    public String playMode = "0";

    private String clickUrl;
    private String reportUrl;
    private String impressionUrl;

    private String closeUrl;
    private String pageUrl;
    private String channelId;
    private String channelName;
    private String adId;

    private String exposureUrl;

    private String replayUrl;

    private String adName;
    private long startTime;

    private long loadTime;

    private String errorUrl;

    public AdPlaybackInfo(String adId, String adName, String clickUrl, String impressionUrl, long startTime) {
        this.adId = adId;
        this.adName = adName;
        this.clickUrl = clickUrl;
        this.impressionUrl = impressionUrl;
        this.startTime = startTime;
    }


    /**
     * Of the URLs passed to the constructor, this is the only one that can be replaced afterwards.
     */
    public void setClickUrl(String url) {
        this.clickUrl = url;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public String getCloseUrl() {
        return closeUrl;
    }


    public void setExposureUrl(String exposureUrl) {
        this.exposureUrl = exposureUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setPageUrl(String url) {
        pageUrl = url;
    }

    public String getErrorUrl() {
        return errorUrl;
    }

    public String getExposureUrl() {
        return exposureUrl;
    }


    public void setReplayUrl(String url) {
        replayUrl = url;
    }

    /**
     * playMode is public and may be set to null directly; this getter turns that into an empty
     * string so callers can compare or concatenate without a null check.
     */
    public String getPlayMode() {
        return playMode == null ? "" : playMode;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getExtra() {
        return extra;
    }

    public String getReplayUrl() {
        return replayUrl;
    }

    public String getAdName() {
        return adName;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }


    public void setCloseUrl(String url) {
        closeUrl = url;
    }

    public void setReportUrl(String url) {
        reportUrl = url;
    }

    public void setErrorUrl(String url) {
        errorUrl = url;
    }

    public String getAdId() {
        return adId;
    }

    /**
     * Only MediaType.VOD yields "0"; every other value, including null, yields "1" because the ==
     * test against VOD fails.
     */
    public void setPlayMode(MediaType mediaType) {
        if (MediaType.VOD == mediaType){
            playMode = "0";
        }else{
            playMode = "1";
        }
    }
}
