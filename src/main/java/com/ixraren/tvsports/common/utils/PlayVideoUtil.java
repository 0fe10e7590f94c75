/*
 * Routes a game or recommended item to playback, and pulls cover-video play parameters out of home
 * navigation data. The playOnDetailPage overloads turn their input into a VideoInfo, set its
 * highlights flag and pass it to gotoDetailPage. gotoDetailPage then does one of three things: it
 * stops with an optional toast, plays a channel directly, or opens DetailActivity.
 * getPlayChildIndex finds a child video's position in a list by its url. getPlayParams reads only
 * the first screen, block and element of a page and builds a HomeVideoLayout.PlayParams from them,
 * or returns null.
 */
package com.ixraren.tvsports.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.HomeActivity;
import com.ixraren.tvsports.bip.BipDetailKeyLog;
import com.ixraren.tvsports.detail.DetailActivity;
import com.ixraren.tvsports.detail.VideoInfo;
import com.ixraren.tvsports.model.home.HomeThreeGameScheduleBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationPageDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemLinkActionDataBean;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.view.HomeVideoLayout;

import java.util.List;

public class PlayVideoUtil {
    //跳详情页播放
    public static void playOnDetailPage(Context context, GameItem videoInfo, BipDetailKeyLog.FROME_TYPE type, long spendTime) {
        // A null item is ignored silently. Otherwise the item is converted and flagged, so
        // gotoDetailPage opens the section/match form of the detail page whenever either id is
        // present.
        if (videoInfo != null) {
            VideoInfo detailVideoInfo = VideoInfo.fromGameItem(videoInfo);
            detailVideoInfo.setPlayHighlights(true);
            PlayVideoUtil.gotoDetailPage(context, detailVideoInfo, type, spendTime);
        }
    }

    /**
     * Same path as the GameItem overload, but the recommended schedule item is converted through
     * VideoInfo.fromRecommendItem.
     */
    public static void playOnDetailPage(Context context, HomeThreeGameScheduleBean.RecommendScheduleItem videoInfo, BipDetailKeyLog.FROME_TYPE type, long spendTime) {
        if (videoInfo != null) {
            VideoInfo detailVideoInfo = VideoInfo.fromRecommendItem(videoInfo);
            detailVideoInfo.setPlayHighlights(true);
            PlayVideoUtil.gotoDetailPage(context, detailVideoInfo, type, spendTime);
        }
    }

    /**
     * Sets the highlights flag on the caller's own VideoInfo before dispatching, so that object
     * keeps the flag afterwards.
     */
    public static void playOnDetailPage(Context context, VideoInfo detailVideoInfo, BipDetailKeyLog.FROME_TYPE type, long spendTime) {
        if (detailVideoInfo != null) {
            detailVideoInfo.setPlayHighlights(true);
            PlayVideoUtil.gotoDetailPage(context, detailVideoInfo, type, spendTime);
        }
    }

