/*
 * Mutable bundle of parameters for an ad request: adId, vvid, chid and clid, the program length,
 * the time since the last ad, a search keyword and display options. The four constructors fill
 * different subsets; fields a constructor skips stay null, 0 or their initializer value until a
 * setter or direct assignment changes them.
 */
package com.zalnera.android.ad;

public class AdParam {
    /** Full screen mode */
    public static final int FULL_SCREEN_MODE = 0;

    /** Half screen mode */
    public static final int HALF_SCREEN_MODE = 1;

    /** Unknown */
    public static final int UNKNOWN_SCREEN_MODE = -1;

    /** Other */
    public static final int OTHER_SCREEN_MODE = 1;

    public static final int FULL = 0;

    private String vvid;
    private String chid;
    private String clid;
    private String videoTitle;
    private String videoType;
    private String adId;
    private String skeyword;

    /**
     * Defaults to FULL_SCREEN_MODE (0) until a caller assigns another mode.
     */
    public int controlMode = FULL_SCREEN_MODE;

    public boolean localPlay;

    public boolean canChangeScreenType = true;

    public String setId;

    /** 有些广告需要自己的私有参数 */
    public String externParam;

    public String msg;


    public String viewfrom;

    public AdParam(String adId, String vvid, String chid, String clid, long videoLength) {
        this.adId = adId;
        this.vvid = vvid;
        this.chid = chid;
        this.clid = clid;
        this.videoLength = videoLength;
    }

    /**
     * Same as the five-argument constructor, plus the time watched since the previous ad, in
     * milliseconds like videoLength.
     */
    public AdParam(String adId, String vvid, String chid, String clid, long videoLength, long watchTimeSinceLastAd) {
        this.adId = adId;
        this.vvid = vvid;
        this.chid = chid;
        this.clid = clid;
        this.videoLength = videoLength;
        this.durationSinceLastAd = watchTimeSinceLastAd;
    }
    /**
     * Leaves every other field unset: getVvid, getChid and getClid return null and both durations
     * read 0.
     */
    public AdParam(String adId){
        this.adId = adId;
    }
    /**
     * Sets only adId and the keyword; everything else keeps its default.
     */
    public AdParam(String adId,String skeyword){
        this.adId = adId;
        this.skeyword = skeyword;
    }

    public String getVvid() {
        return vvid;
    }

    public void setVvid(String vvid) {
        this.vvid = vvid;
    }

    public String getChid() {
        return chid;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    public String getClid() {
        return clid;
    }

    public void setClid(String clid) {
        this.clid = clid;
    }

    /** 节目视频时长 毫秒为单位 */
    private long videoLength;

    /** 距离上次广告时长 毫秒为单位 */
    private long durationSinceLastAd;

    public long getProgramVideoLength() {
        return videoLength;
    }

    public void setProgramVideoLength(long programVideoLength) {
        this.videoLength = programVideoLength;
    }

    /**
     * getWatchTimeSinceLastAd and getProgramVideoLength expose durationSinceLastAd and videoLength
     * under different names.
     */
    public long getWatchTimeSinceLastAd() {
        return durationSinceLastAd;
    }

    public void setWatchTimeSinceLastAd(long watchTimeSinceLastAd) {
        this.durationSinceLastAd = watchTimeSinceLastAd;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * A null title becomes an empty string so callers can concatenate it without a null check;
     * getVideoType does the same for videoType.
     */
    public String getVideoTitle() {
        return videoTitle != null ? videoTitle : "";
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoType() {
        return videoType == null ? "" : videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setSkeyword(String keyword) {
        this.skeyword = keyword;
    }
    public String getSkeyword(){
        return this.skeyword;
    }
}
