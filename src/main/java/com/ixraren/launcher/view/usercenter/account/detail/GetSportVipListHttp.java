/*
 * Loads the list of packages a user has bought and delivers it to a ResponseListener. sendRequest
 * puts the username and token into a GET URL on the sports host and enqueues it on the shared
 * OkHttp client; the reply is handled on an OkHttp worker thread. A reply whose message is
 * "success" has its "contents" array mapped by Gson into SportsVipBean objects. onFail is used
 * only for transport errors; empty replies, other messages, missing contents and parse exceptions
 * all reach onSuccess with a null list, and a response with no body triggers no callback at all.
 */
package com.ixraren.launcher.view.usercenter.account.detail;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.launcher.pushsdk.util.OkHttpTool;
import com.ixraren.launcher.url.UrlHost;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSportVipListHttp {

    private static final String TAG = "GetSportVipListHttp";

    /**
     * Optional; checked for null before each call.
     */
    private ResponseListener<List<SportsVipBean>> mListener;

    public GetSportVipListHttp(ResponseListener<List<SportsVipBean>> listener) {
        mListener = listener;
    }

    public void sendRequest(String username, String token) {
        // For username "user1" and token "abc" the path is
        // "/package/buyed/list?format=json&username=user1&token=abc", with both values inserted
        // without URL encoding.
        String url = UrlHost.getTvsportsVipListUrl() + String.format("/package/buyed/list?format=json&username=%s&token=%s", username, token);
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
                    // Unlike the other outcomes, transport errors pass the exception text to the
                    // listener.
                    mListener.onFail(e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Logs the worker thread name, showing the callback is not on the main thread.
                Log.e(TAG, "onResponse: Thread=" + Thread.currentThread().getName());
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        String content = body.string();
                        Log.e(TAG, "onResponse: " + content);
                        // Stays null unless a "contents" array is found and parsed, so null means
                        // "nothing usable".
                        List<SportsVipBean> sportsVipBeanList = null;
                        if(!TextUtils.isEmpty(content)){
                            JSONObject jsonObject = new JSONObject(content);
                            // optString yields "" for a missing key, so a reply without a message
                            // is treated as not successful.
                            String message = jsonObject.optString("message");
                            if("success".equals(message)){
                                JSONArray contents = jsonObject.optJSONArray("contents");
                                if(contents != null){
                                    Log.e(TAG, "onResponse: contents=" + contents);
                                    Gson gson = new Gson();
                                    // The anonymous TypeToken subclass keeps the generic type, so
                                    // Gson builds SportsVipBean elements; an empty array gives an
                                    // empty list, not null.
                                    sportsVipBeanList = gson.fromJson(contents.toString(), new TypeToken<List<SportsVipBean>>() {}.getType());
                                }
                            }
                        }
                        if(mListener != null){
                            // Called even when nothing was parsed, so the listener must accept a
                            // null list.
                            mListener.onSuccess(sportsVipBeanList);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if(mListener != null){
                            // A JSON or read exception is reported as success with a null list,
                            // the same as an empty reply.
                            mListener.onSuccess(null);
                        }
                    }
                }
            }
        });
    }
}