    /**
     * Picks how to open a video from which ids are set, and does nothing for a null VideoInfo.
     * Only callers that leave isPlayHighlights false reach the detail page that takes the whole
     * VideoInfo.
     */
    public static void gotoDetailPage(Context context, VideoInfo detailVideoInfo, BipDetailKeyLog.FROME_TYPE type, long spendTime) {
        if (detailVideoInfo != null) {
            // With play status 12 and neither sectionId nor sdspMatchId set, it returns before any
            // toast or channel playback is tried.
            if (detailVideoInfo.getPlayStatus() == 12 && (TextUtils.isEmpty(detailVideoInfo.sectionId) && TextUtils.isEmpty(detailVideoInfo.sdspMatchId))) {
                return;
            }
            // With no section or match id, it falls back to channel playback or explains why
            // nothing can play.
            if (TextUtils.isEmpty(detailVideoInfo.sectionId) && TextUtils.isEmpty(detailVideoInfo.sdspMatchId)) {
                // Without a channel id there is nothing to play. The match state is worked out
                // from the parsed start and end times only to choose a message.
                if (TextUtils.isEmpty(detailVideoInfo.getChannelId())) {
                    long begin = DateFormatUtil.getMilliseconds(detailVideoInfo.startTime);
                    long end = DateFormatUtil.getMilliseconds(detailVideoInfo.endTime);
                    int state = MatchStatusUtil.getMatchStatus(begin, end);
                    // State 11 shows the program_not_start message and state 13 the no_playback
                    // message. Any other state reaches the return with no feedback.
                    if (state == 11) {
                        TVSportsUtils.showErrorToast(context, context.getResources().getString(R.string.program_not_start), 0);
                    } else if (state == 13) {
                        TVSportsUtils.showErrorToast(context, context.getResources().getString(R.string.no_playback), 0);
                    }
                    return;
                }
                // A channel id alone starts VOD playback directly through PlayTool, without
                // opening the detail page.
                PlayTool.with(context).playId(detailVideoInfo.getChannelId()).playVod();
            } else if (!TextUtils.isEmpty(detailVideoInfo.sectionId) || !TextUtils.isEmpty(detailVideoInfo.sdspMatchId)) {
                // With the highlights flag set, the detail page is started from the section and
                // match ids alone. Otherwise the full VideoInfo is passed on.
                if (detailVideoInfo.isPlayHighlights) {
                    DetailActivity.startWithSectionMatch(context, detailVideoInfo.sectionId, detailVideoInfo.sdspMatchId, type, spendTime);
                } else {
                    DetailActivity.startWithVideo(context, detailVideoInfo, type, spendTime);
                }
            }
        }
    }

