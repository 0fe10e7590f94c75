/*
 * Static helpers that report carousel events. Each one creates a fresh log and sets its event key.
 * It then fills mBipParams with page and video fields (and card fields for recommendation cards),
 * replacing null or empty strings with "-1", and sends at once. A new instance per call keeps
 * parameters from one report out of the next. The boolean from sendKeyLog is discarded, so a
 * failed send is only visible in the debug log.
 */
package com.ixraren.tvsports.bip;

import android.text.TextUtils;

public class BipCarouselKeyLog extends BipBaseUserActionLog {


    /**
     * 进入轮播图上报
     *
     * @param pageId     页面ID
     * @param pageName   页面名称
     * @param videoName  视频数组名称
     * @param videoId    视频数组id
     * @param videoType  视频数组类型
     */
    public static void onEnter(final String pageId, final String pageName,
                               final String videoName, final String videoId, final String videoType) {
        // A fresh instance per report, so mBipParams starts empty.
        BipCarouselKeyLog carouselKeyLog = new BipCarouselKeyLog();
        // Set before sending because BipBaseUserActionLog writes event_key only when it is
        // non-empty.
        carouselKeyLog.mEventKey = "enter_carousel";
        // Null or empty becomes "-1", so an empty pageId is sent as page_id=-1.
        carouselKeyLog.mBipParams.put("page_id", TextUtils.isEmpty(pageId) ? "-1" : pageId);
        carouselKeyLog.mBipParams.put("page_name", TextUtils.isEmpty(pageName) ? "-1" : pageName);
        carouselKeyLog.mBipParams.put("video_name", TextUtils.isEmpty(videoName) ? "-1" : videoName);
        carouselKeyLog.mBipParams.put("video_id", TextUtils.isEmpty(videoId) ? "-1" : videoId);
        carouselKeyLog.mBipParams.put("video_type", TextUtils.isEmpty(videoType) ? "-1" : videoType);
        // Sends synchronously from the caller's thread; the success flag is ignored.
        carouselKeyLog.sendKeyLog();
    }

    /**
     * 点击返回键退出轮播图上报
     *
     * @param pageId     页面ID
     * @param pageName   页面名称
     * @param videoName  视频数组名称
     * @param videoId    视频数组id
     * @param videoType  视频数组类型
     */
    public static void onExit(final String pageId, final String pageName,
                              final String videoName, final String videoId, final String videoType) {
        // Carries the same five fields as onEnter under a different event key.
        BipCarouselKeyLog carouselKeyLog = new BipCarouselKeyLog();
        // Event key for leaving the carousel with the back key, per the method's doc comment.
        carouselKeyLog.mEventKey = "click_carousel_back";
        carouselKeyLog.mBipParams.put("page_id", TextUtils.isEmpty(pageId) ? "-1" : pageId);
        carouselKeyLog.mBipParams.put("page_name", TextUtils.isEmpty(pageName) ? "-1" : pageName);
        carouselKeyLog.mBipParams.put("video_name", TextUtils.isEmpty(videoName) ? "-1" : videoName);
        carouselKeyLog.mBipParams.put("video_id", TextUtils.isEmpty(videoId) ? "-1" : videoId);
        carouselKeyLog.mBipParams.put("video_type", TextUtils.isEmpty(videoType) ? "-1" : videoType);
        carouselKeyLog.sendKeyLog();
    }


    /**
     * 选中轮播视频上报
     *
     * @param pageId     页面ID
     * @param pageName   页面名称
     * @param videoName  视频数组名称
     * @param videoId    视频数组id
     * @param videoType  视频数组类型
     * @param pitchTime  停留时长
     */
    public static void onVideoViewFocus(final String pageId, final String pageName,
                                        final String videoName, final String videoId,
                                        final String videoType, final long pitchTime) {
        // Same fields as onEnter plus the dwell time.
        BipCarouselKeyLog carouselKeyLog = new BipCarouselKeyLog();
        carouselKeyLog.mEventKey = "pitch_carousel_video";
        carouselKeyLog.mBipParams.put("page_id", TextUtils.isEmpty(pageId) ? "-1" : pageId);
        carouselKeyLog.mBipParams.put("page_name", TextUtils.isEmpty(pageName) ? "-1" : pageName);
        carouselKeyLog.mBipParams.put("video_name", TextUtils.isEmpty(videoName) ? "-1" : videoName);
        carouselKeyLog.mBipParams.put("video_id", TextUtils.isEmpty(videoId) ? "-1" : videoId);
        carouselKeyLog.mBipParams.put("video_type", TextUtils.isEmpty(videoType) ? "-1" : videoType);
        // Written as a plain decimal with no "-1" substitution, so 1500 is sent as "1500" and 0 or
        // a negative value is sent as is.
        carouselKeyLog.mBipParams.put("pitch_time", String.valueOf(pitchTime));
        carouselKeyLog.sendKeyLog();
    }

