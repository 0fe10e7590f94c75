/*
 * Sends one log string as an HTTP GET by appending it to a fixed base URL, through a single shared
 * OkHttpClient. The call is queued asynchronously, and the UploadResult callback learns whether a
 * response arrived.
 */
package com.zalnera.atv.common.bip.util;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BipUpload {
    private static final String TAG = "BipUpload";
    //基础路径
    private static final String baseUrl = "http://bip.example/1.html?";
    private static final OkHttpClient mClient = new OkHttpClient();

    interface UploadResult{
        void onResult(boolean isSuccess);
    }

    public static void upload(String str,final UploadResult result){
        // str is added after the base URL's query mark without further encoding.
        String url = baseUrl + str;
        Log.d(TAG, "BIP上传日志：" + url);
        //创建一个Request
        final Request request = new Request.Builder().url(url).build();
        //new call
        Call call = mClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network or I/O failure reports false, so the caller stores the message or
                // keeps it stored.
                result.onResult(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any response counts as success, whatever its HTTP status; closing it releases
                // the connection.
                response.close();
                result.onResult(true);
            }
        });
    }
}
