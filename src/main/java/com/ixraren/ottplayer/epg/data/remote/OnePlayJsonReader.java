/*
 * Fetches play data: the URL is built from mParams plus an anti-hotlinking sign from
 * PPStreamingSDK, a blocking GET is made, and the body is parsed with Gson into OnePlayData, which
 * goes to the listener with a JSON fragment cut from the raw text. The request and all callbacks
 * run on the thread that calls doRequest. Each failure kind maps to its own code and message, and
 * the URL is rebuilt for the report. setDataLevel writes process-wide host state rather than
 * anything held by an instance.
 */
package com.ixraren.ottplayer.epg.data.remote;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.ixraren.ottplayer.epg.UrlConfig;
import com.ixraren.wallpaper.utils.UriHelper;
import com.ixraren.ottplayer.entity.play.OnePlayData;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.cloudytrace.NetworksAgent;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Request;
import okhttp3.Response;

public class OnePlayJsonReader extends RemoteReader<OnePlayData> {
    private static final String TAG = "OnePlayJsonReader--";
    private static boolean https;
    private static boolean encrypt;

    public static void setHttps(boolean isHttps) {
        https = isHttps;
    }

    public static void setEncrypt(boolean isEncrypt) {
        encrypt = isEncrypt;
    }

    /**
     * The service level whose play host the requests go to.
     */
    public static void setDataLevel(com.ixraren.ottplayer.app.Constants.ProductDataLevel level) {
        // This writes a static field in another class, so the level is global state rather than a
        // per-reader setting.
        com.ixraren.protocols.Constants.HOST_LEVEL = level;
    }

    @Override
    protected String createUrl(String[] params) {
        String urlStr = null;
        if (mParams != null) {
            PPStreamingSDK.AntiHotlinkingSignInfo signInfo = new PPStreamingSDK.AntiHotlinkingSignInfo();
            // Signing is driven by the "type" parameter; only a return of 0 adds the sign, any
            // other value is logged and leaves the URL null.
            int ret = PPStreamingSDK.AntiHotlinkingSign(mParams.get("type"), signInfo);
            if (ret == 0) {
                String antiStr = signInfo.data;
                // The sign string is joined with "&" after the URI built from the play host and
                // every entry of mParams, "type" included.
                urlStr = UriHelper.createUri(UrlConfig.getOnePlayUrlHost(), "", mParams) + "&" + antiStr;
            } else {
                LogUtils.d(TAG, "[OnePlayJsonReader][createUrl][ret=" + ret + "]");
            }
        }
        // Null when mParams is null or signing failed; the request builder rejects a null URL,
        // which ends in the generic 128 failure below.
        return urlStr;
    }

    @Override
    protected void doRequest() {
        // No thread is started here, so network I/O and listener callbacks happen on the caller's
        // thread.
        doGetData();
    }

    private void doGetData() {
        try {
            String url = createUrl(null);
            Request request = new Request.Builder()
                    .get()
                    .tag(this)
                    .url(url)
                    .build();
            Response response = NetworksAgent.getResponse(client, request);
            LogUtils.d(TAG, "[OnePlayJsonReader][doGetData]issuccess:" + response.isSuccessful() + ",url:" + url);
            if (response.isSuccessful()) {
                String json = response.body().string();
                // For this non-generic class the TypeToken type is the same as OnePlayData.class.
                Type type = new TypeToken<OnePlayData>() {
                }.getType();
                OnePlayData onePlayData = new Gson().fromJson(json, type);
                String str_res = "";
                // For {"x":1,"resource":[],"resourceInfo":{}} the first index is 8 and the last is
                // 22, so substring(7, 20) keeps "resource":[] with its opening quote, dropping the
                // trailing comma and quote, and wrapping gives {"resource":[]}.
                int resStartIndex = json.indexOf("resource");
                int resultIndex = json.lastIndexOf("resourceInfo");
                // cut out the "resource..." part before "resourceInfo" and wrap it as a JSON object
                if (resStartIndex > 0 && resultIndex > resStartIndex) {
                    str_res = json.substring(resStartIndex - 1, resultIndex - 2);
                    str_res = "{" + str_res + "}";
                }
                listener.querySucceed(onePlayData, str_res);
            } else {
                // The body is closed before the HTTP status code is reported as the error code,
                // with the URL as the third argument.
                response.body().close();
                if (listener != null) {
                    LogUtils.e(TAG, "[OnePlayJsonReader][doGetData]"
                            + "[log>>Exception: callback fail because response fail]");
                    int errorCode = response.code();
                    listener.queryFailed(errorCode,
                            "\u670d\u52a1\u5668\u54cd\u5e94\u9519\u8bef\uff0c\u9519\u8bef\u7801\uff1a" + errorCode
                            , url);
                }
            }
        } catch (SocketException e) {
            // Each failure path calls createUrl again, so the reported URL carries a fresh sign
            // and is null if signing now fails; socket errors and timeouts share code 111 with
            // different messages.
            if (listener != null) {
                LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                listener.queryFailed(111
                        , "\u7f51\u7edc\u5f02\u5e38"
                        , createUrl(null));
            }
        } catch (SocketTimeoutException e) {
            if (listener != null) {
                LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                listener.queryFailed(111
                        , "\u7f51\u7edc\u8d85\u65f6"
                        , createUrl(null));
            }
        } catch (UnknownHostException e) {
            // Host lookup failures get their own code, 114, ahead of the general I/O catch.
            if (listener != null) {
                LogUtils.e(TAG, "callback fail because exception:" + e.toString());
                listener.queryFailed(114
                        , "\u7f51\u7edc\u73af\u5883\u5f02\u5e38"
                        , createUrl(null));
            }
        } catch (IOException e) {
            if (listener != null) {
                LogUtils.e(TAG, "[OnePlayJsonReader][doGetData][log>>Exception: " + e.toString() + "]");
                listener.queryFailed(125
                        , "\u83b7\u53d6\u8be6\u60c5\u51fa\u9519\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc"
                        , createUrl(null));
            }
        } catch (JsonSyntaxException e) {
            // Gson parse errors surface as this unchecked exception, so it must be caught before
            // the catch-all to get code 103.
            if (listener != null) {
                LogUtils.e(TAG, "[OnePlayJsonReader][doGetData][log>>Exception: " + e.toString() + "]");
                listener.queryFailed(103
                        , "\u540e\u53f0\u6570\u636e\u5f02\u5e38\uff0c\u89e3\u6790\u51fa\u9519"
                        , createUrl(null));
            }
        } catch (Exception e) {
            // Anything else, such as a null URL or a null response, lands here as code 128.
            if (listener != null) {
                LogUtils.e(TAG, "[OnePlayJsonReader][doGetData][log>>Exception: " + e.toString() + "]");
                listener.queryFailed(128
                        , "\u6570\u636e\u5f02\u5e38"
                        , createUrl(null));
            }
        } finally {
            if (mResponse != null) {
                mResponse.body().close();
            }
        }
    }
}
