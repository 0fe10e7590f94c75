// Stand-in for the native engine of the streaming SDK (libstreamingsdk_jni.so behind
// PPStreamingSDK's *Impl methods), which has no build for this host. It opens no streams and
// signs nothing: a play request goes unsigned, and a definition's url is the stream of the play
// data played directly (http://<dt.sh>/<rid> of the resource.vod2 item of that ft).
package com.zalnera.streamingsdk;

import org.json.JSONArray;
import org.json.JSONObject;

final class StreamingSdkJni {

    private StreamingSdkJni() {
    }

    /** The stand-in engine is always there. */
    static boolean load(String jniName) {
        return true;
    }

    static void setConfigImpl(String str) {
    }

    static void setModuleConfigImpl(String str, String str1, String str2, String str3) {
    }

    /** No streaming sessions: -1. */
    static long openStreamingImpl(String channelId, PPStreamingSDK.Streaming_Callback callback, Object userData) {
        return -1;
    }

    static void closeStreamingImpl(long sessionId, PPStreamingSDK.CloseInfo closeInfo) {
    }

    /** Nothing is encoded: the text as it is. */
    static void decodeImpl(String src, PPStreamingSDK.DecodeInfo dst) {
        dst.dst = src;
    }

    static int getNextStreamingImpl(long sessionId, PPStreamingSDK.NextStreamingInfo info, PPStreamingSDK.Streaming_Callback callback, Object userData) {
        return -1;
    }

    /** The url of the definition named by the "mt=" of info.param, from the play data's vod2 streams; -1 if none. */
    static int GetUrlFromJsonImpl(String playJson, String fileType, PPStreamingSDK.NextStreamingInfo info, PPStreamingSDK.UrlInfo urlInfo) {
        try {
            String ft = info.param.replaceAll("^mt=(\\d+).*$", "$1");
            JSONArray items = new JSONObject(playJson).getJSONObject("resource").getJSONObject("vod2").getJSONArray("item");
            for (int i = 0; i < items.length(); i++) {
                JSONObject stream = items.getJSONObject(i);
                if (ft.equals(stream.optString("ft"))) {
                    urlInfo.url = "http://" + stream.getJSONObject("dt").getString("sh") + "/" + stream.getString("rid");
                    return 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    static String getStreamingVersionImpl() {
        return "";
    }

    static int getLastErrorImpl() {
        return 0;
    }

    /** Requests go unsigned: an empty signature. */
    static int AntiHotlinkingSignImpl(String playUrl, PPStreamingSDK.AntiHotlinkingSignInfo info) {
        info.data = "";
        return 0;
    }
}
