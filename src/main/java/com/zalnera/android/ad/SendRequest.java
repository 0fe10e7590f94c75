/*
 * Background thread that sends one GET to a tracking URL; run skips null or malformed URLs and
 * logs any failure with the URL instead of throwing, so callers start it and do not wait.
 */
package com.zalnera.android.ad;

import android.webkit.URLUtil;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

public class SendRequest extends Thread {

    private final String url;
    private final String tag = "SendRequest";

    public SendRequest(String url) {
        this.url = url;
    }
    public void run() {
        try {
            if (url != null && URLUtil.isValidUrl(url)) {
                HttpUtils.httpGetForAD(null, url, false);
            }
        } catch (Exception e) {
            LogUtils.error("SendRequest发送失败:" + url);
        }
    }
}
