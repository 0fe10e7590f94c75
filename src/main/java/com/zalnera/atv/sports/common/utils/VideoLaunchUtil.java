/*
 * Decides how a selected schedule or home-page item starts playback. playGameItem, playVideoInfo
 * and playRecommendItem turn their input into a VideoInfo, force playHighlights on, and pass it to
 * playVideo. playVideo then does nothing, shows a toast, starts a channel through
 * PlayParamsBuilder, or opens TVDetailActivity. buildPlayParams reads the first element of a home
 * navigation page and, when page and content type allow inline play, converts its link parameters
 * into HomeVideoLayout.PlayParams. findVideoIndex locates an item in a video list by URL.
 */
package com.zalnera.atv.sports.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.activity.HomeActivity;
import com.zalnera.atv.sports.bip.BipDetailKeyLog;
import com.zalnera.atv.sports.detail.TVDetailActivity;
import com.zalnera.atv.sports.detail.VideoInfo;
import com.zalnera.atv.sports.model.home.HomeThreeGameScheduleBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationPageDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemLinkActionDataBean;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.template.ExtraReader;
import com.zalnera.atv.sports.view.HomeVideoLayout;

import java.util.List;

/**
 * 根据不同视频源，分发启动到新页面或直接跳转到某页面
 */
public class VideoLaunchUtil {

    /**
     * 根据赛程信息，播放视频
     *
     * @param context
     * @param item
     * @param f_type
     */
    public static void playGameItem(Context context, GameItem item, BipDetailKeyLog.FROME_TYPE f_type, long launch_time) {
        if (item == null) {
            return;
        }
        // VideoInfo.fromGameItem does the conversion. The highlights flag set after it sends any
        // item carrying a section or match id to the section/match detail start in playVideo.
        VideoInfo videoInfo = VideoInfo.fromGameItem(item);
        videoInfo.setPlayHighlights(true);//明确指定播放集锦
        playVideo(context, videoInfo, f_type, launch_time);
    }


    /**
     * 根据赛程信息，播放视频
     *
     * @param context
     * @param videoInfo
     * @param f_type
     */
    public static void playVideoInfo(Context context, VideoInfo videoInfo, BipDetailKeyLog.FROME_TYPE f_type, long launch_time) {
        if (videoInfo == null) {
            return;
        }
        // This changes the caller's VideoInfo, so the flag stays on after this call.
        videoInfo.setPlayHighlights(true);//明确指定播放集锦
        playVideo(context, videoInfo, f_type, launch_time);
    }

    /**
     * 根据推荐赛程，播放视频
     *
     * @param context
     * @param item
     * @param f_type
     */
    public static void playRecommendItem(Context context, HomeThreeGameScheduleBean.RecommendScheduleItem item, BipDetailKeyLog.FROME_TYPE f_type, long launch_time) {
        if (item == null) {
            return;
        }
        // Same path as playGameItem; only the VideoInfo comes from the recommendation item.
        VideoInfo videoInfo = VideoInfo.fromRecommendItem(item);
        videoInfo.setPlayHighlights(true);//明确指定播放集锦
        playVideo(context, videoInfo, f_type, launch_time);
    }

    /**
     * 播放
     *
     * @param context
     * @param videoInfo
     * @param f_type
     * @param launch_time
     */
    public static void playVideo(Context context, VideoInfo videoInfo, BipDetailKeyLog.FROME_TYPE f_type, long launch_time) {
        if (videoInfo == null) {
            return;
        }
        // Checked before the channel test, so a duration of 12 with no section id and no match id does nothing at
        // all, even when a channel id is present.
        if (videoInfo.getDuration() == 12 && TextUtils.isEmpty(videoInfo.sectionId) && TextUtils.isEmpty(videoInfo.sdspMatchId)) {
            //纪要没有url的video，不做跳转。
            return;
        }
        // With no section id, match id or channel id, only a toast can follow. Status 11 shows the not-started
        // text, 13 shows the no-playback text, and any other status does nothing.
        if (TextUtils.isEmpty(videoInfo.sectionId) && TextUtils.isEmpty(videoInfo.sdspMatchId) && (TextUtils.isEmpty(videoInfo.getChannelId()))) {
            //未开始或已结束，不执行播放
            long startMills = DateTimeUtils.parseDateTimeMillis(videoInfo.startTime);
            // Both times are parsed to milliseconds, and MatchStatusUtil turns them into the
            // status code tested below.
            long endMills = DateTimeUtils.parseDateTimeMillis(videoInfo.endTime);
            int status = MatchStatusUtil.getMatchStatus(startMills, endMills);

            if (status == 11) {
                SportsUtils.showToast(context, context.getResources().getString(TextResourceIds.program_not_start), Toast.LENGTH_SHORT);
            } else if (status == 13) {
                SportsUtils.showToast(context, context.getResources().getString(TextResourceIds.no_playback), Toast.LENGTH_SHORT);
            }
        } else if (TextUtils.isEmpty(videoInfo.sectionId) && TextUtils.isEmpty(videoInfo.sdspMatchId)) {
            //直接播放直播
            PlayParamsBuilder builder = PlayParamsBuilder.create(context);
            // Only a channel id is present here. It goes in as videoId with no episode list, so
            // play() takes its single-video start with autoPlay true, an empty source, sourceType
            // 0 and no title or extras.
            builder.setVideoId(videoInfo.getChannelId());
            builder.play();
        } else if ((!TextUtils.isEmpty(videoInfo.sectionId) || !TextUtils.isEmpty(videoInfo.sdspMatchId)) &&
                videoInfo.playHighlights) {
            // At this point at least one of section id and match id is set, since both-empty cases
            // are handled above, so playHighlights alone chooses this branch. The three wrappers
            // above always set it.
            TVDetailActivity.startWithSectionMatch(context, videoInfo.sectionId, videoInfo.sdspMatchId, f_type, launch_time);
        } else {
            // Only a VideoInfo that has an id and playHighlights false, passed straight to
            // playVideo, arrives here; the whole object goes to the detail page.
            TVDetailActivity.startWithVideo(context, videoInfo, f_type, launch_time);
        }
    }

