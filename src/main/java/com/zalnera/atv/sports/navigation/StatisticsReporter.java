/*
 * Builds analytics exposure records for the sports TV screens and hands them to StatisticsTools.
 * Most public report methods put a few identifiers into a small HashMap, turn it into a JSON
 * string with JSONObject, and pass it to sendExposure with a page key and an exp label.
 * sendExposure then builds the final curl/exp/vdid map on a background task from AsyncExecutor.
 * fillLinkParams reads the host of a navigation item's action URI and copies the matching action
 * parameters into the caller's map; reportKnockoutClick uses it. getPurchaseTypeName maps a
 * purchase category code to the label that the purchase page keys end with.
 */
package com.zalnera.atv.sports.navigation;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.bean.sport.toplist.GoalAssistListData;
import com.zalnera.atv.common.bean.sport.toplist.ScoreTopListData;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.sports.common.AsyncExecutor;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.model.DiyActivityBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemLinkActionDataBean;
import com.zalnera.atv.sports.model.homenew.holder.HomeKnockoutDataWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeScheduleDataWrapper;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.model.schedule.KnockoutItem;
import com.zalnera.atv.sports.model.special.ComplexTopicItem;
import com.zalnera.atv.sports.model.special.ITopicContentInfo;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StatisticsReporter {
    /**
     * Tag for the debug line that sendExposure logs before each report; it is public and not
     * final, so it can be reassigned.
     */
    public static String logTag = "SaUtils";

    /**
     * All four fields are empty, yet the posted curl is still "pgtitle=" because sendExposure
     * always adds that prefix.
     */
    public static void reportPageView(final Context context) {
        sendExposure(context, "", "", "", "");
    }

    public static void reportContentExposure(Context context, ITopicContentInfo topicContentInfo, String curl, boolean isExp, boolean isLive) {

        HashMap<String, String> param = new HashMap<>();
        // topicContentInfo must be non-null; concatenating with "" turns the id into text whatever
        // its type.
        param.put("play_id", topicContentInfo.getId() + "");
        JSONObject object = new JSONObject(param);

        String exp = (isExp ? (isLive ? "" : "") : (isLive ? "" : ""));
        // The JSON holding play_id is passed as ext, which sendExposure posts under the vdid key.
        sendExposure(context, (isExp ? "" : "") + curl, "", exp, object.toString());
    }

    /**
     * Every report in this class ends here. The map is built and posted inside a Runnable run by
     * AsyncExecutor, so callers return at once and the Context stays referenced until the task
     * runs. The parameters are final so the anonymous Runnable can capture them.
     */
    public static void sendExposure(final Context context, final String curl, final String pgtitle, final String exp, final String ext) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Debug output only; it runs on the worker thread just before the map is built.
                Log.d(logTag, " curl=" + curl
                        + "" + pgtitle
                        + "" + exp
                        + " vdid=" + ext);

                HashMap<String, String> param = new HashMap<>();
                // The caller's curl is always prefixed, e.g. curl "Home" is posted as
                // "pgtitle=Home"; pgtitle goes under an empty key, and ext, usually a JSON object
                // string, goes under vdid.
                param.put("curl", "pgtitle=" + curl);
                param.put("", pgtitle);
                param.put("exp", exp);
                param.put("vdid", ext);
                // The EXPOSURE data type tells StatisticsTools how to classify this parameter map.
                StatisticsTools.setTypeParams(context, StatisticConstant.DataType.EXPOSURE, param);
            }
        });
    }

    /**
     * A carousel channel shown (a channel row bound, the playing channel changed): its id as the
     * vdid of the carousel page's exposure.
     */
    public static void sendCarouselListExposure(Context context, int currentCarouselId, String upi, int carouselId) {
        HashMap<String, String> idMap = new HashMap<String, String>();
        idMap.put("carousel_id", "" + carouselId);
        // The page key is a fixed literal, and the caller's upi is sent as the exp field.
        sendExposure(context, "轮播频道列表页", "", upi, new JSONObject(idMap).toString());
    }

    /**
     * 上报频道曝光日志
     */
    public static void reportChannelExposure(Context context, ITopicContentInfo topicContentInfo, String curl, boolean isExp, boolean isChinaChannal) {

        HashMap<String, String> param = new HashMap<>();
        // Unlike reportContentExposure, play_id here holds getChannelId() rather than getId().
        param.put("play_id", topicContentInfo.getChannelId());
        JSONObject object = new JSONObject(param);

        String exp = (isExp ? (isChinaChannal ? "" : "") :
                (isChinaChannal ? "" : ""));
        sendExposure(context, (isExp ? "" : "") + curl, "", exp, object.toString());
    }

    public static void reportMemberPurchaseExposure(Context context, String 代金券or一元or体验or无需, String packageordetail, String 积分兑换or扫码or支付宝or微信or购买) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", 积分兑换or扫码or支付宝or微信or购买);
        JSONObject object = new JSONObject(params);
        String key;
        // The activity-page prefix is used when packageordetail is "one_goods" or the first
        // argument is "from_h5", both compared case-insensitively, so "ONE_GOODS" also matches;
        // any other pair takes the list-page prefix.
        if ("one_goods".equalsIgnoreCase(packageordetail) || "from_h5".equalsIgnoreCase(代金券or一元or体验or无需)) {
            // The label from getPurchaseTypeName follows a hyphen; packageordetail must be
            // non-null here because that method switches on it.
            key = "\u4f1a\u5458\u8d2d\u4e70\u6d3b\u52a8\u9875-" + getPurchaseTypeName(packageordetail);

        } else {
            key = "\u4f1a\u5458\u8d2d\u4e70\u5217\u8868\u9875-" + getPurchaseTypeName(packageordetail);
        }
        sendExposure(context, key, "", "", object.toString());
    }

    public static void reportPlayEvent(Context context, String playwithtype, String videotype, String playid) {
        HashMap<String, String> param = new HashMap<>();
        param.put("play_id", playid);
        JSONObject object = new JSONObject(param);
        // The curl joins both types with a hyphen, e.g. "live" and "vod" give "live-vod"; a null
        // playwithtype becomes "null-vod" through string concatenation.
        sendExposure(context, "" + playwithtype + "-" + videotype, "", "", object.toString());
    }

    public static void reportTopicClick(Context context, ComplexTopicItem.SubTopicItem subTopicItem, String lanmuid) {
        HashMap<String, String> param = new HashMap<>();
        param.put("topic_id", subTopicItem.getId() + "");
        JSONObject object = new JSONObject(param);

        // subTopicItem must be non-null; lanmuid alone becomes the curl, and a null lanmuid
        // becomes the text "null".
        sendExposure(context, "" + lanmuid, "", "", object.toString());
    }

    public static void reportPlayEventWithType(Context context, String playwithtype, String videotype, String exp, String playid) {
        HashMap<String, String> param = new HashMap<>();
        param.put("play_id", playid);
        JSONObject object = new JSONObject(param);

        // Same curl and play_id as reportPlayEvent, but the caller's exp label is passed through.
        sendExposure(context, "" + playwithtype + "-" + videotype, "", exp, object.toString());
    }

    public static void reportDiyBlockExposure(Context context, DiyActivityBean.DataBean.ListBlockBlementBean b, int position) {
        HashMap<String, String> param = new HashMap<>();

        // special_id falls back to "-1" when the block has no link package or no action
        // parameters.
        String special_id = (b.getLink_package() != null && b.getLink_package().getAction_para() != null) ? b.getLink_package().getAction_para().getSpecial_id() : "-1";
        // six blocks per row
        int row = (position - 1) / 6 + 1;
        // position is 1-based. Position 6 gives row 1, column 6, and position 7 gives row 6/6+1 =
        // 2, column 6%6+1 = 1. Position 0 gives row 1 and column 0, because Java truncates -1/6 to
        // 0 and -1%6 is -1.
        int column = (position - 1) % 6 + 1;
        param.put("row", row + "");
        param.put("column", column + "");
        param.put("special_id", special_id);
        JSONObject object = new JSONObject(param);

        sendExposure(context, "", "", "", object.toString());
    }

    public static void reportPlayerClick(Context context, int type, String playerid, GoalAssistListData.PlayerData data) {
        HashMap<String, String> param = new HashMap<>();
        param.put("player_id", data.player_id + "");
        JSONObject object = new JSONObject(param);

        // data must be non-null; the curl joins type and playerid, e.g. type 2 and "88" give
        // "2-88".
        sendExposure(context,
                type + "-" + playerid
                , "", "",

                object.toString());
    }

    public static void reportRankClick(Context context, int type, String groupid, boolean isMatch, ScoreTopListData.StagesData.RanksData.RankBean rankBean) {
        HashMap<String, String> param = new HashMap<>();
        // Match ranks report match_id only. Team ranks report team_id, and add group_id only when
        // it is non-zero, so a group_id of 0 leaves the key out.
        if (isMatch) {
            param.put("match_id", rankBean.match_id + "");
        } else {
            if (rankBean.group_id == 0) {
                param.put("team_id", rankBean.team_id + "");
            } else {
                param.put("team_id", rankBean.team_id + "");
                param.put("group_id", rankBean.group_id + "");
            }
        }
        JSONObject object = new JSONObject(param);

        sendExposure(context,
                type + "-" + groupid
                , "",
                isMatch ? "" : (rankBean.group_id == 0 ? "" : ""),

                object.toString());
    }

    public static void reportSectionExposure(Context context, int type, String section_id, Map<String, String> sa_sdsp_parameters) {
        String title = "";
        switch (type) {
            case 1:
                title = "";
                break;
            case 2:
                title = "";
                break;
            case 3:
                title = "";
                break;
            case 4:
                title = "";
                break;
            case 5:
                title = "";
                break;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("content_id", section_id);

        JSONObject object = new JSONObject(param);

        String video_type = "";
        String sdspSectionId = "";
        // Without sa_sdsp_parameters the curl is just "-", since both parts stay empty. With it,
        // the curl is the converted video type, a hyphen and section_id; a missing section_id key
        // becomes "null" through concatenation.
        if (sa_sdsp_parameters != null) {
            video_type = MatchStatusUtil.convertVideoType(MatchStatusUtil.convertVideoType(sa_sdsp_parameters.get("video_type")));
            sdspSectionId = sa_sdsp_parameters.get("section_id");
        }

        sendExposure(context, video_type + "-" + sdspSectionId, title, "", object.toString());
    }

    public static void reportMatchExposure(Context context, GameItem gameItem, String page, boolean isAutoPlay) {
        String status = gameItem.matchStatus;
        String exp = "";
        // Statuses "0" and "1" and any other non-empty status are decided from the status alone;
        // only an empty or null status falls through to the time checks below.
        if ("0".equals(status)) {
            exp = isAutoPlay ? "" : "";
        } else if ("1".equals(status)) {
            exp = isAutoPlay ? "" : "";
        } else if (!TextUtils.isEmpty(status)) {
            exp = isAutoPlay ? "" : "";
        } else {
            // The times are compared with the cached server time, not the device clock. Start in
            // the future, end in the past, either time unset, or otherwise in progress are tested
            // in that order. With startTime and endTime both 0, the first two tests fail on their
            // != 0 guards and the third matches, so exp stays "".
            long currentTime = CacheUtil.getServerTime();
            if (gameItem.startTime != 0 && gameItem.startTime > currentTime) {
                exp = isAutoPlay ? "" : "";
            } else if (gameItem.endTime != 0 && currentTime > gameItem.endTime) {
                exp = isAutoPlay ? "" : "";
            } else if (gameItem.endTime == 0 || gameItem.startTime == 0) {
            } else {
                exp = isAutoPlay ? "" : "";
            }
        }

        HashMap<String, String> param = new HashMap<>();

        // section_id is sent only for autoplay; match_id falls back to "-1" when sdspMatchId is
        // empty or null.
        if (isAutoPlay) {
            param.put("section_id", gameItem.sectionId);
        }
        param.put("match_id", TextUtils.isEmpty(gameItem.sdspMatchId) ? "-1" : gameItem.sdspMatchId);

        JSONObject object = new JSONObject(param);

        // page is appended only in the non-autoplay branch; the autoplay curl ignores page.
        sendExposure(context, (isAutoPlay ? "" : "" + page), "", exp, object.toString());
    }

    public static void reportCompetitionExposure(Context context, String id, int position) {
        HashMap<String, String> param = new HashMap<>();

        // six competitions per row
        int row = (position - 1) / 6 + 1;
        // Same row and column arithmetic as reportDiyBlockExposure, e.g. position 13 gives row 3,
        // column 1.
        int column = (position - 1) % 6 + 1;
        param.put("pptv_competition_id", id);
        param.put("row", row + "");
        param.put("column", column + "");

        JSONObject object = new JSONObject(param);
        sendExposure(context, "", "", "", object.toString());
    }

    public static void reportKnockoutClick(Context context, KnockoutItem knockoutItem, HomeKnockoutDataWrapper wrapper) {
        HashMap<String, String> param = new HashMap<>();
        // Link-derived keys come from the wrapper's detail bean at index 0; if that bean or its
        // link package is null, fillLinkParams adds nothing and only block_id and match_id are
        // sent.
        fillLinkParams(wrapper.getDetailBean(0), param);
        param.put("block_id", wrapper.getData().getBlock_id());
        param.put("match_id", knockoutItem.getMatch_id());

        JSONObject object = new JSONObject(param);

        // Curl, title and exp all come from the wrapper rather than from fixed strings.
        sendExposure(context,
                wrapper.getCurl()
                , wrapper.getScreenName()
                , wrapper.getUpi()
                , object.toString());
    }

    public static void reportScheduleClick(Context context, GameItem gameItem, HomeScheduleDataWrapper wrapper) {
        HashMap<String, String> param = new HashMap<>();
        // Like reportKnockoutClick but without link parameters; match_id uses the same "-1"
        // fallback as reportMatchExposure.
        param.put("block_id", wrapper.getData().getBlock_id());
        param.put("section_id", gameItem.sectionId);
        param.put("match_id", TextUtils.isEmpty(gameItem.sdspMatchId) ? "-1" : gameItem.sdspMatchId);

        JSONObject object = new JSONObject(param);

        sendExposure(context,
                wrapper.getCurl()
                , wrapper.getScreenName()
                , wrapper.getUpi()
                , object.toString());
    }

    public static void reportProductPurchase(Context context, int status, int product_id) {
        String exp = "";
        switch (status) {
            case -2:
                exp = "";
                break;
            case -1:
                exp = "";
                break;
            case 0:
                exp = "";
                break;
            case 1:
                exp = "";
                break;
            case 2:
                exp = "";
                break;
        }

        HashMap<String, String> param = new HashMap<>();
        // product_id is the only JSON field, and the page key is a fixed literal.
        param.put("product_id", product_id + "");

        JSONObject object = new JSONObject(param);
        sendExposure(context,
                "\u4f1a\u5458\u8d2d\u4e70-\u8d2d\u4e70\u4ed8\u8d39\u8d5b\u4e8b\u9875"
                , "", exp,
                object.toString());
    }

    public static void reportPackagePurchase(Context context, String 代金券or一元or体验or无需, String packageordetail, String 套餐id, String 收费类别名称, String 产品类型) {
        // The label choices depend only on the product type text: "3" for liveExp, anything but
        // "2" for vpExp.
        String liveExp = "3".equalsIgnoreCase(产品类型) ? "" : "";
        String vpExp = !"2".equalsIgnoreCase(产品类型) ? "" : "";

        HashMap<String, String> param = new HashMap<>();
        param.put("packageid", 套餐id);
        param.put("", 收费类别名称);
        param.put("", liveExp);
        param.put("", vpExp);

        JSONObject object = new JSONObject(param);

        String key = "";
        // The page key is chosen the same way as in reportMemberPurchaseExposure.
        if ("one_goods".equalsIgnoreCase(packageordetail) || "from_h5".equalsIgnoreCase(代金券or一元or体验or无需)) {
            key = "\u4f1a\u5458\u8d2d\u4e70\u6d3b\u52a8\u9875-" + getPurchaseTypeName(packageordetail);
        } else {
            key = "\u4f1a\u5458\u8d2d\u4e70\u5217\u8868\u9875-" + getPurchaseTypeName(packageordetail);
        }
        sendExposure(context,
                key
                , "",
                "", object.toString());
    }

    public static void reportPackageClick(Context context, String packageordetail, String 套餐id, String 收费类别名称, String 产品类型) {
        // The first argument is empty, so a package click gets the activity-page key only when
        // packageordetail is "one_goods".
        reportPackagePurchase(context, "", packageordetail, 套餐id, 收费类别名称, 产品类型);
    }

    public static void reportChannelClick(Context context, String lanmuid, String exp, String id) {
        HashMap<String, String> param = new HashMap<>();
        // The caller supplies both the curl (lanmuid) and exp; only the channel id goes into the
        // JSON.
        param.put("channel_id", id);

        JSONObject object = new JSONObject(param);
        sendExposure(context,
                lanmuid
                , "",
                exp, object.toString());
    }

    private static String getPurchaseTypeName(String s) {
        // unknown categories are returned unchanged
        String result = s;
        // s must be non-null, since a switch on a null String throws NullPointerException;
        // "user_defined" and "user_defined_activity" share one label.
        switch (s) {
            case "package_and_goods":
                result = "";
                break;
            case "one_package":
                result = "";
                break;
            case "total_match_package":
                result = "";
                break;
            case "total_team_package":
                result = "";
                break;
            case "single_team_package":
                result = "";
                break;
            case "recommend_goods":
                result = "";
                break;
            case "one_goods":
                result = "";
                break;
            case "user_defined":
            case "user_defined_activity":
                result = "";
                break;
        }
        return result;
    }

    public static void reportPlayFree(Context context, String play_id, String isfree) {
        HashMap<String, String> param = new HashMap<>();
        param.put("play_id", play_id);
        param.put("isfree", isfree);
        JSONObject object = new JSONObject(param);

        // The fixed curl "-1" is posted as "pgtitle=-1" after sendExposure adds its prefix.
        sendExposure(context,
                "-1",
                "", "",
                object.toString());
    }


    /**
     * Adds identifiers to params according to the host of the item's action URI; for example, host
     * tvsports_detail adds section_id. It returns without touching params when the bean, the map
     * or the link package is null. Hosts not listed below add nothing.
     */
    public static void fillLinkParams(HomeNavigationScreenItemDetailDataBean b, HashMap<String, String> params) {
        if (b == null || params == null) {
            return;
        }
        HomeNavigationScreenItemLinkActionDataBean p = b.getLink_package();
        if (p == null) {
            return;
        }
        String action_uri = p.getAction_uri();
        HomeNavigationScreenItemLinkActionDataBean.ActionParaBean action_para = p.getAction_para();

        String schem = "";

        Uri uri = action_uri == null ? null : Uri.parse(action_uri);
        if (uri != null) {
            // getHost can return null, for example when the URI has no authority part;
            // TextUtils.isEmpty treats that as empty, so nothing is added.
            schem = uri.getHost();
        }
        if (!TextUtils.isEmpty(schem)) {
            switch (schem) {
                case "tvsports_play_live":
                    if (action_para != null) {
                        params.put("play_id", action_para.getPlay_id());
                    }
                    break;
                case "tvsports_play_vod":
                    if (action_para != null) {
                        params.put("play_id", action_para.getPlay_id());
                    }
                    break;
                case "tvsports_detail":
                    if (action_para != null) {
                        params.put("section_id", action_para.getSection_id());
                    }
                    break;
                case "tvsports_special":
                case "tvsports_topic":
                    if (action_para != null) {
                        // Topic and special links prefer multiple_id and use special_id only when
                        // multiple_id is empty.
                        if (!TextUtils.isEmpty(action_para.getMultiple_id())) {
                            params.put("multiple_id", action_para.getMultiple_id());
                        } else {
                            params.put("special_id", action_para.getSpecial_id());
                        }
                    }
                    break;
                case "tvsports_carousel":
                    if (action_para != null) {
                        params.put("carousel_id", action_para.getCarousel_id());
                    }
                    break;
                case "tvsports_carousel_single":
                    if (action_para != null) {
                        params.put("carousel_id", action_para.getCarousel_id());
                    }
                    break;
                case "tvsports_web":
                    if (action_para != null) {
                        String h5 = action_para.getH5();
                        // The campaign is everything after the first "campaign=", e.g.
                        // "a?campaign=abc&y=1" gives "abc&y=1"; a string that starts with
                        // "campaign=" at index 0 fails the > 0 test and is skipped.
                        if (!TextUtils.isEmpty(h5) && h5.indexOf("campaign=") > 0) {
                            String campaign = h5.substring(h5.indexOf("campaign=") + "campaign=".length());
                            params.put("campaign", campaign);
                        }
                    }
                    break;
                case "tvsports_homesports":
                    break;
                case "tvsports_subscribe":
                    break;
                case "tvsports_login":
                    AtvUtils.isVipUser();
                    break;
                case "tvsports_secret_exchange":
                    break;
                case "tvsports_competition_schedule":
                    if (action_para != null) {
                        params.put("pptv_sports_id", action_para.getPptv_sports_id());
                    }
                    break;
                case "tvsports_competition_outin":
                    if (action_para != null) {
                        params.put("pptv_sports_id", action_para.getPptv_sports_id());
                    }
                    break;
                case "tvsports_competition_detail":
                    if (action_para != null) {
                        params.put("pptv_competition_id", action_para.getPptv_competition_id());
                    }
                    break;
                case "tvsports_competition_data":
                    // Content type "657" adds competition_id, "656" adds competition_id and
                    // group_id, and any other type adds competition_id and data_type. These
                    // branches return instead of breaking, which has the same effect since nothing
                    // follows the switch.
                    if ("657".equals(b.getContent_type())) {
                        if (action_para != null) {
                            params.put("competition_id", action_para.getCompetition_id());
                        }
                        return;
                    } else if ("656".equals(b.getContent_type())) {
                        if (action_para != null) {
                            params.put("competition_id", action_para.getCompetition_id());
                            params.put("group_id", action_para.getGroup_id());
                        }
                        return;
                    }
                    if (action_para != null) {
                        params.put("competition_id", action_para.getCompetition_id());
                        params.put("data_type", action_para.getData_type());
                    }
                    return;
                case "tvsports_user_center":
                    break;
                case "tvsports_team_player_detail":
                    // Data type "1" reports the team name as teamplayer_name; any other data type
                    // reports the player name.
                    if (action_para != null && "1".equals(action_para.getData_type())) {
                        params.put("teamplayer_type", "");
                        params.put("teamplayer_name", action_para.getTeam_name());
                    } else if (action_para != null) {
                        params.put("teamplayer_type", "");
                        params.put("teamplayer_name", action_para.getPlayer_name());
                    }
                    break;
                case "tvsports_game_schedule":
                    break;
                case "tvsports_goods_pay":
                    if (action_para != null) {
                        // The goods item id is stored under the key "packagedid".
                        params.put("packagedid", action_para.getGoods_item_id());
                        params.put("goods_id_type", action_para.getGoods_id_type());
                    }
                    break;
            }
        }
    }
}
