/*
 * Builds and sends home-page event key logs: each method sets eventKey and extraParams on a new
 * HomeKeyLog and calls send. Tab clicks report enter_home with the current tab title. Content
 * clicks report a position log plus a ClickStatReporter click. The two schedule handlers, one for
 * game-item schedules and one for three-game recommended schedules, both report click_home_compete
 * and a ClickStatReporter click whose extended params carry the block, section and match ids.
 */
package com.zalnera.atv.sports.bip;

import android.content.Context;
import android.support.annotation.IntRange;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.atv.sports.model.home.HomeThreeGameScheduleBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.holder.HomeScheduleDataWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeThreeScheduleDataWrapper;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.widget.navigationbar.NavigationBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页相关事件埋点
 *
 */
public class HomeKeyLog extends EventKeyLog{



    /**
     * 进入主页
     */
    private static void trackEnterHome(String tabPage){
        HomeKeyLog homeKeyLog = new HomeKeyLog();
        homeKeyLog.eventKey = "enter_home";
        // An empty or null tab title becomes "-1".
        String tab_page = TextUtils.isEmpty(tabPage)?"-1":tabPage;
        homeKeyLog.extraParams.put("tab_page",tab_page);
        homeKeyLog.send();
    }

    /**
     * 点击积分榜
     */
    public static void trackHomeStandings(String tabPage){
        HomeKeyLog homeKeyLog = new HomeKeyLog();
        homeKeyLog.eventKey = "get_home_compete_standings";
        // Unlike enter_home, tab_page is put as given with no "-1" fallback.
        homeKeyLog.extraParams.put("tab_page",tabPage);
        homeKeyLog.send();
    }

    /**
     * 点击tab顶部导航
     */
    public static void trackHomeTabClick(NavigationBar navigationBar){
        // Stays empty if the bar or its current tab is missing, which trackEnterHome then sends as
        // "-1".
        String tabPage = "";
        if(navigationBar != null && navigationBar.getCurrentTab() != null){
            tabPage = navigationBar.getCurrentTab().getTitle();
        }
        trackEnterHome(tabPage);
    }

    /**
     * 点击首页赛程区的某个position
     */
    private static void trackClickHomePosition(String pageIndex, String tabPage,
                                               String x, String y,
                                               String titleName, String titleId, String videoType,String screenName,String blockName,long videoOrigin){

       HomeKeyLog  homePositionKeyLog = new HomeKeyLog();
       homePositionKeyLog.eventKey = "click_home_position";

       homePositionKeyLog.extraParams.put("page_index",pageIndex);
       homePositionKeyLog.extraParams.put("tab_page",tabPage);

       // x and y are already strings, so String.valueOf only changes a null into "null".
       homePositionKeyLog.extraParams.put("", String.valueOf(x));
       homePositionKeyLog.extraParams.put("", String.valueOf(y));

        // Title name and id fall back to "-1"; video type, screen name and block name are put
        // unchanged.
        titleName = TextUtils.isEmpty(titleName)?"-1":titleName;
        homePositionKeyLog.extraParams.put("title_name",titleName);

        titleId = TextUtils.isEmpty(titleId) ? "-1" : titleId;
        homePositionKeyLog.extraParams.put("title_id",titleId);
        homePositionKeyLog.extraParams.put("title_type",videoType);

        homePositionKeyLog.extraParams.put("",screenName);
        homePositionKeyLog.extraParams.put("block_name",blockName);
        homePositionKeyLog.extraParams.put("video_origin",String.valueOf(videoOrigin));
        homePositionKeyLog.send();
    }


