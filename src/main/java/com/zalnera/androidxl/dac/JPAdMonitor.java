/*
 * Fires ad monitoring requests without waiting for them, using the shared OkHttp client from
 * RetrofitManger. Results and failures are only logged, and no caller is notified.
 */
package com.zalnera.androidxl.dac;

import android.text.TextUtils;

import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.ixraren.common.data.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class JPAdMonitor {
    private static final String TAG = JPAdMonitor.class.getSimpleName();
    public static void sendExitAdMonitorRequest(String urlStart,String urlStat){
        if(!TextUtils.isEmpty(urlStart)){
            // The split uses an escaped "|", so "a|b||c" sends a, b and c and skips the empty
            // piece.
            String[] urlStarts = urlStart.split("\\|");
            for (String url:urlStarts){
                if(!TextUtils.isEmpty(url)){
                    sendAdMonitorRequest(url);
                }
            }
        }
        // urlStat is sent as a single URL after the start URLs are queued, but the enqueued calls
        // may finish in any order.
        if(!TextUtils.isEmpty(urlStat)){
            sendAdMonitorRequest(urlStat);
        }
    }
    /**
     * enqueue returns at once and the callback runs on OkHttp's threads. The default builder
     * method makes this a GET, and the response body is read only to log it.
     */
    public static void sendAdMonitorRequest(String url) {
        LogUtils.d(TAG, "[sendAdMonitorRequest] url:" + url);
        Request request = new Request.Builder().url(url).build();
        RetrofitManger.getHttpClient().newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.d(TAG, "onFailure:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtils.d(TAG, "onResponse:" + response.body().string());
                    }
                }
        );
    }
}
