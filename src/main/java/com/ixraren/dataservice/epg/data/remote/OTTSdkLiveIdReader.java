/*
 * Looks up the live, program and third-party ids for a live program. createUrl signs the client
 * id, version and live program id with the channel key and fills a URL template. doRequest sends a
 * plain GET with no extra headers on a new thread. The reply is parsed with org.json rather than
 * Gson, and only a JSON code of 1000 produces a LiveIdDataBean. Failure callbacks pass an empty
 * string as the URL argument, except the null-response case, which passes null.
 */
package com.ixraren.dataservice.epg.data.remote;

import com.ixraren.dataservice.epg.UrlConfig;
import com.ixraren.protocols.databean.epg.bean.LiveIdDataBean;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.zalnera.android.util.MD5;
import com.ixraren.protocols.utils.StringSortUtil;
import com.ixraren.ottplayer.protocols.utils.cloudytrace.NetworksAgent;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class OTTSdkLiveIdReader extends RemoteReader<LiveIdDataBean> {
    private static final String TAG = OTTSdkLiveIdReader.class.getSimpleName();

    @Override
    protected String createUrl(String[] args) {
        String url = UrlConfig.getLiveIdUrl();
        // Each value defaults to an empty string, so absent keys still take part in both the
        // signature and the URL.
        String clientId = "";
        String version = "";
        String liveId = "";
        String apiKey = "";

        if (mParams != null) {
            if (mParams.containsKey("ottepg_live_program_id")) {
                liveId = mParams.get("ottepg_live_program_id");
            }
            if (mParams.containsKey("ottepg_version")) {
                version = mParams.get("ottepg_version");
            }
            if (mParams.containsKey("ottepg_source_id")) {
                clientId = mParams.get("ottepg_source_id");
            }
            if (mParams.containsKey("ottepg_channel_key")) {
                apiKey = mParams.get("ottepg_channel_key");
            }
        }

        // signature: MD5 of the sorted parameters followed by the channel key
        String sign = StringSortUtil.sortStr(new String[] { "client_id" + clientId,
                "version" + version, "live_program_id" + liveId });
        // Each element passed to sortStr joins a name directly to its value with no separator, so
        // a client id of abc gives client_idabc; the channel key is appended only here and never
        // appears in the URL itself.
        String urlSorted = MD5.MD5_32(sign + apiKey);
        // The template order is client id, live program id, version and then the signature, which
        // differs from the order the signature elements are listed in.
        String fullUrl = String.format(url, clientId, liveId, version, urlSorted);

        LogUtils.v(TAG,"ott liveId url=" + fullUrl);
        return fullUrl;
    }

    @Override
    protected void doRequest() {
        final String url = createUrl(null);
        // No headers are attached, unlike in the logo readers.
        final Request mRequest = new Request.Builder().get().tag(this).url(url).build();

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // A null response is reported as a connection failure with code 88 and a null
                    // URL.
                    mResponse = NetworksAgent.getResponse(client, mRequest);
                    if(mResponse==null){
                        if (listener !=null){
                            LogUtils.e(TAG, "callback fail because exception:mResponse=null");
                            listener.queryFailed(88, "网络连接异常", null);
                        }
                        return;
                    }

                    LogUtils.d(TAG,"issuccess:" + mResponse.isSuccessful());
                    if (mResponse.isSuccessful() == true) {
                        // string() reads and closes the body, so the success path needs no
                        // separate close.
                        String string = mResponse.body().string();
                        LogUtils.d(TAG,"response success:" + string);
                        try {
                            JSONObject jsonObject = new JSONObject(string);

                            // getInt throws when code is absent or not a number, and that lands in
                            // the JSONException handler with code 602.
                            if (jsonObject != null && jsonObject.getInt("code") == 1000) {
                                // A missing data object also throws into the 602 handler, while
                                // missing id fields inside it become empty strings through
                                // optString.
                                JSONObject data = jsonObject.getJSONObject("data");
                                LiveIdDataBean liveIdData = new LiveIdDataBean();
                                liveIdData.liveId = data.optString("live_id");
                                liveIdData.programId = data.optString("program_id");
                                liveIdData.thirdId = data.optString("third_id");
                                if (listener != null) {
                                    listener.querySucceed(liveIdData, string);
                                }
                            } else if (jsonObject != null) {
                                // Any other server code is passed through with its msg text; a
                                // missing msg likewise ends in the 602 handler.
                                listener.queryFailed(jsonObject.getInt("code"),
                                        jsonObject.getString("msg"), "");
                            } else {
                                listener.queryFailed(
                                        502, "服务器返回数据为空", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.queryFailed(
                                    602, "数据解析失败，服务器返回格式有误", "");
                        }
                    }else{
                        // Non-2xx replies close the response here and report 402, dropping the
                        // server's status code.
                        mResponse.close();
                        listener.queryFailed(402, "网络请求失败", "");
                    }
                }catch(IOException e){
                    e.printStackTrace();
                    // I/O failures during the call or while reading the body also report 402.
                    listener.queryFailed(402, "网络请求失败", "");
                }
            }
        }).start();
    }
}
