/*
 * Fetches playback data on background work once the P2P engine has started, along two paths: a
 * stream-SDK play-info request and a OnePlay JSON query. init stores the application context and
 * the P2P config and file paths that later calls read, so it must run first. getPlayApiInThread
 * filters the caller's parameters into a new map, then starts the engine from a new thread. When
 * the engine reports ready, it sets up the stream SDK, requests play info and appends the channel
 * id to the returned URL. getOnePlayJsonInThread starts its query thread only after the engine
 * reports success, then picks a format id from the response before passing the data to the
 * callback. Both paths report a failed engine start with code 142.
 */
package com.ixraren.ottplayer.service;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.streamingsdk.PPStreamingSDK;
import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.entity.play.OnePlayData;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.encryputils.UserInfoEncryptUtils;
import com.ixraren.ottplayer.epg.data.remote.OnePlayJsonReader;
import com.ixraren.ottplayer.epg.data.remote.RemoteDataReaderListener;
import com.ixraren.ottplayer.epg.data.remote.RemoteReader;
import com.ixraren.ottplayer.streamsdk.DataCallback;
import com.ixraren.ottplayer.streamsdk.OnePlayDataCallback;
import com.ixraren.ottplayer.streamsdk.P2PReadyCallback;
import com.ixraren.ottplayer.streamsdk.StreamSDKUtil;
import com.ixraren.ottplayer.utils.P2PEngineAgent;
import com.ixraren.ottplayer.utils.PlayUrlUtils;
import com.ixraren.wallpaper.utils.UriHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 该类作为数据获取与p2p服务的接口管理类
 */
public class DataServiceMgr {

    public static final String TAG = "PPDATA--";
    /**
     * Set by init and passed to the P2P engine and the stream SDK on both request paths, so it
     * stays null until init has run.
     */
    private static Context appContext;

    /**
     * Holds the already filtered parameters and the requested format id for getPlayApiInThread
     * until the P2P engine reports its start result.
     */
    private static class PlayUrlReadyCallback implements P2PReadyCallback {
        private DataCallback callback;
        private int ft;
        private HashMap params;

        public PlayUrlReadyCallback(DataCallback callback, int ft, HashMap params) {
            this.callback = callback;
            this.ft = ft;
            this.params = params;
        }

        @Override
        public void onP2PServiceReady(boolean succeed, String errCode) {
            // With no callback there is nowhere to deliver a result, so only a log line is written
            // and no request is made.
            if (callback != null) {
                LogUtils.i(TAG, "[DataServiceMgr][GetUrlThread][onP2PServiceReady:"
                        + succeed + (succeed ? "" : errCode) + ",tid:" + Thread.currentThread().getId());
                if (succeed) {
                    initStreamSdk(params);
                    // Works on a copy so that addMissing and the ft entry do not change params,
                    // which addCdnParam reads later for the channel id.
                    HashMap streamsdkParams = new HashMap(params);
                    UriHelper.addMissing(streamsdkParams);
                    // The format id is sent as a decimal string, e.g. 3 becomes "3".
                    streamsdkParams.put("ft", "" + ft);
                    PlayUrlUtils.getPlayInfoXmlData(new PPStreamingSDK.Streaming_Callback() {

                        @Override
                        public void invoke(long handle, long responseCode, PPStreamingSDK.ResponseInfo responseInfo, Object status) {
                            LogUtils.d(TAG, "[DataServiceMgr][GetUrlThread][streamsdk response finish,with code:"
                                    + responseCode + ",tid:" + Thread.currentThread().getId() + ",with handle:" + handle + ",with url:" + responseInfo.playUrl);
                            // The URL is rewritten before delivery, so the callback always
                            // receives it with the channel parameter added where addCdnParam
                            // applies.
                            responseInfo.playUrl = addCdnParam(responseInfo.playUrl, params);
                            if (callback != null) {
                                callback.onGetUrls(responseCode, handle, responseInfo.playInfo, responseInfo.playUrl);
                            }
                            LogUtils.d(TAG, "[DataServiceMgr][GetUrlThread][----openStreamSDK with handle=" + handle);
                        }
                    }, streamsdkParams);
                } else {
                    // A failed engine start is reported with fixed code 142 and the engine's own
                    // error code.
                    callback.onException(142, errCode);
                }
            } else {
                LogUtils.e(TAG, "[DataServiceMgr][GetUrlThread][onP2PServiceReady fail because callback is null:"
                        + succeed + (succeed ? "" : errCode) + ",tid:" + Thread.currentThread().getId());
            }
        }
    }

