package com.ixraren.common.data.model.bip.model;

import android.content.Context;

import com.ixraren.common.data.model.bip.utils.LogConfig;

/**
 * Keeps one shared, mutable record for recommendation logs, covering either a show event or a
 * click event. Both generate methods call init, which fills device id, launcher version, terminal
 * name and launcher channel once while they are null. init also refreshes user kind, passport id
 * and user mode on each call. The generate methods then overwrite the action and event fields, and
 * callers read the public fields after the call.
 */
public class RecommendLogFactory {
    public static final String ACTION_FROM_SHOW = "show";
    public static final String ACTION_FROM_CLKD = "clkd";
    /**
     * Values for source; the generate methods receive them as the from argument.
     */
    public static final int  SOURCE_FROM_SEARCH_NO_RESULT = 0;
    public static final int  SOURCE_FROM_DETAIL = 1;
    public static final int  SOURCE_FROM_PAUSE = 2;
    public static final int  SOURCE_FROM_SEARCH_YE_RESULT = 3;
    public static final int  SOURCE_FROM_SEARCH_PLAYER = 4;
    public static final int  SOURCE_FROM_CATEGORY = 5;
    /**
     * Values for jump in click logs.
     */
    public static final byte JUMP_TO_DETAIL = 1;
    public static final byte JUMP_TO_PLAYER = 2;
    /**
     * Values callers pass as algorithm in click logs.
     */
    public static final String ALGORITHM_DEFAULT ="default";
    public static final String ALGORITHM_ITEMS ="items";
    public static final String ALGORITHM_TAGREC ="tagrec";

    public String action , devicetype , channel , puid , softwareversion;
    public String uid , platform , videosource , uuid , allofchannelids;
    public String title , algorithm;
    public int vip , rank ;
    public byte jump;
    public int source , channelid ;
    public int currentchannelid;
    public String currentchanneltitle;
    public int usertype ;
    public int numberofchannel;


    /**
     * platform is fixed to "box". usertype stays at -1 only until init reads the user mode.
     */
    private RecommendLogFactory(Context context) {
        usertype = -1 ;
        platform = "box" ;
    }

    private static RecommendLogFactory sInstance;
    public static synchronized RecommendLogFactory getInstance(Context c){
        if(sInstance == null){
            sInstance = new RecommendLogFactory(c);
        }
        return sInstance ;
    }

    private void init(Context context){
        if(puid == null){
            puid = LogConfig.getDeviceid(context);
        }
        // vip holds the user kind and uid holds the passport id, and both are reread on every log.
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

    public void generateReqRecommendLog(Context context ,int from ,
                                        int currentchannelid , String currentchanneltitle , String uuid){
        init(context);
        // A show log writes only these fields. Click-only fields such as jump, channelid, title,
        // rank and algorithm keep whatever the last click log left in the shared instance.
        this.action = ACTION_FROM_SHOW ;
        this.source = from ;
        this.currentchannelid = currentchannelid ;
        this.currentchanneltitle = currentchanneltitle;
        this.uuid = uuid ;
    }

    public void generateClkRecommendLog(Context context ,int from , int currentchannelid ,String currentchanneltitle , String uuid ,byte jump , int channelid ,
                                                    String title , String allofchannelids ,int numberofchannel , int rank,String algorithm , String videosource){
        init(context);
        // Every field set by a show log is set here too, plus the click details. rank and
        // numberofchannel are stored as given, with no range check.
        this.action = ACTION_FROM_CLKD ;
        this.source = from ;
        this.currentchannelid = currentchannelid ;
        this.currentchanneltitle = currentchanneltitle;
        this.uuid = uuid ;
        this.jump = jump ;
        this.channelid = channelid ;
        this.title = title ;
        this.allofchannelids = allofchannelids ;
        this.numberofchannel = numberofchannel ;
        this.rank = rank ;
        this.algorithm = algorithm;
        this.videosource = videosource;
    }

}
