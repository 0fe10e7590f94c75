/*
 * Reports competition-detail-page user actions as key logs: entering, leaving, clicking a content
 * item, clicking a schedule entry and getting standings. Public overloads take page beans, views
 * and a bipkv map. They pull out the competition name, id and event details and pass them to
 * string-based methods. Each of those builds a fresh log object, sets an event key, fills
 * mBipParams and calls sendKeyLog. Every string-based method drops the event when the competition
 * id is empty and writes "-1" for an empty name. The two item-click paths also send a separate
 * ClickSA event whose page id is built from the competition id.
 */
package com.ixraren.tvsports.bip;

import android.content.Context;
import android.support.annotation.IntRange;
import android.text.TextUtils;
import android.view.View;

import com.ixraren.tvsports.model.homenew.HomeNavigationPageDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemLinkActionDataBean;
import com.ixraren.tvsports.model.homenew.holder.HomeScheduleDataWrapper;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.sustatistics.ClickSA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only static entry points are used, and each one creates its own log object, so no parameters are
 * shared between events.
 */
public class BipCompetitionDetailKeyLog extends BipBaseUserActionLog {

    /**
     * Sends enter_compete; name and video type fall back to "-1" when empty, so a null videoType
     * from the bean overload is reported as "-1".
     */
    public static void onEnter(String compitionName, String compitionId, String videoType) {
        if (TextUtils.isEmpty(compitionId)) {
            return;
        }
        BipCompetitionDetailKeyLog keyLog = new BipCompetitionDetailKeyLog(); // 实体
        keyLog.mEventKey = "enter_compete";
        keyLog.mBipParams.put("compete_name", TextUtils.isEmpty(compitionName) ? "-1"
                : compitionName);
        keyLog.mBipParams.put("compete_id", compitionId);
        keyLog.mBipParams.put("video_type", TextUtils.isEmpty(videoType) ? "-1"
                : videoType);
        keyLog.sendKeyLog();
    }

    /**
     * Derives the video type only from the first element of the first block of the first screen;
     * if any level is missing or empty, videoType stays null and the event is still sent.
     */
    public static void onEnter(HomeNavigationPageDataBean dataBean) {
        if (dataBean != null) {
            String compitionName = dataBean.getPage_name();
            String compitionId = dataBean.getPage_id();
            // video type
            String videoType = null;
            List<HomeNavigationScreenDataBean> list_navigation_screen = dataBean.getList_navigation_screen();
            if (list_navigation_screen != null && !list_navigation_screen.isEmpty()) {
                HomeNavigationScreenDataBean homeNavigationScreenDataBean = list_navigation_screen.get(0);
                if (homeNavigationScreenDataBean.getList_navigation_block() != null
                        && !homeNavigationScreenDataBean.getList_navigation_block().isEmpty()) {
                    HomeNavigationScreenItemDataBean homeNavigationScreenItemDataBean = homeNavigationScreenDataBean.getList_navigation_block().get(0);
                    if (homeNavigationScreenItemDataBean.getList_block_element() != null
                            && !homeNavigationScreenItemDataBean.getList_block_element().isEmpty()) {
                        HomeNavigationScreenItemDetailDataBean detailDataBean = homeNavigationScreenItemDataBean.getList_block_element().get(0);
                        if (detailDataBean != null) {
                            HomeNavigationScreenItemLinkActionDataBean link_package = detailDataBean.getLink_package();
                            if (link_package != null) {
                                HomeNavigationScreenItemLinkActionDataBean.ActionParaBean action_para = link_package.getAction_para();
                                // Both the action parameters and a content type must be present,
                                // otherwise no type is derived and videoType stays null.
                                if (action_para != null && detailDataBean.getContent_type() != null) {
                                    String playTypeStr = detailDataBean.getContent_type();
                                    int playType = -1;
                                    // First step maps the content type string to an index 0 to 6;
                                    // any other string leaves -1.
                                    switch (playTypeStr) {
                                        case "638":
                                            playType = 0;
                                            break;
                                        case "633":
                                            playType = 1;
                                            break;
                                        case "655":
                                            playType = 2;
                                            break;
                                        case "647":
                                            playType = 3;
                                            break;
                                        case "630":
                                            playType = 4;
                                            break;
                                        case "648":
                                            playType = 5;
                                            break;
                                        case "631":
                                            playType = 6;
                                            break;
                                        default:
                                            break;
                                    }
                                    // Second step folds the index into the codes getPlayTypeValue
                                    // knows: "647" becomes 3 then 2 (点播), "648" becomes 5 then 1
                                    // (直播), and "633" becomes 1 then 4, which like -1 falls to the
                                    // default label.
                                    switch (playType) {
                                        case 0:
                                        case 1:
                                        case 2:
                                            playType = 4;
                                            break;
                                        case 3:
                                        case 4:
                                            playType = 2;
                                            break;
                                        case 5:
                                        case 6:
                                            playType = 1;
                                            break;
                                    }
                                    videoType = getPlayTypeValue(playType);
                                }
                            }
                        }
                    }
                }
            }
            // Runs whenever the bean is non-null; the empty-id check happens in the string
            // overload.
            onEnter(compitionName, compitionId, videoType);
        }
    }

