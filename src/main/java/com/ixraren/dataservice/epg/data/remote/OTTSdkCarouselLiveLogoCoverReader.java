/*
 * Fetches a logo cover for a carousel live program. createUrl fills a URL template from the
 * program id and image code in the query parameters. As a side effect it also builds the channel
 * header, which doRequest then attaches to a GET request. doRequest runs the call on a new thread,
 * so listener callbacks arrive on that thread rather than the caller's. A 2xx body is first
 * checked for a server error field and then mapped by Gson into LogoCoverResultBean; failures are
 * reported through queryFailed with a numeric code and a message.
 */
package com.ixraren.dataservice.epg.data.remote;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixraren.dataservice.epg.UrlConfig;
import com.ixraren.protocols.databean.epg.bean.LogoCoverResultBean;
import com.ixraren.protocols.error.ApiError;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.cloudytrace.NetworksAgent;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Headers;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class OTTSdkCarouselLiveLogoCoverReader extends RemoteReader<LogoCoverResultBean> {
    private static final String TAG = OTTSdkCarouselLiveLogoCoverReader.class.getSimpleName();
    /**
     * One Gson instance per reader, reused for every response this reader parses.
     */
    Gson gson = new Gson();
    /**
     * Built by setHeaders during createUrl and null until the first createUrl call; getHeaders
     * covers that case with an empty header set.
     */
    private Headers headers;

    @Override
    protected String createUrl(String[] args) {
        // Missing keys and empty values both end up as empty strings, so the template always gets
        // two non-null values; for example, a map holding only a program id yields an empty
        // image-code slot.
        String programId = null;
        String code = null;
        if (mParams != null) {
            if (mParams.containsKey("ottepg_program_id")) {
                programId = mParams.get("ottepg_program_id");
            }
            if (mParams.containsKey("ott_sdk_image_code")) {
                code = mParams.get("ott_sdk_image_code");
            }
        }
        if (TextUtils.isEmpty(programId)) {
            programId = "";
        }
        if (TextUtils.isEmpty(code)) {
            code = "";
        }
        // The headers are rebuilt here rather than in doRequest, so any path that builds the
        // request must call createUrl first.
        setHeaders();
        // The program id fills the first placeholder and the image code the second.
        String fullUrl = String.format(UrlConfig.getOttSdkLogoCover(), programId, code);
        LogUtils.d(TAG, "[createUrl] get OTTSdkCarouselLiveLogoCoverReader url:" + fullUrl);
        return fullUrl;
    }

    private void setHeaders() {
        // Each call replaces the field with a fresh set holding only the ssgw-channel header, so
        // repeated requests never accumulate duplicate entries.
        Headers.Builder builder = new Headers.Builder();
        builder.add("ssgw-channel", "ott.live");
        headers = builder.build();
    }

    private Headers getHeaders() {
        // Falls back to an empty header set so that Request.Builder.headers never receives null
        // when createUrl has not run.
        return headers == null ? new Headers.Builder().build() : headers;
    }

    @Override
    protected void doRequest() {
        LogUtils.d(TAG, "[OTTSdkCarouselLiveLogoCoverReader][doGetData]");
        // createUrl must run before getHeaders below, because createUrl is what populates the
        // header field.
        final String  url= createUrl(null);
        // The request is tagged with this reader through OkHttp's request tag, so the request can
        // be matched back to it.
        final Request mRequest = new Request.Builder().get().tag(this).url(url)
                .headers(getHeaders()).build();
        LogUtils.v(TAG, "mRequest headers is " + mRequest.headers().toString());
        // A new thread is started on each call and nothing here joins or cancels it; every
        // listener callback below runs on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null result from NetworksAgent is treated like a connection failure, with
                    // code 88 and a null URL.
                    mResponse = NetworksAgent.getResponse(client, mRequest);
                    if (mResponse == null) {
                        if (listener != null) {
                            LogUtils.e(TAG, "callback fail because exception:mResponse=null");
                            listener.queryFailed(
                                    88, "网络连接异常" , null);
                        }
                        return;
                    }

                    // The body is read once, before the status check, so the same string serves
                    // logging, the error check and Gson; an OkHttp body cannot be read a second
                    // time.
                    String string = mResponse.body().string();
                    LogUtils.v(TAG, "mResponse.body().string() is " + string);

                    if (mResponse.isSuccessful() == true) {
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // A 2xx reply can still carry an err field; if it also has an
                            // _attributes object, that object's JSON text becomes the message,
                            // otherwise the err value does, and both cases use code 200.
                            if (jsonObject != null && jsonObject.has("err")) {
                                if (listener != null) {
                                    if (jsonObject.has("err")
                                            && jsonObject.optJSONObject("_attributes") != null) {
                                        listener.queryFailed(200, jsonObject
                                                .optJSONObject("_attributes").toString(),url);
                                    } else {
                                        listener.queryFailed(200, jsonObject.optString("err"),url);
                                    }
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON object stops here with code 24, before
                            // Gson is tried.
                            listener.queryFailed(24, "数据解析异常", url);
                            e.printStackTrace();
                            return;
                        }
                        // Gson parses the same string again, this time into the bean; a syntax
                        // problem here surfaces as JsonSyntaxException and is handled below with
                        // code 5001.
                        Type type = new TypeToken<LogoCoverResultBean>() {}.getType();
                        LogoCoverResultBean bean = gson.fromJson(string, type);

                        // Success needs a non-null logo cover, not just a parsed bean; a bean
                        // whose logo cover is null is reported as a failure with code 200.
                        if (bean != null && bean.getLogoCover() != null) {
                            if (listener != null) {
                                listener.querySucceed(bean, string);
                            }
                        } else {
                            if (listener != null) {
                                listener.queryFailed(200, "接口返回数据为空或者异常", url);
                            }
                        }
                    } else {
                        if (listener != null) {
                            LogUtils.d(TAG, "callback fail because response fail");
                            // Non-2xx replies pass the HTTP status code straight through, with an
                            // empty message.
                            listener.queryFailed(mResponse.code(), "" , url);
                        }
                    }
                } catch (SocketException e) {
                    // SocketException, SocketTimeoutException and UnknownHostException are all
                    // IOExceptions, so their handlers must stay above the IOException one for
                    // their own codes (88, 88, 256) to be reached.
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        listener.queryFailed(88, "网络连接异常", url);
                    }
                } catch (SocketTimeoutException e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        listener.queryFailed(88, "网络连接异常", url);
                    }
                } catch (UnknownHostException e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        listener.queryFailed(256, "网络环境异常", url);
                    }
                }catch (IOException e) {
                    if (listener != null) {
                        LogUtils.e(
                                TAG,
                                "[OTTSdkCarouselLiveLogoCoverReader][doGetData][log>>Exception: "
                                        + e.toString() + "]");
                        // Any other I/O failure, including one while reading the body, gets code
                        // 5.
                        listener.queryFailed(5, "获取详情出错，请检查网络", url);
                    }

                } catch (JsonSyntaxException e) {
                    if (listener != null) {
                        LogUtils.e(
                                TAG,
                                "[OTTSdkCarouselLiveLogoCoverReader][doGetData][log>>Exception: "
                                        + e.toString() + "]");
                        listener.queryFailed(5001, "数据解析异常", url);
                    }
                } catch (Exception e) {
                    // All remaining exceptions take their code from ApiError.getExceptionCode.
                    if (listener != null) {
                        LogUtils.e(
                                TAG,
                                "[OTTSdkCarouselLiveLogoCoverReader][doGetData][log>>Exception: "
                                        + e.toString() + "]");
                        listener.queryFailed(
                                ApiError.getExceptionCode(e), "数据异常", url);
                    }
                } finally {
                    // Closing in finally also covers the early returns above; on most paths
                    // string() has already consumed the body.
                    if (mResponse != null)
                        mResponse.body().close();
                }
            }
        }).start();

    }
}