    /**
     * 点击轮播视频上报
     *
     * @param pageId     页面ID
     * @param pageName   页面名称
     * @param videoName  视频数组名称
     * @param videoId    视频数组id
     * @param videoType  视频数组类型
     */
    public static void onVideoViewClick(final String pageId, final String pageName,
                                        final String videoName, final String videoId,
                                        final String videoType) {

        // Same five fields as onEnter under the video click event key.
        BipCarouselKeyLog carouselKeyLog = new BipCarouselKeyLog();
        carouselKeyLog.mEventKey = "click_carousel_video";
        carouselKeyLog.mBipParams.put("page_id", TextUtils.isEmpty(pageId) ? "-1" : pageId);
        carouselKeyLog.mBipParams.put("page_name", TextUtils.isEmpty(pageName) ? "-1" : pageName);
        carouselKeyLog.mBipParams.put("video_name", TextUtils.isEmpty(videoName) ? "-1" : videoName);
        carouselKeyLog.mBipParams.put("video_id", TextUtils.isEmpty(videoId) ? "-1" : videoId);
        carouselKeyLog.mBipParams.put("video_type", TextUtils.isEmpty(videoType) ? "-1" : videoType);
        carouselKeyLog.sendKeyLog();
    }


    /**
     * 选中推荐卡上报
     *
     * @param pageId     页面ID
     * @param pageName   页面名称
     * @param videoName  视频数组名称
     * @param videoId    视频数组id
     * @param videoType  视频数组类型
     * @param titleName  推荐卡名称
     * @param titleId    推荐卡id
     * @param pitchTime  停留时长
     */
    public static void onRecyclerViewItemFocus(final String pageId, final String pageName,
                                        final String videoName, final String videoId,
                                        final String videoType,final String titleName,
                                        final String titleId,final long pitchTime) {
        // The card reports extend the video fields with the card's name and id.
        BipCarouselKeyLog carouselKeyLog = new BipCarouselKeyLog();
        carouselKeyLog.mEventKey = "pitch_carousel_mean";
        carouselKeyLog.mBipParams.put("page_id", TextUtils.isEmpty(pageId) ? "-1" : pageId);
        carouselKeyLog.mBipParams.put("page_name", TextUtils.isEmpty(pageName) ? "-1" : pageName);
        carouselKeyLog.mBipParams.put("video_name", TextUtils.isEmpty(videoName) ? "-1" : videoName);
        carouselKeyLog.mBipParams.put("video_id", TextUtils.isEmpty(videoId) ? "-1" : videoId);
        carouselKeyLog.mBipParams.put("video_type", TextUtils.isEmpty(videoType) ? "-1" : videoType);
        // Card name and id follow the same empty-to-"-1" rule as the other strings.
        carouselKeyLog.mBipParams.put("title_name", TextUtils.isEmpty(titleName) ? "-1" : titleName);
        carouselKeyLog.mBipParams.put("title_id", TextUtils.isEmpty(titleId) ? "-1" : titleId);
        // The dwell time goes last, after the card fields, matching insertion order in mBipParams.
        carouselKeyLog.mBipParams.put("pitch_time", String.valueOf(pitchTime));
        carouselKeyLog.sendKeyLog();
    }

    /**
     * 点击推荐卡上报
     *
     * @param pageId     页面ID
     * @param pageName   页面名称
     * @param videoName  视频数组名称
     * @param videoId    视频数组id
     * @param videoType  视频数组类型
     * @param titleName  推荐卡名称
     * @param titleId    推荐卡id
     */
    public static void onRecyclerViewItemClick(final String pageId, final String pageName,
                                               final String videoName, final String videoId,
                                               final String videoType,final String titleName,
                                               final String titleId) {
        // Same fields as the card focus report, without a dwell time.
        BipCarouselKeyLog carouselKeyLog = new BipCarouselKeyLog();
        carouselKeyLog.mEventKey = "click_carousel_mean";
        carouselKeyLog.mBipParams.put("page_id", TextUtils.isEmpty(pageId) ? "-1" : pageId);
        carouselKeyLog.mBipParams.put("page_name", TextUtils.isEmpty(pageName) ? "-1" : pageName);
        carouselKeyLog.mBipParams.put("video_name", TextUtils.isEmpty(videoName) ? "-1" : videoName);
        carouselKeyLog.mBipParams.put("video_id", TextUtils.isEmpty(videoId) ? "-1" : videoId);
        carouselKeyLog.mBipParams.put("video_type", TextUtils.isEmpty(videoType) ? "-1" : videoType);
        carouselKeyLog.mBipParams.put("title_name", TextUtils.isEmpty(titleName) ? "-1" : titleName);
        carouselKeyLog.mBipParams.put("title_id", TextUtils.isEmpty(titleId) ? "-1" : titleId);
        // Sent like the others, with the result ignored.
        carouselKeyLog.sendKeyLog();
    }

}