    public static int findVideoIndex(ListVideoBean dataList, SimpleVideoBean item) {
        // Returns -1 for a null or empty list or a null item. Otherwise it returns the index of
        // the first entry whose url equals the item's url, so matching the third entry gives 2.
        if (dataList == null || dataList.list == null || dataList.list.size() <= 0) {
            return -1;
        }
        if(item == null){
            return -1;
        }
        for (int index = 0; index < dataList.list.size(); index++) {
            if (dataList.list.get(index).url.equals(item.url)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * 组装播放参数
     *
     * @param context
     * @return
     */
    public static HomeVideoLayout.PlayParams buildPlayParams(Context context, HomeNavigationPageDataBean mHomeNavigationPageDataBean) {
        if (mHomeNavigationPageDataBean == null) {
            return null;
        }
        List<HomeNavigationScreenDataBean> list_navigation_screen = mHomeNavigationPageDataBean.getList_navigation_screen();
        if (list_navigation_screen == null || list_navigation_screen.isEmpty()) {
            return null;
        }
        // Only the first screen, its first block and that block's first element are examined; a
        // missing or empty level returns null.
        HomeNavigationScreenDataBean mHomeNavigationScreenDataBean = list_navigation_screen.get(0);
        List<HomeNavigationScreenItemDataBean> list_navigation_block = mHomeNavigationScreenDataBean.getList_navigation_block();
        if (list_navigation_block == null || list_navigation_block.isEmpty()) {
            return null;
        }
        HomeNavigationScreenItemDataBean mHomeNavigationScreenItemDataBean = list_navigation_block.get(0);
        boolean canPlay = false;
        // Inside HomeActivity, inline play needs block style 11 on template 9, or template 15 with
        // any block style; any other context needs only block style 11.
        if (context instanceof HomeActivity) {
            if (("11".equals(mHomeNavigationScreenItemDataBean.getBlock_style()) && "9".equals(mHomeNavigationPageDataBean.getPage_template_type()))) {
                canPlay = true;
            }

            // TextUtils.equals gives false for a null template type, like the equals calls above.
            if (TextUtils.equals(mHomeNavigationPageDataBean.getPage_template_type(), "15")) {
                canPlay = true;
            }
        } else {
            if ("11".equals(mHomeNavigationScreenItemDataBean.getBlock_style())) {
                canPlay = true;
            }
        }

        if (canPlay) {

            List<HomeNavigationScreenItemDetailDataBean> list_item_detail = mHomeNavigationScreenItemDataBean.getList_block_element();
            if (list_item_detail == null || list_item_detail.isEmpty()) {
                return null;
            }
            HomeNavigationScreenItemDetailDataBean mHomeNavigationScreenItemDetailDataBean = list_item_detail.get(0);
            // A null element at index 0 is treated like an empty list.
            if (mHomeNavigationScreenItemDetailDataBean == null) {
                return null;
            }
            // 根据具体条目信息组装播放参数
            String contentType = mHomeNavigationScreenItemDetailDataBean.getContent_type();
            // Content types other than 655, 630 and 631 return null here, so the first switch
            // below always sets playType to 0, 1 or 2 and its default branch is never taken.
            if (!("655".equals(contentType) || "630".equals(contentType) || "631".equals(contentType))) {
                return null;
            }
            HomeNavigationScreenItemLinkActionDataBean mHomeNavigationScreenItemLinkActionDataBean = mHomeNavigationScreenItemDetailDataBean.getLink_package();
            if (mHomeNavigationScreenItemLinkActionDataBean == null) {
                return null;
            }
            HomeNavigationScreenItemLinkActionDataBean.ActionParaBean actionParaBean = mHomeNavigationScreenItemLinkActionDataBean.getAction_para();
            if (actionParaBean == null) {
                return null;
            }

            LogUtils2.logDebugTagged("TAG_PLAYER", "action_para:" + actionParaBean.toString());
            LogUtils2.logDebug(mHomeNavigationScreenItemDetailDataBean.toString());
            int playType = -1;

            switch (contentType) {
                case "655":
                    playType = 0;
                    break;
                case "630":
                    playType = 1;
                    break;
                case "631":
                    playType = 2;
                    break;

                default:
                    break;
            }
            // These start empty or 0 and are replaced only by non-empty inputs, so the time and id
            // strings passed to the builder are never null.
            String startTime = "";
            String endTime = "";
            String channelId = "";
            String categoryId = "";
            int carouselId = 0;
            int playId = 0;
            // 传给播放参数的类型值：655为4，630为2，631为1
            int playTypeValue = 4;

            switch (playType) {
                case 0: {
                    // Type 655 takes its play id from carousel_id and also passes category and
                    // channel ids; start time, end time and carouselId stay at their defaults.
                    playId = ExtraReader.parseIntOr(actionParaBean.getCarousel_id(), 0);
                    if (!TextUtils.isEmpty(actionParaBean.getCategoryId())) {
                        categoryId = actionParaBean.getCategoryId();
                    }
                    if (!TextUtils.isEmpty(actionParaBean.getChannelId())) {
                        channelId = actionParaBean.getChannelId();
                    }
                }
                break;
                case 1: {
                    // Types 630 and 631 read the same fields (time window, station id as
                    // carouselId, and play_id) and differ only in the play type value.
                    if (!TextUtils.isEmpty(actionParaBean.getStart_time())) {
                        startTime = actionParaBean.getStart_time();
                    }
                    if (!TextUtils.isEmpty(actionParaBean.getEnd_time())) {
                        endTime = actionParaBean.getEnd_time();
                    }
                    if (!TextUtils.isEmpty(actionParaBean.getStation_id())) {
                        // Numeric strings go through ExtraReader.parseIntOr with 0 as the second
                        // argument.
                        carouselId = ExtraReader.parseIntOr(actionParaBean.getStation_id(), 0);
                    }

                    if (!TextUtils.isEmpty(actionParaBean.getPlay_id())) {
                        playId = ExtraReader.parseIntOr(actionParaBean.getPlay_id(), 0);
                    }
                    playTypeValue = 2;
                }
                break;
                case 2: {
                    if (!TextUtils.isEmpty(actionParaBean.getStart_time())) {
                        startTime = actionParaBean.getStart_time();
                    }
                    if (!TextUtils.isEmpty(actionParaBean.getEnd_time())) {
                        endTime = actionParaBean.getEnd_time();
                    }
                    if (!TextUtils.isEmpty(actionParaBean.getStation_id())) {
                        carouselId = ExtraReader.parseIntOr(actionParaBean.getStation_id(), 0);
                    }

                    if (!TextUtils.isEmpty(actionParaBean.getPlay_id())) {
                        playId = ExtraReader.parseIntOr(actionParaBean.getPlay_id(), 0);
                    }
                    playTypeValue = 1;
                }
                break;
            }
            String elementTitle = mHomeNavigationScreenItemDetailDataBean.getElement_title();
            HomeVideoLayout.PlayParams.PlayParamsBuilder playBuilder = new HomeVideoLayout.PlayParams.PlayParamsBuilder();
            // carouselId is 0 for type 655 and the parsed station id for 630 and 631.
            playBuilder.setDefaultCarouselId(carouselId);
            playBuilder.setPlayStartTime(startTime);
            playBuilder.setPlayEndTime(endTime);
            playBuilder.setPlayType(playTypeValue);
            playBuilder.setPlayId(playId);
            playBuilder.setCategoryId(categoryId);
            playBuilder.setChannelId(channelId);
            playBuilder.setTitle(elementTitle);
            HomeVideoLayout.PlayParams params = playBuilder.build();
            LogUtils2.logDebugTagged("TAG_PLAYER", "start play, element_title: " + elementTitle + ", mPlayParams: " + params.toString());
            return params;
        } else {
            // A page that fails the style and template rules gets null, the same result as missing
            // data, so callers cannot tell the two apart.
            return null;
        }
    }
}
