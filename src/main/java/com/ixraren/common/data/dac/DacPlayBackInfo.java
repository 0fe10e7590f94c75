/*
 * Builds the playback-end report: instances collect playback metrics, addresses, device and ROM
 * details and ad timings, and getfill appends them under short keys after the base fields. Most
 * optional strings are skipped when empty, while numeric timings and a few identifiers are always
 * written. viewFrom and ks are static, so a source set through DacStatics or setViewFrom applies
 * to every instance until cleared. Device, OS, distribution, ROM and user-level defaults are read
 * from Build, LogConfig and UriUtils when each instance is constructed.
 */
package com.ixraren.common.data.dac;

import android.os.Build;
import android.text.TextUtils;

import com.ixraren.common.data.model.bip.utils.LogConfig;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;

/**
 * 播放结束上报实体
 *
 */
public class DacPlayBackInfo extends DacBaseInfo {

    private String channelType;
    private String channelId;
    private String channelName;
    private int videoviewTime;
    public String fileName;
    /**
     * Shared by all instances; getfill writes "-1" under K when it is null or empty.
     */
    public static String viewFrom;
    /**
     * Shared third-party source, written under KS only when non-empty and nulled by
     * DacStatics.clearThridSource.
     */
    public static String ks;
    private long startuptimeVideoplay;
    private int bufferTime;
    public int bufferNum;
    private int seekNum;
    public int seekBufferTime;
    public int q;
    public boolean succeedVideoPlay;
    public String succeedJumpVideoUrl;
    private int timeJumpVideoUrl;
    public String blockPosition;
    private int averageDownloadSpeed;
    public int playStopReason;
    public long playToQuitDuration;
    private String vvid;
    private String ft;
    private String bitrate;
    public String videoSecond;
    public String pm;
    public String pt = "0";
    /**
     * Default "0" equals PP_HTTP.
     */
    public String pp = "0";//0-http、1-rtsp、2-m3u8
    public String lh;
    public String f1 = "1";//0-虚拟CP、1-真实CP
    public String f2;
    public String g1;
    public String mac;
    public String y7;
    public String y8;
    public String pw;
    public String pk;
    public String pd;
    public String playerVerCode;//pv
    public String dataType;
    public String screenResolution;//rl
    public String r1;
    public String r2;
    public String r3;
    public String r4;
    public String errorcode;//W2
    public String userControlMode = "0";
    public String keywords;
    /**
     * Field initializers like this run once per instance, so later changes in LogConfig do not
     * reach an existing report.
     */
    public String distributionId = LogConfig.getLauncherChannel();
    public String k1;
    public String d5;
    public String d2;
    public String serverAddrass;//ph
    public String userAddrass;//pu
    public String device= Build.MANUFACTURER + "|" + CommonUtils.getSystemPropty("persist.sys.Model") + "|" + Build.DEVICE;//y2
    public int osVer = Build.VERSION.SDK_INT;
    public String d1 = "0";
    /**
     * 1 when UriUtils.UserLevel is "0", otherwise 2 (including when it is null); setD3(-1)
     * suppresses D3.
     */
    public int d3 = "0".equals(UriUtils.UserLevel) ? 1 : 2;
    public String devicetype = LogConfig.getTerminalName();
    public String romVersion = LogConfig.getRomVersion();
    public String romChannel = LogConfig.getRomChannel();
    public String serial = LogConfig.getSerial();
    public String apkName = "1";
    public String roundchannelid = null;
    public long uiInitDuration;
    public long requestDetailDuration;
    public long requestAdInfoDuration;
    public long downloadAdMaterialDuration;
    public long displayAdDuration;
    public long timeBetweenPlayAndStart;

    public DacPlayBackInfo() {
    }

    /**
     * Delegates to the base copy constructor; the playback fields still take their own defaults.
     */
    public DacPlayBackInfo(DacBaseInfo base_info) {
        super(base_info);
    }

