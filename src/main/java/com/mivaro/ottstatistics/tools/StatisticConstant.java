/*
 * Holds the wire names of the statistics protocol: DataType values whose lowercased names
 * StatisticsService2 writes as an event's "tp", and nested classes of short JSON keys for the
 * "sys" block and for each kind of event. Keys marked public are the ones app code puts into the
 * maps it passes to the record methods. Package-private keys are readable only inside
 * com.mivaro.ottstatistics.tools. Several classes reuse the same short names, such as "ct",
 * "curl", "ext" and "sec", because each event is its own JSON object.
 */
package com.mivaro.ottstatistics.tools;

public class StatisticConstant {

    /**
     * Value of "viewtp" on the events that H5 pages report through the JS bridge.
     */
    public static final String FROM_H5 = "h5";

    /**
     * Each constant's name, lowercased, becomes the event's "tp" in StatisticsService2, so
     * renaming a constant changes what the server receives; for example CLICK gives "click" and
     * APPENDTIME gives "appendtime". ONRESUME and ONPAUSE also get a start ("it") or end ("ot")
     * time in milliseconds.
     */
    public enum DataType{
        ONRESUME, //页面进入
        ONPAUSE, //页面退出
        CLICK,   //点击
        /**
         * Lowercased, this is sent as "serach", so the spelling is part of the wire format.
         */
        SERACH,  //搜索
        REGISTER,  //登陆注册
        HOTPICTURE, //热图
        COOKIE,  //cookie
        GOODS,  //商品详情
        STOCK,  //库存
        EXPOSURE,//曝光
        SHOPPINGCART, //购物车
        ORDER,  //下单
        PAY,    //支付
        /**
         * recordCustomEvent sends this as "customeevent", with no "subtp".
         */
        CUSTOMEEVENT, //自定义事件
        PLAY, //点播播放
        PLAYONLINE, //直播播放
        /**
         * reportAppStartAsync sends this, and an upload follows at once.
         */
        APPSTART, //应用启动
        /**
         * onAppStart queues this only on the move to the foreground, and only while
         * autoSendStartEnd is on.
         */
        APPSTARTTIME,  //应用开始时间
        /**
         * onAppStop queues this with the accumulated launch-end extras, only while
         * autoSendStartEnd is on.
         */
        APPENDTIME, //应用退出时间
        /**
         * recordH5PageInfo uses this, and only when H5 page views have been enabled.
         */
        PAGEIN//纯页面统计
    }

    /**
     * Fields without public are package-private, so only code in com.mivaro.newstatistics.tools
     * can read them. The public ones are the keys that code outside the package may use. The same
     * split applies in every key class below.
     */
    public class PrefrenceKey{
        static final String OTT_PAGE = "ott_page";
        static final String OTT_PAGENEW = "ott_page_new";
        static final String OTT_CLICK = "ott_click";
        static final String OTT_SEARCH = "ott_search";
        static final String OTT_REGISTER = "ott_register";
        static final String OTT_ORDER = "ott_order";
        static final String OTT_SYSDATA = "ott_sysData";
        static final String OTT_USEINFO = "ott_useinfo";
        static final String OTT_EXPOSURE = "ott_exposure";

        /**
         * Holds the generated 32-character device id that getMacAddress falls back to when no MAC
         * is set; once written, it is reused across launches.
         */
        static final String OTT_INITMAC = "ott_initmac";
        static final String OTT_INITIMEI = "ott_initimei";
        static final String OTT_URL_SIT = "ott_sitUrl";
        static final String OTT_URL_PRE = "ott_preUrl";
        static final String OTT_URL_PRD = "ott_prdUrl";
        static final String OTT_URL_UPLOAD = "ott_upload_url";
        static final String OTT_CUSTOMEVENT="ott_customevent";



        // URL关键字
        static final String URL_SIT = "sitUrl";
        static final String URL_PRE = "preUrl";
        static final String URL_PRD = "prdUrl";

