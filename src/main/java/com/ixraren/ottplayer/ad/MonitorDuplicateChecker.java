/*
 * Decides whether a monitor URL should be skipped because the click tracking URL already covers
 * the same third-party vendor. An empty click URL never skips, and a null monitor always does.
 */
package com.ixraren.ottplayer.ad;

import android.content.Context;
import android.text.TextUtils;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

/**
 * 检验第三方监测地址是否重复.
 */
public class MonitorDuplicateChecker {
    
    public static boolean isDuplicateMonitor(Context context, String sdkMonitor, String clickTrackingUrl, boolean jPShowzhen) {
        if (TextUtils.isEmpty(clickTrackingUrl)) {
            return false;
        }
        if(sdkMonitor == null){
            return true;
        }
        LogUtils.i("Fresh_Ad", "adlog: clickTrackingUrl sdkMonitor:"+sdkMonitor +"---"+clickTrackingUrl) ;
        // An admaster click URL covers both admaster and miaozhen monitors, while a miaozhen click
        // URL covers only miaozhen.
        if(clickTrackingUrl.contains("admaster")){
            if(sdkMonitor.contains("admaster")||sdkMonitor.contains("miaozhen")){
                return true;
            }
        }else if(clickTrackingUrl.contains("miaozhen")){
            if(sdkMonitor.contains("miaozhen")){
                return true;
            }
        }

        return false;
    }
}
