/*
 * Builds and sends event key logs for the competition page: each public track method checks its
 * inputs, sets an eventKey and extraParams on a fresh instance, and calls send. Content and
 * schedule clicks are reported twice, once as a key log and once through ClickStatReporter, using
 * the page title and id read from a pageParams map under "KEY_PAGE_TITLE" and "KEY_PAGE_ID".
 * trackCompeteEntryPage derives a video type from the first element of the first block of the
 * first screen before delegating to trackEnterCompete. trackCompeteBack delegates to
 * reportCompeteBack with the page name and id.
 */
package com.zalnera.atv.sports.bip;

import android.content.Context;
import android.support.annotation.IntRange;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.atv.sports.model.homenew.HomeNavigationPageDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemLinkActionDataBean;
import com.zalnera.atv.sports.model.homenew.holder.HomeScheduleDataWrapper;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.tracking.ClickStatReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛事相关事件埋点
 */
public class CompeteKeyLog extends EventKeyLog {


    /**
     * 进入赛事/赛季
     */
    public static void trackEnterCompete(String competeName, String competeId, String videoType) {

        // Nothing is sent without a competition id, while a missing name or video type falls back
        // to "-1".
        if (TextUtils.isEmpty(competeId)) {
            return;
        }
        CompeteKeyLog competeKeyLog = new CompeteKeyLog();
        competeKeyLog.eventKey = "enter_compete";
        competeKeyLog.extraParams.put("compete_name", TextUtils.isEmpty(competeName) ? "-1" : competeName);
        competeKeyLog.extraParams.put("compete_id", competeId);
        competeKeyLog.extraParams.put("video_type", TextUtils.isEmpty(videoType) ? "-1" : videoType);
        competeKeyLog.send();
    }

    public static void trackCompeteBack(HomeNavigationPageDataBean navigationPageDataBean) {
        if (navigationPageDataBean == null) {
            return;
        }
        reportCompeteBack(navigationPageDataBean.getPage_name(), navigationPageDataBean.getPage_id());
    }

    public static void trackGetCompeteStandings(String competeName, String competeId) {
        if (TextUtils.isEmpty(competeId)) {
            return;
        }
        // The record is built as a HomeKeyLog; neither HomeKeyLog nor CompeteKeyLog overrides an
        // instance method, so the params sent match a CompeteKeyLog's.
        HomeKeyLog competeKeyLog = new HomeKeyLog();
        competeKeyLog.eventKey = "get_compete_standings";
        competeKeyLog.extraParams.put("compete_name", TextUtils.isEmpty(competeName) ? "-1" : competeName);
        competeKeyLog.extraParams.put("compete_id", competeId);
        competeKeyLog.send();
    }

    /**
     * 进入赛事页事件
     */
    public static void trackCompeteEntryPage(HomeNavigationPageDataBean dataBean) {
        // A null page sends nothing, but a page whose nested lists are missing still sends
        // enter_compete with the video type reported as "-1".
        if (dataBean == null) {
            return;
        }
        String competeName = dataBean.getPage_name();
        String competeId = dataBean.getPage_id();
        String videoType = null;
        List<HomeNavigationScreenDataBean> screenList = dataBean.getList_navigation_screen();
        if (screenList != null && !screenList.isEmpty()) {
            // Stays 0 unless a listed content type matches, and 0 takes the default branch of
            // resolveSection.
            int sectionType = 0;
            HomeNavigationScreenDataBean screenDataBean = screenList.get(0);
            if (screenDataBean.getList_navigation_block() != null
                    && !screenDataBean.getList_navigation_block().isEmpty()) {
                HomeNavigationScreenItemDataBean itemDataBean =
                        screenDataBean.getList_navigation_block().get(0);
                if (itemDataBean.getList_block_element() != null
                        && !itemDataBean.getList_block_element().isEmpty()) {
                    HomeNavigationScreenItemDetailDataBean detailDataBean =
                            itemDataBean.getList_block_element().get(0);
                    if (detailDataBean != null) {
                        HomeNavigationScreenItemLinkActionDataBean linkPackage = detailDataBean.getLink_package();
                        // Only the first element of the first block of the first screen decides
                        // the video type, and only when it has a link action parameter and a
                        // content type.
                        if (linkPackage != null && linkPackage.getAction_para() != null && detailDataBean.getContent_type() != null) {
                            // 按内容类型归类视频类型
                            switch (detailDataBean.getContent_type()) {
                                // Content types group into section types 4, 2 and 1; for example
                                // "647" gives sectionType 2, which resolveSection maps through its
                                // case 2, and any unlisted type keeps 0.
                                case "638":
                                case "633":
                                case "655":
                                    sectionType = 4;
                                    break;
                                case "647":
                                case "630":
                                    sectionType = 2;
                                    break;
                                case "648":
                                case "631":
                                    sectionType = 1;
                                    break;
                                default:
                                    break;
                            }
                            videoType = resolveSection(sectionType);
                        }
                    }
                }
            }
        }
        // videoType is still null here if any check above failed, which trackEnterCompete sends as
        // "-1".
        trackEnterCompete(competeName, competeId, videoType);
    }