    private static String getPlayTypeValue(int playType) {
        String value;
        // 1=直播, 2=点播, 其他=没有
        switch (playType) {
            case 1:
                value = "直播";
                break;
            case 2:
                value = "点播";
                break;
            default:
                value = "没有";
                break;
        }
        return value;
    }

    /**
     * Sends click_compete_back; private, so it is reached only through the bean overload below.
     */
    private static void onExit(String compitionName, String compitionId) {
        if (TextUtils.isEmpty(compitionId)) {
            return;
        }
        BipCompetitionDetailKeyLog keyLog = new BipCompetitionDetailKeyLog(); // 实体
        keyLog.mEventKey = "click_compete_back";
        keyLog.mBipParams.put("compete_name", TextUtils.isEmpty(compitionName) ? "-1"
                : compitionName);
        keyLog.mBipParams.put("compete_id", compitionId);
        keyLog.sendKeyLog();
    }

    public static void onExit(HomeNavigationPageDataBean dataBean) {
        if (dataBean != null) {
            String compitionName = dataBean.getPage_name();
            String compitionId = dataBean.getPage_id();
            onExit(compitionName, compitionId);
        }
    }

    /**
     * Sends click_compete_position. Page index and coordinates go through String.valueOf, so a
     * null becomes the text "null" rather than "-1", and titleName and titleType are put as given
     * with no fallback.
     */
    public static void onItemClick(String compitionName, String compitionId, String pageIndex,
            String centerX, String centerY, String titleName, String titleId, String titleType,
            long videoOrigin) {
        if (TextUtils.isEmpty(compitionId)) {
            return;
        }
        BipCompetitionDetailKeyLog keyLog = new BipCompetitionDetailKeyLog(); // 实体
        keyLog.mEventKey = "click_compete_position";
        keyLog.mBipParams.put("compete_name", TextUtils.isEmpty(compitionName) ? "-1"
                : compitionName);
        keyLog.mBipParams.put("compete_id", compitionId);
        keyLog.mBipParams.put("page_index", String.valueOf(pageIndex));
        keyLog.mBipParams.put("x", String.valueOf(centerX));
        keyLog.mBipParams.put("y", String.valueOf(centerY));
        keyLog.mBipParams.put("title_name", titleName);
        keyLog.mBipParams.put("title_id", TextUtils.isEmpty(titleId) ? "-1"
                : titleId);
        keyLog.mBipParams.put("title_type", titleType);
        keyLog.mBipParams.put("video_origin", String.valueOf(videoOrigin));// 视频来源
        keyLog.sendKeyLog();
    }

    /**
     * 点击赛事详情页中的条目
     */
    public static void onItemClick(Map<String, String> bipkv, String screenIndex, View itemView, HomeNavigationScreenItemDetailDataBean itemBean, long videoOrigin) {
        // All four inputs are required; with any of them missing, neither the key log nor the
        // ClickSA event is sent.
        if (bipkv == null || bipkv.isEmpty() || itemBean == null || itemView == null) {
            return;
        }

        // Page title and id come from bipkv; match_id is used only later, for the ClickSA vdid.
        String tabTitle = bipkv.get("KEY_PAGE_TITLE");
        String compitionId = bipkv.get("KEY_PAGE_ID");

        String matchId = bipkv.get("match_id");

        // BipLogUtil fills these arrays in place: the view's center x and y, then the item's id
        // and type, which go on as title_id and title_type.
        String[] viewLocation = new String[2];
        BipLogUtil.getCenterXY(itemView, viewLocation);

        String titleName = BipLogUtil.getItemTitle(itemBean);
        String[] itemContent = new String[2];
        BipLogUtil.getItemContent(itemBean, itemContent);

        // If the competition id is empty this call returns without logging, but the ClickSA event
        // below is still sent.
        onItemClick(tabTitle, compitionId, screenIndex, viewLocation[0], viewLocation[1], titleName, itemContent[0], itemContent[1], videoOrigin);

        // 增加sa
        Map<String, String> pageIds = new HashMap<>();
        // Page id comes from a fixed page label joined to the competition id, e.g. id 123 gives
        // 赛事详情页-123.
        pageIds.put("pgtitle", "赛事详情页" + "-" + compitionId);
        String pageId = ClickSA.getPageId(pageIds);
        String upi = ClickSA.getUpi(itemBean, itemBean.getContent_type(), false);
        String vdid = ClickSA.getVdid(itemBean.getContent_type(), itemBean, matchId);
        ClickSA.sendClickEvent(itemView.getContext(), pageId, itemBean.getScreen_name(), upi, vdid);
    }

