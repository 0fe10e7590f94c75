/*
 * Holds shared string keys and codes for the player: parameter names for play and statistics
 * requests, media and user type codes, log tag prefixes, seek type codes and the data environment
 * levels. Nested classes only group constants and hold no state. The one mutable value, IP, starts
 * as a fixed host name and is rewritten once by DnsUtil.ChangeUrl_synacast when the class first
 * loads.
 */
package com.ixraren.ottplayer.app;

import com.ixraren.ottplayer.protocols.utils.DnsUtil;

public class Constants {

    public static final String PLAY_AD = "PLAY_AD";
    /**
     * Media types are string codes, not ints, so they can be compared directly with string request
     * values.
     */
    public static final String MEDIA_TYPE_VOD = "0";
    public static final String MEDIA_TYPE_LIVE = "1";

    public static final String TAG_PLAYER = "PLAYER--";
    public static final String TAG_VIEW = "VIEW--";
    public static final String USERTYPE_SVIP = "3";
    public static final String USERTYPE_SPORTS_VIP = "5";

    /**
     * Public and non-final: the static block below replaces it, and any code may reassign it
     * afterwards.
     */
    public static String IP = "ol.cp61.ott.example";

    static {
        IP = DnsUtil.ChangeUrl_synacast(IP);
    }

    /**
     * DataConfig stores one of these levels and passes it to OnePlayJsonReader.
     */
    public enum ProductDataLevel {
        MOCK,
        SIT,
        PRE,
        PRD
    }

    /**
     * Inner classes hold only compile-time constants, so they are used as
     * Constants.StaticParams.PPI without any instance.
     */
    public class StaticParams {

        public static final String PPI = "ppi";
        public static final String ALLOWFT = "allowft";
        public static final String PLATFORM = "platform";
        public static final String APPPLT = "appplt";
        public static final String OTT_DCHANNEL = "Dchannel";
        public static final String OTT_PLAYBACKUPIP = "playBackupIP";
        public static final String PLAY_VER = "ver";
        public static final String AD_PLATFORM = "ad_platform";
        public static final String APP_VER = "appVer";
        public static final String APP_CHANNEL_ID = "app_channel_id";
        public static final String APP_CHANNEL = "app_channel";
        public static final String B2B_CID = "b2b_cid";
        public static final String APP_ID = "appid";
        public static final String FORCE_SERVER_HOST = "ForceServerHost";
    }

    public class PlayParameters {
        public static final String USERNAME = "username";
        public static final String TOKEN = "token";
        public static final String USER_LEVEL = "userLevel";
        public static final String PID = "pid";
        public static final String VID = "vid";
        public static final String CATE_ID = "cateId";
        public static final String TYPE = "type";
        public static final String FT = "ft";
        public static final String USER_TYPE = "userType";
        public static final String USERID = "userid";
        public static final String PKG = "pkg";
        public static final String MEDIA_TYPE = "media_type";
        public static final String LIVE_START_TIME = "live_start_time";
    }

    public class PlayStatisticParameters {
        public static final String EXTRA = "extra";
        public static final String SDK_NM = "sdknm";
        public static final String ERROR_CODE = "err";
    }

    public class SeekType {
        public static final int FT_SEEK = 1;
        public static final int USER_SEEK = 5;
        public static final int LIVE_SEEK = 6;
        public static final int ENG_SEEK = 7;
        /**
         * -1 is the code for no seek type, outside the positive codes above.
         */
        public static final int NONE = -1;
    }
}
