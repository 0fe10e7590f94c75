/*
 * Sends custom statistics events. Each public method fills a map with eid (the event ID), evi (the
 * event details) and curl (the page), then passes it to StatisticsTools.setTypeParams as a
 * CUSTOMEEVENT. The event details are key=value pairs joined by the "#@#" separator. The
 * purchase-related events derive curl from a goods page type through getPageType. The public
 * constants hold event IDs and type strings for callers, and the class keeps no state between
 * calls.
 */
package com.ixraren.tvsports.sustatistics;

import android.content.Context;

import com.ixraren.tvsports.common.utils.TLog;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

public class CustomSA {

    private static final String TAG = "CustomSA";
    private static final String GET_NOTICE = "get_notice";
    private static final String GET_SUCCESS = "get_success";
    private static final String GET_UPDATE_RESULT = "get_update_result";
    /**
     * Separates key=value pairs inside evi, e.g. "result=1#@#result_detail=ok".
     */
    private static final String EVENTDETAILS_SYMBOL = "#@#";

    /**
     * These event ID strings go into eid through sendLoginAndPayResult's eventId parameter.
     */
    public static final String GOODS_LIST_LOGIN_AND_PAY_LOGIN_SUCCESS = "90000011";
    public static final String GOODS_LIST_LOGIN_AND_PAY_LOGIN_FAIL = "90000012";
    public static final String GOODS_LIST_LOGIN_AND_PAY_PAY_SUCCESS = "90000013";
    public static final String GOODS_ACTIVITY_LOGIN_AND_PAY_LOGIN_SUCCESS = "90000014";
    public static final String GOODS_ACTIVITY_LOGIN_AND_PAY_PAY_SUCCESS = "90000015";
    public static final String GOODS_ACTIVITY_LOGIN_AND_PAY_LOGIN_FAIL = "90000017";
    public static final String LOGIN = "1";
    public static final String LOGIN_AND_PAY = "2";
    public static final String PAY = "3";
    public static final String PPTV_TYPE = "pptv";
    public static final String SUING_TYPE = "suning";
    public static final String SCAN_TYPE = "scan";