    private static void onScheduleItemClick(String compitionName, String compitionId, String button,
            long videoOrigin) {
        if (TextUtils.isEmpty(compitionId)) {
            return;
        }

        BipCompetitionDetailKeyLog keyLog = new BipCompetitionDetailKeyLog(); // 实体
        keyLog.mEventKey = "click_compete_compete";
        keyLog.mBipParams.put("compete_name", TextUtils.isEmpty(compitionName) ? "-1"
                : compitionName);
        keyLog.mBipParams.put("compete_id", compitionId);
        keyLog.mBipParams.put("button", TextUtils.isEmpty(button) ? "-1"
                : button);
        keyLog.mBipParams.put("video_origin", String.valueOf(videoOrigin));// 视频来源
        keyLog.sendKeyLog();
    }

    /**
     * schedulePosition 0 to 2 picks one game from the wrapper's schedule list and 3 stands for the
     * group title entry; nothing is sent when the wrapper, bipkv or game list is null or empty.
     */
    public static void onScheduleItemClick(Context context, Map<String, String> bipkv, HomeScheduleDataWrapper dataWrapper, @IntRange(from = 0, to = 3) int schedulePosition, long videoOrigin) {
        // 点击赛程
        if (dataWrapper != null && bipkv != null) {
            List<GameItem> games = dataWrapper.getScheduleGames();
            if (games != null && !games.isEmpty()) {
                String gameTitle;
                String id = null;

                if (schedulePosition == 3) {
                    // 表示赛程分组的标题 gameTitle
                    gameTitle = dataWrapper.getData()
                            .getList_block_element().get(0).getElement_title();
                } else {
                    String title = null;
                    // Guards against a short list: with two games and position 2, the check 2 >= 3
                    // fails, so gameTitle and the section id stay null.
                    if (games.size() >= schedulePosition + 1) {
                        GameItem gameItem = games.get(schedulePosition);
                        title = gameItem.title;
                        id = gameItem.id;
                    }
                    gameTitle = title;
                }

                String tabTitle = bipkv.get("KEY_PAGE_TITLE");
                String compitionId = bipkv.get("KEY_PAGE_ID");

                String screenIndex = dataWrapper.getScreenName();
                // Logs click_compete_compete with the chosen title as the button value, or "-1"
                // when it is null.
                onScheduleItemClick(tabTitle, compitionId, gameTitle, videoOrigin);

                // Stays empty when the wrapper has no data, so the vdid map still gets a block_id
                // entry.
                String block_id = "";
                if (dataWrapper.getData() != null) {
                    block_id = dataWrapper.getData().getBlock_id();
                }
                // 增加sa
                Map<String, String> pageIds = new HashMap<>();
                pageIds.put("pgtitle", "赛事详情页" + "-" + compitionId);
                String pageId = ClickSA.getPageId(pageIds);
                Map<String, String> vdids = new HashMap<>();
                vdids.put("block_id", block_id);
                // id is null for position 3 and for an out-of-range position.
                vdids.put("section_id", id);
                // 判断是否更多赛程
                String upi = "90000026";
                // Position 3 switches to the other upi code and also records the group title as
                // button_name.
                if (schedulePosition == 3) {
                    upi = "90000032";
                    vdids.put("button_name", gameTitle);
                }
                // The vdid is built from the block and section ids together with the upi, and the
                // wrapper's screen name is sent as the SA screen field.
                String vdId = ClickSA.getVdid(vdids, upi);
                ClickSA.sendClickEvent(context, pageId, screenIndex, upi, vdId);
            }
        }
    }

    /**
     * Sends get_compete_standings through a BipHomeKeyLog object rather than this class, with the
     * same id check and name fallback.
     */
    public static void onRankDateGet(String compitionName, String compitionId) {
        if (TextUtils.isEmpty(compitionId)) {
            return;
        }

        BipHomeKeyLog keyLog = new BipHomeKeyLog(); // 实体
        keyLog.mEventKey = "get_compete_standings";
        keyLog.mBipParams.put("compete_name", TextUtils.isEmpty(compitionName) ? "-1"
                : compitionName);
        keyLog.mBipParams.put("compete_id", compitionId);
        keyLog.sendKeyLog();

    }

}
