/*
 * Carries the inputs of one ad request: the ad id, the play serial vvid, channel and schedule ids,
 * video and programme details, and screen mode, plus fields for the http status, error code and
 * request URL. The four constructors differ only in which of these they fill; everything else is
 * set later through setters or public fields. mediaType is stored as the string "0" for VOD and
 * "1" otherwise.
 */
package com.ixraren.ottplayer.ad.entity;

import com.ixraren.ottplayer.protocols.iplayer.MediaType;

/**
 * 广告请求参数
 */
public class AdParam {

    /**
     * FULL and FULL_SCREEN_MODE share 0, and HALF_SCREEN_MODE and OTHER_SCREEN_MODE share 1, so a
     * mode value of 1 cannot tell half screen from other modes. controlMode starts at 0, the
     * full-screen value.
     */
    public static final int FULL = 0;
    public static final int FULL_SCREEN_MODE = 0;
    public static final int HALF_SCREEN_MODE = 1;
    public static final int OTHER_SCREEN_MODE = 1;
    public static final int UNKNOWN_SCREEN_MODE = -1;
    /**
     * 广告id
     */
    private String adId;

    /**
     * 终端播放流水号
     */
    private String vvid;

    /**
     * 当前节目channel id
     */
    private String chid;

    /**
     * 当前节目排期id，网络视频时内容为0
     */
    private String clid;

    /**
     * Id of the video the ad is shown with.
     */
    public String vid;

    /**
     * 节目部分id
     */
    public String sectionId;

    /**
     * 集合id
     */
    public String setId;

    /**
     * 清晰度，
     * 1-标清，
     * 2-清晰，
     * 3-超清，
     * 4-1080p，
     */
    public String maxl;

    public String msg;

    /**
     * 来源系统模块,
     * launcher = 1; (点播模块)
     * PPTV = 2; (直播模块)
     * MES = 6;(新媒体节目单模块)
     * PPAgent = 8;(PP代理)
     */
    public String viewfrom;

    public String appid;

    /**
     * 全屏/局部
     */
    public int controlMode = 0;

    /**
     * 是否可以切换屏幕模式，比如在预览小窗口中广告不能切换
     */
    public boolean canChangeScreenType = true;

    /**
     * 是否为本地内容，
     * false:网络视频
     */
    public boolean localPlay;



    /**
     * 当前节目时长
     */
    private long videoLength;

    /**
     * 请求的广告index，当为前贴时为0，为暂停广告时为1，非全屏时为上一次广告index+1
     */
    private String index;


    /**
     * 暂停广告触发请求时，请求暂停广告前用户观看视频的时长
     */
    private int playedTime = 0;

    /**
     * 暂停广告触发请求时，上次的暂停广告距离现在用户观看视频的时长
     */
    private long durationSinceLastAd;

    /**
     * http状态码
     */
    private String httpStatusCode;

    /**
     * http错误码
     */
    private String httpErrorCode;

    /**
     * 请求的url
     */
    private String requestUrl;

    /**
     * Set by the two-argument constructor or by setSkeyword; null otherwise.
     */
    private String skeyword;


    private String title;

    private String videoTitle;


    /**
     * 媒体类型0：点播，1：直播
     */
    public String mediaType = "0";

    private String cSid;

    private String cSid2;

    /**
     * 当前节目clientId
     */
    private String clientId;

    /**
     * 只带广告id，其他参数都可为空的构造函数
     *
     * @param adId 广告id
     */
    public AdParam(String adId) {
        // Leaves every other field at its default: null strings, zero numbers, mediaType "0" and
        // canChangeScreenType true.
        this.adId = adId;
    }

    /**
     * 只带播放信息的构造函数
     *
     * @param adId            广告id
     * @param vvid            终端播放流水号
     * @param chid            当前节目channel id
     * @param clid            当前节目排期id，网络视频时内容为0
     * @param videoTotalTime  流媒体视频时长
     */
    public AdParam(String adId, String vvid, String chid, String clid, long videoTotalTime) {
        // Fills the playback ids and the programme length; durationSinceLastAd stays 0.
        this.adId = adId;
        this.vvid = vvid;
        this.chid = chid;
        this.clid = clid;
        this.videoLength = videoTotalTime;
    }

    /**
     * 带暂停广告参数的构造函数
     *
     * @param adId               广告id
     * @param vvid               终端播放流水号
     * @param chid               当前节目channel id
     * @param clid               当前节目排期id，网络视频时内容为0
     * @param videoTotalTime     流媒体视频时长
     * @param durationSinceLastAd 本次暂停广告距离上次观看广告时播放的时长
     */
    public AdParam(String adId, String vvid, String chid, String clid, long videoTotalTime, long durationSinceLastAd) {
        // Same as the five-argument constructor, plus the time watched since the last ad.
        this.adId = adId;
        this.vvid = vvid;
        this.chid = chid;
        this.clid = clid;
        this.videoLength = videoTotalTime;
        this.durationSinceLastAd = durationSinceLastAd;
    }