        static final String OTT_PLAY = "ott_play";
        static final String OTT_PLAYONLINE = "ott_playOnline";

        static final String  OTT_APPSTARTTIME = "ott_appStartTime";
        static final String  OTT_APPENDTIME = "ott_appEndTime";

        /**
         * Holds the JSON array of events not yet uploaded. StatisticsService2 rewrites it after
         * each enqueue and each successful upload, and reads it back in init.
         */
        static final String OTT_SENDQUEUE = "ott_sendQueue";
        static final String OTT_SEND_ID = "ott_send_id_";
    }

    /**
     * Keys of the "sys" object sent with every upload batch, filled by the service's setters; for
     * example, APPKEY "i" comes from setAppId, and SESSIONID "sid" gets a new random UUID on each
     * init.
     */
    public class SystemInfoKey{
        static final String APPKEY = "i";
        static final String APPCHANNEL = "apcn";
        static final String APPVERSION = "apv";
        static final String OS = "os";
        static final String SDKVERSION = "v";
        static final String DEVICETYPE = "ter";
        static final String PASSPORTID = "uid";
        static final String LOGINNAME = "login_nm";
        static final String SESSIONID = "sid";
        static final String ACCESSTYPE = "nt";
        static final String PHONENUM = "phn";
        static final String VIP = "utp";
        static final String DEVICEINFO = "di";
        static final String IMEIID = "imei_id";
        static final String ANDROIDID = "Android_id";
        /**
         * Set only through setMacOverride; an empty override is still sent as an empty "mac".
         */
        static final String MAC = "mac";
        static final String SOURCECHANNEL = "srcn";
        /**
         * Sent as "vid" with the result of getMacAddress: the MAC the app set, otherwise the kept
         * generated id.
         */
        static final String USERUUID = "vid";
        /**
         * Carries the setSysExt map as a nested object inside "sys". It is separate from the
         * per-event "ext" keys below.
         */
        static final String EXT = "ext";


    }

    /**
     * recordEvent fills STARTTIME and ENDTIME with System.currentTimeMillis() for ONRESUME and
     * ONPAUSE, and newEvent puts a non-empty eventInfo map under EXTRADATA. The app's own map only
     * needs fields such as PAGENAME.
     */
    public class PageInfoKey{
        public static final String PAGENAME = "curl";
        static final String FROMPAGE = "furl";
        static final String STARTTIME = "it";
        static final String ENDTIME = "ot";
        static final String PAGENUMBER = "sec";
        static final String EXTRADATA = "ext";
    }

    public class ClickInfoKey {
        /**
         * Shares "ct" with the time key of every other event. newEvent always writes the current
         * time there, replacing any "ct" the caller's map brought.
         */
        static final String CLICKTIME = "ct";
        public static final String PAGENAME = "curl";
        public static final String MODEL = "mdl";
        public static final String VIDEOID = "vdid";
        public static final String RECOMMENTMSG = "upi";
        static final String EXTRADATA = "ext";
        static final String PAGENUMBER = "sec";
    }
    public class SearchInfoKey {
        public static final String SEARCHWORD = "swd";
        public static final String SEARCHSORT = "sort";
        public static final String SEARCHSOURCE = "ssr";  //搜索来源
        static final String SEARCHTIME = "ct";
        public static final String PAGENAME = "curl";
        public static final String SEARCHPAGESIZE = "scp";
        public static final String SEARCHTOTALSIZE = "sct";
        static final String USERMODE = "um"; // 用户
        static final String EXTRADATA = "ext";
        static final String PAGENUMBER = "sec";

    }


