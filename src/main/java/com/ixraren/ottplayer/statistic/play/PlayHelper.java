/*
 * Collects statistics for one playback session and reports them through StatisticsTools: a play
 * packet (DataType.PLAY) at start and at end, online heartbeats (DataType.PLAYONLINE), and custom
 * events for DRM, ad and consumption data. onPlayStart builds both parameter maps through
 * initStartParams, sends them, and on a normal start schedules an OnlineReportTask every 30
 * seconds. The buffer callbacks add durations and counts into fields that all these paths share.
 * playStopOrCompleted works out the play time, sends the final online packet and then the final
 * play packet, and resets the counters.
 */
package com.ixraren.ottplayer.statistic.play;

import android.content.Context;
import android.text.TextUtils;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.PlayURL;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.SystemUtil;
import com.ixraren.ottplayer.statistic.VideoProps;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class PlayHelper implements PlayEventMarker {

    public static final String DRM_MARLIN = "drm_marlin";

    public static final String TAG = "OTTSA--";

    /**
     * Created lazily by getInstance; it is public, so callers can also read or replace it
     * directly.
     */
    public static volatile PlayHelper playHelper = null;

    private static String lastVideoId;

    /**
     * The match, section and match state (mc) the playing video relates to, set by the sports
     * hosts (null when none): they go with the play packet under the same names.
     */
    private static String related_matchid;
    private static String related_sectionid;
    private static String related_mc;

    public static void setRelated_matchid(String matchId) {
        related_matchid = matchId;
    }

    public static void setRelated_sectionid(String sectionId) {
        related_sectionid = sectionId;
    }

    public static void setRelated_mc(String mc) {
        related_mc = mc;
    }

    private static Context mContext;
    /**
     * The timer's first run is immediate and then repeats every PERIOD ms. sendOnline uses the
     * sendStart flag to skip one heartbeat after the start packet.
     */
    private final int DELAY = 0;
    private final int PERIOD = 30 * 1000;
    /**
     * Copied from param.startedTs in initStartParams, and -1 until then; playStopOrCompleted
     * computes a play duration only when it is above 0.
     */
    private volatile long playerFsmStartedTimeTS = -1; // 实际播放开始时间（视频、广告的播放时长）
    private String playType;
    private Timer mOLTimer;
    private OnlineReportTask onlinePlayTask;
    /**
     * Rebuilt on each start by initPlayParam, so every session begins with fresh play keys.
     */
    private ConcurrentHashMap<String, String> playMap;
    // 心跳文件
    private ConcurrentHashMap<String, String> extPlayMap;
    private int ftBufferCount; // 切换清晰度缓冲次数
    private long ftBufferDuration; // 切换清晰度缓冲时间/ms
    private volatile long preparedDuration; // 准备耗时时间
    /**
     * Timestamp of the current buffer start, or -1 when buffering began before playStart was set,
     * so onBufferEnd then counts that buffer as 0 ms.
     */
    private volatile long bsts = -1;
    /**
     * The unprefixed buffer and seek counters span a whole session and are cleared by resetValue
     * after the final play packet. The s-prefixed and onlineTem counters span one heartbeat
     * interval and are cleared by resetSValue after each online packet.
     */
    private volatile long bufferDuration;
    private volatile int bufferingCounts;
    private volatile long playDuration; // 播放时间
    /**
     * Values 2 and 3 are passed through as the heartbeat psts; any other value is sent as 4.
     */
    private volatile int playStatus = 1; // 默认值
    private volatile int mCurrentFt;
    private String mCdnIP;
    private volatile long sSeekDuration;
    private volatile int sBufferingCounts;
    private volatile long sBufferDuration;
    private int thirdParty;
    private volatile long temBufferDuration;
    private volatile long temBufferCounts;
    private volatile long onlineTemBufferDuration;
    private volatile long onlineTemBufferCounts;
    /**
     * 5 marks buffering caused by a seek and 1 marks buffering caused by a definition switch.
     * onBufferEnd sets it back to -1 after each buffer.
     */
    private volatile int mSeekType = -1;
    /**
     * initStartParams sets -1 for a normal start and -2 for a resume. playFailDefinition can store
     * any other value, and that value is sent in the end play packet.
     */
    private volatile int isps;
    private volatile int seekBufferCount;
    private volatile long seekDuration; // (快进、快退)buffer时长,拖动期间缓冲总时长
    private volatile boolean playStart;
    private volatile boolean sendStart;
    private VideoProps videoProps;
    private ConcurrentHashMap<String, String> onLineMap;
    private ConcurrentHashMap<String, String> extOnlineMap;

    public PlayHelper() {
        extPlayMap = new ConcurrentHashMap<>();
    }

    /**
     * Maps the play type and the source code to the psr value. Play type "3" with source "411"
     * stays "411", play type "5" always gives "41", and anything else passes the source through,
     * with null becoming "".
     */
    private String bipSource(String pt, String s) {
        if ("3".equals(pt)              // ptType回放必传“3”
                && "411".equals(s)) {   // 点播引流使用相应code
            return "411";
        }
        if ("5".equals(pt)) {           // ptType直播必传“5”
            return "41";
        }
        return s == null ? "" : s;
    }

    /**
     * Looks up the definition whose ordinal matches videoProps.currentFt in the URL map of the
     * upper play object and returns that URL's format. It returns "" when any link is null, when
     * the weak reference has been cleared, or when the match has no format.
     */
    private String getFormat() {
        if (videoProps != null && videoProps.mediaPlayInfo != null) {
            WeakReference<PPMediaSourceBean> upperPlayObj = videoProps.upperPlayObj;
            if (upperPlayObj != null && upperPlayObj.get() != null) {
                TreeMap<IPlayer.Definition, PlayURL> urls = videoProps.upperPlayObj.get().urls;
                if (urls != null) {
                    for (IPlayer.Definition key : urls.keySet()) {
                        if (IPlayer.Definition.getDefinitionViaFt(videoProps.currentFt).ordinal() == key.ordinal()) {
                            if (urls.get(key) != null && urls.get(key).format != null) {
                                return urls.get(key).format;
                            }
                            return "";
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Synchronized, so two threads can't each create an instance on first use.
     */
    public static synchronized PlayHelper getInstance() {
        if (playHelper == null) {
            playHelper = new PlayHelper();
        }
        return playHelper;
    }

    /**
     * 在线body
     * Online参数
     */
    private void initOnLineParam(StatisticsParams param, String pay, int isps) {
        /* 初始化拓展参数*/
        initOnlineExpandParam(param);
        // A fresh map on every start, so no online field from the previous session is carried
        // over.
        onLineMap = new ConcurrentHashMap<>();
        onLineMap.put("vdid", param.videoId == null ? "" : param.videoId);
        onLineMap.put("cate", "");
        onLineMap.put("plid", TextUtils.isEmpty(param.vvid) ? "" : param.vvid);
        onLineMap.put("pbc", "" + (sBufferDuration < 500 ? 0 : sBufferingCounts)); // 缓冲时间小于500ms记录缓冲次数为0
        onLineMap.put("pbt", "" + (sBufferDuration < 0 ? 0 : sBufferDuration));
        onLineMap.put("cdnip", param.cdnIp == null ? "" : param.cdnIp);
        // A definition of -2 is sent as an empty value.
        onLineMap.put("br", mCurrentFt == -2 ? "" : mCurrentFt + "");
        onLineMap.put("bwtp", param.bwType == -1 ? "" : param.bwType + "");
        onLineMap.put("pgnt", "");
        onLineMap.put("ctp", "");
        onLineMap.put("ptp", playType + "");
        onLineMap.put("dgbc", "" + 0);
        onLineMap.put("dgbt", "" + 0);
        // The prepare time is reported only for a normal start; a resume (isps -2) leaves pdl
        // empty.
        onLineMap.put("pdl", isps == -1 ? preparedDuration + "" : "");
        onLineMap.put("chge", pay == null ? "" : pay);
        // psts is "1" in the start packet, "4" or the current playStatus in a heartbeat, and "5"
        // in the end packet.
        onLineMap.put("psts", "1");
    }

    private void initOnlineExpandParam(StatisticsParams param) {
        extOnlineMap = new ConcurrentHashMap<String, String>();
        if (extOnlineMap != null && param.extraParams != null && param.extraParams.size() > 0) {
            extOnlineMap.putAll(param.extraParams);
        }
        extOnlineMap.put("err", param.errorCode == null ? "" : param.errorCode);
        // The buffer and format fields are added only when the video id is non-empty.
        if (!TextUtils.isEmpty(param.videoId)) {
            extOnlineMap.put("tem_pbt", (temBufferDuration < 0 ? 0 : temBufferDuration) + "");
            extOnlineMap.put("tem_pbc", temBufferCounts + "");
            extOnlineMap.put("format", getFormat());
            LogUtils.d(TAG,"[PlayHelper] [initOnlineExpandParam][extOnlineMap:"+extOnlineMap.toString());
        }
    }

    /**
     * Called after each online packet, so every heartbeat reports only the buffering and seeking
     * since the previous one.
     */
    private void resetSValue() {
        seekBufferCount = 0;
        sBufferDuration = 0;
        sBufferingCounts = 0;
        sSeekDuration = 0;
        onlineTemBufferDuration =0L;
        onlineTemBufferCounts = 0L;

    }

    /**
     * Nulling mOLTimer matters because onPlayStart schedules a new timer only when mOLTimer is
     * null.
     */
    private void resetTimer() {
        if(mOLTimer != null){
            mOLTimer.cancel();
            mOLTimer = null;
        }
        if(onlinePlayTask != null) {
            onlinePlayTask.cancel();
            onlinePlayTask = null;
        }
    }

    /**
     * Clears the session totals once the end play packet is sent, so the next session starts from
     * zero; the per-interval values are left to resetSValue.
     */
    private void resetValue() {
        bufferDuration = 0;
        bufferingCounts = 0;
        seekDuration = 0;
        ftBufferDuration = 0;
        ftBufferCount = 0;
        preparedDuration = 0;
        temBufferCounts = 0;
        temBufferDuration = 0;
    }

    /**
     * 发送播放消耗信息
     *
     * @param map
     */
    private void sendCustomEventSA(Map<String, String> map) {
        // Every custom event here, including the DRM and ad events, goes out under the same event
        // id. The pgnm part of the second argument differs between the ad events and the others.
        LogUtils.d(TAG,"sendCustomEventSA");
        StatisticsTools.setCustomeEvent("51000112", "pgtp=\u64ad\u653e\u5668|pgnm=\u64ad\u653e\u5668", map);
    }

    private void sendEndOnline(StatisticsParams param) {
        // The timer is stopped first so that no heartbeat is sent after the end packet.
        resetTimer();
        updateOnlineParam(param);
        if (onLineMap != null) {
            onLineMap.put("psts", "5");
            StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.PLAYONLINE, onLineMap, extOnlineMap);
            LogUtils.i(TAG,"[PlayHelper]" + "[sendEndOnline]"
                    + "[SET, onLineMap:" + onLineMap + ",extOnlineMap:" + extOnlineMap + ",from:" + param.extraParams);
        }
        // Interval counters are cleared after the end packet so that the next session's heartbeats
        // do not include them.
        resetSValue();
    }

    private void sendOnlineMap() {
        StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.PLAYONLINE, onLineMap,  extOnlineMap);
        // Makes the next sendOnline call skip once, so the immediate first timer run does not send
        // a second packet on top of the start packet.
        sendStart = true;
        LogUtils.i(TAG,"[PlayHelper]" + "[initOnLineParam][SET"
                + ",onLineParam:" + onLineMap + "ext:" + extOnlineMap);
    }

    /**
     * A null value removes the key; because extPlayMap lives across sessions, this stops a
     * previous session's related id from being reported again.
     */
    private void putRelated(String key, String value) {
        if (value == null) {
            extPlayMap.remove(key);
        } else {
            extPlayMap.put(key, value);
        }
    }

    private void sendPlayConsumingSA(Map<String, String> params) {
        LogUtils.d(TAG,"sendPlayConsumingSA");
        // A null map sends nothing.
        if (params == null) {
            return;
        }

        LogUtils.d(TAG,"sendPlayConsumingSA map " + params.toString());
        sendCustomEventSA(params);
    }

    private void sendPlayMap() {
        // Related ids are copied in only now, so values set by the static setters at any time
        // before start go out with the start packet.
        putRelated("related_matchid", related_matchid);
        putRelated("related_sectionid", related_sectionid);
        putRelated("related_mc", related_mc);
        StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.PLAY, playMap, extPlayMap);
        LogUtils.d(TAG,"[PlayHelper] [initPlayParam][SET"
                + ", playParam:" + playMap + ",ext:" + extPlayMap);
    }

    private void setPlayStart(boolean start) {
        playStart = start;
        LogUtils.d(TAG, "[PlayHelper]---playStart--" + playStart);
    }

    /**
     * Media type 1 gives play type "2", 0 gives "1", and any other value gives "".
     */
    private void setPlayType(int mt) {
        if (1 == mt) {
            playType = "2";
        } else if (mt == 0) {
            playType = "1";
        } else {
            playType = "";
        }
        LogUtils.d(TAG,"[PlayHelper] [setPlayType\uff1a" + playType + ",mediaType:" + mt + "]");
    }

    private void updateOnlineParam(StatisticsParams param) {
        if (onLineMap != null) {
            // Interval buffering shorter than 500 ms reports a count of 0. For example, 3 buffers
            // totalling 420 ms send pbc 0 and pbt 420, while 3 totalling 900 ms send pbc 3 and pbt
            // 900.
            onLineMap.put("pbc", ((sBufferDuration < 500 ? 0 : sBufferingCounts) + ""));
            onLineMap.put("pbt", (sBufferDuration < 0 ? 0 : sBufferDuration) + "");
            onLineMap.put("dgbc", seekBufferCount + "");
            onLineMap.put("dgbt", (sSeekDuration < 0 ? 0 : sSeekDuration) + "");
            onLineMap.put("br", mCurrentFt + "");
            onLineMap.put("cdnip", mCdnIP == null ? "" : mCdnIP);
            if(extOnlineMap != null) {
                // Heartbeats use the per-interval onlineTem values, not the session totals that
                // the start packet used.
                extOnlineMap.put("tem_pbt", (onlineTemBufferDuration < 0 ? 0 : onlineTemBufferDuration) + "");
                extOnlineMap.put("tem_pbc", onlineTemBufferCounts + "");
                extOnlineMap.put("err", param.errorCode == null ? "" : param.errorCode);
                if(param != null && param.extraParams != null && param.extraParams.size() > 0) {
                    // Caller extras are added last, so they override any built-in key with the
                    // same name.
                    extOnlineMap.putAll(param.extraParams);
                }
            }
        }
    }

    /**
     * Finishes and sends the end play packet; the timer and session counters are reset afterwards
     * even when playMap is null.
     */
    private void updatePlayParam(StatisticsParams param) {
        if (playMap != null) {
            // pt adds the ad time to the content time and pte is content only. For example,
            // playDuration 60000 and adPlayDuration 15000 give pt 75000 and pte 60000; a negative
            // sum becomes 0.
            playMap.put("pt", (playDuration + param.adPlayDuration < 0 ? 0 : (playDuration + param.adPlayDuration))+ "");
            playMap.put("pte", (playDuration < 0 ? 0 : playDuration) + "");
            playMap.put("pbt", (bufferDuration < 0 ? 0 : bufferDuration) + "");
            // Same 500 ms rule as the online packet, applied to the session totals.
            playMap.put("pbc", (bufferDuration < 500 ? 0 : bufferingCounts) + "");
            playMap.put("dgc", param.seekCount + "");
            playMap.put("dgbt", seekDuration + "");
            playMap.put("isps", isps + "");
            playMap.put("br", mCurrentFt + "");
            playMap.put("psts", "5");
            if (extPlayMap != null) {
                extPlayMap.put("tem_pbt", (temBufferDuration <0 ? 0 : temBufferDuration)+ "");
                extPlayMap.put("tem_pbc", temBufferCounts + "");
                extPlayMap.put("format", getFormat());
                extPlayMap.put("err", param.errorCode == null ? "" : param.errorCode);
                if(param != null && param.extraParams != null && param.extraParams.size() > 0) {
                    extPlayMap.putAll(param.extraParams);
                }
            }
            StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.PLAY, playMap, extPlayMap);
            LogUtils.i(TAG,"[PlayHelper]" + "[updatePlayParam]"
                    + "[SET,playMap: " + playMap.toString() + "\uff0cexPlayMap:" + extPlayMap + ",from:" + param.extraParams);
        }
        resetTimer();
        resetValue();
    }

    /**
     * Builds the start play packet from values that initStartParams has already set, including
     * playType, isps, mCurrentFt and preparedDuration.
     */
    public void initPlayParam(StatisticsParams param, String pay, String source) {
        playMap = new ConcurrentHashMap<>();
        playMap.put("vdid", param.videoId == null ? "" : param.videoId);
        playMap.put("cate", "");
        playMap.put("plid", TextUtils.isEmpty(param.vvid) ? "" : param.vvid);
        playMap.put("pt", "0");
        playMap.put("pte", "0");
        playMap.put("psr", source);
        playMap.put("pbt", (bufferDuration < 0 ? 0 : bufferDuration) + "");
        // 缓冲时间少于500ms时缓冲次数记为0
        playMap.put("pbc", (bufferDuration < 500 ? 0 : bufferingCounts) + "");
        playMap.put("pdl", isps == -1 ? preparedDuration + "" : "" );
        playMap.put("dgc", "0");
        playMap.put("dgbt", "0");
        playMap.put("adls", "0");
        playMap.put("isps", isps + "");
        playMap.put("puid", "");
        playMap.put("tknid", "");
        playMap.put("ptp", playType + "");
        playMap.put("br", mCurrentFt == -2 ? "" : mCurrentFt + "");
        playMap.put("pgnt", "");
        playMap.put("ctp", "");
        playMap.put("udi", SystemUtil.getDevice());
        playMap.put("um", "");
        playMap.put("chge", pay == null ? "" : pay);
        playMap.put("psts", 1 + "");

        // Extras are merged into the long-lived extPlayMap, so they only overwrite matching keys
        // from earlier sessions.
        if (extPlayMap != null && param != null && param.extraParams != null && param.extraParams.size() > 0) {
            extPlayMap.putAll(param.extraParams);
        }
        if(extPlayMap != null) {
            extPlayMap.put("err", param.errorCode == null ? "" : param.errorCode);
            extPlayMap.put("tem_pbt", (temBufferDuration < 0 ? 0 : temBufferDuration) + "");
            extPlayMap.put("tem_pbc", temBufferCounts + "");
            extPlayMap.put("format", getFormat());
        }
    }

    public void initStartParams(StatisticsParams param) {
        // Stores the start timestamp and derives the prepare time from it. For example, prepared
        // at 1000 and started at 1800 gives 800 ms. A startedTs of -1 leaves the start timestamp
        // at -1, so the end packet reports a play time of 0.
        preparedDuration = (playerFsmStartedTimeTS = param.startedTs) - param.playPreparedTime;
        mCurrentFt = param.ft;
        mCdnIP = param.cdnIp;
        playStatus = 1;//重置状态
        thirdParty = param.thirdParty;
        setPlayType(param.mediaType);
        // The payable value from StatisticsManager wins; param.payable is used only when that
        // value is empty.
        String pay = StatisticsManager.getInstance().getPayable();
        if (TextUtils.isEmpty(pay)) {
            pay = param.payable;
        }
        // Needs playType, so setPlayType must run before this line.
        String source = bipSource(playType, StatisticsManager.getInstance().getSource());
        // A resume is recognised by a positive lastResumeTs together with no start timestamp.
        if (param.lastResumeTs > 0 && param.startedTs == -1) {
            isps = -2;
        } else {
            isps = -1;
        }
        // Both builders read isps and playType, which are set above.
        initOnLineParam(param, pay, isps);
        initPlayParam(param, pay, source);
    }

    /**
     * 缓冲结束
     *
     * @param mediaErrorCode
     */
    public void onBufferEnd(int mediaErrorCode) {
        long bufferEndTs = System.currentTimeMillis();
        // Buffering that ends before playback has started, or after it has stopped, adds nothing.
        if (playStart) {
            // A bsts of 0 or less, such as the -1 set when buffering began before playStart,
            // counts as 0 ms; a negative difference is also clamped to 0.
            int timesTotalInMillSecond = (int) (bsts <= 0 ? 0 : (bufferEndTs - bsts));
            int bufferTime = timesTotalInMillSecond >= 0 ? timesTotalInMillSecond : 0;
            bufferDuration += bufferTime;
            // Record the duration of online buffering
            sBufferDuration += bufferTime;
            if (mSeekType == 5) {
                // seekBufferCount 用于计算拖动期间缓冲次数，而bufferingCounts用于计算播放期间缓冲总次数。
                seekBufferCount++;
                seekDuration += bufferTime;
                sSeekDuration += bufferTime;
            } else if (mSeekType == 1) {
                ftBufferCount++;
                ftBufferDuration += bufferTime;
            }
            // Only buffers that end more than 5 s after playback start count toward the tem
            // values. For example, a start at 10000 with an end at 14000 is left out, while an end
            // at 16000 is counted.
            if (bufferEndTs - playerFsmStartedTimeTS > 5000L) {// 播放开始5s,以后开始统缓冲
                temBufferDuration += bufferTime;
                temBufferCounts++;
                onlineTemBufferDuration += bufferTime;
                onlineTemBufferCounts++;
            }
            LogUtils.d(TAG, "[PlayHelper][onBufferEnd][seekType:" + mSeekType + ",bufferStartTs:" + bsts + " ,"
                    + "bufferEndTs:" + bufferEndTs + ",timesTotalInMillSecond:" + bufferTime
                    + ",bufferingCounts:" + bufferingCounts
                    + ",sBufferingCounts:" + sBufferingCounts + ",sBufferDuration:" + sBufferDuration
                    + ",bufferDuration:" + bufferDuration + ",sSeekDuration:" + sSeekDuration
                    + ",seekBufferCount:" + seekBufferCount + ",seekDuration:" + seekDuration
                    + ",onlineTemBufferDuration:" + onlineTemBufferDuration + ",onlineTemBufferCounts:" + onlineTemBufferCounts);
            // Cleared so the next buffer is not credited to the same seek or definition switch.
            mSeekType = -1;
        }

    }

    /**
     * 缓冲开始
     *
     * @param seekType
     */
    public void onBufferStart(int seekType) {
        // The seek type is recorded even before playStart, so a later onBufferEnd can still
        // attribute the buffer.
        mSeekType = seekType;
        LogUtils.d(TAG, "[PlayHelper][onBufferStart] seekType--" + seekType + " with playStart=" + playStart);
        if (playStart) {
            bsts = System.currentTimeMillis();
            // Counts go up when a buffer starts, so a buffer still running at stop is counted but
            // its time is not added.
            bufferingCounts++;
            sBufferingCounts++;
        } else {
            bsts = -1;
        }
    }

    /**
     * 切换清晰度
     *
     * @param param
     */
    public void onChangeFt(StatisticsParams param) {
        // Sets playStart so that buffering after the definition switch is counted; the new
        // definition and CDN IP go out in later packets.
        setPlayStart(true);
        mCurrentFt = param.ft;
        mCdnIP = param.cdnIp;

        // After a switch, the DRM event is sent only when a license result is present, that is,
        // when drmLicense is not -1.
        if(param.isDrm && -1 != param.drmLicense){
            sendDrmCustomEventSA(param);
        }
    }

    /**
     * 开始播放
     *
     * @param param
     */
    public void onPlayStart(final StatisticsParams param) {
        LogUtils.d(TAG, "[PlayHelper][onPlayStart][" + param.toString());

        // Parameters must be built before either packet is sent; the online packet goes first and
        // sets the skip flag for the first heartbeat.
        initStartParams(param);
        // 发送online包；
        sendOnlineMap();
        // 发送play上报协议
        sendPlayMap();

        if(param.isDrm){
            sendDrmCustomEventSA(param);
        }

        try {
            // The heartbeat runs only for a normal start and only when no timer is already
            // running; resetTimer cancels it at stop.
            if (isps == -1 && mOLTimer == null) {
                mOLTimer = new Timer();
                onlinePlayTask = new OnlineReportTask(param);
                mOLTimer.schedule(onlinePlayTask, DELAY, PERIOD);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Sets the isps value sent in the end play packet; the next initStartParams overwrites it.
     */
    public void playFailDefinition(int df) {
        isps = df;
    }

    /**
     * Read by sendOnline as the heartbeat psts; initStartParams sets it back to 1.
     */
    public void playStatus(int status) {
        playStatus = status;
        LogUtils.d(TAG, "[PlayHelper][playStatus]---playStatus-" + playStatus);
    }

    // 播放停止/完成，表示播放结束处理；
    public void playStopOrCompleted(StatisticsParams param) {
        // Cleared first so that buffer callbacks arriving after stop add nothing to the final
        // counters.
        setPlayStart(false);
        // 计算播放时间；
        if (playerFsmStartedTimeTS > 0) {
            // Paused time is taken out of the elapsed time. For example, a start at 10000, a stop
            // at 70000 and 5000 ms paused give 55000.
            playDuration = param.stopTs - playerFsmStartedTimeTS - param.playPauseDuration;
        } else {
            playDuration = 0;
        }
        LogUtils.d(TAG,
                "[PlayHelper][playStopOrCompleted]"
                        + "[playPauseDuration:" + param.playPauseDuration
                        + ",adPlayDuration:" + param.adPlayDuration
                        + ",seekCount:" + param.seekCount + ",bufferDuration:" + bufferDuration + ",playDuration:" + playDuration
                        + ",playerFsmStartedTimeTS:" + playerFsmStartedTimeTS + param.toString());

        // 停止心跳，发送playonline结束包
        sendEndOnline(param);
        // 结束了，发送play包；
        updatePlayParam(param);
        // Set only after both end packets are sent.
        lastVideoId = param.videoId;
    }

    /**
     * This overload only forwards the map as the consumption custom event; it touches no counters.
     */
    public void playStopOrCompleted(Map<String, String> params) {
        sendPlayConsumingSA(params);
    }

    public void sendAdErrorEvent(AdStatisticsFields fields) {
        LogUtils.d(TAG, "[PlayHelper][sendAdErrorEvent]");
        // With null fields, only an error is logged and nothing is sent.
        if(fields == null){
            LogUtils.e(TAG,"[PlayHelper][sendAdErrorEvent][Exception: fiedls is null]");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("aci", fields.aci);
        params.put("vv", fields.vv);
        // The platform field is sent under the key "s" here, while the tracking event uses "plf".
        params.put("s", fields.plf);
        params.put("posId", fields.posId);
        params.put("osv", fields.osv);
        params.put("ver", fields.ver);
        params.put("make", fields.make);
        params.put("net_tp", fields.net_tp);
        // The count is always sent as "1", so each call reports one ad failure.
        params.put("cnt", "1");
        params.put("et", fields.et);
        params.put("rqul", fields.rqul);
        params.put("rqcd", fields.rqcd);
        params.put("mul", fields.mul);
        params.put("mtp", fields.mtp);
        params.put("aid", fields.aid);
        params.put("lc", fields.lc);
        params.put("rsn", fields.rsn);
        LogUtils.d(TAG,"[PlayHelper][sendAdErrorEvent][" + params.toString()+"]");
        StatisticsTools.setCustomeEvent("51000112",
                "pgtp=\u64ad\u653e\u5668|pgnm=\u5e7f\u544a\u672a\u64ad\u653e\u6210\u529f", params);
    }

    public void sendAdTrackingEvent(AdStatisticsFields fields) {
        LogUtils.d(TAG, "[PlayHelper][sendAdTrackingEvent]");
        if(fields == null){
            LogUtils.e(TAG,"[PlayHelper][sendAdTrackingEvent][Exception: fiedls is null]");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("aci", fields.aci);
        params.put("posId", fields.posId);
        params.put("aid", fields.aid);
        params.put("plf", fields.plf);
        params.put("vv", fields.vv);
        params.put("osv", fields.osv);
        params.put("ver", fields.ver);
        params.put("make", fields.make);
        // The tracking URL and its type are specific to this event.
        params.put("url_tp", fields.url_tp);
        params.put("url", fields.url);
        LogUtils.d(TAG,"[PlayHelper][sendAdTrackingEvent][" + params.toString()+"]");
        StatisticsTools.setCustomeEvent("51000112",
                "pgtp=\u64ad\u653e\u5668|pgnm=\u64ad\u653e\u5668\u89e6\u53d1\u76d1\u6d4burl", params);
    }

    /**
     * 发送 Drm 数据包
     * @param param
     */
    public void sendDrmCustomEventSA(StatisticsParams param){
        LogUtils.d(TAG, "[PlayHelper][sendDrmCustomEventSA]");
        // Called from onPlayStart for any DRM stream, and from onChangeFt only when a license
        // result is present.
        HashMap<String ,String> params = new HashMap<String ,String>();
        params.put("vdid",param.videoId);
        params.put("ft", param.ft + "");
        params.put("vdnm", param.videoName);
        params.put("DrmLicense", param.drmLicense + "");
        params.put("DrmError", param.drmErrorCode + "");
        params.put("DrmLicenseTime", param.drmLicenseTime + "");
        params.put("nemoid", param.drmNemoId);
        params.put("plid", param.vvid);
        // Each DRM event is tagged with a fixed marlin marker and the event id "DRM".
        params.put(DRM_MARLIN, "marlin");
        params.put("eid", "DRM");
        LogUtils.d(TAG,"[PlayHelper][sendDrmCustomEventSA][" + params.toString()+"]");
        StatisticsTools.setCustomeEvent("51000112", "pgtp=\u64ad\u653e\u5668|pgnm=\u64ad\u653e\u5668", params);
    }

    /**
     * 发送online心跳包
     * @param param
     */
    public void sendOnline(StatisticsParams param) {
        LogUtils.i(TAG , "[PlayHelper] [sendOnline] method invoked with send start:" + sendStart);
        // Consumes the flag set by sendOnlineMap, so the one heartbeat right after a start is
        // skipped and the flag is cleared for the next call.
        if (sendStart) {
            sendStart = false;
            return;
        }
        updateOnlineParam(param);
        if (onLineMap != null) {
            // Statuses other than 2 and 3 are reported as 4.
            if (playStatus != 2 && playStatus != 3) {
                onLineMap.put("psts", "4");
            } else {
                onLineMap.put("psts", playStatus + "");
            }
            StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.PLAYONLINE, onLineMap, extOnlineMap);
            LogUtils.i(TAG, "[PlayHelper] [sendOnline]" + "[SET, onLineMap:" + onLineMap.toString() + "--extOnlineMap:" + extOnlineMap.toString());
        } else {
            LogUtils.e(TAG,"[PlayHelper] [sendOnline][exception:onLineMap is null]");
        }
        // Interval counters are cleared even when onLineMap is null.
        resetSValue();
    }

    public void setContext(Context context) {
        // Stored statically, so every instance sends with the last context set.
        PlayHelper.mContext = context;
    }

    public void setVideoProps(VideoProps vp) {
        // getFormat reads the current definition and the URL map from these properties.
        videoProps = vp;
    }

}
