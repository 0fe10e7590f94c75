/*
 * Process-wide static settings for the player SDK. Most setters hold no state of their own and
 * write straight into static fields or setters of other components (P2P agent, EPG JSON reader, ad
 * service, cloud trace agent, logger, player agent). HOST_LEVEL is the exception: it is kept here
 * and also pushed to OnePlayJsonReader. The public fields are read directly by other code.
 */
package com.ixraren.ottplayer.app;

import com.ixraren.ottplayer.ad.AdService;
import com.zalnera.atv.ad.entity.VastAdInfo;
import com.ixraren.ottplayer.ad.utils.DataCommon;
import com.ixraren.ottplayer.core.PlayerAgentImp;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.cloudytrace.NetworksAgent;
import com.ixraren.ottplayer.epg.data.remote.OnePlayJsonReader;
import com.ixraren.ottplayer.utils.P2PEngineAgent;

public class DataConfig {
    public static boolean multiProcess = false;
    /**
     * Defaults to PRD. OnePlayJsonReader is told about a change only through setDataProductLevel,
     * not through a direct write here.
     */
    private static Constants.ProductDataLevel HOST_LEVEL = Constants.ProductDataLevel.PRD;

    public static IPlayer.Definition defaultFt = IPlayer.Definition.BD;
    public static IPlayer.Definition H265_THRESHOLD = IPlayer.Definition.DOLBY;

    public static boolean fps50_enabled = true;
    public static boolean h265_enabled = false;
    public static boolean cibn_api = true;
    public static boolean sampleCompress = true;

    public static int bitmapSampleSize = 1;
    public static int bitmapQuality = 100;
    public static int bitmapMaxSize = 512;

    /**
     * 10 * 1024 * 1024 = 10485760 bytes.
     */
    public static int P2P_BUFFER_SIZE = 10 * 1024 * 1024;

    /**
     * The simpleMode flag is stored as P2PEngineAgent.useService.
     */
    public static void useService(boolean simpleMode){
        P2PEngineAgent.useService = simpleMode;
        LogUtils.d("DataConfig", "use service mode:" + simpleMode);
    }


    /**
     * One flag drives both the EPG JSON reader and the ad data layer, so the two always switch
     * together.
     */
    public static void enableHttps(boolean https){
        OnePlayJsonReader.setHttps(https);
        DataCommon.setIsHttps(https);
    }



    public static void encryptData(boolean encrypt){
        OnePlayJsonReader.setEncrypt(encrypt);
        AdService.setEncrypt(encrypt);
    }


    public static void setDataProductLevel(Constants.ProductDataLevel level){
        HOST_LEVEL = level;
        OnePlayJsonReader.setDataLevel(HOST_LEVEL);
    }

    /**
     * Returns the copy kept here, which matches the reader's level only if it was set through
     * setDataProductLevel.
     */
    public static Constants.ProductDataLevel getDataLevel(){
        return HOST_LEVEL;
    }


    public static void enableCloudTraceStatistics(boolean enabled){
        NetworksAgent.enableCloudTrace(enabled);
    }

    public static boolean isCloudTraceStatisticsEnabled(){
        return NetworksAgent.isCloudTraceEnabled();
    }

    public static void setLogOn(boolean logOn){
        LogUtils.logOn = logOn;
    }

    /**
     * The engine index is stored in PlayerAgentImp; getDefaultEngine reads it back from there.
     */
    public static void setDefaultEngine(int engIndex){
        PlayerAgentImp.setEngIndex(engIndex);
    }

    public static int getDefaultEngine(){
        return PlayerAgentImp.getEngIndex();
    }

    public static void setLogLevel(int level){
        LogUtils.LOG_LEVEL = level;
    }

    /**
     * Sets VastAdInfo.CIBN_API; the cibn_api field in this class is separate and not changed here.
     */
    public static void setCIBNApi(boolean apiVersion){
        VastAdInfo.CIBN_API = apiVersion;
    }


}