    /**
     * Sets only the ad id and skeyword; the playback ids stay null and the length stays 0.
     */
    public AdParam(String adId, String skeyword) {
        this.adId = adId;
        this.skeyword = skeyword;
    }

    public String getAdId() {
        return adId;
    }

    /**
     * 当前节目channel id
     *
     * @return
     */
    public String getChid() {
        return chid;
    }

    /**
     * 当前节目排期id，网络视频时内容为0
     *
     * @return
     */
    public String getClid() {
        return clid;
    }

    /**
     * 当前节目clientId
     *
     * @return
     */
    public String getClientId() {
        return clientId;
    }

    public String getHttpErrorCode() {
        return httpErrorCode;
    }

    public String getHttpStatusCode() {
        return httpStatusCode;
    }

    /**
     * 请求的广告index，当为前贴时为0，为暂停广告时为1，非全屏时为上一次广告index+1
     */
    public String getIndex() {
        return index;
    }

    /**
     * 媒体类型0：点播，1：直播
     *
     * @return
     */
    public String getMediaType() {
        // mediaType is a public field and can be set to null directly, so this maps null to an
        // empty string instead of returning null.
        if (this.mediaType == null) {
            return "";
        }
        return this.mediaType;
    }

    /**
     * 暂停广告触发请求时，请求暂停广告前用户观看视频的时长
     *
     * @return
     */
    public int getPlayedTime() {
        return playedTime;
    }

    /**
     * 当前节目时长
     *
     * @return
     */
    public long getProgramVideoLength() {
        // Returns the length passed to the five- or six-argument constructor or to
        // setProgramVideoLength; 0 for objects built with the one- or two-argument constructor.
        return videoLength;
    }

    /**
     * http请求url
     *
     * @return
     */
    public String getRequestUrl() {
        return requestUrl;
    }

    public String getSkeyword() {
        return skeyword;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoTitle() {
        // Never returns null: an unset title reads as an empty string.
        return videoTitle != null ? videoTitle : "";
    }

    /**
     * 终端播放流水号
     *
     * @return
     */
    public String getVvid() {
        return vvid;
    }

    /**
     * 暂停广告触发请求时，上次的暂停广告距离现在用户观看视频的时长
     *
     * @return
     */
    public long getWatchTimeSinceLastAd() {
        // Returns the value given to setWatchTimeSinceLastAd or to the six-argument constructor,
        // and 0 otherwise.
        return durationSinceLastAd;
    }

    public String getcSid() {
        return cSid;
    }

    public String getcSid2() {
        return cSid2;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    /**
     * 排期id
     *
     * @param clid
     */
    public void setClid(String clid) {
        this.clid = clid;
    }

    /**
     * 当前节目clientId
     *
     * @param clientId
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * http错误码
     */
    public void setHttpErrorCode(String httpErrorCode) {
        this.httpErrorCode = httpErrorCode;
    }

    /**
     * http状态码
     *
     * @param httpStatusCode
     */
    public void setHttpStatusCode(String httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    /**
     * The caller works out the next index; nothing in this class increments it.
     */
    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * 设置媒体类型0：点播，1：直播
     *
     * @param mediaType
     */
    public void setMediaType(MediaType mediaType) {
        // Only MediaType.VOD gives "0"; every other value, null included, gives "1".
        if (MediaType.VOD == mediaType) {
            this.mediaType = "0";
        } else {
            this.mediaType = "1";
        }
    }

    /**
     * 暂停广告触发请求时，请求暂停广告前用户观看视频的时长
     *
     * @param playedTime
     */
    public void setPlayedTime(int playedTime) {
        this.playedTime = playedTime;
    }

    /**
     * 当前节目时长
     *
     * @param videoLength
     */
    public void setProgramVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    /**
     * http请求url
     */
    public void setRequestUrl(String requestUrl) {
        // This setter and the http status and error code setters record how a request went;
        // nothing in this class fills those fields itself.
        this.requestUrl = requestUrl;
    }

    public void setSkeyword(String skeyword) {
        this.skeyword = skeyword;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    /**
     * 终端播放流水号
     *
     * @param vvid
     */
    public void setVvid(String vvid) {
        this.vvid = vvid;
    }

    /**
     * 暂停广告触发请求时，上次的暂停广告距离现在用户观看视频的时长
     *
     * @param durationSinceLastAd
     */
    public void setWatchTimeSinceLastAd(long durationSinceLastAd) {
        this.durationSinceLastAd = durationSinceLastAd;
    }

    public void setcSid(String cSid) {
        this.cSid = cSid;
    }

    public void setcSid2(String cSid2) {
        this.cSid2 = cSid2;
    }
}