    /**
     * 获取子视频在列表中的索引, 未找到时返回 -1
     */
    public static int getPlayChildIndex(ListVideoBean match, SimpleVideoBean childVideo) {
        // -1 is returned for a null or empty list, for a null childVideo, or when no entry's url
        // equals childVideo.url.
        int index = -1;
        if (match == null || match.list == null || match.list.size() <= 0) {
            return index;
        }
        if (childVideo != null) {
            for (int i = 0; i < match.list.size(); i++) {
                SimpleVideoBean video = match.list.get(i);
                // Matches by url string rather than by object and stops at the first hit, so with
                // duplicate urls the lowest index wins. Each entry's url is dereferenced, so
                // entries need a non-null url.
                if (video.url.equals(childVideo.url)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 解析封面视频数据, 获取 startTime, endTime, playId, playType, defaultCoruseId
     */
    public static HomeVideoLayout.PlayParams getPlayParams(Context context, HomeNavigationPageDataBean mNavigationPageDataBean) {
        // Stays null unless every level down to action_para is present and the first element has
        // content type 655, 630 or 631. Callers must handle a null result.
        HomeVideoLayout.PlayParams mPlayParams = null;
        if (mNavigationPageDataBean != null) {
            List<HomeNavigationScreenDataBean> screenDataList;
            if ((screenDataList = mNavigationPageDataBean.getList_navigation_screen()) != null && !screenDataList.isEmpty()) {
                // Only the first screen and its first block are looked at; later screens or blocks
                // never supply play params.
                HomeNavigationScreenDataBean screenData = screenDataList.get(0);
                List<HomeNavigationScreenItemDataBean> itemDataList;
                if ((itemDataList = screenData.getList_navigation_block()) != null && !itemDataList.isEmpty()) {
                    HomeNavigationScreenItemDataBean itemData = itemDataList.get(0);
                    boolean isVideoItemDate;
                    // Inside HomeActivity the block needs style 11 and the page needs template
                    // type 9. In any other context, including a null one, style 11 alone is
                    // enough.
                    if (context != null && context instanceof HomeActivity) {
                        isVideoItemDate = "11".equals(itemData.getBlock_style()) && "9".equals(mNavigationPageDataBean.getPage_template_type());
                    } else {
                        isVideoItemDate = "11".equals(itemData.getBlock_style());
                    }
                    if (isVideoItemDate) {
                        List<HomeNavigationScreenItemDetailDataBean> detailList;
                        if ((detailList = itemData.getList_block_element()) != null && !detailList.isEmpty()) {
                            // Only the first element is used, and a null first element gives a
                            // null result even if later elements exist.
                            HomeNavigationScreenItemDetailDataBean detailData = detailList.get(0);
                            if (detailData != null) {
                                HomeNavigationScreenItemLinkActionDataBean linkPackage;
                                String type=detailData.getContent_type();
                                if ("655".equals(type)
                                        || "630".equals(type)
                                        ||"631".equals(type))
                                {
                                    if ((linkPackage = detailData.getLink_package()) != null) {
                                        HomeNavigationScreenItemLinkActionDataBean.ActionParaBean actionPara;
                                        if ((actionPara = linkPackage.getAction_para()) != null) {
                                            TLog.d("TAG_PLAYER", "action_para:" + actionPara.toString());
                                            TLog.d(detailData.toString());
                                            String elementTitle = "";
                                            String playStarTime = "", playEndTime = "";
                                            // Defaults are play id 0, play type 4, course id 0 and
                                            // empty times. Each case overwrites only what it sets,
                                            // and empty fields keep these defaults.
                                            int playId = 0, playType = 4, defaultCoruseId = 0;
                                            switch (type) {
                                                case "655":
                                                    // Type 655 takes only the carousel id as the play
                                                    // id, parsed with fallback 0, and leaves both times
                                                    // empty.
                                                    playId = ParseUtil.parseInt(actionPara.getCarousel_id(), 0);
                                                    playType = 4;
                                                    defaultCoruseId = 0;
                                                    break;
                                                case "630":
                                                    // For type 630, the start and end times, the station
                                                    // id (used as the default course id) and the play id
                                                    // are each copied only when non-empty. Play type is
                                                    // then set to 2.
                                                    if (!TextUtils.isEmpty(actionPara.getStart_time())) {
                                                        playStarTime = actionPara.getStart_time();
                                                    }
                                                    if (!TextUtils.isEmpty(actionPara.getEnd_time())) {
                                                        playEndTime = actionPara.getEnd_time();
                                                    }
                                                    if (!TextUtils.isEmpty(actionPara.getStation_id())) {
                                                        defaultCoruseId = ParseUtil.parseInt(actionPara.getStation_id(), 0);
                                                    }
                                                    if (!TextUtils.isEmpty(actionPara.getPlay_id())) {
                                                        playId = ParseUtil.parseInt(actionPara.getPlay_id(), 0);
                                                    }
                                                    playType = 2;
                                                    break;
                                                case "631":
                                                    // Type 631 reads the same fields as 630 but sets
                                                    // play type 1. It has no break, so it falls into
                                                    // default, which only breaks, and the result is
                                                    // unchanged.
                                                    if (!TextUtils.isEmpty(actionPara.getStart_time())) {
                                                        playStarTime = actionPara.getStart_time();
                                                    }
                                                    if (!TextUtils.isEmpty(actionPara.getEnd_time())) {
                                                        playEndTime = actionPara.getEnd_time();
                                                    }
                                                    if (!TextUtils.isEmpty(actionPara.getStation_id())) {
                                                        defaultCoruseId = ParseUtil.parseInt(actionPara.getStation_id(), 0);
                                                    }
                                                    if (!TextUtils.isEmpty(actionPara.getPlay_id())) {
                                                        playId = ParseUtil.parseInt(actionPara.getPlay_id(), 0);
                                                    }
                                                    playType = 1;
                                                default:
                                                    break;
                                            }
                                            // The title comes from the element itself, not from
                                            // action_para, and is set for all three types.
                                            elementTitle=detailData.getElement_title();
                                            // For example, a 630 element with station_id "3" and
                                            // play_id "42" gives course id 3, play id 42 and play
                                            // type 2, with times copied as given.
                                            mPlayParams = new HomeVideoLayout.PlayParams.PlayParamsBuilder().
                                                    setDefaultCourseId(defaultCoruseId).
                                                    setStartTime(playStarTime).
                                                    setEndTime(playEndTime).
                                                    setPlayType(playType).
                                                    setPlayId(playId).
                                                    setTitle(elementTitle).
                                                    build();
                                            TLog.d("TAG_PLAYER", "start play, element_title: " + elementTitle +
                                                    ", mPlayParams: " + mPlayParams.toString());
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }

        }
        return mPlayParams;
    }

}
