/*
 * Builds a signed live-id lookup URL from the reader's parameters, fetches it on a new background
 * thread and turns a JSON reply whose code is 1000 into a LiveIdDataBean for the listener.
 * createUrl reads the inherited mParams map, and doRequest calls it with null, so the params
 * argument plays no part. Every outcome, success or one of several failure codes, is reported
 * through listener callbacks made on that worker thread rather than on the thread that called
 * doRequest.
 */
package com.ixraren.ottplayer.epg.data.remote;

import com.ixraren.ottplayer.epg.UrlConfig;
import com.ixraren.protocols.databean.epg.bean.LiveIdDataBean;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.zalnera.android.util.MD5;
import com.ixraren.protocols.utils.StringSortUtil;
import com.ixraren.ottplayer.protocols.utils.cloudytrace.NetworksAgent;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live Id Reader.
 */
public class OTTSdkLiveIdReader extends RemoteReader<LiveIdDataBean> {

    private static final String TAG = OTTSdkLiveIdReader.class.getSimpleName();

    @Override
    protected String createUrl(String[] params) {
        // The template is filled by String.format with the arguments in the order client id, live
        // program id, version, sign.
        String urlStr = UrlConfig.getLiveIdUrl();
        // Each value falls back to an empty string when mParams is null or lacks the key, so a URL
        // is still built and signed over the empty value.
        String liveProgramId = "";
        String version = "";
        String clientId = "";
        String clientKey = "";
        if (mParams != null) {
            if (mParams.containsKey("ottepg_live_program_id")) {
                liveProgramId = mParams.get("ottepg_live_program_id");
            }
            if (mParams.containsKey("ottepg_version")) {
                version = mParams.get("ottepg_version");
            }
            if (mParams.containsKey("ottepg_source_id")) {
                clientId = mParams.get("ottepg_source_id");
            }
            if (mParams.containsKey("ottepg_channel_key")) {
                clientKey = mParams.get("ottepg_channel_key");
            }
        }
        // sign = md5(sorted "name+value" pairs + channel key)
        String tmpSgin = StringSortUtil.sortStr(new String[]{"client_id" + clientId, "version" + version,
                "live_program_id" + liveProgramId});
        // The channel key is appended only after sorting, so it never takes part in the ordering;
        // with client id "7", version "2" and program "9" the sorted input holds "client_id7",
        // "version2" and "live_program_id9" in whatever order sortStr yields, followed by the key.
        String sourceString = tmpSgin + clientKey;
        String sgin = MD5.MD5_32(sourceString);
        urlStr = String.format(urlStr, clientId, liveProgramId, version, sgin);
        LogUtils.d(TAG, "ott liveId url=" + urlStr);
        return urlStr;
    }

    @Override
    protected void doRequest() {
        // Tagging with this reader lets the call be matched to it through Request.tag().
        final Request request = new Request.Builder()
                .get()
                .tag(this)
                .url(createUrl(null))
                .build();
        // The request runs on a fresh thread per call, so doRequest returns at once and the result
        // arrives later via the listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null response is treated as a connection failure and reported with code
                    // 111.
                    mResponse = NetworksAgent.getResponse(client, request);
                    if (mResponse == null) {
                        if (listener != null) {
                            LogUtils.e(TAG, "callback fail because exception:mResponse=null");
                            listener.queryFailed(111, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", null);
                        }
                    } else {
                        LogUtils.d(TAG, "issuccess:" + mResponse.isSuccessful());
                        if (mResponse.isSuccessful()) {
                            // Reading the whole body can throw IOException, which the outer catch
                            // reports as 402.
                            String responseString = mResponse.body().string();
                            LogUtils.d(TAG, "response success:" + responseString);
                            try {
                                final JSONObject jo = new JSONObject(responseString);
                                // Only code 1000 counts as success; fields inside "data" are read
                                // with optString so a missing one becomes empty, but a missing
                                // "data" object throws JSONException and ends as 602.
                                if (jo != null && jo.getInt("code") == 1000) {
                                    JSONObject info = jo.getJSONObject("data");
                                    LiveIdDataBean data = new LiveIdDataBean();
                                    data.liveId = info.optString("live_id");
                                    data.programId = info.optString("program_id");
                                    data.thirdId = info.optString("third_id");
                                    if (listener != null) {
                                        listener.querySucceed(data, responseString);
                                    }
                                } else {
                                    if (jo != null) {
                                        // Other codes pass on the server's own code and "msg"; a
                                        // missing "msg" also ends in the 602 path.
                                        listener.queryFailed(jo.getInt("code"), jo.getString("msg"), "");
                                    } else {
                                        listener.queryFailed(502,
                                                "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a", "");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                listener.queryFailed(602,
                                        "\u6570\u636e\u89e3\u6790\u5931\u8d25\uff0c\u670d\u52a1\u5668\u8fd4\u56de\u683c\u5f0f\u6709\u8bef",
                                        "");
                            }
                        } else {
                            // The failed response is closed to release its connection before 402
                            // is reported, the same code used for I/O exceptions.
                            mResponse.close();
                            listener.queryFailed(402, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25", "");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.queryFailed(402, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25", "");
                }
            }
        }).start();
    }
}