    /**
     * The thread's only work is starting the P2P engine; the play-info request is issued from
     * PlayUrlReadyCallback once the engine reports back.
     */
    private static class PlayUrlThread extends Thread {
        private DataCallback callback;
        private int ft;
        private HashMap params;
        private int seekTime;

        public PlayUrlThread(HashMap<String, String> params, DataCallback callback, int ft, int seekTime, String vvid) {
            // seekTime must be assigned before filterParams runs, because filterParams reads it to
            // decide whether to add the seekTime entry.
            this.seekTime = seekTime;
            this.callback = callback;
            this.ft = ft;
            this.params = filterParams(params, vvid);
        }

        /**
         * Builds a fresh map that copies only known keys, most of them only when non-empty, and
         * adds fixed request values. params must contain media_type, or the equals call throws a
         * NullPointerException.
         */
        private HashMap filterParams(HashMap<String, String> params, String vvid) {
            LogUtils.d(TAG, "[DataServiceMgr][GetUrlThread][filterPlayApiParameters:" + UserInfoEncryptUtils.encryptUserInfo(params));
            HashMap retMap = new HashMap();
            // With media_type "1" the vid is sent under the key sid; any other value sends it
            // under vid.
            final boolean isProgram = params.get("media_type").equals("1") ? true : false;
            if (params.containsKey("vid") && !TextUtils.isEmpty(params.get("vid"))) {
                retMap.put(isProgram ? "sid" : "vid", params.get("vid"));
            }
            if (params.containsKey("username") && !TextUtils.isEmpty(params.get("username"))) {
                retMap.put("username", params.get("username"));
            }
            if (params.containsKey("token") && !TextUtils.isEmpty(params.get("token"))) {
                retMap.put("token", params.get("token"));
            }
            if (params.containsKey("userid") && !TextUtils.isEmpty(params.get("userid"))) {
                retMap.put("userid", params.get("userid"));
            }
            // userType values other than "5" or "3" are collapsed to "0", e.g. "2" becomes "0"
            // while "5" stays "5". A null value is copied through as null.
            if (params.containsKey("userType")) {
                if (params.get("userType") != null && !params.get("userType").equals("5") && !params.get("userType").equals("3")) {
                    retMap.put("userType", "0");
                } else {
                    retMap.put("userType", params.get("userType"));
                }
            }
            if (params.containsKey("type") && !TextUtils.isEmpty(params.get("type"))) {
                retMap.put("type", params.get("type"));
            }
            if (params.containsKey("ppi") && !TextUtils.isEmpty(params.get("ppi"))) {
                retMap.put("ppi", params.get("ppi"));
            }
            if (params.containsKey("userLevel") && !TextUtils.isEmpty(params.get("userLevel"))) {
                retMap.put("userLevel", params.get("userLevel"));
            }
            if (params.containsKey("platform") && !TextUtils.isEmpty(params.get("platform"))) {
                retMap.put("platform", params.get("platform"));
            }
            if (params.containsKey("ver") && !TextUtils.isEmpty(params.get("ver"))) {
                retMap.put("ver", params.get("ver"));
            }
            if (params.containsKey("appVer") && !TextUtils.isEmpty(params.get("appVer"))) {
                retMap.put("appVer", params.get("appVer"));
            }
            if (params.containsKey("appid") && !TextUtils.isEmpty(params.get("appid"))) {
                retMap.put("appid", params.get("appid"));
            }

            if (params.containsKey("b2b_cid") && !TextUtils.isEmpty(params.get("b2b_cid"))) {
                retMap.put("b2b_cid", params.get("b2b_cid"));
            }

            if (params.containsKey("allowft") && !TextUtils.isEmpty(params.get("allowft"))) {
                retMap.put("allowft", params.get("allowft"));
            }
            // Unlike the keys above, appplt is copied even when its value is empty or null.
            if (params.containsKey("appplt")) {
                retMap.put("appplt", params.get("appplt"));
            }
            retMap.put("vvid", vvid);
            // Sends "3" when H.265 is enabled in DataConfig, otherwise "0".
            retMap.put("h265", DataConfig.h265_enabled ? "3" : "0");
            if (DataConfig.fps50_enabled) {
                retMap.put("fps", "50");
            }
            retMap.put("timeout", "10");
            // "6" is added only when the caller supplied no version; a caller's own version is not
            // copied either, so the key is then absent.
            if (!params.containsKey("version")) {
                retMap.put("version", "6");
            }
            // A negative seekTime leaves the key out, e.g. -1 adds nothing while 120 adds "120".
            if (seekTime >= 0) {
                retMap.put("seekTime", "" + seekTime);
            }
            if (params.containsKey("Dchannel") && !TextUtils.isEmpty(params.get("Dchannel"))) {
                retMap.put("Dchannel", params.get("Dchannel"));
            }
            if (params.containsKey("ForceServerHost") && !TextUtils.isEmpty(params.get("ForceServerHost"))) {
                retMap.put("ForceServerHost", params.get("ForceServerHost"));
            }
            if(params.containsKey("playBackupIP") && !TextUtils.isEmpty(params.get("playBackupIP"))){
                retMap.put("playBackupIP",params.get("playBackupIP"));
            }
            // The channel id is sent under contCopChl and kept as app_channel_id for addCdnParam.
            if (params.containsKey("app_channel_id")) {
                retMap.put("contCopChl", params.get("app_channel_id"));
                retMap.put("app_channel_id", params.get("app_channel_id"));
            }
            return retMap;
        }

