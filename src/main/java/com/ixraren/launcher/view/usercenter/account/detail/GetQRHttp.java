/*
 * Fetches the address of a QR-code image for the "HELP_NOTICE" code and passes it to a
 * ResponseListener. sendRequest puts the code, a fixed token and the caller's version into a GET
 * URL on the protocol host and enqueues it on the shared OkHttp client, so the result arrives
 * later on an OkHttp worker thread. The body is parsed into a QRbean; only a "success" message
 * with a non-empty image address reaches onSuccess, and every other outcome, including exceptions
 * while reading or parsing, reaches onFail("").
 */
package com.ixraren.launcher.view.usercenter.account.detail;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.launcher.pushsdk.util.OkHttpTool;
import com.ixraren.launcher.url.UrlHost;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GetQRHttp {

    private static final String TAG = "GetQRHttp";
    /**
     * Value of the qrcode query parameter, choosing the help-notice image instead of the agreement
     * one.
     */
    public static final String FLAG = "HELP_NOTICE";

    /**
     * Optional; every callback checks it for null before use.
     */
    ResponseListener<String> mListener;

    public GetQRHttp(ResponseListener<String> listener) {
        mListener = listener;
    }

    public void sendRequest(String version) {
        // Formatted with the default locale; with only %s arguments the text is the same, e.g.
        // version "2" ends the URL with "&version=2".
        String url = UrlHost.getProtocalHost() + String.format("/common/qrcode_img?qrcode=%s&token=YOUR_QRCODE_TOKEN&version=%s", FLAG, version);
        Log.e(TAG, "sendRequest: url=" + url);
        OkHttpClient okHttpClient = OkHttpTool.getInstance().getClient();
        Request httpRequest = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = okHttpClient.newCall(httpRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "httpResponse onFailure: " + e.toString());
                if (mListener != null) {
                    // Network errors are reported with empty text, the same as a bad reply.
                    mListener.onFail("");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // Left empty unless every check below passes, which makes the final test pick
                // onFail.
                String imgurl = "";
                if (body != null) {
                    try {
                        // string() reads the whole body into memory and can be called only once
                        // per response.
                        String content = body.string();
                        Gson gson = new Gson();
                        QRbean qRbean = gson.fromJson(content, QRbean.class);
                        if (qRbean != null) {
                            String message = qRbean.getMessage();
                            // A missing or differently spelled message skips the data entirely.
                            if ("success".equals(message)) {
                                QRbean.Data data = qRbean.getData();
                                if (data != null) {
                                    imgurl = data.getImgurl();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse failures are swallowed; the empty address sends them to onFail.
                        e.printStackTrace();
                    }
                }
                // Null and "" both count as no address.
                if (!TextUtils.isEmpty(imgurl)) {
                    if (mListener != null) {
                        mListener.onSuccess(imgurl);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onFail("");
                    }
                }
            }
        });
    }
}
