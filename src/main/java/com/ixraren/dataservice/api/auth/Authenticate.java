/*
 * Builds a signed GET request to the auth URL, runs it on a new background thread and reports the
 * parsed result to a RemoteDataReaderListener. doAuth checks source and channelKey, then
 * setHeaders computes an HMAC-SHA1 signature and stores three ssgw headers in the headers field,
 * which doRequest reads back through getHeaders. A reply whose code is 1000 becomes an AuthBean,
 * with its config parsed by Gson. Every other outcome reaches queryFailed with a numeric code, and
 * all callbacks run on the worker thread rather than the caller's.
 */
package com.ixraren.dataservice.api.auth;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixraren.dataservice.epg.UrlConfig;
import com.ixraren.ottplayer.epg.data.remote.RemoteDataReaderListener;
import com.ixraren.protocols.databean.AuthBean;
import com.ixraren.protocols.databean.ConfigBean;
import com.ixraren.protocols.exception.PlayParameterErrorException;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.apache.common.codec.digest.HmacUtils;
import com.ixraren.ottplayer.protocols.utils.cloudytrace.NetworksAgent;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Authenticate {

    private static final String TAG = Authenticate.class.getSimpleName();
    /**
     * Static, so every instance shares the one client from NetworksAgent.
     */
    protected static final OkHttpClient client = NetworksAgent.getOkHttpClient();
    private Gson gson = new Gson();
    private Response mResponse;
    private RemoteDataReaderListener<AuthBean> listener;
    /**
     * Written by setHeaders and null until the first doAuth; getHeaders substitutes an empty set
     * in that case.
     */
    private Headers headers;

    public Authenticate(RemoteDataReaderListener listener) {
        this.listener = listener;
    }

    /**
     * Throws synchronously, before any network work, when source or channelKey is empty; saak and
     * vaak are not checked. Otherwise it returns at once and the result arrives later through the
     * listener.
     */
    public void doAuth(String source, String channelKey, String saak, String vaak) {

        if(TextUtils.isEmpty(source) || TextUtils.isEmpty(channelKey)) {
            throw new PlayParameterErrorException("sourceId or channelKey can not be empty");
        }

        setHeaders(source, channelKey, saak, vaak);
        // The URL template receives source first and channelKey second.
        String url = String.format(UrlConfig.getOttSdkAuthUrl(), source, channelKey);
        doRequest(url);
    }

    private void setHeaders(String source, String channelKey, String saak, String vaak) {
        Headers.Builder builder = new Headers.Builder();
        // One timestamp is both signed and sent as ssgw-timestamp, so taking it once keeps the two
        // equal.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        StringBuilder sb = new StringBuilder();
        // 待签名串：字段名与值依次拼接，再用 vaak 做 HmacSHA1
        sb.append("channelKey").append(channelKey).append("source").append(source)
                .append("ssgw-channel").append(saak).append("ssgw-timestamp").append(timeStamp);
        // With channelKey "k1", source "s1", saak "a" and timestamp "100", the string is
        // "channelKeyk1sources1ssgw-channelassgw-timestamp100".
        String sign = sb.toString();
        LogUtils.v(TAG, "Authenticate sign is " + sign);
        try {
            // vaak is the HMAC key and the hex digest replaces the plain string; a failure is
            // rethrown, so doAuth stops before any request is sent.
            sign = HmacUtils.hmacSha1Hex(vaak, sign);
        } catch (Exception e) {
            e.printStackTrace();
            throw new PlayParameterErrorException("sign generation failed: " + e.getMessage());
        }
        // The header names match the field names used in the signed string.
        builder.add("ssgw-channel", saak);
        builder.add("ssgw-timestamp", timeStamp);
        builder.add("ssgw-sign", sign);
        LogUtils.v(TAG, "Authenticate sign after encrypt is " + sign);
        headers = builder.build();

    }

    private Headers getHeaders() {

        if(headers == null) {
            Headers.Builder builder = new Headers.Builder();
            return builder.build();
        }
        return headers;
    }

    private void doRequest(String url){
        LogUtils.v(TAG, "request url is " + url);
        final Request request = new Request.Builder().get().tag(this).url(url)
                .headers(getHeaders()).build();
        LogUtils.v(TAG, "mRequest headers is " + request.headers().toString());
        // Each call starts its own thread, because Android does not allow network calls on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mResponse = NetworksAgent.getResponse(client, request);
                    // A null response maps to code 88.
                    if(mResponse == null){
                        if(listener != null){
                            LogUtils.e(TAG,"callback fail because exception:mResponse=null");
                            listener.queryFailed(88, "网络连接异常",null);
                        }
                    }else {
                        LogUtils.d(TAG,"issuccess:" + mResponse.isSuccessful());
                        if(mResponse.isSuccessful()){
                            // Reads the whole body; an IOException here is caught below and
                            // reported as 402.
                            String response = mResponse.body().string();
                            LogUtils.d(TAG,"response success:" + response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // Only code 1000 counts as success; getInt throws JSONException
                                // when code is missing, which ends in 602.
                                if( object!= null &&
                                        object.getInt("code") == 1000) {
                                    JSONObject data = object.getJSONObject("data");
                                    AuthBean bean = new AuthBean();
                                    bean.channel = data.optString("channel");
                                    bean.name = data.optString("name");
                                    // config is read as a string from data and parsed by Gson in a
                                    // second pass; a missing config or data also leads to 602.
                                    bean.configBean = gson.fromJson(data.getString("config"), ConfigBean.class);
                                    if(listener != null){
                                        listener.querySucceed(bean, response);
                                    }
                                }else if(object!=null){
                                    // Any other code passes the server's own code and msg through
                                    // to the listener.
                                    listener.queryFailed(object.getInt("code"),object.getString("msg"),"");
                                }else {
                                    listener.queryFailed(502,"服务器返回数据为空","");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                listener.queryFailed(602,"数据解析失败，服务器返回格式有误","");
                            }
                        }else {
                            // A non-2xx reply closes the response and reports 402.
                            mResponse.close();
                            listener.queryFailed(402,"网络请求失败","");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // I/O failures use the same 402 as a non-2xx reply.
                    listener.queryFailed(402,"网络请求失败","");
                }
            }
        }).start();
    }
}
