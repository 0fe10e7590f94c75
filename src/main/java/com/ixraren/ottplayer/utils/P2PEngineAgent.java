/*
 * Routes P2P engine operations to one of two backends chosen by the static useService flag:
 * P2PEngineUtil when it is true, P2PData otherwise. Each call reads the flag when it runs, so
 * changing it after startP2PEngine sends later calls to the other backend. Three helpers read
 * single query parameters from a play URL. closeStreamSdk bypasses the flag and closes a streaming
 * SDK handle directly.
 */
package com.ixraren.ottplayer.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.streamingsdk.PPStreamingSDK;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.service.P2PData;
import com.ixraren.ottplayer.streamsdk.P2PInfoCallback;
import com.ixraren.ottplayer.streamsdk.P2PReadyCallback;
import com.ixraren.ottplayer.streamsdk.SetPlayInfoCallback;
import com.ixraren.ottplayer.streamsdk.SwitchStreamCallback;

public class P2PEngineAgent {
    /**
     * Backend switch, read on every call; it defaults to false, which selects P2PData.
     */
    public static boolean useService;
    /**
     * Returns the "mt" query parameter, so a URL ending in "?mt=5" gives "5". Returns null for an
     * empty URL or when the parameter is absent.
     */
    protected static String getMt(String url) {
        String mt = null;
        if (!TextUtils.isEmpty(url)) {
            mt = Uri.parse(url).getQueryParameter("mt");
        }
        return mt;
    }


    public static void addPeerInfoCallback(P2PInfoCallback callback,int interval){
        if(useService){
            P2PEngineUtil.setPeerInfoCallback(callback,interval);
        }else {
            com.ixraren.ottplayer.service.P2PData.addPeerInfoCallback(callback,interval);
        }
    }

    public static void addPlayInfoCallback(SetPlayInfoCallback setPlayInfoCallback,int retryCount){
        if(useService){
            P2PEngineUtil.addPlayInfoCallback(setPlayInfoCallback,retryCount);
        }else {
            P2PData.addPlayInfoCallback(setPlayInfoCallback, retryCount);
        }
    }
    /**
     * Both backends take the serialnum parsed from the URL. A URL without a numeric serialnum
     * makes Integer.valueOf throw NumberFormatException before either backend is called.
     */
    public static void closeM3U8Connection(String url){
        if(useService){
            P2PEngineUtil.closeSerialConnection(Integer.valueOf(getSerialNum(url)));
        }else {
            P2PData.closeStream(Integer.valueOf(getSerialNum(url)));
        }
    }
    /**
     * Only positive handles are closed, with close type 1 and parameter "0"; zero or negative
     * handles are only logged.
     */
    public static void closeStreamSdk(Long streamSDKHandle){
        if (streamSDKHandle > 0) {
            LogUtils.d("PPDATA--", "[DataServiceMgr][closeStreamSDK][----closeStreamSDK with handle=" + streamSDKHandle);
            PPStreamingSDK.CloseInfo closeInfo = new PPStreamingSDK.CloseInfo();
            closeInfo.closeType = 1;
            closeInfo.param = "0";
            PPStreamingSDK.closeStreaming(streamSDKHandle, closeInfo);
        } else {
            LogUtils.d("PPDATA--", "[DataServiceMgr][closeStreamSDK][close fail with handle=" + streamSDKHandle);
        }
    }
    public static int[] getBufferTimes(String url){
        if(useService){
            return P2PEngineUtil.getBufferTimes(url);
        }else {
            return P2PData.getBufferTimeArray(url);
        }
    }
    public static int getP2PSpeed(String url){
        if(useService){
            return P2PEngineUtil.getP2PSpeed(url);
        }else {
            return P2PData.getSpeed(url);
        }
    }
    /**
     * The service backend asks the engine for its version, while the local backend reads the
     * P2PData.version field directly.
     */
    public static String getPPBoxVersion(){
        String version;
        if(useService){
            version = P2PEngineUtil.getServerVersion();
        }else {
            version = P2PData.version;
        }
        return version;
    }
    public static short getPort(String url){
        if(useService){
            return P2PEngineUtil.getPortByProtocol(url);
        }else {
            return P2PData.getPort(url);
        }
    }
    /**
     * Same lookup as getMt, for "serialnum"; null when the URL is empty or the parameter is
     * absent.
     */
    public static String getSerialNum(String url) {
        String serialnum = null;
        if (!TextUtils.isEmpty(url)) {
            serialnum = Uri.parse(url).getQueryParameter("serialnum");
        }
        return serialnum;
    }
    /**
     * Same lookup for "ft", returned as text with no numeric check.
     */
    public static String parseFtFromUrl(String url) {
        String ft = null;
        if (!TextUtils.isEmpty(url)) {
            ft = Uri.parse(url).getQueryParameter("ft");
        }
        return ft;
    }
    public static void setBufferSize(String url,String ft,int time){
        if(useService){
            P2PEngineUtil.setBufferSize(url,ft,time);
        }else {
            P2PData.setBufferTime(url,ft,time);
        }
    }
    public static void setDownloadBufferSize(String url,int time){
        if(useService){
            P2PEngineUtil.setDownloadBufferSize(url,time);
        }else {
            P2PData.setDownloadBufferSize(url,time);
        }
    }
    public static void setPlayInfo(String vip,String watch,String livekey,String duration,int fileLength){
        if(useService){
            P2PEngineUtil.setPlayInfo(vip,watch,livekey,duration,fileLength);
        }else {
            P2PData.setPlayInfo(vip,watch,livekey,duration,fileLength);
        }
    }

    public static void setPlayStatus(String url,String playstatus,int adv){
        if(useService){
            P2PEngineUtil.setPlayStatus(url,playstatus,adv);
        }else {
            P2PData.setPlayStatus(url,playstatus,adv);
        }
    }
    public static void setPlayerCurrentPos(String url,String ft,int sec){
        if(useService){
            P2PEngineUtil.setPlayerCurrentPosition(url,ft,sec);
        }else {
            P2PData.setPlayerPosition(url,ft,sec);
        }
    }
    public static void startP2PEngine(Context context, P2PReadyCallback readyCallback){
        if(useService){
            P2PEngineUtil.startP2PEngine(context, readyCallback);
        }else{
            P2PData.startEngineAsync(context,readyCallback);
        }
    }
    /**
     * The local backend is only asked to schedule its destroy rather than stop within this call.
     */
    public static void stopP2PEngine(Context context){
        if(useService){
            P2PEngineUtil.stopP2PEngine(context);
        }else {
            P2PData.scheduleDestroy();
        }
    }
    public static void switchStream(String cur_ft,String rid,String playlink,SwitchStreamCallback switchCallback){
        if(useService){
            P2PEngineUtil.switchStream(cur_ft,rid,playlink,switchCallback);
        }else {
            P2PData.switchStream(cur_ft,rid,playlink,switchCallback);
        }
    }
}
