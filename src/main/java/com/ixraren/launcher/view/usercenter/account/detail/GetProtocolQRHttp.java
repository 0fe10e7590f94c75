/*
 * Fetches the address of a QR-code image for the "USER_AGREEMENT" code and hands it to a
 * ResponseListener. sendRequest builds a GET URL on the protocol host from the fixed code, a fixed
 * token and the caller's version, then enqueues it on the shared OkHttp client and returns at
 * once. The response is read on an OkHttp worker thread, parsed into a QRbean, and a non-empty
 * image address from a "success" reply goes to onSuccess. Every other outcome (transport error, no
 * body, bad JSON, other message, missing data or address) ends in onFail("").
 */
package com.ixraren.launcher.view.usercenter.account.detail;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.launcher.pushsdk.util.OkHttpTool;
import com.ixraren.launcher.url.UrlHost;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GetProtocolQRHttp {

    private static final String TAG = "GetProtocolQRHttp";
    /**
     * Sent as the qrcode query parameter, so it selects which code's image the server returns.
     */
    public static final String FLAG = "USER_AGREEMENT";

    /**
     * May be null; each callback checks it first, so a null listener just drops the result.
     */
    ResponseListener<String> mListener;

    public GetProtocolQRHttp(ResponseListener<String> listener) {
        mListener = listener;
    }

    public void sendRequest(String version) {
        // For version "1.2" the path becomes
        // "/common/qrcode_img?qrcode=USER_AGREEMENT&token=YOUR_QRCODE_TOKEN&version=1.2", appended
        // to the host as given with no URL encoding.
        String url = UrlHost.getProtocalHost() + String.format(Locale.CHINA,
                "/common/qrcode_img?qrcode=%s&token=YOUR_QRCODE_TOKEN&version=%s", FLAG, version);
        Log.e(TAG, "sendRequest: url=" + url);
        OkHttpClient okHttpClient = OkHttpTool.getInstance().getClient();
        Request httpRequest = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = okHttpClient.newCall(httpRequest);
        // The callbacks below run on an OkHttp worker thread, so a listener that touches views has
        // to switch to the main thread itself.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "httpResponse onFailure: " + e.toString());
                if (mListener != null) {
                    // The empty error text means the listener cannot tell a network failure from a
                    // bad reply.
                    mListener.onFail("");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // Starts empty so that any path which finds no address falls through to onFail
                // below.
                String imgurl = "";
                if (body != null) {
                    try {
                        String content = body.string();
                        Gson gson = new Gson();
                        QRbean qRbean = gson.fromJson(content, QRbean.class);
                        if (qRbean != null) {
                            String message = qRbean.getMessage();
                            // Only the exact, case-sensitive text "success" is accepted; a null
                            // message fails this test.
                            if ("success".equals(message)) {
                                QRbean.Data data = qRbean.getData();
                                if (data != null) {
                                    imgurl = data.getImgurl();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // TextUtils.isEmpty is true for both null and "", so a null address from the data
                // also fails.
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