    public static void trackHomeContentClick(String positionIndex, Map<String, String> pageParams,
                                             View contentView, HomeNavigationScreenItemDetailDataBean detailDataBean,long videoOrigin) {
        if (pageParams == null || pageParams.isEmpty()) {
            return;
        }

        if (detailDataBean == null || contentView == null) {
            return;
        }

        final String pageTitle = pageParams.get("KEY_PAGE_TITLE");
        final String pageId = pageParams.get("KEY_PAGE_ID");


        final String matchId = pageParams.get("match_id");

        String[] center = new String[2];
        BipUtils.fillRelativeCenter(contentView, center);
        String itemTitle = BipUtils.getItemTitle(detailDataBean);
        String[] linkAction = new String[2];
        BipUtils.fillLinkParams(detailDataBean, linkAction);
        final String content_type = detailDataBean.getContent_type();
        // For these three content types the title type is cleared before the position log, while
        // the ClickStatReporter calls still get the raw content type.
        if ("630".equals(content_type) || "631".equals(content_type) || "655".equals(content_type)) {
            linkAction[1] = "";
        }
        // The position index comes first and the page title is sent as tab_page, a different
        // argument order from the competition page.
        trackClickHomePosition(positionIndex, pageTitle, center[0], center[1], itemTitle,
                linkAction[0], linkAction[1],detailDataBean.getScreen_name(),detailDataBean.getBlock_name(),videoOrigin);
        // true is the third argument here, whereas the competition page passes false.
        String upi2 = ClickStatReporter.getUpi2(detailDataBean,content_type,true);
        String extraParams = ClickStatReporter.buildContentParams(content_type,detailDataBean,matchId);
        Map<String, String> page_params = new HashMap<>();
        page_params.put("pgtitle", "" + pageId);
        String pageContent = ClickStatReporter.joinParams(page_params);
        Context context = contentView.getContext();
        ClickStatReporter.sendClickEvent(context,pageContent,detailDataBean.getScreen_name(),upi2,extraParams);


    }

    /**
     *
     * @param competename   button上报数据
     */
    private static void trackClickHomeCompete(String competename,String tabPage,String screenName,String blockName,long videoOrigin){
        HomeKeyLog homePositionKeyLog = new HomeKeyLog();
        homePositionKeyLog.eventKey = "click_home_compete";
        homePositionKeyLog.extraParams.put("button",competename);
        homePositionKeyLog.extraParams.put("tab_page",tabPage);
        homePositionKeyLog.extraParams.put("",screenName);
        homePositionKeyLog.extraParams.put("block_name",blockName);
        homePositionKeyLog.extraParams.put("video_origin",String.valueOf(videoOrigin));
        homePositionKeyLog.send();

    }

    public static void trackHomeThreeScheduleClick(Context context, HomeThreeScheduleDataWrapper wrapper,
                                                   @IntRange(from = 0, to = 3) int childIndex, Map<String, String> pageParams, long videoOrigin) {

        if (wrapper == null || pageParams == null) {
            return;
        }

        List<HomeThreeGameScheduleBean.RecommendScheduleItem> scheduleGames = wrapper.getScheduleGames();

        // Index 3 is the block button and is reported even with no schedule games; other indices
        // need a non-empty list.
        if ((scheduleGames == null || scheduleGames.isEmpty()) &&
                childIndex !=3) {
            return;
        }

        String competeName = null;
        String sectionId = "";
        // These defaults, an empty section id and a "-1" match id, are kept when the index is past
        // the list end, e.g. childIndex 2 with two items.
        String sdspMatchId = "-1";
        if (childIndex == 3) {
            // The button name is empty for index 3 here, unlike trackHomeScheduleClick, which
            // reads the first block element's title.
            competeName = "";
        } else if (scheduleGames.size() >= childIndex + 1) {
            HomeThreeGameScheduleBean.RecommendScheduleItem item = scheduleGames.get(childIndex);
            competeName = item.getSectionInfo() == null ? "" : item.getSectionInfo().getTitle();
            // The section id comes from the first entry of the section info's list, and a null
            // value is normalised to an empty string.
            sectionId = item.getSectionInfo() == null ? "" : item.getSectionInfo().getList().get(0).getSectionId();
            sectionId = TextUtils.isEmpty(sectionId) ? "" : sectionId;

            // A match id is taken only when both the item type and its match info type are "1";
            // otherwise, or when the id is empty, "-1" is sent.
            if (TextUtils.equals(item.getType(),"1") && TextUtils.equals(item.getMatchInfo().getType(), "1")) {
                sdspMatchId = item.getMatchInfo().getSdspMatchId();
            }
            sdspMatchId = TextUtils.isEmpty(sdspMatchId) ? "-1" : sdspMatchId;
        }

        final String pageTitle = pageParams.get("KEY_PAGE_TITLE");
        final String pageId = pageParams.get("KEY_PAGE_ID");
        final String screenName = wrapper.getScreenName();
        trackClickHomeCompete(competeName,pageTitle,screenName,wrapper.getData()!=null?wrapper.getData().getBlock_name():"",videoOrigin);


        String block_id = wrapper.getData() != null ? wrapper.getData().getBlock_id() : "";

        Map<String, String> page_params = new HashMap<>();
        page_params.put("pgtitle", "" + pageId);
        String pageContent = ClickStatReporter.joinParams(page_params);

        Map<String, String> extend = new HashMap<>();
        extend.put("block_id", block_id);
        extend.put("section_id", sectionId);
        extend.put("match_id", sdspMatchId);

        if (childIndex == 3) {
            extend.put("button_name", competeName);
        }
        // An empty match id and upi are passed here, so the match id goes out only inside extend
        // under "match_id".
        String extraParams = ClickStatReporter.buildJsonParams(extend, "");
        ClickStatReporter.sendClickEvent(context, pageContent, screenName, "", extraParams);
    }

