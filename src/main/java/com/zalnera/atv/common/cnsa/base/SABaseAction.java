/*
 * Base class that turns page visits, exposures, clicks and custom events into
 * SuningStatistics.onEvent or onCustomEvent calls. Each method builds fresh maps per call and
 * keeps no state. It replaces empty arguments with "-1" so fields are never blank, logs the maps,
 * then sends them. The action subclasses call these from static helpers, on a new instance each
 * time.
 */
package com.zalnera.atv.common.cnsa.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.ottstatistics.SuningStatistics;

import org.json.JSONObject;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 苏宁SDK上报基类
 **/
public class SABaseAction {
    private static final String TAG = "SABaseAction";

    /**
     * Resume and pause share one shape: curl goes into both curl and pageurl, and the page id
     * travels in the extra map.
     */
    public void sendResumeAction(Context context, String curl, String pageId) {
        Map<String, String> map = new HashMap<String, String>();
        // Null is treated like empty, so a missing page is reported as -1 rather than omitted.
        if (TextUtils.isEmpty(curl)) {
            curl = "-1";
        }
        if (TextUtils.isEmpty(pageId)) {
            pageId = "-1";
        }

        map.put("curl", curl);
        map.put("pageurl", curl);
        //额外字段
        HashMap<String, String> extMap = new HashMap<>();
        extMap.put("pageid", pageId);

        Log.d(TAG, "访问日志：进入->" + map.toString() + "extMap:" + extMap.toString());
        SuningStatistics.onEvent(context, StatisticConstant.DataType.ONRESUME, map, extMap);
    }

    public void sendPauseAction(Context context, String curl, String pageId) {
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(curl)) {
            curl = "-1";
        }
        if (TextUtils.isEmpty(pageId)) {
            pageId = "-1";
        }
        map.put("curl", curl);
        map.put("pageurl", curl);

        HashMap<String, String> extMap = new HashMap<>();
        extMap.put("pageid", pageId);
        Log.d(TAG, "访问日志：离开->" + map.toString() + "extMap:" + extMap.toString());
        SuningStatistics.onEvent(context, StatisticConstant.DataType.ONPAUSE, map, extMap);
    }

    //事件上报
    public void sendPitchAction(Context context, String curl, String pageId, String mdl, String vdid, String exp) {
        // Exposure events also carry etp fixed to -1; exp holds the exposed element's label text,
        // as the status bar helpers pass.
        if (TextUtils.isEmpty(curl)) {
            curl = "-1";
        }
        if (TextUtils.isEmpty(pageId)) {
            pageId = "-1";
        }
        if (TextUtils.isEmpty(mdl)) {
            mdl = "-1";
        }
        if (TextUtils.isEmpty(vdid)) {
            vdid = "-1";
        }
        if (TextUtils.isEmpty(exp)) {
            exp = "-1";
        }

        Map<String, String> map = new HashMap<String, String>();

        map.put("etp", "-1");
        map.put("mdl", mdl);
        map.put("vdid", vdid);
        map.put("exp", exp);
        map.put("curl", curl);

        //额外字段
        HashMap<String, String> extMap = new HashMap<>();
        extMap.put("pageid", pageId);
        Log.d(TAG, "曝光日志：map->" + map.toString() + "extMap:" + extMap.toString());
        SuningStatistics.onEvent(context, StatisticConstant.DataType.EXPOSURE, map, extMap);
    }


    public void sendClickAction(Context context, String curl, String pageId, String mdl, String vdid, String upi, String contGuid) {
        // Click events add upi to the main map and cont_guid to the extra map; with all arguments
        // empty, every field becomes -1.
        if (TextUtils.isEmpty(curl)) {
            curl = "-1";
        }
        if (TextUtils.isEmpty(pageId)) {
            pageId = "-1";
        }
        if (TextUtils.isEmpty(vdid)) {
            vdid = "-1";
        }
        if (TextUtils.isEmpty(mdl)) {
            mdl = "-1";
        }
        if (TextUtils.isEmpty(upi)) {
            upi = "-1";
        }
        if (TextUtils.isEmpty(contGuid)) {
            contGuid = "-1";
        }

        Map<String, String> map = new HashMap<String, String>();

        map.put("mdl", mdl);
        map.put("vdid", vdid);
        map.put("upi", upi);
        map.put("curl", curl);

        //额外字段
        HashMap<String, String> extMap = new HashMap<>();
        extMap.put("pageid", pageId);
        extMap.put("cont_guid", contGuid);
        Log.d(TAG, "点击日志：map->" + map.toString() + "extMap:" + extMap.toString());
        SuningStatistics.onEvent(context, StatisticConstant.DataType.CLICK, map, extMap);
    }

    /**
     * @param context 上下文
     * @param eid     事件id
     * @param curl    前向地址
     * @param extMap  该字段包含的数据，放入evi
     */
    public void sendCustomAction(Context context, String eid, String curl, Map<String, String> extMap) {
        // Unlike the other senders, eid and curl are not normalized, so empty strings go out as
        // they are.
        Map<String, String> map = new HashMap<String, String>();
        map.put("eid", eid);
        // The whole extra map becomes one JSON string; for example, a map with event_key
        // popup_window yields {"event_key":"popup_window"}.
        map.put("evi", new JSONObject(extMap).toString());
        map.put("curl", curl);

        Log.d(TAG, "自定义日志：map->" + map.toString());
        // Custom events go through onCustomEvent with only the main map and no separate extra map.
        SuningStatistics.onCustomEvent(context, StatisticConstant.DataType.CUSTOMEEVENT, map);
    }

}
