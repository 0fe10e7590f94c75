/*
 * Sends click statistics through StatisticsTools as CLICK-type parameter maps and builds the
 * content parameters and labels that go into them. The labeled and tagged senders put label, type
 * and an optional tag or playid into a small map and pass it to sendPageClickEvent. That method
 * prefixes the page with "pgtitle=" under "curl" and JSON-encodes the map through buildJsonParams.
 * buildContentParams reads fields from a recommendation bean according to the content-type code
 * upi and returns them as JSON, or an empty string when nothing is left. The class holds no
 * fields, so callers need no particular order of calls.
 */
package com.zalnera.atv.sports.tracking;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static; each call builds its own map and reads nothing beyond its arguments,
 * except getMatchStatusLabel, which also reads the cached server time.
 */
public class ClickStatReporter {
    /**
     * Unlike sendPageClickEvent, elementType goes to "curl" unchanged and label goes to "vdid"
     * raw, without JSON encoding.
     */
    public static void sendClickEvent(Context context, String elementType, String elementName, String buttonName, String label) {
        Log.d("ClickSA", "sendClickEvent: pageId: " + elementType
                + ", moduleId: " + elementName + "" + buttonName + ", vdid: " + label);
        Map<String, String> params = new HashMap<>();
        params.put("curl", elementType);
        params.put("", elementName);
        params.put("", buttonName);
        params.put("vdid", label);
        // A new map is built on every call, so the statistics library never receives a map that a
        // later call changes.
        StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CLICK, params);
    }

    /**
     * Wraps label and upi under the keys "label" and "type" and reports elementName as the button
     * name. Because of elementType + "", a null elementType is sent as the text "null" rather than
     * causing a failure.
     */
    public static void sendLabeledClickEvent(Context context, String elementType, String elementName, String label, String upi) {
        //init param
        Map<String, String> params = new HashMap<>();
        params.put("label", label);
        params.put("type", upi);
        sendPageClickEvent(context, elementType + "", "", elementName, params);
    }

    /**
     * vdids is JSON-encoded only when it is non-null. buildJsonParams drops entries whose value is
     * null or empty, so {label="", type="631"} is sent as {"type":"631"}.
     */
    public static void sendPageClickEvent(Context context,String pageId, String modelName, String buttonName, Map<String, String> vdids) {
        Map<String, String> params = new HashMap<>();
        params.put("curl", "pgtitle=" + pageId);
        params.put("", modelName);
        params.put("", buttonName);
        // buildJsonParams runs a second time in the log line below; since the map does not change
        // between the two calls, both produce the same string.
        params.put("vdid", vdids != null  ? buildJsonParams(vdids, buttonName) : "");
        Log.d("ClickSA", "sendClickEvent: pageIds: "+"pgtitle="+pageId+", moduleId: "
                +modelName+""+buttonName+", vdids: "+ ( vdids != null  ? buildJsonParams(vdids, buttonName) : ""));

        StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CLICK, params);
    }

    /**
     * Only a tagKey of "tag" or "playid", compared without regard to case, adds tagValue, and it
     * is stored under the lower-case key. Any other tagKey, including null, silently drops
     * tagValue.
     */
    public static void sendTaggedClickEvent(Context context, String pageId, String modelName, String label, String upi, String tagKey, String tagValue) {
        //init param
        Map<String, String> params = new HashMap<>();
        params.put("label", label);
        params.put("type", upi);
        if ("tag".equalsIgnoreCase(tagKey))params.put("tag", tagValue);
        else if ("playid".equalsIgnoreCase(tagKey))params.put("playid", tagValue);
        sendPageClickEvent(context, pageId + "", "", modelName, params);
    }

    /**
     * 将 map 参数按照 key1=value1;key2=value2;key3=value3 的格式拼接
     */
    public static String joinParams(Map<String, String> params) {
        // Raw iterator; each entry is cast back to String key and value.
        Iterator iterator = params.entrySet().iterator();
        StringBuilder paramsBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry1 = (Map.Entry) iterator.next();
            String key = entry1.getKey();
            String value = entry1.getValue();
            // Each pair is written as key=value; followed by a separator. A null value is appended
            // as the text "null".
            paramsBuilder.append(key);
            paramsBuilder.append("=");
            paramsBuilder.append(value);
            paramsBuilder.append(";");
        }
        // Removes the trailing separator, so {a=1, b=2} gives "a=1;b=2" or "b=2;a=1", depending on
        // HashMap iteration order. An empty map gives an empty string, which this check also
        // protects from deleteCharAt.
        if (paramsBuilder.length() > 0) {
            paramsBuilder.deleteCharAt(paramsBuilder.length() - 1);
        }
        return paramsBuilder.toString();
    }

    /**
     *
     * @param upi 内容类型
     * @param itemDetailDataBean 推荐位bean
     * @param tabName 作为match_id上报
     */
    public static String buildContentParams(String upi, HomeNavigationScreenItemDetailDataBean itemDetailDataBean, String tabName) {
        // itemDetailDataBean must be non-null. A null upi makes the string switch throw a
        // NullPointerException. An upi that matches no case sends only block_id.
        Map<String, String> params = new HashMap<>();
        params.put("block_id", itemDetailDataBean.getBlock_id());
        // 按内容类型补充各自的参数
        switch (upi) {
            case "631":
                // Like most cases, this dereferences getLink_package().getAction_para() without a
                // check, so a missing link package or action para throws here.
                params.put("play_id", itemDetailDataBean.getLink_package().getAction_para().getPlay_id());
                //有play_id
                break;
            case "634":
                //有pptv_sports_id
                params.put("pptv_sports_id", itemDetailDataBean.getLink_package().getAction_para().getPptv_sports_id());
                break;
            case "635":
            case "636":
            case "654":
                // Of all the cases, only 635, 636 and 654 tolerate a null action para; they then
                // add nothing beyond block_id.
                if (itemDetailDataBean.getLink_package().getAction_para() != null){
                    params.put("section_id", itemDetailDataBean.getLink_package().getAction_para().getSection_id());
                }
                break;
            case "637":
                params.put("section_id", itemDetailDataBean.getLink_package().getAction_para().getSection_id());
                // For 637 the match id is always the fixed value "-1" and is not taken from the
                // bean.
                params.put("match_id", "-1");
                break;
            case "639":
            case "640":
                params.put("button_name", "");
                break;
            case "641":
                params.put("pptv_competition_id", itemDetailDataBean.getLink_package().getAction_para().getPptv_competition_id());
                //有pptv_competition_id
                break;
            case "646":
            case "652":
            case "653":
                //这个有competition_id
                params.put("competition_id", itemDetailDataBean.getLink_package().getAction_para().getCompetition_id());
                params.put("datatype", itemDetailDataBean.getLink_package().getAction_para().getData_type());
                break;
            case "647":
            case "648":
                {
                    //有play_id
                    params.put("play_id", itemDetailDataBean.getLink_package().getAction_para().getPlay_id());
                    break;
                }
            case "632":
            case "649":
            case "650":
                {
                    //有special_id
                    params.put("special_id", itemDetailDataBean.getLink_package().getAction_para().getSpecial_id());
                    break;
                }
            case "633":
            case "655":
            case "651":
                //有carousel_id
                params.put("carousel_id", itemDetailDataBean.getLink_package().getAction_para().getCarousel_id());
                break;
            case "656":
                params.put("competition_id", itemDetailDataBean.getLink_package().getAction_para().getCompetition_id());
                params.put("group_id", itemDetailDataBean.getLink_package().getAction_para().getGroup_id());
                break;
            case "657":
                params.put("competition_id", itemDetailDataBean.getLink_package().getAction_para().getCompetition_id());
                // For 657 the caller's tabName, not a bean field, is reported as match_id.
                params.put("match_id", tabName);
                break;
            case "683":
            case "684":
                {
                    //player_name, team_name
                    params.put("teamplayer_name", itemDetailDataBean.getLink_package().getAction_para().getPlayer_name());
                    params.put("teamplayer_type", itemDetailDataBean.getLink_package().getAction_para().getTeam_name());
                    break;
                }
            case "694":
                    {
                        //有goods_id_type,goods_item_id
                        String goods_it_type = itemDetailDataBean.getLink_package().getAction_para().getGoods_id_type();
                        String goods_item_id = itemDetailDataBean.getLink_package().getAction_para().getGoods_item_id();
                        // Goods items (694) are reported without block_id, so block_id is removed
                        // before the goods fields are added.
                        if (params.containsKey("block_id")){
                            params.remove("block_id");
                        }
                        // TextUtils.equals handles a null type. Only "one_goods" takes the first
                        // branch; every other value, null included, stores the id under
                        // "packagedid".
                        if (TextUtils.equals(goods_it_type,"one_goods")){
                            params.put("",goods_item_id);
                        }else {
                            params.put("packagedid",goods_item_id);
                        }
                        break;
                    }
            case "695":
            case "696":
                    {
                        //只有multiple_id
                        params.put("multiple_id", itemDetailDataBean.getLink_package().getAction_para().getMultiple_id());
                        break;
                    }
            case "697":
                    {
                        String h5 = itemDetailDataBean.getLink_package().getAction_para().getH5();
                        // indexOf > 0 excludes a "campaign=" at position 0. The substring skips
                        // the nine characters of "campaign=" and keeps the rest, so
                        // "page?campaign=spring" gives "spring" and "page?campaign=a&x=1" gives
                        // "a&x=1".
                        if (!TextUtils.isEmpty(h5) && h5.indexOf("campaign=") > 0) {
                            params.put("campaign", h5.substring(h5.indexOf("campaign=") + 9));//获取h5中的campaign
                        }
                        break;
                    }
        }

        final JSONObject jsonObject = new JSONObject();
        // Empty values are put as null, which JSONObject.put treats as removing the key, so such
        // entries do not appear in the output.
        for (final Map.Entry<String, String> entry : params.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();

            // A JSONException is caught per entry, so one failing key does not stop the rest from
            // being added.
            try {
                jsonObject.put(key, TextUtils.isEmpty(value) ? null : value);
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        // A JSON object with no entries is reported as an empty string, not as "{}".
        if (jsonObject.toString().equals("{}")) {
            return "";
        } else {
            return jsonObject.toString();
        }
    }


    /**
     * VDID的 upi
     * @param action_para 推荐位bean
     * @param upi 内容类型
     * @param type 是否首页
     */
    public static String getUpi2(HomeNavigationScreenItemDetailDataBean action_para, String upi, boolean type){
        LogUtils2.logDebugTagged("ClickSA", "getUpi()---"
                + " contentType: " + upi + ", isHome: "+type);
        switch (upi) {
            case "649":
            case "683":
            case "650":
                return type ? "" : "";
            case "651":
                return type ? "" : "";
            case "641":
                return type ? "" : "";
            case "640":
                return type ? "" : "";
            case "632":
                return type ? "" : "";
            case "633":
                return type ? "" : "";
            case "631":
                return type ? "" : "";
            case "643":
                return type ? "" : "";
            case "644":
                return type ? "" : "";
            case "646":
                return type ? "" : "";
            case "652":
            case "653":
                return type ? "" : "";
            case "642":
                return type ? "" : "";
            case "654":
                return type ? "" : "";
            case "634":
                return type ? "" : "";
            case "635":
                return type ? "" : "";
            case "636":
                return type ? "" : "";
            case "637":
                return type ? "" : "";
            case "656":
                return type ? "" : "";
            case "639":
                return type ? "" : "";
            case "657":
                return type ? "" : "";
            case "684":
                return type ? "" : "";
            case "685":
                return type ? "" : "";
            case "655":
                return type ? "" : "";
            case "647":
                return type ? "" : "";
            case "648":
                return type ? "" : "";
            case "694":
                return getGoodsTypeLabel(action_para.getLink_package().getAction_para().getGoods_id_type(),type);
            case "695":
                return type ? "" : "";
            case "696":
                return type ? "" : "";
            case "697":
                return type ? "" : "";
            default:
                return type ? "" : "";
        }
    }

    /**
     * A null or empty type returns early, before toLowerCase could fail. Lower-casing makes the
     * match ignore case, so "ONE_GOODS" follows the "one_goods" branch, and unknown types fall to
     * the default.
     */
    private static String getGoodsTypeLabel(String goods_id_type,boolean isPosition) {
        if (TextUtils.isEmpty(goods_id_type)) {
            return "";
        }
        switch (goods_id_type.toLowerCase()) {
            case "package_and_goods":
                return isPosition ? "" : "";
            case "one_package":
                return isPosition ? "" : "";
            case "total_match_package":
                return isPosition ? "" : "";
            case "total_team_package":
                return isPosition ? "" : "";
            case "one_goods":
                return isPosition ? "" : "";
            case "single_team_package":
                return isPosition ? "" : "";
            case "user_defined":
                return isPosition ? "" : "";
            default:
                return "";
        }
    }

    /**
     * The explicit status takes precedence: "0", then "1", then any other non-empty value. Only
     * when no status is set are the start and end times compared with CacheUtil.getServerTime().
     * gameItem must be non-null.
     */
    public static String getMatchStatusLabel(GameItem gameItem, boolean label) {
        if ("0".equals(gameItem.matchStatus)){
            return label ? "" : "";
        } else if ("1".equals(gameItem.matchStatus)){
            return label ? "" : "";
        } else if (!TextUtils.isEmpty(gameItem.matchStatus)){
            return label ? "" : "";
        } else {
            //无状态时按开始/结束时间判断
            long time = CacheUtil.getServerTime();
            // Zero means a time was not sent, so each time is checked against zero before it is
            // compared. With start=1000 and end=2000, a server time of 500 counts as not started,
            // 2500 as ended and 1500 as live. With start=0, end=2000 and server time 1500, the
            // last branch is taken.
            if (gameItem.startTime != 0 && gameItem.startTime > time){
                //未开始
                return label ? "" : "";
            } else if (gameItem.endTime != 0 && time > gameItem.endTime){
                //已结束
                return label ? "" : "";
            } else if (gameItem.endTime != 0 && gameItem.startTime != 0){
                //直播中
                return label ? "" : "";
            } else {
                //有字段未传
                return label ? "" : "";
            }
        }
    }

    /**
     * Returns an empty string for a null or empty map. buttonName must be non-null, because it is
     * dereferenced after the map checks.
     */
    public static String buildJsonParams(Map<String, String> params,String buttonName) {
        String result ="";
        if (params != null && params.size() != 0 && !buttonName.equals("") && !buttonName.equals("") && !buttonName.equals("") && !buttonName.equals("") && !buttonName.equals("") && !buttonName.equals("") && !buttonName.equals("")) {
            final JSONObject jsonObject = new JSONObject();
            for (final Map.Entry<String, String> entry : params.entrySet()) {
                final String key = entry.getKey();
                final String value = entry.getValue();

                try {
                    // Same encoding as in buildContentParams: empty values remove their key, and
                    // an object with no entries becomes an empty string.
                    jsonObject.put(key, TextUtils.isEmpty(value) ? null : value);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.toString().equals("{}")) {
                result = "";
            } else {
                result = jsonObject.toString();
            }
        }
        return result;
    }

    public static String mapPackageType(String type) {
        // The listed package types map to fixed labels, and any other type is returned unchanged.
        // A null type throws from the string switch.
        switch (type) {
            case "package_and_goods":
                return "";
            case "one_package":
                return "";
            case "total_match_package":
                return "";
            case "total_team_package":
                return "";
            case "single_team_package":
                return "";
            case "recommend_goods":
                return "";
            case "one_goods":
                return "";
            case "user_defined":
            case "user_defined_activity":
                return "";
            default:
                return type;
        }
    }

    public static String getTabLabel(int i) {
        // Indices 1 and 2 share a branch; negative values and values above 2 fall to the default.
        switch (i){
            case 0:
                return "";
            case 1:
            case 2:
                return "";
            default:
                return "";
        }
    }

}
