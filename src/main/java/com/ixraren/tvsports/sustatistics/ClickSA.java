/*
 * Builds and sends click-statistics events. sendClickEvent puts page, module, element and extra
 * values under the keys curl, mdl, upi and vdid, then passes the map to
 * StatisticsTools.setTypeParams as a CLICK event. The other static helpers prepare those values
 * from strings. getUpi and getUpiByIdType map a card's content type and its home or non-home
 * location to an element ID. The two getVdid overloads turn a card's link parameters, or a
 * caller's map, into a JSON object string. getScheduleUpi and getCompetitionDataExitUpi choose IDs
 * for schedule items and data tabs. Every method is static and builds its maps fresh on each call.
 */
package com.ixraren.tvsports.sustatistics;

import com.ixraren.tvsports.common.utils.MatchStatusUtil;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickSA {

    private static final String TAG = "ClickSA";

    /**
     * 点击事件方法
     *
     * @param context
     * @param pageId  页面ID
     * @param moduleId 模块ID
     * @param upi 元素ID
     * @param vdid 扩展Key值
     */
    public static void sendClickEvent(Context context, String pageId, String moduleId, String upi, String vdid) {
        Log.d(TAG, "sendClickEvent: pageId: " + pageId + ", moduleId: " + moduleId + ", upi: " + upi + ", vdid: " + vdid);
        // This overload sends pageId and vdid exactly as given, while the map overload below adds
        // the pgtitle= prefix and builds vdid itself.
        Map<String, String> maps = new HashMap<>();
        maps.put("curl", pageId);
        maps.put("mdl", moduleId);
        maps.put("upi", upi);
        maps.put("vdid", vdid);
        StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CLICK, maps);
    }

    /**
     * Here curl becomes "pgtitle=" + pageId and the map is serialized by getVdid(Map, upi). vdid
     * is therefore sent as an empty string for a null or empty map, and for any upi that getVdid
     * excludes.
     */
    public static void sendClickEvent(Context context, String pageId, String moduleId, String upi, Map<String, String> vdid) {
        Map<String, String> maps = new HashMap<>();
        maps.put("curl", "pgtitle=" + pageId);
        maps.put("mdl", moduleId);
        maps.put("upi", upi);
        maps.put("vdid", vdid != null ? getVdid(vdid, upi) : "");
        // getVdid is evaluated a second time here only to build the log text.
        Log.d(TAG, "sendClickEvent: pageIds: pgtitle=" + pageId + ", moduleId: " + moduleId + ", upi: " + upi + ", vdids: " + (vdid != null ? getVdid(vdid, upi) : ""));
        StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CLICK, maps);
    }

    /**
     * Joins every entry as key=value with ';' between entries. For example {pgtitle=Home, tab=1}
     * gives "pgtitle=Home;tab=1", in the map's own iteration order. An empty map gives "".
     */
    public static String getPageId(Map<String, String> mapString) {
        Iterator iter = mapString.entrySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String val = (String) entry.getValue();
            sb.append(key + "=" + val);
            sb.append(";");
        }
        // 去掉末尾的分隔符
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 获取当前卡片内的对象ID
     * @return String
     */
    public static String getVdid(String type, HomeNavigationScreenItemDetailDataBean bean,String matchId){
        // block_id is recorded for every type; only type 694 removes it again.
        Map<String,String> vdids = new HashMap<>();
        vdids.put("block_id",bean.getBlock_id());
        // Each case copies only the link parameters its content type needs. Apart from 635, 636
        // and 654, the cases that read parameters expect getLink_package().getAction_para() to be
        // present.
        switch (type){
            case "647":
            case "648":
            case "631":
                vdids.put("play_id",bean.getLink_package().getAction_para().getPlay_id());
                break;
            case "632":
            case "649":
            case "650":
                vdids.put("special_id",bean.getLink_package().getAction_para().getSpecial_id());
                break;
            case "683":
            case "684":
                vdids.put("teamplayer_name",bean.getLink_package().getAction_para().getPlayer_name());
                vdids.put("teamplayer_type",bean.getLink_package().getAction_para().getTeam_name());
                break;
            case "634":
                vdids.put("pptv_sports_id",bean.getLink_package().getAction_para().getPptv_sports_id());
                break;
            case "637":
                vdids.put("section_id",bean.getLink_package().getAction_para().getSection_id());
                // This type always reports match_id as the fixed string "-1", whereas type 657
                // reports the caller's matchId.
                vdids.put("match_id","-1");
                break;
            case "633":
            case "655":
            case "651":
                vdids.put("carousel_id",bean.getLink_package().getAction_para().getCarousel_id());
                break;
            case "641":
                vdids.put("pptv_competition_id",bean.getLink_package().getAction_para().getPptv_competition_id());
                break;
            case "656":
                vdids.put("competition_id",bean.getLink_package().getAction_para().getCompetition_id());
                vdids.put("group_id",bean.getLink_package().getAction_para().getGroup_id());
                break;
            case "657":
                vdids.put("competition_id",bean.getLink_package().getAction_para().getCompetition_id());
                vdids.put("match_id",matchId);
                break;
            case "635":
            case "636":
            case "654":
                // This group checks for missing action parameters; when they are absent, only
                // block_id is reported.
                if (bean.getLink_package().getAction_para() != null) {
                    vdids.put("section_id",bean.getLink_package().getAction_para().getSection_id());
                }
                break;
            case "646":
            case "652":
            case "653":
                vdids.put("competition_id",bean.getLink_package().getAction_para().getCompetition_id());
                vdids.put("datatype",bean.getLink_package().getAction_para().getData_type());
                break;
            case "639":
                // Types 639 and 640 report a fixed button label instead of a value taken from the
                // bean.
                vdids.put("button_name","体育综艺");
                break;
            case "640":
                vdids.put("button_name","全部赛事");
                break;


            case "694":
                String goodsType = bean.getLink_package().getAction_para().getGoods_id_type();
                String goodsItemId = bean.getLink_package().getAction_para().getGoods_item_id();
                // Goods cards report goods IDs without block_id, so the entry added at the start
                // is removed.
                if (vdids.containsKey("block_id")){
                    vdids.remove("block_id");
                }
                // A goods_id_type of "one_goods" reports the item ID as goodsno. Any other value,
                // null included, reports it as packagedid.
                if (TextUtils.equals(goodsType, "one_goods")){
                    vdids.put("goodsno", goodsItemId);
                }else {
                    vdids.put("packagedid", goodsItemId);
                }
                break;
            case "642":
            case "643":
            case "644":
            case "685":
            // These listed types and any unknown type add nothing beyond block_id.
            default:
                break;
        }
        //处理生成json
        JSONObject vdidJo = new JSONObject();
        Iterator<Map.Entry<String, String>> iterator = vdids.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String val = entry.getValue();
            try {
                // A null or empty value is put as null, and JSONObject.put with a null value
                // removes the key, so such keys are left out. For example, block_id "" with
                // play_id "p1" gives {"play_id":"p1"}.
                vdidJo.put(key, TextUtils.isEmpty(val)?null:val);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // When every key was dropped, "" is returned instead of "{}".
        return vdidJo.toString().equals("{}")?"":vdidJo.toString();
    }

    /**
     * 获取upi点击事件ID
     * @param bean 当前点击数据
     * @param type 当前点击模板类型
     * @param isHomeCard 是否在首页
     * @return 点击事件ID
     */
    public static String getUpi(HomeNavigationScreenItemDetailDataBean bean,String type,boolean isHomeCard){
        TLog.d(TAG, "getUpi()--- contentType: "+type+", isHome: "+isHomeCard);
        String result;
        // Each content type picks a pair of IDs: the first when isHomeCard is true, the second
        // otherwise. For example, type "648" gives "90000002" on a home card and "90000019"
        // elsewhere. Types 635, 636, 639, 640 and any unknown type share the pair
        // 90000015/90000032.
        switch (type){
            case "647":
                result = isHomeCard?"90000001":"90000018";
                break;
            case "648":
            case "631":
                result = isHomeCard?"90000002":"90000019";
                break;
            case "632":
            case "649":
            case "650":
                result = isHomeCard?"90000003":"90000020";
                break;
            case "683":
            case "684":
                result = isHomeCard?"90000100":"90000101";
                break;
            case "634":
                result = isHomeCard?"90000004":"90000021";
                break;
            case "637":
                result = isHomeCard?"90000005":"90000022";
                break;
            case "655":
                result = isHomeCard?"90000006":"90000023";
                break;
            case "641":
                result = isHomeCard?"90000007":"90000024";
                break;
            case "656":
                result = isHomeCard?"90000077":"90000078";
                break;
            case "657":
                result = isHomeCard?"90000008":"90000025";
                break;
            case "635":
            case "636":
                result = isHomeCard?"90000015":"90000032";
                break;
            case "654":
                result = isHomeCard?"90000009":"90000026";
                break;
            case "633":
            case "651":
                result = isHomeCard?"90000010":"90000027";
                break;
            case "646":
            case "652":
            case "653":
                result = isHomeCard?"90000011":"90000028";
                break;
            case "642":
                result = isHomeCard?"90000012":"90000029";
                break;
            case "643":
                result = isHomeCard?"90000013":"90000030";
                break;
            case "644":
                result = isHomeCard?"90000014":"90000031";
                break;
            case "685":
                result= isHomeCard?"90000081":"90000082";
                break;
            case "639":
            case "640":
                    result = isHomeCard ?"90000015":"90000032" ;
                break;

            case "694":
                // For goods cards the ID depends on goods_id_type. A null type gives "", and
                // getUpiByIdType also returns "" for types it does not list.
                String idType = bean.getLink_package().getAction_para().getGoods_id_type();
                result = idType == null ? "" : getUpiByIdType(idType, isHomeCard);
                break;

            default:
                result = isHomeCard?"90000015":"90000032";
                break;
        }
        return result;
    }

    /**
     * Maps a goods_id_type to its home or non-home ID pair; unlisted types return "".
     */
    private static String getUpiByIdType(String type,boolean isHomeCard) {
        String result;
        switch (type){
            case "package_and_goods":
                result = isHomeCard? "90000121":"90000128";
                break;
            case "one_package":
                result = isHomeCard?"90000122":"90000129";
                break;
            case "total_match_package":
                result =  isHomeCard?"90000123":"90000130";
                break;
            case "total_team_package":
                result = isHomeCard?"90000124":"90000131";
                break;
            case "one_goods":
                result = isHomeCard?"90000125":"90000132";
                break;
            case "single_team_package":
                result = isHomeCard?"90000126":"90000133";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * @param itemData 当前点击数据
     * @return 赛事点击事件ID
     */
    public static String getScheduleUpi(GameItem itemData,boolean isAllSchedule){
        // The status code comes from MatchStatusUtil using the item's start and end times. Only
        // codes 11, 12 and 13 produce an ID, each with an all-schedule variant and a regular
        // variant; any other code returns "".
        int liveState2Status = MatchStatusUtil.getMatchStatus(itemData.startTime, itemData.endTime);

        String scheduleUpi = "";
        switch (liveState2Status) {
            case 11:
                scheduleUpi = isAllSchedule?"90000104":"90000035";
                break;
            case 12:
                scheduleUpi = isAllSchedule?"90000103":"90000034";
                break;
            case 13:
                scheduleUpi = isAllSchedule?"90000102":"90000033";
                break;
        }
        return scheduleUpi;
    }

    /**
     * 获取数据消失事件ID
     * @param type 当前tab类型
     */
    public static String getCompetitionDataExitUpi(int type) {
        // Tab 0 gives 90000043, and tabs 1 and 2 share 90000045. Any other tab gives "".
        String upi;
        switch (type) {
            case 0:
                upi = "90000043";
                break;
            case 1:
            case 2:
                upi = "90000045";
                break;
            default:
                upi = "";
                break;
        }
        return upi;
    }

    /**
     * Serializes the map the same way as the card overload: null or empty values are dropped, and
     * "{}" becomes "". The result is "" for a null or empty map and for the seven listed upi
     * values. This includes 90000043 and 90000045, the IDs that getCompetitionDataExitUpi returns,
     * so those events never carry a vdid. When the map is non-empty, upi must be non-null because
     * equals is called on it.
     */
    public static String getVdid(Map<String, String> vdids, String upi) {
        String result;
        if (vdids != null && vdids.size() != 0 && !upi.equals("90000045")
                && !upi.equals("90000047")
                && !upi.equals("90000036")
                && !upi.equals("90000037")
                && !upi.equals("90000041")
                && !upi.equals("90000017")
                && !upi.equals("90000043")) {
            JSONObject vdidJo = new JSONObject();
            Iterator<Map.Entry<String, String>> iterator = vdids.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String val = entry.getValue();
                try {
                    vdidJo.put(key, TextUtils.isEmpty(val) ? null : val);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            result = vdidJo.toString().equals("{}") ? "" : vdidJo.toString();
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Maps a goods type to a display label. Unlisted types, "one_goods" among them, are returned
     * unchanged. type must be non-null, since a switch on a null String throws
     * NullPointerException.
     */
    public static String getGoodsPayType(String type) {
        String param;
        switch (type) {
            case "package_and_goods":
                param = "包集合类型";
                break;
            case "one_package":
                param = "一个包id类型";
                break;
            case "total_match_package":
                param = "全部赛事畅享会员类型";
                break;
            case "total_team_package":
                param = "全部球队死忠会员类型";
                break;
            case "single_team_package":
                param = "单个赛事球队包类型";
                break;
            case "recommend_goods":
                param = "推荐商品类型";
                break;
            default:
                param = type;
                break;
        }
        return param;
    }
}
