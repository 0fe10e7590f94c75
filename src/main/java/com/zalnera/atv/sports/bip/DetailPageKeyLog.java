/*
 * Sends key logs for the sports detail page. Each static entry point builds a fresh instance, puts
 * page-view, page-click or duration values into extraParams, and hands it to BipKeyLogManager.
 * fillParams writes fixed platform, app, OS release, model and device id values, then appends
 * extraParams. getTypeId reports type 8 for every record.
 */
package com.zalnera.atv.sports.bip;

import android.os.Build;

import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.tvbip.keylog.BipKeyLogManager;
import com.zalnera.tvbip.keylog.KeyLogRecord;

import java.util.LinkedHashMap;
import java.util.Map;

public class DetailPageKeyLog extends KeyLogRecord {

    DetailPageKeyLog(){
        // Created in the constructor so the put helpers can write to it before fillParams copies
        // it.
        extraParams = new LinkedHashMap<>(3);
    }

    Map<String,String> extraParams;

    private void addDurationParams(String pageId, long duration){
        // The duration is sent as its decimal text, e.g. 1500 becomes "1500".
        extraParams.put("duration", duration + "");
        extraParams.put("", pageId == null ? "" : pageId);
    }

    public static void sendPageClick(String pageName){
        DetailPageKeyLog log = new DetailPageKeyLog();

        log.putPageClickParams(pageName==null?"":pageName);

        BipKeyLogManager.INSTANCE.sendKeyLog(log);
    }

    private void putPageClickParams(String pageName) {
        extraParams.put("", pageName==null?"":pageName);
        extraParams.put("","");
    }

    @Override
    protected void fillParams(LinkedHashMap<String, String> allParams) {
        allParams.put("", AppKeys.platform);
        allParams.put("", AppKeys.appId);
        allParams.put("", Build.VERSION.RELEASE);
        allParams.put("", Build.MODEL);
        allParams.put("", "page_tvsports_detail");
        allParams.put("", "9");
        allParams.put("pid", AppKeys.deviceId);

        // Appended last, so page-specific values follow the fixed ones in the linked map's
        // insertion order.
        allParams.putAll(extraParams);
    }

    @Override
    public int getTypeId() {
        return 8;
    }

    public static void sendPageView(String pageName){
        DetailPageKeyLog log = new DetailPageKeyLog();

        log.putPageIdParams(pageName==null?"":pageName);

        BipKeyLogManager.INSTANCE.sendKeyLog(log);
    }

    private void putPageIdParams(String pageName) {
        extraParams.put("", pageName==null?"":pageName);
        extraParams.put("","");
    }

    public static void sendDuration(String pageId, long duration){
        // Only this entry point catches exceptions from building or sending; they are printed and
        // not rethrown.
        try {
            DetailPageKeyLog log = new DetailPageKeyLog();

            log.addDurationParams(pageId==null?"":pageId, duration);

            BipKeyLogManager.INSTANCE.sendKeyLog(log);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
