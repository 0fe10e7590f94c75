/*
 * Performs a blocking HTTP GET through a shared OkHttp client supplied by NetworksAgent and packs
 * the outcome into a BaseLocalModel with the status code and either the body text or the error
 * message.
 */
package com.ixraren.ottplayer.ad.utils;

import com.ixraren.ottplayer.ad.entity.BaseLocalModel;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.cloudytrace.NetworksAgent;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    public static final String TAG = "Fresh_Ad";
    public static OkHttpClient client = NetworksAgent.getOkHttpClient(true);

    public static BaseLocalModel okHttpGet(String url) {
        if (url == null) {
            return null;
        }
        // An unparseable URL makes OkHttp's Request.Builder throw IllegalArgumentException here.
        Request.Builder builder = new Request.Builder()
                .url(url);

        String res = null;
        Request request = builder.build();
        Response response = NetworksAgent.getResponse(client, request);
        // When no response arrives, this model is returned with only its default values and
        // nothing is set on it.
        BaseLocalModel localData = new BaseLocalModel();

        if (response != null) {
            if (response.isSuccessful()) {
                try {
                    // string() reads the whole body and closes it; if it fails, the status code is
                    // still recorded with null data.
                    res = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                localData.setErrorCode(response.code());
                localData.setData(res);
            } else {
                localData.setErrorCode(response.code());
                localData.setMessage(response.message());
                // Only the error branch closes the response explicitly; on success, reading the
                // body closes it.
                response.close();
            }
        } else {
            LogUtils.e(TAG, "httpGet fail with url:" + url);
        }

        return localData;
    }
}