    public class ExposureInfoKey{
        static final String EXPOSURETIME = "ct";
        public static final String PAGENAME = "curl";
        /**
         * Same constant name as ClickInfoKey.RECOMMENTMSG but a different wire key ("exp" here,
         * "upi" there), so use the class that matches the event.
         */
        public static final String RECOMMENTMSG = "exp";
        public static final String EXPOSUREMODEL = "etp";
        public static final String VIDEOID = "vdid";
        public static final String RECOMMENTSIZE= "sz";
        public static final String HOSTINFO = "host";
        public static final String DELEYTIME = "tm";
        static final String EXTRADATA = "ext";
        static final String PAGENUMBER = "sec";

    }


    public class CustomeEventInfoKey{
        /**
         * recordCustomEvent takes a Map<String, Object>, so values under these keys may be
         * non-string JSON values.
         */
        public static final String EVENTID = "eid";
        public static final String PAGENAME = "curl";
        static final String CUSTOMEEVENTTIME = "ct";
        public static final String EVENTDETAILS = "evi";
        static final String EXTRADATA = "ext";
        static final String PAGENUMBER = "sec";

    }


    /**
     * Keys for live playback events from recordPlayOnline. Thirteen wire names ("cate", "plid",
     * "br", "pgnt", "ptp", "vdid", "psts", "chge", "pdl", "pbc", "pbt", "dgbt", "ctp") also appear
     * in PlayInfoKey, so only the event's "tp" ("playonline" versus "play") tells the two apart.
     */
    public class PlayOnLineInfoKey{
        static final String PLAYONLINETIME = "ct";
        public static final String VIDEOROADID = "cate";
        public static final String PLAYVEDEOID = "plid";
        public static final String BITRATIO = "br";
        public static final String PROGRAM_NATURE = "pgnt";
        public static final String PLAYTYPE = "ptp";
        public static final String CHANNELID = "vdid";
        public static final String PLAYSTATUS = "psts";
        public static final String CHARGES = "chge";
        public static final String OPENTOPLAY = "pdl";
        public static final String BWTYPE = "bwtp";
        public static final String BUFFERINGCOUNT = "pbc";
        public static final String BUFFERINGTIME = "pbt";
        public static final String CDNIP = "cdnip";
        public static final String DRAGBUFFERTIME = "dgbt";
        public static final String DRAGBUFFERNUM = "dgbc";
        public static final String CARRIS_TRAFFIC_PLAN = "ctp";
        static final String EXTRADATA = "ext";
    }


    /**
     * Keys for on-demand playback events from recordPlay. ISLIVE and CHANNELID reuse "ptp" and
     * "vdid", the same wire keys that PlayOnLineInfoKey names PLAYTYPE and CHANNELID.
     */
    public class PlayInfoKey{
        static final String PLAYTIME = "ct";
        public static final String VIDEOROADID = "cate";
        public static final String PLAYVEDEOID = "plid";
        public static final String BITRATIO = "br";
        public static final String ISCANPLAY = "isps";
        public static final String PROGRAMNAT_TURE = "pgnt";
        public static final String ISLIVE= "ptp";
        public static final String CHANNELID= "vdid";
        public static final String PLAYSTATUS= "psts";
        public static final String WHETHERCHANRGES= "chge";
        public static final String CARRIS_TRAFFIC_PLAN = "ctp";
        public static final String WATCHTIME = "pt";
        public static final String AVGDOWNLOADSPEED = "adls";//平均下载速度
        public static final String EFFECTIVEWATCHTIME = "pte";//有效观看时长
        public static final String PLAYINGBUFFERTIME = "pbt";
        public static final String DRAGGINGCOUNT = "dgc";
        public static final String DRAGGINGBUFFERTIME = "dgbt";
        public static final String PLAYINGBUFFERCOUNT = "pbc";//播放缓冲次数
        public static final String SOURCE = "psr"; //来源
        public static final String PLAYING_DEVICES_TYPE = "udi";//用户设备类型
        public static final String PLAYINGDELAY = "pdl";
        public static final String TOKENID = "tknid";
        public static final String PUSHID = "puid";
        static final String USERMODE = "um";
        static final String EXTRADATA = "ext";
    }
}
