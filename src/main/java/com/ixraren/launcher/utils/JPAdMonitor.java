/*
 * Sends ad monitoring URLs as fire-and-forget HTTP requests. sendExitAdMonitorRequest breaks the
 * start URLs and the statistics URL into single calls to sendAdMonitorRequest. That method queues
 * each request on one lazily created Volley queue built from the application context.
 */
package com.ixraren.launcher.utils;

import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.model.TvApplication;

public class JPAdMonitor {
    private static final String TAG = JPAdMonitor.class.getSimpleName();
    /**
     * Created on first use by getQueue and then reused for the life of the process.
     */
    private static RequestQueue sQueue;

    /**
     * Synchronized so that concurrent first calls cannot create two queues.
     */
    private static synchronized RequestQueue getQueue() {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(TvApplication.getContext());
        }
        return sQueue;
    }

    /**
     * 发送退屏广告关闭监控请求
     *
     * @param urlStart 广告开始监控URL
     * @param urlStat  广告统计监控URL
     */
    public static void sendExitAdMonitorRequest(String urlStart, String urlStat) {
        if (!TextUtils.isEmpty(urlStart)) {
            // The start field may hold several URLs separated by |. For example, "a|b||c" yields
            // a, b, an empty part and c; the empty part is skipped, so three requests go out.
            String[] urlStarts = urlStart.split("\\|");
            for (String url : urlStarts) {
                if (!TextUtils.isEmpty(url)) {
                    sendAdMonitorRequest(url);
                }
            }
        }
        // The statistics URL is sent as given, without splitting.
        if (!TextUtils.isEmpty(urlStat)) {
            sendAdMonitorRequest(urlStat);
        }

    }

    /**
     * @param url 广告监测快访URL
     */
    public static void sendAdMonitorRequest(String url) {
        // Returns as soon as the request is queued; the network call runs later on Volley's own
        // threads.
        LogUtils.d(TAG, "[sendAdMonitorRequest] url:" + url);
        // All calls share one Volley queue. The GET response and any error are
        // only logged.
        RequestQueue queue = getQueue();
        StringRequest request = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        LogUtils.d(TAG, "send exit ad statics:" + s);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtils.d(TAG, "send exit ad statics error:" + volleyError.getLocalizedMessage());
                    }
                }
        );
        queue.add(request);
    }

}
