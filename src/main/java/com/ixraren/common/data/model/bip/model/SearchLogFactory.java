/*
 * Keeps one shared, mutable record for search logs, covering either a search request or a click on
 * a result. getInstance lazily creates the single instance. Both generate methods call init, which
 * fills device id, launcher version, terminal name and launcher channel once while they are null,
 * and refreshes user kind, passport id and user mode on each call. The generate methods then
 * overwrite the action and search fields for callers to read.
 */
package com.ixraren.common.data.model.bip.model;

import android.content.Context;

import com.ixraren.common.data.model.bip.utils.LogConfig;

public class SearchLogFactory {
    public static final String ACTION_FROM_SREQ = "sreq";
    public static final String ACTION_FROM_SCLK = "sclk";
    /**
     * Values for source.
     */
    public static final int  SOURCE_FROM_HOT = 10 ;
    public static final int  SOURCE_FROM_SEARCH_ACTIVE = 1 ;
    /**
     * Values for jump in click logs.
     */
    public static final byte  JUMP_TO_JUMP = 1 ;
    public static final byte  JUMP_TO_SEARCH = 0 ;

    /**
     * Values for channeltype.
     */
    public static final int  CHANNEL_TYPE_PPVOD = 0;//点播
    public static final int  CHANNEL_TYPE_LIVE = 1;//直播

    public static final int  CHANNEL_SOURCE_REAL = 0;//真正直播

    public String action ,devicetype , channel , puid ,softwareversion ;
    /**
     * The field named context is a String, separate from the Context parameters; the generate
     * methods take it as context2.
     */
    public String uid , platform , videosource ,adr ,radr,  context ,channelid , title ,catalog ,subcatalog ;
    public int vip , rank , usertype ,page ,channelsource,channeltype;
    public byte jump;
    public int source;
    public String keyword;

    /**
     * adr and radr start empty, and nothing in this class changes them. channelsource starts at
     * CHANNEL_SOURCE_REAL until a click log sets it.
     */
    private SearchLogFactory(Context context) {
        usertype = -1 ;
        adr = "" ;
        radr = "" ;
        platform = "box" ;
        channelsource = CHANNEL_SOURCE_REAL;
    }

    private static SearchLogFactory sInstance;
    public static synchronized SearchLogFactory getInstance(Context c){
        if(sInstance == null)
            sInstance = new SearchLogFactory(c);
        return sInstance ;
    }

    private void init(Context context){
        if(puid == null){
            puid = LogConfig.getDeviceid(context);
        }
        vip = LogConfig.getUserkind(context);
        uid = LogConfig.getPassportid(context);
        usertype = LogConfig.getUsermode(context);

        if(softwareversion == null){
            softwareversion = LogConfig.getLauncherVersion();
        }

        if(devicetype == null){
            devicetype = LogConfig.getTerminalName();
        }

        if(channel == null){
            channel = LogConfig.getLauncherChannel();
        }
    }

    public void generateReqSearchLog(Context context ,int source , String keyword , String context2){
        init(context);
        // A request log writes only action, source, keyword and context. Click fields such as
        // jump, channelid, rank and page keep the values from the last click log.
        this.action = ACTION_FROM_SREQ ;
        this.source = source ;
        this.keyword = keyword ;
        this.context = context2 ;
    }

    public void generateClkSearchLog(Context context ,int source , String keyword ,byte jump , String channelId ,
                                     String title , int rank , String catalog ,String subcata,int page , int channelsource,int channelType,String videosource,String context2){
        init(context);
        // Sets every field a request log sets, plus the result details. channelsource and
        // channelType are stored as given, with no check against the constants above.
        this.action = ACTION_FROM_SCLK ;
        this.source = source ;
        this.keyword = keyword ;
        this.jump = jump ;
        this.channelid = channelId ;
        this.title = title ;
        this.rank = rank ;
        this.catalog = catalog ;
        this.subcatalog = subcata ;
        this.page = page ;
        this.channelsource = channelsource ;
        this.channeltype = channelType;
        this.videosource = videosource;
        this.context = context2 ;
    }
}