    /**
     * 首页赛程点击上报
     * @param childIndex 点击的子项位置
     */
    public static void trackHomeScheduleClick(Context context,HomeScheduleDataWrapper wrapper,
                                              @IntRange(from = 0, to = 3) int childIndex,
                                              Map<String, String> pageParams,long videoOrigin) {

        // Unlike the three-game variant, an empty schedule list drops index 3 as well.
        if (wrapper == null || pageParams == null) {
            return;
        }

        List<GameItem> scheduleGames = wrapper.getScheduleGames();

        if (scheduleGames == null || scheduleGames.isEmpty()) {
            return;
        }

        String competeName = null;
        String sectionId = null;
        String sdspMatchId = null;
        // Index 3 names the button from the block's first element, and indices 0 to 2 read the
        // game title, sending missing ids as "-1". An out-of-range index leaves all three values
        // null.
        if (childIndex == 3 ) {
            HomeNavigationScreenItemDataBean homeNavigationScreenItemDataBean = wrapper.getData();
            competeName = homeNavigationScreenItemDataBean.getList_block_element().get(0).getElement_title();
        } else if (scheduleGames.size() >= childIndex + 1) {
            GameItem gameItem = scheduleGames.get(childIndex);
            competeName = gameItem.title;
            sectionId = TextUtils.isEmpty(gameItem.id)?"-1":gameItem.id;
            sdspMatchId = TextUtils.isEmpty(gameItem.matchId)?"-1":gameItem.matchId;
        }



        final String pageTitle = pageParams.get("KEY_PAGE_TITLE");
        final String pageId = pageParams.get("KEY_PAGE_ID");
        final String screenName = wrapper.getScreenName();
        trackClickHomeCompete(competeName,pageTitle,screenName,wrapper.getData() != null ? wrapper.getData().getBlock_name() : "",videoOrigin);


        // Null block data gives an empty block id here and an empty block name above.
        String block_id = wrapper.getData() != null ? wrapper.getData().getBlock_id() : "";

        Map<String, String> page_params = new HashMap<>();
        page_params.put("pgtitle", "" + pageId);
        String pageContent = ClickStatReporter.joinParams(page_params);

        Map<String, String> extend = new HashMap<>();
        extend.put("block_id", block_id);
        extend.put("section_id", sectionId);
        extend.put("match_id", sdspMatchId);

        if(childIndex == 3){
            extend.put("button_name",competeName);
        }
        String extraParams = ClickStatReporter.buildJsonParams(extend, "");
        ClickStatReporter.sendClickEvent(context,pageContent, screenName,"",extraParams);

    }

}