    @Override
    public StringBuffer getfill() {
        // Base fields come first, then this report's keys in a fixed order.
        StringBuffer sb = super.getfill();
        if (!TextUtils.isEmpty(channelType))
            fillMeta("F", channelType, sb);
        if (!TextUtils.isEmpty(channelId))
            fillMeta("G", channelId, sb);
        if (!TextUtils.isEmpty(channelName))
            fillMeta("H", channelName, sb);
        // Always written, as 0 when never set.
        fillMeta("I", Integer.toString(videoviewTime), sb);
        if (!TextUtils.isEmpty(fileName))
            fillMeta("J", fileName, sb);
        // K is always present, so clearing the source still reports "-1".
        if (!TextUtils.isEmpty(viewFrom))
            fillMeta("K", viewFrom, sb);
        else
            fillMeta("K", "-1", sb);
        if (!TextUtils.isEmpty(ks))
            fillMeta("KS", ks, sb);
        fillMeta("L", startuptimeVideoplay, sb);
        fillMeta("M", Integer.toString(bufferTime), sb);
        fillMeta("N", "" + bufferNum, sb);
        fillMeta("O", Integer.toString(seekNum), sb);
        fillMeta("P", "" + seekBufferTime, sb);
        fillMeta("Q", "" + q, sb);
        //S 播放结果，1 成功、0失败、2超时、3其他
        int succeedCode = 3;
        if (succeedVideoPlay) {
            succeedCode = 1;
        } else if ((succeedJumpVideoUrl != null && PLAY_FAIL.equals(succeedJumpVideoUrl))) {
            succeedCode = 0;
        } else if (startuptimeVideoplay > 15) {
            succeedCode = 2;
        }
        fill("S", succeedCode, sb);

        // The same URL and time are written twice, under T/U and under L1/L2; a PLAY_FAIL marker
        // "0" is written as T as well.
        if (!TextUtils.isEmpty(succeedJumpVideoUrl)) {
            fillMeta("T", succeedJumpVideoUrl, sb);
            fillMeta("U", "" + timeJumpVideoUrl, sb);

            fillMeta("L1", succeedJumpVideoUrl, sb);
            fillMeta("L2", "" + timeJumpVideoUrl, sb);
        }
        if (!TextUtils.isEmpty(blockPosition))
            fillMeta("L3", blockPosition, sb);
        // V, W and W1 are always written, defaulting to 0.
        fillMeta("V", Integer.toString(averageDownloadSpeed), sb);
        fillMeta("W", "" + playStopReason, sb);
        fillMeta("W1", playToQuitDuration, sb);
        if (!TextUtils.isEmpty(vvid)) {
            fillMeta("VVID", vvid, sb);
        }
        if (!TextUtils.isEmpty(ft)) {
            fillMeta("FT", ft, sb);
        }
        if (!TextUtils.isEmpty(bitrate)) {
            fillMeta("FN", bitrate, sb);
        }
        if (!TextUtils.isEmpty(videoSecond)) {
            fillMeta("FM", videoSecond, sb);
        }
        if (!TextUtils.isEmpty(pm)) {
            fillMeta("PM", pm, sb);
        }
        fillMeta("PT", pt, sb);
        fillMeta("PP", pp, sb);
        if (!TextUtils.isEmpty(lh)) {
            fillMeta("LH", lh, sb);
        }
        if (!TextUtils.isEmpty(f1))
            fillMeta("F1", f1, sb);
        if (!TextUtils.isEmpty(f2))
            fillMeta("F2", f2, sb);
        if (!TextUtils.isEmpty(g1))
            fillMeta("G1",  g1, sb);
        fillMeta("Y2", device, sb);

        // Y5 prefers mac, falls back to the inherited WiFimac, and is left out when both are
        // empty.
        if (!TextUtils.isEmpty(mac)) {
            fillMeta("Y5", mac, sb);
        } else {
            if (!TextUtils.isEmpty(WiFimac))
                fillMeta("Y5", WiFimac, sb);
        }

        if (!TextUtils.isEmpty(y7))
            fillMeta("Y7", y7, sb);
        if (!TextUtils.isEmpty(y8))
            fillMeta("Y8", y8, sb);
        if (!TextUtils.isEmpty(pw)) {
            fillMeta("PW", pw, sb);
        }
        if (!TextUtils.isEmpty(pk)) {
            fillMeta("PK", pk, sb);
        }
        if (!TextUtils.isEmpty(pd)) {
            fillMeta("PD", pd, sb);
        }
        if (!TextUtils.isEmpty(playerVerCode)) {
            fillMeta("PV", playerVerCode, sb);
        }
        // R and RL are written without an empty check, unlike most optional strings here.
        fillMeta("R", dataType, sb);
        fillMeta("RL", screenResolution, sb);
        if (!TextUtils.isEmpty(r1)) {
            fillMeta("R1", r1, sb);
        }
        if (!TextUtils.isEmpty(r2)) {
            fillMeta("R2", r2, sb);
        }
        if (!TextUtils.isEmpty(r3)) {
            fillMeta("R3", r3, sb);
        }
        if (!TextUtils.isEmpty(r4)) {
            fillMeta("R4", r4, sb);
        }
        if (!TextUtils.isEmpty(errorcode)) {
            fillMeta("W2", errorcode, sb);
        }
        if (!TextUtils.isEmpty(userControlMode))
            fillMeta("C2", userControlMode, sb);
        if (!TextUtils.isEmpty(keywords))
            fillMeta("KW", keywords, sb);

        if (!TextUtils.isEmpty(k1)) {
            fillMeta("K1", k1, sb);
        }

        if (!TextUtils.isEmpty(d5)) {
            fillMeta("D5", d5, sb);
        }

        // Logs both addresses on every fill, before deciding whether PH and PU are written.
        LogUtils.i("", "jordan serverAddrass:" + serverAddrass + "  userAddrass:" + userAddrass);
        if (!TextUtils.isEmpty(serverAddrass)) {
            fillMeta("PH", serverAddrass, sb);
        }
        if (!TextUtils.isEmpty(userAddrass)) {
            fillMeta("PU", userAddrass, sb);
        }
        // These identifiers are always written, using values captured at construction.
        fillMeta("Y1", distributionId, sb);
        fillMeta("Y3", romVersion, sb);
        fillMeta("Y10", romChannel, sb);
        fillMeta("D6", devicetype, sb);
        fillMeta("C3", serial, sb);

        fillMeta("D7", apkName, sb);

        // D1 is always written, but D2 only for d1 "1" or "2"; with the default "0" it is omitted.
        fillMeta("D1", d1, sb);
        if ("1".equals(d1) || "2".equals(d1)) {
            fillMeta("D2", d2, sb);
        }

        // Only -1 suppresses D3; the constructor default is 1 or 2.
        if (d3 != -1)
            fillMeta("D3", "" + d3, sb);

        // Timing durations are always written, as 0 when not measured.
        fillMeta("UI", uiInitDuration, sb);

        fillMeta("L4", requestDetailDuration, sb);

        fillMeta("AR", requestAdInfoDuration, sb);
        fillMeta("AD1", downloadAdMaterialDuration, sb);
        fillMeta("AD2", displayAdDuration, sb);
        fillMeta("UL", timeBetweenPlayAndStart, sb);

        // Default null, so rdch is absent unless a round channel id is set.
        if(!TextUtils.isEmpty(roundchannelid)){
            fillMeta("rdch", roundchannelid, sb);
        }

        return sb;
    }

