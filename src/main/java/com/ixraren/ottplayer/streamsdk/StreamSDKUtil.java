package com.ixraren.ottplayer.streamsdk;

import android.content.Context;

import com.zalnera.streamingsdk.PPStreamingSDK;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

/**
 * Calls into the streaming sdk (PPStreamingSDK): its one-time configuration, the init string of
 * a program, and the play url of another definition.
 */
public class StreamSDKUtil {

    private static final String TAG = "StreamSDKUtil";
    private static volatile boolean inited;

    public static boolean isStreamSdkInited() {
        return inited;
    }

    /**
     * Configures the sdk once with the common parameters and the config file path.
     */
    public static synchronized void initStreamSDKConfig(Context context, String params, String configPath) {
        if (inited) {
            return;
        }
        if (context != null) {
            PPStreamingSDK.libPath = context.getApplicationInfo().nativeLibraryDir;
            PPStreamingSDK.logPath = context.getCacheDir().getAbsolutePath();
        }
        PPStreamingSDK.setConfig(params + (configPath == null || configPath.length() == 0 ? "" : "&config=" + configPath));
        inited = true;
        LogUtils.d(TAG, "stream sdk configured, version:" + PPStreamingSDK.getStreamingVersion());
    }

    /**
     * The string a program's stream is opened with: its query parameters.
     */
    public static String buildStreamSdkProgramInitParams(String params) {
        return params == null ? "" : params;
    }

    /**
     * Asks the sdk for the url of definition ft on an open stream; 0 when the request was taken.
     */
    public static int getPlayUrlByFt(long playHandle, int ft, PPStreamingSDK.Streaming_Callback callback, Object userData) {
        PPStreamingSDK.NextStreamingInfo info = new PPStreamingSDK.NextStreamingInfo();
        info.param = "ft=" + ft;
        info.reasonType = 1;
        return PPStreamingSDK.getNextStreaming(playHandle, info, callback, userData);
    }

    /**
     * Fills urlInfo with the url of definition ft from the program's play data.
     */
    public static int getNextPlayUrlByMt(int ft, String initString, String playJson, PPStreamingSDK.UrlInfo urlInfo) {
        PPStreamingSDK.NextStreamingInfo info = new PPStreamingSDK.NextStreamingInfo();
        info.param = "mt=" + ft + (initString == null ? "" : "&" + initString);
        info.reasonType = 1;
        return PPStreamingSDK.GetUrlFromJson(playJson, "m3u8", info, urlInfo);
    }
}