    /**
     * 点击赛事返回键
     */
    private static void reportCompeteBack(String competeName, String competeId) {

        // Without a competition id the back click is dropped.
        if (TextUtils.isEmpty(competeId)) {
            return;
        }
        CompeteKeyLog competeKeyLog = new CompeteKeyLog();
        competeKeyLog.eventKey = "click_compete_back";
        competeKeyLog.extraParams.put("compete_name", TextUtils.isEmpty(competeName) ? "-1" : competeName);
        competeKeyLog.extraParams.put("compete_id", competeId);
        competeKeyLog.send();
    }

    /**
     * 点击赛事赛程区的某个position
     */
    public static void trackClickCompetePosition(String competeName, String competeId, String pageIndex,
                                                 String x, String y, String titleName, String titleId,
                                                 String videoType, long videoOrigin) {

        // Only the competition name and title id get the "-1" fallback; title name and video type
        // are put as given and may be null.
        if (TextUtils.isEmpty(competeId)) {
            return;
        }
        CompeteKeyLog competeKeyLog = new CompeteKeyLog();
        competeKeyLog.eventKey = "click_compete_position";
        competeKeyLog.extraParams.put("compete_name", TextUtils.isEmpty(competeName) ? "-1" : competeName);
        competeKeyLog.extraParams.put("compete_id", competeId);
        // String.valueOf on a null String reference yields the text "null", so a missing page
        // index or coordinate is sent that way.
        competeKeyLog.extraParams.put("page_index", String.valueOf(pageIndex));
        competeKeyLog.extraParams.put( "", String.valueOf(x));
        competeKeyLog.extraParams.put("", String.valueOf(y));
        competeKeyLog.extraParams.put("title_name", titleName);
        competeKeyLog.extraParams.put("title_id", TextUtils.isEmpty(titleId) ? "-1" : titleId);
        competeKeyLog.extraParams.put("title_type", videoType);
        competeKeyLog.extraParams.put("video_origin", String.valueOf(videoOrigin));
        competeKeyLog.send();
    }

    /**
     * 赛事页内容点击上报
     */
    public static void trackCompeteContentClick(Map<String, String> pageParams, String positionIndex, View contentView,
                                                HomeNavigationScreenItemDetailDataBean detailDataBean, long videoOrigin) {
        // Needs page params, the view and the element; if any is missing, neither report is sent.
        if (pageParams == null || pageParams.isEmpty()) {
            return;
        }

        if (detailDataBean == null || contentView == null) {
            return;
        }

        final String pageTitle = pageParams.get("KEY_PAGE_TITLE");
        final String pageId = pageParams.get("KEY_PAGE_ID");

        final String matchId = pageParams.get("match_id");

        // center receives the view's relative center as x and y, and linkAction the title id and
        // title type, both filled in place by BipUtils.
        String[] center = new String[2];
        BipUtils.fillRelativeCenter(contentView, center);
        String itemTitle = BipUtils.getItemTitle(detailDataBean);
        String[] linkAction = new String[2];
        BipUtils.fillLinkParams(detailDataBean, linkAction);
        // The key log goes out first, then the ClickStatReporter click with the page id under
        // "pgtitle".
        trackClickCompetePosition(pageTitle, pageId, positionIndex,
                center[0], center[1], itemTitle, linkAction[0], linkAction[1], videoOrigin);

        Map<String, String> page_params = new HashMap<>();
        // Concatenating with "" turns a missing page id into "null" instead of throwing.
        page_params.put("pgtitle", "" + pageId);
        String pageContent = ClickStatReporter.joinParams(page_params);

        // false is the third argument here, whereas the home page content click passes true.
        String upi2 = ClickStatReporter.getUpi2(detailDataBean, detailDataBean.getContent_type(), false);
        String extraParams = ClickStatReporter.buildContentParams(detailDataBean.getContent_type(), detailDataBean, matchId);
        Context context = contentView.getContext();
        ClickStatReporter.sendClickEvent(context, pageContent, detailDataBean.getScreen_name(), upi2, extraParams);
    }

