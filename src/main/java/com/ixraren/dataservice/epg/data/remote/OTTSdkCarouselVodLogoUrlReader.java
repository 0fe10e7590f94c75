/*
 * Fetches the logo URL for carousel video-on-demand content. createUrl fills a URL template with
 * the image code from the query parameters and builds the ssgw-channel header. doRequest then
 * sends a GET with that header on a new thread. A 2xx body is mapped by Gson into
 * OTTSdkCarouselVodLogoUrlBean and counts as a success only when it carries a non-empty data.url.
 * Every failure callback here passes null as the URL argument.
 */
package com.ixraren.dataservice.epg.data.remote;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixraren.dataservice.epg.UrlConfig;
import com.ixraren.protocols.databean.epg.bean.OTTSdkCarouselVodLogoUrlBean;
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

public class OTTSdkCarouselVodLogoUrlReader extends RemoteReader<OTTSdkCarouselVodLogoUrlBean> {
    private static final String TAG = OTTSdkCarouselVodLogoUrlReader.class.getSimpleName();
    private Gson gson = new Gson();
    /**
     * Filled by setHeaders from createUrl; null before the first call.
     */
    private Headers headers;

    @Override
    protected String createUrl(String[] args) {
        String code = null;
        // Unlike the live logo reader, a missing key leaves code null rather than empty, and that
        // null is what reaches String.format.
        if (mParams != null && mParams.containsKey("ott_sdk_image_code")) {
            code = mParams.get("ott_sdk_image_code");
        }
        String fullUrl = String.format(UrlConfig.getOTTSdkCarouseVodLogoUrl(), code);

        LogUtils.v(TAG,"ott carouse url=" + fullUrl);
        // The headers are set after formatting but still inside createUrl, so doRequest already
        // has them when it calls getHeaders.
        setHeaders();
        return fullUrl;
    }

    private void setHeaders() {
        // Each call builds a new set holding only the ssgw-channel header, replacing the previous
        // one.
        Headers.Builder builder = new Headers.Builder();
        builder.add("ssgw-channel","ott.live");
        headers = builder.build();
    }

    private Headers getHeaders() {
        // Returns an empty header set when createUrl has not yet run.
        return headers == null?new Headers.Builder().build(): headers;
    }

    @Override
    protected void doRequest() {
        // createUrl runs first because it also fills the header field that getHeaders reads on the
        // next line.
        final String url = createUrl(null);
        final Request mRequest = new Request.Builder().get().tag(this).url(url).headers(getHeaders())
                .build();
        LogUtils.v(TAG, "mRequest headers is " + mRequest.headers().toString());

        // Callbacks run on this new thread, not on the caller's thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    mResponse =  NetworksAgent.getResponse(client, mRequest);
                    // A null result from NetworksAgent is reported as a connection failure with
                    // code 88.
                    if (mResponse == null) {
                        if (listener != null) {
                            LogUtils.e(TAG, "callback fail because exception:mResponse=null");
                            listener.queryFailed(88, "网络连接异常", null);
                        }
                        return;
                    }

                    // The body is read before the status check, so it is consumed even for error
                    // replies, where it is only logged.
                    String string = mResponse.body().string();
                    LogUtils.v(TAG, "mResponse.body().string() is " + string);

                    if (mResponse.isSuccessful() == true) {
                        // There is no JsonSyntaxException handler here; Gson parse errors are
                        // runtime exceptions, so they fall to the generic Exception branch.
                        Type type = new TypeToken<OTTSdkCarouselVodLogoUrlBean>() { }  .getType();
                        OTTSdkCarouselVodLogoUrlBean bean = gson.fromJson(string, type);
                        // A bean with missing data or an empty url, for example a data object
                        // whose url is "", fails with code 14.
                        if (bean != null && bean.data != null && !TextUtils.isEmpty(bean.data.url)) {
                            if (listener != null) {
                                listener.querySucceed(bean, string);
                            }
                        } else {
                            if (listener != null) {
                                LogUtils.e(TAG, "callback fail because queryFailed:" + "接口返回数据为空或者异常");
                                listener.queryFailed(14, "接口返回数据为空或者异常", null);
                            }

                        }
                    } else {
                        if (listener != null) {
                            LogUtils.e(TAG, "callback fail because queryFailed:" + mResponse.toString());
                            // Non-2xx status codes are passed on as the failure code.
                            listener.queryFailed(mResponse.code(),
                                    "服务器响应异常",null);
                        }
                    }
                } catch (SocketException e) {
                    // These three network exceptions subclass IOException, so they are caught
                    // above the IOException handler to get their own codes: 88 for socket errors
                    // and timeouts, 256 for a host that cannot be resolved.
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        listener.queryFailed(88, "网络连接异常", null);
                    }
                } catch (SocketTimeoutException e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        listener.queryFailed(88, "网络连接异常", null);
                    }
                } catch (UnknownHostException e) {
                    if (listener != null) {
                        LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                        listener.queryFailed(256, "网络环境异常", null);
                    }
                } catch (IOException e) {
                    LogUtils.e(TAG, e.toString());
                    if (listener != null) {
                        // Other I/O failures take their code from ApiError.
                        listener.queryFailed(ApiError.getExceptionCode(e), "数据解析错误", null);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, e.toString());
                    if (listener != null) {
                        listener.queryFailed(ApiError.getExceptionCode(e), "数据异常", null);
                    }
                } finally {
                    // Runs after every path, including the early return for a null response, where
                    // the null check skips the close.
                    if (mResponse != null)
                        mResponse.body().close();
                }
            }
        }).start();
    }
}