    /**
     * 自定义事件--获取数据--发送登录数据
     * eid=90000002
     * evi=登录方式
     * curl=pgtitle=登录页
     *
     * @param context
     */
    public static void sendLoginType(Context context, String login_type) {
        TLog.i("ott_statistics sendLoginType login_type", login_type);
        Map<String, String> maps = new HashMap<>();
        maps.put("eid", "90000002");
        // The login type is sent without conversion, under the fixed login-page curl.
        maps.put("evi", login_type);
        maps.put("curl", "pgtitle=登录页");
        StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CUSTOMEEVENT, maps);
    }

    /**
     * 自定义事件--获取数据--接收消息提示
     * eid=90000004
     * evi=message_id=消息ID#@#message_title=消息title#@#message_type=消息类型
     * curl=pgtitle=-1
     *
     * @param context
     */
    public static void sendMessageNotice(Context context, String message_id, String message_title, String message_type) {
        TLog.i("ott_statistics sendMessageNotice", " message_id=" + message_id + " message_title=" + message_title + " message_type=" + message_type);
        Map<String, String> maps = new HashMap<>();
        maps.put("eid", "90000004");
        // For example, id 7, title Hi and type 1 give
        // "message_id=7#@#message_title=Hi#@#message_type=1". A null argument appears as the text
        // "null" through string concatenation.
        maps.put("evi", "message_id=" + message_id + EVENTDETAILS_SYMBOL + "message_title=" + message_title + EVENTDETAILS_SYMBOL + "message_type=" + message_type);
        maps.put("curl", "pgtitle=-1");
        StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CUSTOMEEVENT, maps);
    }

    /**
     * 自定义事件--获取数据--发送升级结果情况
     * eid=90000005
     * evi=title_type=001#@#version=升级版本#@#result=升级结果#@#result_type=升级类型#@#update_type=升级模式#@#method=-1#@#update_detail=升级内容
     * curl=pgtitle=-1
     *
     * @param context
     */
    public static void sendUpdateResult(Context context, int title_type, String version, boolean result, String result_type, String update_type, String update_detail) {
        TLog.i("ott_statistics sendUpdateResult", " title_type=" + title_type + " version=" + version + " result=" + result + " result_type=" + result_type + " update_type=" + update_type + " update_detail=" + update_detail);
        Map<String, String> maps = new HashMap<>();
        maps.put("eid", "90000005");
        // evi always carries the fixed strings title_type=001 and method=-1, and the boolean
        // result is written as "1" or "0".
        maps.put("evi", "title_type=001" + EVENTDETAILS_SYMBOL + "version=" + version + EVENTDETAILS_SYMBOL + "result=" + (result ? "1" : "0")
                + EVENTDETAILS_SYMBOL + "result_type=" + result_type + EVENTDETAILS_SYMBOL + "update_type=" + update_type + EVENTDETAILS_SYMBOL + "method=-1" + EVENTDETAILS_SYMBOL + "update_detail=" + update_detail);
        maps.put("curl", "pgtitle=-1");
        StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CUSTOMEEVENT, maps);
    }

    /**
     * 自定义事件--获取数据--直播结果
     * eid=90000006
     * evi=result=结果#@#result_detail=结果详情
     * curl=pgtitle=-1
     *
     * @param context
     */
    public static void sendLiveResult(Context context, String result, String result_detail) {
        TLog.i("ott_statistics sendMessageLive", " result=" + result + " result_detail=" + result_detail);
        Map<String, String> maps = new HashMap<>();
        maps.put("eid", "90000006");
        maps.put("evi", "result=" + result + EVENTDETAILS_SYMBOL + "result_detail=" + result_detail);
        maps.put("curl", "pgtitle=-1");
        StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CUSTOMEEVENT, maps);
    }

    /**
     * 自定义事件--获取数据--登录结果
     * eid=90000016
     * evi=message=消息#@#errorcode=错误码
     * curl=pgtitle=登录页
     *
     * @param context
     */
    public static void sendLoginSuccessResult(Context context, String message, String errorCode) {
        TLog.i("ott_statistics sendLoginSuccessResult", " message=" + message + " errorCode=" + errorCode);
        Map<String, String> maps = new HashMap<>();
        maps.put("eid", "90000016");
        maps.put("evi", "message=" + message + EVENTDETAILS_SYMBOL + "errorcode=" + errorCode);
        maps.put("curl", "pgtitle=登录页");
        StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CUSTOMEEVENT, maps);
    }

    /**
     * 自定义事件--获取数据--登录包，支付包焦点切换时间
     * eid=90000008
     * evi=packageid=包ID#@#goodsno=商品ID#@#times=事件时间#@#gsq=是否有包中包(T/F)#@#dp=是否有商品中包(T/F)
     * curl=该页面下的页面id
     */
    public static void sendFocusChangeResult(Context context, String packageid, String goodsno, long times, String pageType, String productType) {
        TLog.i("ott_statistics sendFocusChangeResult", " packageid=" + packageid + " goodsno=" + goodsno + " times=" + times + " pageType=" + pageType);
        Map<String, String> maps = new HashMap<>();
        maps.put("eid", "90000008");
        // A null or empty package or goods ID is reported as "-1", e.g. packageid=-1.
        String packageidChangeInfo="packageid="+((packageid==null||packageid.isEmpty())?"-1":packageid);
        String goodsnoChangeInfo="goodsno="+((goodsno==null||goodsno.isEmpty())?"-1":goodsno);
        String timesChangeInfo="times="+times;
        // productType "1", "2" or "3" selects the gsq/dp flags; for example "2" gives
        // "gsq=F#@#dp=T". A null or other value leaves this part empty, so evi then ends with the
        // "#@#" separator.
        String productTypeEventDetail = "";
        if (productType != null){
            switch (productType){
                case "1":
                    productTypeEventDetail = "gsq=F#@#dp=F";
                    break;
                case "2":
                    productTypeEventDetail = "gsq=F#@#dp=T";
                    break;
                case "3":
                    productTypeEventDetail = "gsq=T#@#dp=F";
                    break;
            }
        }
        maps.put("evi", packageidChangeInfo + EVENTDETAILS_SYMBOL + goodsnoChangeInfo + EVENTDETAILS_SYMBOL + timesChangeInfo + EVENTDETAILS_SYMBOL + productTypeEventDetail);
        // curl comes from getPageType, so pageType must be non-null here.
        maps.put("curl", getPageType(pageType));
        StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CUSTOMEEVENT, maps);
    }
    /**
     * 自定义事件--登录包，登录并且支付，支付数据
     * eid=90000011
     * evi=type=包类型#@#error_reason=失败原因
     * curl=该页面下的页面id
     * 自定义事件--唯一商品活动页，登录并且支付，支付数据
     * eid=90000014
     * evi=type=包类型#@#error_reason=失败原因
     * curl=该页面下的页面id
     */
    public static void sendLoginAndPayResult(Context context,String eventId, String type, String errorReason, String pageType) {
        TLog.i("ott_statistics sendLoginAndPayResult", " eventId=" + eventId + " type=" + type +"error_reason="+errorReason);
        Map<String, String> maps = new HashMap<>();
        maps.put("eid", eventId);
        // The error_reason pair is appended only for a non-empty reason. For example, type 2 with
        // no reason gives "type=2", and with reason "x" gives "type=2#@#error_reason=x".
        if (errorReason==null||errorReason.isEmpty()){
            maps.put("evi","type=" + type);
        }else {
            maps.put("evi","type=" + type + EVENTDETAILS_SYMBOL + "error_reason=" + errorReason);
        }
        maps.put("curl", getPageType(pageType));
        StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CUSTOMEEVENT, maps);
    }

    /**
     * Maps a goods page type to a pgtitle= page value. An unlisted type gives "pgtitle=" with an
     * empty title. A null pageType throws NullPointerException from the String switch.
     */
    private static String getPageType(String pageType) {
        String param;
        switch (pageType) {
            case "package_and_goods":
                param = "pgtitle=会员购买列表页-包集合类型";
                break;
            case "one_package":
                param = "pgtitle=会员购买列表页-一个包id类型";
                break;
            case "total_match_package":
                param = "pgtitle=会员购买列表页-全部赛事畅享会员类型";
                break;
            case "total_team_package":
                param = "pgtitle=会员购买列表页-全部球队死忠会员类型";
                break;
            case "single_team_package":
                param = "pgtitle=会员购买列表页-单个赛事球队包类型";
                break;
            case "recommend_goods":
                param = "pgtitle=会员购买列表页-推荐商品类型";
                break;
            case "one_goods":
                param = "pgtitle=会员购买活动页";
                break;
            default:
                param = "pgtitle=";
                break;
        }
        return param;
    }
}