        @Override
        public void run() {
            LogUtils.d(TAG, "[DataServiceMgr][GetUrlThread][start p2p engine" + appContext);
            P2PEngineAgent.startP2PEngine(appContext, new PlayUrlReadyCallback(callback, ft, params));
        }
    }

    /**
     * 初始化
     */
    public static void init(Context context, String p2pConfigPath, String p2pFilePath) {
        // A null context fails here on toString before anything is stored.
        LogUtils.d(TAG, "[DataServiceMgr][init][INIT]" + context.toString());
        appContext = context;
        // The same two paths are stored in both PPService and P2PConfig; initStreamSdk reads
        // PPService.p2pConfigPath.
        PPService.p2pConfigPath = p2pConfigPath;
        PPService.p2pFilePath = p2pFilePath;
        P2PConfig.configPath = p2pConfigPath;
        P2PConfig.filePath = p2pFilePath;
    }

    /**
     * Returns the request type: an empty type becomes "ppbox.launcher", and userType "5" or "3"
     * appends ".vip" once, e.g. "ppbox.launcher" becomes "ppbox.launcher.vip" while a type already
     * ending in ".vip" is left unchanged. With save set, the result is written back into the given
     * map.
     */
    private static String dealWithType(Map<String, String> map, boolean save) {
        String type = map.get("type");
        if (TextUtils.isEmpty(type))
            type = "ppbox.launcher";
        String userType = map.get("userType");
        if (!TextUtils.isEmpty(userType) && (userType.equals("5") || userType.equals("3"))) {
            if (!type.endsWith(".vip"))
                type += ".vip";
        }
        if (save) {
            map.put("type", type);
        }
        return type;
    }