    public void setBufferTime(int bufferTime) {
        this.bufferTime = bufferTime;
    }

    public void setSucceedJumpVideoUrl(String succeedJumpVideoUrl) {
        this.succeedJumpVideoUrl = succeedJumpVideoUrl;
    }

    public void setAverageDownloadSpeed(int averageDownloadSpeed) {
        this.averageDownloadSpeed = averageDownloadSpeed;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Stores the decimal text, e.g. 1234L becomes "1234".
     */
    public void setChannelId(long channelId) {
        this.channelId = "" + channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setVideoviewTime(int videoviewTime) {
        this.videoviewTime = videoviewTime;
    }

    public int getVideoviewTime() {
        return videoviewTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Although an instance method, it writes the static field, so it changes K for every
     * instance's next fill.
     */
    public void setViewFrom(String viewFrom) {
        DacPlayBackInfo.viewFrom = viewFrom;
    }

    public void setStartuptimeVideoplay(long startuptimeVideoplay) {
        this.startuptimeVideoplay = startuptimeVideoplay;
    }

    public void setSeekNum(int seekNum) {
        this.seekNum = seekNum;
    }

    public void setSucceedVideoPlay(boolean succeedVideoPlay) {
        this.succeedVideoPlay = succeedVideoPlay;
    }

    public void setTimeJumpVideoUrl(int timeJumpVideoUrl) {
        this.timeJumpVideoUrl = timeJumpVideoUrl;
    }

    public void setVvid(String vvid) {
        this.vvid = vvid;
    }

    public void setFt(String ft) {
        this.ft = ft;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setD1(String d1) {
        this.d1 = d1;
    }

    public void setD2(String d2) {
        this.d2 = d2;
    }

    public void setD3(int d3) {
        this.d3 = d3;
    }


    /**
     * Player type values for pt.
     */
    public static final String PT_SYSTEM = "0";//0-系统播放器
    public static final String PT_OUR = "1";//1-我们的播放器
    public static final String PT_SOFTWARE = "2";
    public static final String PT_WEBVIEW = "3";//3-H5

    /**
     * Protocol values for pp.
     */
    public static final String PP_HTTP = "0";//0-HTTP
    public static final String PP_RTSP = "1";//1-RTSP
    public static final String PP_M3U8 = "2";//2-M3U8
    public static final String PP_CAPI = "3";//3-CAPI
    public static final String PP_FILE = "4";//4-本地文件
    public static final String PP_OTHER = "5";//5-其他

    /**
     * Values intended for lh.
     */
    public static final String LH_CDN = "1";
    public static final String LH_LOCAL = "2";
    public static final String LH_CDN_LOCAL = "3";


    /**
     * Values for f1, whose default is F1_REAL.
     */
    public static final String F1_VIRTUAL = "0";//0-虚拟CP;
    public static final String F1_REAL = "1";//1-真实CP

    /**
     * Values intended for r1.
     */
    public static final String R1_ERROR = "0";
    public static final String R1_NET = "1";
    public static final String R1_WEB = "2";

    /**
     * Values intended for playStopReason, written under W.
     */
    public static final int REASON_COMPLETE = 0;//播放完成
    public static final int REASON_HUMAN = 1;//人为停止
    public static final int REASON_ERROR = 2;//播放器错误停止

    /**
     * PLAY_FAIL is compared against succeedJumpVideoUrl when deriving S.
     */
    public static final String PLAY_FAIL = "0";
    public static final String PLAY_SUCCESS = "1";

    /**
     * Source codes for viewFrom; DacStatics.setSource turns an int into its text. VIEW_FROM_LOCAL
     * shares -1 with VIEW_FROM_UNKNOWN, and the DMC codes are already strings.
     */
    public static final int VIEW_FROM_UNKNOWN = -1;
    public static final int VIEW_FROM_COVER = 0;
    public static final int VIEW_FROM_RECOMMEND = 1;
    public static final int VIEW_FROM_CATEGORY = 2;
    public static final int VIEW_FROM_RANK = 3;
    public static final int VIEW_FROM_SEARCH = 4;
    public static final int VIEW_FROM_HISTORY = 5;
    public static final int VIEW_FROM_FAVORITE = 6;
    public static final int VIEW_FROM_WIDGET = 8;
    public static final int VIEW_FROM_DOWNLOAD = 9;
    public static final int VIEW_FROM_PUSH = 10;
    public static final int VIEW_FROM_SUBJECT = 11;
    public static final int VIEW_FROM_LOCAL = -1;//本地观看
    public static final int VIEW_FROM_DOWNLOAD_LOCAL = -2;//本地视频
    public static final String VIEW_FROM_DMC_PPTV = "21";
    public static final int VIEW_FROM_PUSH_AIRPLAY = 23; // 投屏
    public static final int VIEW_FROM_HTC = 24; // 投屏 HTC
    public static final String VIEW_FROM_DMC = "22";
    public static final int VIEW_FROM_SINGLE = 25;//单机版
    public static final int VIEW_FROM_THIRD_PARTY = 26;
    public static final int VIEW_FROM_NEW_CAROUSEL = 42;
    public static final int VIEW_FROM_CROSS = 43;
    public static final int VIEW_FROM_CAROUSEL = 41;


}
