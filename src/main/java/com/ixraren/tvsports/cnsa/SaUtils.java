/*
 * Builds exposure statistics events for the app's screens and hands each one to StatisticsTools
 * under the EXPOSURE data type. Each public send or set method assembles a small id map and turns
 * it into a string with JSONObject. It then chooses a page title (curl), a module label (mdl) and
 * a fixed upi code, and passes everything to setExposureParam, the only method here that calls the
 * statistics library. getItemContent fills a caller's id map in place from a home-screen item's
 * link, and getPageName maps an activity's simple class name to a page title of the kind these
 * events use. All methods are static and keep no state beyond the TAG field.
 */
package com.ixraren.tvsports.cnsa;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ixraren.tvsports.activity.TopicActivity;
import com.ixraren.tvsports.activity.VIPTeamActivity;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.utils.MatchStatusUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.DiyActivityBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemLinkActionDataBean;
import com.ixraren.tvsports.model.homenew.holder.HomeKnockoutDataWrapper;
import com.ixraren.tvsports.model.homenew.holder.HomeScheduleDataWrapper;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.model.schedule.KnockoutItem;
import com.ixraren.tvsports.model.special.SpecialDetailItem;
import com.zalnera.atv.common.bean.sport.toplist.GoalAssistListData;
import com.zalnera.atv.common.bean.sport.toplist.ScoreTopListData;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SaUtils {
    /**
     * Prefix for the debug line that setExposureParam writes before each event.
     */
    public static String TAG = "SaUtils";

    /**
     * Logs all four values, then stores them under the keys curl, mdl, exp and vdid. The title is
     * sent as "pgtitle=" followed by the given text, so a title of -1 goes out as pgtitle=-1, and
     * the upi argument travels under the key exp, not upi.
     */
    public static void setExposureParam(Context mContext, String curl, String mdl, String upi, String vdid) {
        TLog.d(TAG + " curl=" + curl + " mdl=" + mdl + " upi=" + upi + " vdid=" + vdid);
        HashMap<String, String> exposureMap = new HashMap<String, String>();
        exposureMap.put("curl", "pgtitle=" + curl);
        exposureMap.put("mdl", mdl);
        exposureMap.put("exp", upi);
        exposureMap.put("vdid", vdid);
        StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.EXPOSURE, exposureMap);
    }

    /**
     * Sends the title id, title name, method and page together as one JSON string in vdid, with an
     * empty module label.
     */
    public static void sendDialogExposure(Context mContext, String curl, String upi, String title_id, String title_name, String method, String page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("title_id", title_id);
        map.put("title_name", title_name);
        map.put("method", method);
        map.put("page", page);
        setExposureParam(mContext, curl, "", upi, new JSONObject(map).toString());
    }

    /**
     * Reports one topic item by its epg id. fromDiy picks the page-title prefix, and the nested
     * ternary reads fromDiy first and isWindow second, so each of the four combinations of the two
     * flags maps to its own fixed upi code.
     */
    public static void sendTopicExposure(Context mContext, SpecialDetailItem itemData, String special_id, boolean fromDiy, boolean isWindow) {
        HashMap<String, String> idMap = new HashMap<String, String>();
        // Appending "" turns the epg id into a string whatever its declared type.
        idMap.put("play_id", itemData.getEpg_id() + "");
        JSONObject jsonObject = new JSONObject(idMap);
        setExposureParam(mContext, (fromDiy ? "体育综艺详情页-" : "专题页-") + special_id, "", fromDiy ? isWindow ? "90000090" : "90000048" : isWindow ? "90000089" : "90000066", jsonObject.toString());
    }


    /**
     * Non-window overload, identical to passing isWindow as false.
     */
    public static void sendTopicExposure(Context mContext, SpecialDetailItem itemData, String special_id, boolean fromDiy) {
        sendTopicExposure(mContext, itemData, special_id, fromDiy, false);
    }

    /**
     * Reports a grid tile on the list page, treating position as 1-based in a grid six tiles wide.
     * The special id stays "-1" when the tile has no link package or no action parameters.
     */
    public static void sendDiyExposure(Context mContext, DiyActivityBean.DataBean.ListBlockBlementBean item, int position) {
        HashMap<String, String> idMap = new HashMap<String, String>();
        String specialId = "-1";
        if (item.getLink_package() != null && item.getLink_package().getAction_para() != null) {
            specialId = item.getLink_package().getAction_para().getSpecial_id();
        }
        // Position 8 gives row (8-1)/6+1 = 2 and column (8-1)%6+1 = 2, and position 6 gives row 1,
        // column 6. A position of 0 would give row 1, column 0, because Java integer division
        // truncates toward zero.
        int row = (position - 1) / 6 + 1;
        int column = (position - 1) % 6 + 1;
        idMap.put("row", "" + row);
        idMap.put("column", "" + column);
        idMap.put("special_id", specialId);
        setExposureParam(mContext, "体育综艺列表页", "", "90000046", new JSONObject(idMap).toString());
    }

    /**
     * Reports a player row on the competition data page. The title joins the fixed prefix, the
     * competition id and the tab name with hyphens, so id 12 and tab X end the title in 12-X.
     */
    public static void sendGoalAssitExposure(Context mContext, int competitionId, String tabName, GoalAssistListData.PlayerData data) {
        HashMap<String, String> idMap = new HashMap<String, String>();
        idMap.put("player_id", "" + data.player_id);
        JSONObject jsonObject = new JSONObject(idMap);
        setExposureParam(mContext, "赛事数据页-" + competitionId + "-" + tabName, "", "90000044", jsonObject.toString());
    }

    /**
     * Chooses both the ids and the upi code from the kind of rank row. Knockout rows send only
     * match_id, rows with group_id 0 send only team_id, and rows with a non-zero group_id send
     * team_id plus group_id; each of the three cases has its own code.
     */
    public static void sendScoreExposure(Context mContext, int competitionId, String tabName, boolean isKnockout, ScoreTopListData.StagesData.RanksData.RankBean data) {
        HashMap<String, String> idMap = new HashMap<String, String>();
        if (isKnockout) {
            idMap.put("match_id", "" + data.match_id);
        } else {
            if (data.group_id == 0) {
                idMap.put("team_id", "" + data.team_id);
            } else {
                idMap.put("team_id", "" + data.team_id);
                idMap.put("group_id", "" + data.group_id);
            }
        }
        JSONObject jsonObject = new JSONObject(idMap);
        // isKnockout is tested before group_id, so a knockout row with a non-zero group_id still
        // gets the knockout code.
        setExposureParam(mContext, "赛事数据页-" + competitionId + "-" + tabName, "", isKnockout ? "90000080" : data.group_id == 0 ? "90000042" : "90000079", jsonObject.toString());
    }

    /**
     * Maps blockType 1 through 5 onto five fixed module labels, and any other value leaves the
     * module label empty.
     */
    public static void sendDetailExposure(Context mContext, int blockType, String currentId, Map<String, String> extMap) {
        String mdl = "";
        if (blockType == 1) {
            mdl = "赛事预告";
        } else if (blockType == 2) {
            mdl = "本场报道";
        } else if (blockType == 3) {
            mdl = "热门推荐";
        } else if (blockType == 4) {
            mdl = "全部赛事";
        } else if (blockType == 5) {
            mdl = "解说选择";
        }
        HashMap<String, String> idMap = new HashMap<String, String>();
        idMap.put("content_id", currentId);
        JSONObject jsonObject = new JSONObject(idMap);
        String videoType = "";
        String sectionId = "";
        // Without extMap both parts stay empty, so the title ends in two bare hyphens. A map that
        // lacks section_id puts the text null into the title through string concatenation.
        if (extMap != null) {
            // The raw video_type value is converted to a status code and back to a status name, so
            // the title carries the name MatchStatusUtil gives rather than the raw value.
            videoType = MatchStatusUtil.toStatusName(MatchStatusUtil.toStatusCode(extMap.get("video_type")));
            sectionId = extMap.get("section_id");
        }
        setExposureParam(mContext, "比赛详情页-" + videoType + "-" + sectionId, mdl, "90000051", jsonObject.toString());
    }

    /**
     * Uses the same title layout as sendDetailExposure, but takes videoType from the caller as is
     * and reports a play id under its own upi code.
     */
    public static void sendDetailWindowExposure(Context mContext, String videoType, String sectionId, String play_id) {
        HashMap<String, String> idMap = new HashMap<String, String>();
        idMap.put("play_id", play_id);
        JSONObject jsonObject = new JSONObject(idMap);
        setExposureParam(mContext, "比赛详情页-" + videoType + "-" + sectionId, "", "90000091", jsonObject.toString());
    }

    /**
     * Picks the upi code from the match status ("0", "1", or anything else including null)
     * combined with isAllSchedule, which gives six codes in all.
     */
    public static void sendScheduleSpecificExposure(Context mContext, GameItem gameItem, String competitionId, boolean isAllSchedule) {
        String upi = "";
        String status = gameItem.matchStatus;
        if ("0".equals(status)) {
            upi = isAllSchedule ? "90000104" : "90000035";
        } else if ("1".equals(status)) {
            upi = isAllSchedule ? "90000103" : "90000034";
        } else {
            upi = isAllSchedule ? "90000102" : "90000033";
        }

        HashMap<String, String> idMap = new HashMap<String, String>();
        // Only the all-schedule page sends section_id.
        if (isAllSchedule) {
            idMap.put("section_id", gameItem.sectionId);
        }
        // A null or empty match id is sent as "-1".
        idMap.put("match_id", TextUtils.isEmpty(gameItem.sdspMatchId) ? "-1" : gameItem.sdspMatchId);
        JSONObject jsonObject = new JSONObject(idMap);
        // String concatenation binds tighter than the ternary, so competitionId is appended only
        // to the per-competition title.
        setExposureParam(mContext, isAllSchedule ? "全部赛程页" : "赛事赛程页-" + competitionId, "", upi, jsonObject.toString());
    }

    /**
     * Uses the same 1-based, six-wide row and column arithmetic as sendDiyExposure, so position 13
     * becomes row 3, column 1.
     */
    public static void sendAllCompetitionExposure(Context mContext, String allCompetitionId, int position) {
        HashMap<String, String> idMap = new HashMap<String, String>();
        int row = (position - 1) / 6 + 1;
        int column = (position - 1) % 6 + 1;
        idMap.put("pptv_competition_id", allCompetitionId);
        idMap.put("row", "" + row);
        idMap.put("column", "" + column);
        setExposureParam(mContext, "赛事列表页", "", "90000016", new JSONObject(idMap).toString());
    }

    /**
     * Takes the link ids from the wrapper's first detail bean through getItemContent, then adds
     * block_id and match_id. The title, module label and upi code all come from the wrapper rather
     * than from fixed values.
     */
    public static void sendHomeKnokoutExposure(Context mContext, KnockoutItem knockoutItem, HomeKnockoutDataWrapper itemData) {
        HashMap<String, String> idMap = new HashMap<String, String>();
        HomeNavigationScreenItemDetailDataBean detailDataBean1 = itemData.getDetailBean(0);
        getItemContent(detailDataBean1, idMap);
        idMap.put("block_id", itemData.getData().getBlock_id());
        idMap.put("match_id", knockoutItem.getMatch_id());
        JSONObject jsonObject = new JSONObject(idMap);
        setExposureParam(mContext, itemData.getCurl(), itemData.getScreenName(), itemData.getUpi(), jsonObject.toString());
    }

    /**
     * Works like sendHomeKnokoutExposure but for a schedule game, sending block_id, section_id and
     * match_id, with an empty match id sent as "-1".
     */
    public static void setHomeVipScheduleExposure(Context mContext, GameItem game, HomeScheduleDataWrapper itemData) {
        HashMap<String, String> idMap = new HashMap<String, String>();
        idMap.put("block_id", itemData.getData().getBlock_id());
        idMap.put("section_id", game.sectionId);
        idMap.put("match_id", TextUtils.isEmpty(game.sdspMatchId) ? "-1" : game.sdspMatchId);
        JSONObject jsonObject = new JSONObject(idMap);
        setExposureParam(mContext, itemData.getCurl(), itemData.getScreenName(), itemData.getUpi(), jsonObject.toString());
    }

    /**
     * Sends carousel_id under the fixed carousel page title, using the upi code the caller
     * supplies.
     */
    public static void sendCarouselListExposure(Context mContext, int currentCarouselId, String upi, int carousel_id) {
        HashMap<String, String> idMap = new HashMap<String, String>();
        idMap.put("carousel_id", "" + carousel_id);
        setExposureParam(mContext, "轮播频道页", "", upi, new JSONObject(idMap).toString());
    }

    /**
     * Maps type -2, -1, 0, 1 and 2 onto five upi codes. Any other type leaves upi as an empty
     * string, while product_id still carries package_id.
     */
    public static void sendVipBuyExposure(Context mContext, int type, int package_id) {
        HashMap<String, String> idMap = new HashMap<String, String>();
        idMap.put("product_id", "" + package_id);
        JSONObject jsonObject = new JSONObject(idMap);

        String upi = "";
        switch (type) {
            case -1:
                upi = "90000088";
                break;
            case -2:
                upi = "90000096";
                break;
            case 0:
                upi = "90000085";
                break;
            case 1:
                upi = "90000086";
                break;
            case 2:
                upi = "90000087";
                break;
        }
        setExposureParam(mContext, "会员购买-购买付费赛事页", "", upi, jsonObject.toString());
    }

    /**
     * The title joins the fixed prefix, type and keywords with hyphens, so type X and keywords Y
     * end the title in X-Y.
     */
    public static void sendTeamAndPlayerExposure(Context mContext, String type, String keywords, String upi, String play_id) {
        HashMap<String, String> idMap = new HashMap<String, String>();
        idMap.put("play_id", play_id);
        JSONObject jsonObject = new JSONObject(idMap);
        setExposureParam(mContext, "球队球员详情页-" + type + "-" + keywords, "", upi, jsonObject.toString());
    }

    /**
     * Derives two flags from type, ignoring case: "3" sets gsq to T and "2" sets dp to T, so at
     * most one flag is T. For example, type "2" gives gsq F and dp T.
     */
    public static void sendGoodsPayExposure(Context mContext, String pageType, String packageid, String goodsno, String type) {
        String gsq;
        if ("3".equalsIgnoreCase(type)) {
            gsq = "T";
        } else {
            gsq = "F";
        }

        String dp;
        if ("2".equalsIgnoreCase(type)) {
            dp = "T";
        } else {
            dp = "F";
        }
        HashMap<String, String> idMap = new HashMap<String, String>();
        idMap.put("packageid", packageid);
        idMap.put("goodsno", goodsno);
        idMap.put("gsq", gsq);
        idMap.put("dp", dp);
        JSONObject jsonObject = new JSONObject(idMap);
        // "one_goods", in any letter case, goes to the activity page title and its own code. Every
        // other page type goes to the list page title with a suffix from getPageTypeName.
        if ("one_goods".equalsIgnoreCase(pageType)) {
            setExposureParam(mContext, "会员购买活动页", "", "90000109", jsonObject.toString());
        } else {
            String pageTypeName = getPageTypeName(pageType);
            setExposureParam(mContext, "会员购买列表页-" + pageTypeName, "", "90000107", jsonObject.toString());
        }

    }

    /**
     * Splits pages the same way as sendGoodsPayExposure, but sends only the QR type.
     */
    public static void sendGoodsPayQrCodeExposure(Context mContext, String pageType, String qrType) {
        HashMap<String, String> idMap = new HashMap<String, String>();
        idMap.put("type", qrType);
        JSONObject jsonObject = new JSONObject(idMap);
        if ("one_goods".equalsIgnoreCase(pageType)) {
            setExposureParam(mContext, "会员购买活动页", "", "90000110", jsonObject.toString());
        } else {
            String pageTypeName = getPageTypeName(pageType);
            setExposureParam(mContext, "会员购买列表页-" + pageTypeName, "", "90000108", jsonObject.toString());
        }

    }

    /**
     * Translates six known page types into display labels and returns any other type unchanged.
     * Unlike the callers' one_goods check, this match is case-sensitive.
     */
    private static String getPageTypeName(String pageType) {
        String pageTypeName = pageType;
        switch (pageType) {
            case "package_and_goods":
                pageTypeName = "包集合类型";
                break;

            case "one_package":
                pageTypeName = "一个包id类型";
                break;

            case "total_match_package":
                pageTypeName = "全部赛事畅享会员类型";
                break;

            case "total_team_package":
                pageTypeName = "全部球队死忠会员类型";
                break;

            case "single_team_package":
                pageTypeName = "单个赛事球队包类型";
                break;
            case "recommend_goods":
                pageTypeName = "推荐商品类型";
                break;
        }
        return pageTypeName;
    }

    /**
     * Sends the title -1, which becomes pgtitle=-1, with an empty vdid and no id map.
     */
    public static void sendParallelScreenExposure(Context mContext) {
        setExposureParam(mContext, "-1", "", "90000097", "");
    }

    /**
     * Uses the same -1 title as sendParallelScreenExposure, with play_id and isfree in the
     * payload.
     */
    public static void sendParallelMatchExposure(Context mContext, String play_id, String isfree) {
        HashMap<String, String> idMap = new HashMap<String, String>();
        idMap.put("play_id", play_id);
        idMap.put("isfree", isfree);
        setExposureParam(mContext, "-1", "", "90000117", new JSONObject(idMap).toString());
    }

    /**
     * Adds to idMap the ids that fit where a home-screen item links, chosen by the host of its
     * action URI. It returns without change when the bean, the map or the link package is null, or
     * when the host is empty. Each id is read only when action parameters exist, and callers may
     * add more keys afterwards.
     */
    public static void getItemContent(HomeNavigationScreenItemDetailDataBean dataBean, HashMap<String, String> idMap) {
        if (dataBean == null || idMap == null) {
            return;
        }
        HomeNavigationScreenItemLinkActionDataBean linkActionBean = dataBean.getLink_package();
        if (linkActionBean == null) {
            return;
        }
        String action_uri = linkActionBean.getAction_uri();
        HomeNavigationScreenItemLinkActionDataBean.ActionParaBean action_para = linkActionBean.getAction_para();
        // Only the host selects the case; for example, a URI whose host is tvsports_detail copies
        // the section id.
        Uri uri = Uri.parse(action_uri);
        String host = "";
        if (uri != null) {
            host = uri.getHost();
        }
        if (TextUtils.isEmpty(host)) {
            return;
        }
        // Several hosts write the same key: both play hosts write play_id, both carousel hosts
        // write carousel_id, special and topic write special_id, and outin and schedule write
        // pptv_sports_id.
        switch (host) {
            case "tvsports_play_live":
                if (action_para != null) {
                    idMap.put("play_id", action_para.getPlay_id());
                }
                break;
            case "tvsports_play_vod":
                if (action_para != null) {
                    idMap.put("play_id", action_para.getPlay_id());
                }
                break;
            case "tvsports_detail":
                if (action_para != null) {
                    idMap.put("section_id", action_para.getSection_id());
                }
                break;
            case "tvsports_carousel":
                if (action_para != null) {
                    idMap.put("carousel_id", action_para.getCarousel_id());
                }
                break;
            case "tvsports_carousel_single":
                if (action_para != null) {
                    idMap.put("carousel_id", action_para.getCarousel_id());
                }
                break;
            case "tvsports_competition_detail":
                if (action_para != null) {
                    idMap.put("pptv_competition_id", action_para.getPptv_competition_id());
                }
                break;
            case "tvsports_special":
            case "tvsports_topic":
                if (action_para != null) {
                    idMap.put("special_id", action_para.getSpecial_id());
                }
                break;
            case "tvsports_competition_outin":
                if (action_para != null) {
                    idMap.put("pptv_sports_id", action_para.getPptv_sports_id());
                }
                break;
            case "tvsports_competition_schedule":
                if (action_para != null) {
                    idMap.put("pptv_sports_id", action_para.getPptv_sports_id());
                }
                break;
            // Content type 657 sends only competition_id, 656 adds group_id, and any other content
            // type adds data_type instead.
            case "tvsports_competition_data":
                if ("657".equals(dataBean.getContent_type())) {
                    if (action_para != null) {
                        idMap.put("competition_id", action_para.getCompetition_id());
                    }
                } else if ("656".equals(dataBean.getContent_type())) {
                    if (action_para != null) {
                        idMap.put("competition_id", action_para.getCompetition_id());
                        idMap.put("group_id", action_para.getGroup_id());
                    }
                } else {
                    if (action_para != null) {
                        idMap.put("competition_id", action_para.getCompetition_id());
                        idMap.put("data_type", action_para.getData_type());
                    }
                }
                break;
            case "tvsports_login":
                if (!UserInfoManager.getInstance().isLogined()) {

                }
                break;
            case "tvsports_team_player_detail":
                // Data type "1" records a team by its team name, and any other data type records a
                // player by player name.
                if (action_para != null && "1".equals(action_para.getData_type())) {
                    idMap.put("teamplayer_type", "球队");
                    idMap.put("teamplayer_name", action_para.getTeam_name());
                } else if (action_para != null) {
                    idMap.put("teamplayer_type", "球员");
                    idMap.put("teamplayer_name", action_para.getPlayer_name());
                }
                break;
            case "tvsports_goods_pay":
                if (action_para != null) {
                    idMap.put("packagedid", action_para.getGoods_item_id());
                    idMap.put("goods_id_type", action_para.getGoods_id_type());
                }
                break;
            // These hosts, like any host not listed, add nothing to the map.
            case "tvsports_homesports":
            case "tvsports_diy":
            case "tvsports_user_center":
            case "tvsports_subscribe":
            case "tvsports_all_competition":
            case "tvsports_game_schedule":
            case "tvsports_vip":
            case "tvsports_vip_competition":
            case "tvsports_vip_team":
            case "tvsports_purchase_records":
            case "tvsports_secret_exchange":
            default:
                break;
        }
    }

    /**
     * Returns "-1" for a null activity. Otherwise it maps the simple class name to a page title,
     * and any name not listed also gives "-1".
     */
    public static String getPageName(Activity activity) {
        String pageName = "-1";
        String className = "";
        if (activity != null) {
            className = activity.getClass().getSimpleName();
        }
        if (TextUtils.isEmpty(className)) {
            return pageName;
        }
        switch (className) {
            case "HomeActivity":
                pageName = "首页";
                break;
            case "AllCompetitionActivity":
                pageName = "赛事列表页";
                break;
            case "CompetitionDetailActivity":
                pageName = "赛事详情页";
                break;
            case "ScheduleSeasonActivity":
            case "ScheduleSpecificActivity":
                pageName = "赛事赛程页";
                break;
            case "ScheduleAllActivity":
                pageName = "全部赛程页";
                break;
            case "CompetitionTopListActivity":
                pageName = "赛事数据页";
                break;
            case "CarouselActivity":
                pageName = "轮播频道页";
                break;
            case "DiyActivity":
                pageName = "体育综艺列表页";
                break;
            // The title depends on TopicActivity.isFromDiy, matching the two prefixes that
            // sendTopicExposure chooses from fromDiy.
            case "TopicActivity":
                if (((TopicActivity) activity).isFromDiy()) {
                    pageName = "体育综艺详情页";
                } else {
                    pageName = "专题页";
                }
                break;
            case "TeamAndPlayerActivity":
                pageName = "球队球员详情页";
                break;
            case "LoginActivity":
                pageName = "登录页";
                break;
            case "DetailActivity":
                pageName = "比赛详情页";
                break;
            case "PlayerActivity":
                pageName = "全屏播放页";
                break;
            case "UserCenterActivity":
                // getLocalClassName is compared, ignoring case, with the fully qualified class
                // name; a match selects one title and any other value selects the other.
                if (activity.getLocalClassName().equalsIgnoreCase("com.ixraren.tvsports.activity.UserCenterActivity")) {
                    pageName = "设置页";
                } else {
                    pageName = "个人中心页";
                }
                break;
            case "VIPBuyActivity":
                pageName = "会员购买主页";
                break;
            case "SubscribeListActivity":
                pageName = "预约管理页";
                break;
            case "PurchaseRecordsActivity":
                pageName = "订购记录页";
                break;
            case "UserDetailActivity":
                pageName = "用户详细信息页";
                break;
            case "VIPValidityActivity":
                pageName = "会员购买-会员时长选择页";
                break;
            // This page supplies its own title through getStatisticsPageTitle.
            case "VIPTeamActivity":
                pageName = ((VIPTeamActivity) activity).getStatisticsPageTitle();
                break;
            case "SpecialActivity":
                pageName = "专题页";
                break;
            default:
                break;
        }
        return pageName;
    }
}