    /**
     * 过滤请求playapi接口(OnePlay)的参数列表
     */
    private static HashMap filterPlayApiParameters_(String vid, String vvid, HashMap<String, String> origin) {
        // Uses different key names from filterParams (appPlt, appId, allowFt, vvId, contCoprChl)
        // and adds fixed sdkVer, version and format values. origin must contain media_type, or the
        // equals call throws a NullPointerException.
        HashMap map = new HashMap();
        if (origin.containsKey("platform") && !TextUtils.isEmpty(origin.get("platform")))
            map.put("appPlt", origin.get("platform"));
        if (origin.containsKey("appid") && !TextUtils.isEmpty(origin.get("appid")))
            map.put("appId", origin.get("appid"));
        if (origin.containsKey("appVer") && !TextUtils.isEmpty(origin.get("appVer")))
            map.put("appVer", origin.get("appVer"));
        map.put("sdkVer", "6.0.1.89-OTTPLAYER-SNAPSHOT");
        if (origin.containsKey("app_channel") && !TextUtils.isEmpty(origin.get("app_channel")))
            map.put("channel", origin.get("app_channel"));

        if (origin.get("media_type").equals("1")) {
            map.put("sid", vid);
        } else {
            map.put("cid", vid);
        }
        if (origin.containsKey("pid") && !TextUtils.isEmpty(origin.get("pid")))
            map.put("pid", origin.get("pid"));
        // Without a caller value, formats 0 to 4 are all allowed.
        if (!TextUtils.isEmpty(origin.get("allowft")))
            map.put("allowFt", origin.get("allowft"));
        else
            map.put("allowFt", "0,1,2,3,4");

        // Sends rf "0" when H.265 is enabled and "2" otherwise.
        map.put("rf", (DataConfig.h265_enabled) ? "0" : "2");

        if (origin.containsKey("username") && !TextUtils.isEmpty(origin.get("username"))) {
            map.put("username", origin.get("username"));
        }
        if (origin.containsKey("token") && !TextUtils.isEmpty(origin.get("token"))) {
            map.put("token", origin.get("token"));
        }
        if (origin.containsKey("ppi") && !TextUtils.isEmpty(origin.get("ppi"))) {
            map.put("ppi", origin.get("ppi"));
        }
        if (origin.containsKey("app_channel_id")) {
            map.put("app_channel_id", origin.get("app_channel_id"));
        }

        if (origin.containsKey("type") && !TextUtils.isEmpty(origin.get("type"))) {
            // Passing save as true writes the adjusted type back into the caller's params map. It
            // is called only for a non-empty type, so the default type never applies here.
            map.put("type", dealWithType(origin, true));
        }
        if (origin.containsKey("pkg") && !TextUtils.isEmpty(origin.get("pkg"))) {
            map.put("pkg", origin.get("pkg"));
        }

        map.put("vvId", vvid);
        map.put("version", "1");
        map.put("format", "json");
        // contCoprChl is added only for a non-empty channel id, while app_channel_id above is
        // copied even when its value is empty.
        if (origin.containsKey("app_channel_id") && !TextUtils.isEmpty(origin.get("app_channel_id")))
            map.put("contCoprChl", origin.get("app_channel_id"));
        return map;
    }