    /**
     * Records a schedule-area button click as click_compete_compete; an empty button name becomes
     * "-1".
     */
    private static void trackClickCompete(String competeName, String competeId, String button, long videoOrigin) {
        if (TextUtils.isEmpty(competeId)) {
            return;
        }
        CompeteKeyLog competeKeyLog = new CompeteKeyLog();
        competeKeyLog.eventKey = "click_compete_compete";
        competeKeyLog.extraParams.put("compete_name", TextUtils.isEmpty(competeName) ? "-1" : competeName);
        competeKeyLog.extraParams.put("compete_id", competeId);
        competeKeyLog.extraParams.put("button", TextUtils.isEmpty(button) ? "-1" : button);
        competeKeyLog.extraParams.put("video_origin", String.valueOf(videoOrigin));
        competeKeyLog.send();
    }

    /**
     * 赛事页赛程点击上报
     */
    public static void trackScheduleClick(Context context, Map<String, String> pageParams, HomeScheduleDataWrapper wrapper,
                                          @IntRange(from = 0, to = 3) int childIndex, long videoOrigin) {
        // A missing wrapper or page params, or an empty schedule list, sends nothing.
        if (wrapper == null || pageParams == null) {
            return;
        }

        List<GameItem> mScheduleDatas = wrapper.getScheduleGames();
        if (mScheduleDatas != null && !mScheduleDatas.isEmpty()) {
            String buttonName = null;
            String sectionId = null;
            // Index 3 is the block's own button, named by the block's first element; indices 0 to
            // 2 pick a schedule game. An index past the list end leaves name and section id null,
            // e.g. childIndex 2 with two games fails 2 >= 3.
            if (childIndex == 3) {
                HomeNavigationScreenItemDataBean dataBean = wrapper.getData();
                HomeNavigationScreenItemDetailDataBean detailDataBean =
                        dataBean.getList_block_element().get(0);
                buttonName = detailDataBean.getElement_title();
            } else if (mScheduleDatas.size() >= childIndex + 1) {
                GameItem item = mScheduleDatas.get(childIndex);
                buttonName = item.title;
                sectionId = item.id;
            }
            final String pageTitle = pageParams.get("KEY_PAGE_TITLE");
            final String pageId = pageParams.get("KEY_PAGE_ID");
            final String tab_name = wrapper.getScreenName();
            trackClickCompete(pageTitle, pageId, buttonName, videoOrigin);
            // Null block data gives an empty block id.
            String block_id = wrapper.getData() != null ? wrapper.getData().getBlock_id() : "";

            Map<String, String> page_params = new HashMap<>();
            page_params.put("pgtitle", "" + pageId);
            String pageContent = ClickStatReporter.joinParams(page_params);

            Map<String, String> extend = new HashMap<>();
            extend.put("block_id", block_id);
            extend.put("section_id", sectionId);
            // The match id stays empty on this page, and the same empty value goes to both
            // buildJsonParams and sendClickEvent.
            String sdspMatchId = "";
            // Only the index-3 button adds its name to the extended params.
            if (childIndex == 3) {
                extend.put("button_name", buttonName);
            }
            String extraParams = ClickStatReporter.buildJsonParams(extend, sdspMatchId);
            ClickStatReporter.sendClickEvent(context, pageContent, tab_name, sdspMatchId, extraParams);
        }
    }


    /**
     * @param sectionType 视频类型
     * @return 字符串描述
     */
    private static String resolveSection(int sectionType) {
        // Types 1 and 2 have their own cases; every other value, including 0 and 4, falls to the
        // default.
        switch (sectionType) {
            case 1:
                return "";
            case 2:
                return "";
            default:
                return "";
        }
    }
}