    public static void closeM3U8Connection(String url) {
        // Closes only when the URL is non-empty and the engine returns a non-empty serial number
        // for it; otherwise the call is only logged.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(P2PEngineAgent.getSerialNum(url))) {
            LogUtils.v(TAG, "close M3U8Connection url = " + url);
            P2PEngineAgent.closeM3U8Connection(url);
        } else
            LogUtils.v(TAG, "close M3U8Connection fail with url = " + url);
    }

    /**
     * 获取播放所需数据
     */
    public static void getPlayApiInThread(HashMap<String, String> params, DataCallback callback, int ft, int seekTime, String vvid, String from) {
        LogUtils.v(TAG, "getPlayApiInThread method invoked from:" + from);
        // Each call starts a new thread; from is used only in the log line above.
        new PlayUrlThread(params, callback, ft, seekTime, vvid).start();
    }

    /**
     * 获取OnePlay所需数据
     */
    public static void getOnePlayJsonInThread(final String vid, final String vvid, final HashMap<String, String> params, final OnePlayDataCallback callback, final int ft, final int seekTime) {
        // The request thread is built now but only started once the P2P engine is up; if the start
        // fails, this is logged and reported to the callback.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The query map is built on the request thread, so the work in
                // filterPlayApiParameters_ and dealWithType happens off the caller's thread.
                final HashMap map = filterPlayApiParameters_(vid, vvid, params);
                initStreamSdk(map);
                RemoteReader<OnePlayData> reader = new OnePlayJsonReader();
                reader.setQueryParams(map);
                reader.queryData(new RemoteDataReaderListener<OnePlayData>() {
                    @Override
                    public void querySucceed(OnePlayData data, String input) {
                        // Keeps the requested format id before the local ft below hides the
                        // captured parameter.
                        long formatId = ft;
                        PlayUrlUtils.dealWithUserParamsForStreamSdk(map);
                        // -1 marks that no returned item matched the requested format yet.
                        int ft = -1;
                        if (data != null && data.getData() != null &&
                                data.getData().getProgram() != null &&
                                data.getData().getProgram().getMedia() != null &&
                                data.getData().getProgram().getMedia().getResourceInfo() != null &&
                                data.getData().getProgram().getMedia().getResourceInfo().getItem() != null &&
                                data.getData().getProgram().getMedia().getResourceInfo().getItem().size() > 0) {
                            // Keeps the requested format if any item has it, else falls back to
                            // the last item's format, e.g. a request for 4 with items 0, 1, 2
                            // yields 2. When the resource list is missing or empty, the requested
                            // format is used unchanged.
                            for (int i = 0; i < data.getData().getProgram().getMedia().getResourceInfo().getItem().size(); i++)
                                if (formatId == data.getData().getProgram().getMedia().getResourceInfo().getItem().get(i).getFt())
                                    ft = (int) formatId;
                            if (ft == -1)
                                ft = data.getData().getProgram().getMedia().getResourceInfo().getItem().get(data.getData().getProgram().getMedia().getResourceInfo().getItem().size() - 1).getFt();
                        } else ft = (int) formatId;
                        map.put("mt", "" + ft);
                        if (seekTime >= 0) {
                            map.put("seekTime", "" + seekTime);
                        }
                        // Taken from the caller's params rather than the filtered map, and copied
                        // even when empty.
                        if (params.containsKey("ForceServerHost")) {
                            map.put("ForceServerHost", params.get("ForceServerHost"));
                        }
                        LogUtils.d(TAG, "[DataServiceMgr][getOnePlayJsonInThread][onePlay streamSdk prarams:" + UserInfoEncryptUtils.encryptUserInfo(map));

                        callback.getOnePlayData(data, input, map, ft);
                    }

                    @Override
                    public void queryFailed(int code, String message, String input) {
                        // The numeric error code is passed on as a string.
                        callback.onException(code + "", message);
                    }
                });
            }
        });
        LogUtils.d(TAG, "[DataServiceMgr][getOnePlayJsonInThread][start p2p engine" + appContext);
        // Each call asks the engine to start; the request thread built above runs only when the
        // start succeeds.
        P2PEngineAgent.startP2PEngine(appContext, new P2PReadyCallback() {
            @Override
            public void onP2PServiceReady(boolean started, String errorCode) {
                if (started) {
                    LogUtils.d(TAG, "[DataServiceMgr][getOnePlayJsonInThread][p2p start succeed,go to request oneplay to acquire media info]");
                    thread.start();
                } else {
                    LogUtils.e(TAG, "[DataServiceMgr][getOnePlayJsonInThread][p2p start failed，process aborted]");
                    callback.onException("142", errorCode);
                }
            }
        });
    }


    /**
     * Returns early when StreamSDKUtil reports the SDK is already set up, so only the first call's
     * parameters reach initStreamSDKConfig.
     */
    public static void initStreamSdk(HashMap<String, String> params) {
        if (StreamSDKUtil.isStreamSdkInited())
            return;
        StreamSDKUtil.initStreamSDKConfig(appContext, UriHelper.join(params), PPService.p2pConfigPath);
    }

    public static String addCdnParam(String url, HashMap<String, String> params) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://127.0.0.1") && !url.startsWith("https://127.0.0.1"))
            if (params.containsKey("app_channel_id")) {
                url = url + "&o=" + params.get("app_channel_id");
            }
        return url;
    }
}
