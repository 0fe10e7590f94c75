/*
 * Turns the player's state-machine messages into playback statistics reports. A callback
 * registered on a worker thread in init gets each Msg, switches on msgCode, and updates flags and
 * timestamps kept in fields for pause, seek, definition or engine change, and ad timing.
 * Per-program PlayStatistics records live in a map keyed by the program's sourceHashcode: they are
 * created when a program is added (msgCode -1) and looked up by later messages, and a lookup with
 * no match yields a new throwaway record. Start, buffer, stop, error, DRM and ad events go to the
 * PlayHelper singleton. On stop or error a string map of elapsed-time figures is built from the
 * stored timestamps and sent, and then the per-program state is reset.
 */
package com.ixraren.ottplayer.statistic.play;

import android.text.TextUtils;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;
import com.ixraren.ottplayer.protocols.iplayer.Program;
import com.ixraren.ottplayer.protocols.msgmodle.BaseObserverManager;
import com.ixraren.ottplayer.protocols.msgmodle.Msg;
import com.ixraren.ottplayer.protocols.msgmodle.Observable;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.statistic.VideoProps;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class PlayModuleMessenger extends BaseObserverManager {

    /**
     * One record per program, keyed by Program.sourceHashcode. startConsuming adds entries. Stop
     * and resetConsuming remove single entries, and the released message (-3) clears them all.
     */
    private volatile HashMap<Integer,PlayStatistics > pendingStatisticsTask = new HashMap<>();
    /**
     * Values set by the callback: -1 for none, 1 on definition change (3003), 5 on seek (3007) or
     * live seek (3012), and 7 on engine change (3005). The value is passed to PlayHelper on buffer
     * start and end.
     */
    private volatile int seekType = -1;// seek/buffer type
    /**
     * Makes startPlayStatistics send onPlayStart only once per play. resetValue clears it.
     */
    private boolean isSendStarted;

    /**
     * Counts seeks on non-live media. It is sent with the stop report and zeroed by resetValue.
     */
    private int seekCount;
    /**
     * Total paused time, in msg.ts units. It grows when playback resumes, or at stop if still
     * paused.
     */
    private long playPauseDuration;

    /**
     * True while a seek, live seek or definition change is in progress. Buffer start keeps the
     * current seekType only while this is true.
     */
    private boolean onPlayerSeekingChangeFt = false;

    /**
     * -1 means no failure. On a player error it takes the value of failDefinition, and onDataError
     * sets it to 1.
     */
    private int playFailDefinition = -1;
    /**
     * Stage at which a failure would happen: 3 after msgCode 3, 5 once playing or resumed, 6 while
     * paused, and 7 once a stop begins.
     */
    private int failDefinition = 3;
    private String errorCodeMsg = "";
    private String errorMsg = "";
    /**
     * Copied into the params that onDataError builds.
     */
    String sdkNm;
    String userType;
    String playType = "";
    /**
     * Status sent through setPlayStatus: 1 at first, 2 while buffering, 3 when paused, and 4 when
     * playing again after a pause or after buffering.
     */
    private int playStatus = 1;
    /**
     * msg.ts of the latest pause. It is used with playResumeTimeStart, or with the stop time, to
     * add to playPauseDuration.
     */
    private long playPauseTimeStart = 0L;
    private long playResumeTimeStart = 0L;
    /**
     * Set by an engine change. It makes the callback ignore the next start, stop and buffer
     * messages as part of the switch.
     */
    private boolean isChangeEng = false;
    /**
     * Set by a definition change. The next start is reported as a definition change, not as a new
     * play.
     */
    private boolean isChangeFt = false;
    /**
     * Set by a live seek, so the restart and stop that follow are not counted as a new play or an
     * end of play.
     */
    private boolean isLiveSeek = false;
    private boolean isPause;
    private boolean isVideoError = false;
    /**
     * msg.ts of the first video start for the current program. -1 means not started; isVideoStart
     * and isStart test for this, and resetConsuming puts it back to -1.
     */
    private volatile long playerFsmStartedTimeTS = -1;
    /**
     * Time of the first EVENT_READY per program. The shown code only sets and resets it.
     */
    private volatile long eventReadyTime = -1;
    /**
     * Start time of the ad playing now. Each ad stop or failure subtracts it to add that ad's time
     * to adPlayDuration.
     */
    private volatile long adStartedTime = -1;
    /**
     * Start time of the first ad for the program. It feeds playconsuming, adshowconsuming,
     * adfinishconsuming and lastResumeTs.
     */
    private volatile long prerAdStartedTime = -1;
    private volatile long adFinishedTime = -1;
    /**
     * Time the ad stopped or failed, set only while video has not yet started.
     */
    private volatile long prerAdFinishedTime = -1;
    /**
     * -1 for no ad error. It is 2 after a 4044 failure and 4 after a 102 failure, both only before
     * video starts. When set, it replaces isadplayend in the consuming map.
     */
    private volatile int adErrorType = -1;
    /**
     * Sum of ad play time in msg.ts units. It is added to per ad, overwritten by 5001 and zeroed
     * by resetValue.
     */
    private volatile int adPlayDuration;
    private volatile int adPlayType = -1;
    /**
     * Engine index from the first EVENT_READY whose arg1 is not -1. It is reported as
     * firstPlayEngine.
     */
    private volatile int firstPlayEngine = -1;
    private volatile long mediaFileLoadTimeMs = -1;
    private volatile long firstIDRLoadtimeMs = -1;
    /**
     * msg.ts of the stop that is being handled. It is sent as stopTs.
     */
    private long playStopTime;
    /**
     * msg.ts of the last reported stop or error. When set, the consuming figures for the next
     * program are measured from it instead of from that program's startTime.
     */
    private volatile long lastStopTime = -1;
    /**
     * Created on first use, filled by buildConsumingMap, sent, then cleared by resetConsuming for
     * the next program.
     */
    private Map<String ,String> consumingMap;


    public PlayModuleMessenger() {
        init();
    }

    /**
     * Registers the callback under the thread name given here, so every message below is handled
     * through that observer.
     */
    private void init() {
        init("playModuleThd", callback);
    }

    /**
     * Handles each message delivered to the observer. It reads and writes the shared fields above
     * and does no locking of its own.
     */
    ActionCallback callback = new ActionCallback() {

        @Override
        public void update(Observable observable, Msg msg) {
            // Messages with no payload or source are dropped before any state changes.
            if (msg == null || observable == null) {
                return;
            }
            LogUtils.v("OTTSA--", "[PlayModuleMessenger][update] msgCode: " + msg.msgCode);
            // Logs the program URL and its hash code so log lines can be matched to map keys. This
            // does not affect any state.
            if(msg.obj != null && msg.obj instanceof MediaPlayInfo){
                MediaPlayInfo info = (MediaPlayInfo)msg.obj;
                LogUtils.i("OTTSA--", "[PlayModuleMessenger][update] msgCode: " + msg.msgCode + "-info:"+info.hashCode()+"-url:"+info.program.url+"-url hash:"+info.program.url.hashCode());
            }

            switch (msg.msgCode) {
                // A new program: its statistics record is created here. Messages that come later
                // for the same program find it by sourceHashcode.
                case -1: // PROGRAM_ADD
                    LogUtils.d("OTTSA--", "[PlayModuleMessenger][update][PROGRAM_ADD]");
                    startConsuming(msg);
                    break;
                case 3:
                    // Only the failure stage changes; nothing is reported.
                    failDefinition = 3;
                    break;
                case 4: // PLAYER_FSM_PREPARED
                    LogUtils.i("OTTSA--", "[PlayModuleMessenger][update][onPlayerPrepared][PLAYER_FSM_PREPARED]");
                    onPlayerPrepared(msg);
                    break;
                case 5: { // PLAYER_FSM_STARTED
                    LogUtils.i("OTTSA--", "[PlayModuleMessenger][update][PLAYER_FSM_STARTED]");
                    final MediaPlayInfo info = (MediaPlayInfo) msg.obj;
                    // The restart after a definition change goes out through onChangeFt with the
                    // new props and source type. The return skips the first-start, pause and
                    // live-seek paths below.
                    if (isChangeFt) {
                        onPlayerSeekingChangeFt = false;
                        isChangeFt = false;

                        final VideoProps currentVideoProps = getCurrentVideoProps(info);
                        currentVideoProps.setMediaProps(info);
                        StatisticsParams startParams = new StatisticsParams(currentVideoProps);
                        startParams.cdnIp=currentVideoProps.cdnIP;
                        if(currentVideoProps != null && currentVideoProps.mediaPlayInfo != null && currentVideoProps.mediaPlayInfo.get() != null){
                            startParams.thirdParty = currentVideoProps.mediaPlayInfo.get().program.getSourceType();
                        }
                        PlayHelper.getInstance().onChangeFt(startParams);
                        LogUtils.d("OTTSA--", "[PlayModuleMessenger][update][PLAYER_FSM_STARTED][changeFT]");
                        return;
                    }
                    // The restart after an engine change is not reported at all. Only the flag is
                    // cleared.
                    if (isChangeEng) {
                        isChangeEng = false;
                        return;
                    }

                    // Resuming from a pause adds the paused span. For example, a pause at 10000
                    // and a resume at 13500 add 3500. The guards skip the span when either
                    // timestamp is 0 or the resume is not later than the pause.
                    if (isPause) {
                        isPause = false;
                        playStatus = 4;
                        failDefinition = 5;
                        playResumeTimeStart = msg.ts;
                        if (playResumeTimeStart > playPauseTimeStart && playPauseTimeStart != 0 && playResumeTimeStart != 0) {
                            playPauseDuration += (playResumeTimeStart - playPauseTimeStart);
                        }
                        setPlayStatus(playStatus);
                        return;
                    }
                    // The restart after a live seek is absorbed the same way as an engine change.
                    if(isLiveSeek){
                        isLiveSeek = false;
                        return;
                    }
                    // Only the first start per program records the time and hands the props to
                    // PlayHelper. Later starts keep the first value until resetConsuming.
                    if(playerFsmStartedTimeTS == -1) {
                        playerFsmStartedTimeTS = msg.ts;
                        PlayHelper.getInstance().setVideoProps(getCurrentVideoProps(info));
                        LogUtils.d("OTTSA--","[PlayModuleMessenger][update][set playerFsmStartedTimeTS: "+playerFsmStartedTimeTS+",playerPlayCost:"+(playerFsmStartedTimeTS - getCurrentStatisticsByInfo(info).p2pFirstFrameTime)+"]");
                    }
                    // From here the program counts as playing: any earlier failure stage is
                    // cleared and sent as -1.
                    failDefinition = 5;
                    playFailDefinition = -1;
                    updateFailStatus(playFailDefinition);
                    VideoProps vp = getCurrentVideoProps(info);
                    // Start params go to PlayHelper first. startPlayStatistics then sends
                    // onPlayStart, unless an ad start already did so for this play.
                    PlayHelper.getInstance().initStartParams(initStartPlayParams(info, vp));
                    startPlayStatistics(info);
                }
                    break;
                case 7: // paused
                    // Pause stores its time for the duration sum on resume or stop. The stage
                    // becomes 6, so an error now reports as failing while paused.
                    isPause = true;
                    playStatus = 3;
                    failDefinition = 6;
                    playPauseTimeStart = msg.ts;
                    setPlayStatus(playStatus);
                    break;
                // Player error: the SdkError text in obj1 is kept for the consuming map, and any
                // switch in progress is cancelled.
                case 2: // PLAYER_FSM_ERROR
                    LogUtils.e("OTTSA--", "[PlayModuleMessenger][update][PLAYER_FSM_ERROR]");
                    MediaPlayInfo errorInfo = (MediaPlayInfo) msg.obj;
                    if (msg.obj1 != null) {
                        SdkError sdkError = (SdkError) msg.obj1;
                        errorCodeMsg = sdkError.getErrorCode();
                        errorMsg = sdkError.getErrorMsg();
                        LogUtils.e("OTTSA--", "[playError][" + errorCodeMsg + ",msg:" + errorMsg + "]");
                    }
                    resetChangeEngFTValue();
                    PlayStatistics currentStatistics = getCurrentStatisticsByInfo(errorInfo);
                    // Marking the record failed makes isadplayend report 1 even when video never
                    // started.
                    currentStatistics.isFailed = true;
                    playFailDefinition = failDefinition;
                    updateFailStatus(playFailDefinition);
                    VideoProps videoProps = getCurrentVideoProps(errorInfo);
                    StatisticsParams failParams = new StatisticsParams(videoProps);
                    failParams.playPreparedTime = currentStatistics.prepareTime;
                    failParams.adPlayDuration = adPlayDuration;
                    failParams.errorCode = errorCodeMsg;
                    // DRM details are attached once. Clearing isDrmNeedSend stops
                    // sendDrmCustomEvent or EVENT_READY from sending them again.
                    if (videoProps.isDrm && errorInfo != null && errorInfo.isDrmNeedSend) {
                        failParams.drmLicense = errorInfo.drmLicense;
                        failParams.drmErrorCode = errorInfo.drmErrorCode;
                        failParams.drmLicenseTime = errorInfo.drmLicenseTime;
                        failParams.drmNemoId = errorInfo.drmNemoId;
                        failParams.isDrm = true;
                        errorInfo.isDrmNeedSend = false;
                    }
                    sendError(failParams, errorInfo,msg);
                    break;
                case 6: // stopped
                    // A stop that is part of an engine or definition switch or a live seek does
                    // not end the play.
                    if(isChangeEng || isChangeFt || isLiveSeek){
                        return;
                    }
                    playStopTime = msg.ts;
                    stopPlay(msg);
                    break;
                case -3: // released
                    // All program records are dropped before the observer is torn down.
                    pendingStatisticsTask.clear();
                    release();
                    break;
                case 3005: { // engine change
                    // An engine change sets seekType 7. arg1 of -1 keeps the current engine index.
                    // Pending DRM data is sent before the switch flag is set.
                    seekType = 7;
                    final MediaPlayInfo info = (MediaPlayInfo) msg.obj;
                    final VideoProps currentVideoProps = getCurrentVideoProps(info);
                    int engIndex = msg.arg1;
                    if (engIndex != -1) {
                        currentVideoProps.engIndex = engIndex;
                    }
                    sendDrmCustomEvent(currentVideoProps);
                    isChangeEng = true;
                }
                    break;
                case 3003: { // definition change
                    // A definition change marks seeking, so its buffering is treated as part of
                    // the change, and sends any pending DRM data.
                    seekType = 1;
                    final MediaPlayInfo info = (MediaPlayInfo) msg.obj;
                    VideoProps props = getCurrentVideoProps(info);
                    onPlayerSeekingChangeFt = true;
                    sendDrmCustomEvent(props);
                    isChangeFt = true;
                }
                    break;
                // Seek: seekType 5. The count goes up only for non-live media, but the seeking
                // flag is set for every media type.
                case 3007: {
                    MediaPlayInfo info = (MediaPlayInfo) msg.obj;
                    seekType = 5;
                    onPlayerSeekingChangeFt = true;
                    // seeks are only counted outside live streams
                    if (info.mediaType != MediaType.LIVE) {
                        seekCount++;
                    }
                }
                    break;
                case 3008:
                    // End of seeking. The next buffer start resets seekType to -1.
                    onPlayerSeekingChangeFt = false;
                    break;
                case 3001: { // buffer start
                    MediaPlayInfo info = (MediaPlayInfo) msg.obj;
                    VideoProps props = getCurrentVideoProps(info);
                    // Buffering during an engine or definition switch is not reported.
                    if (isChangeEng || isChangeFt) {
                        LogUtils.d("OTTSA--", "[PlayModuleMessenger][update][return bufferStart because changeEng = " + isChangeEng + "---changeFt = " + isChangeFt + "]");
                        return;
                    }
                    // When no seek or definition change is in progress, this buffering counts as
                    // plain stalling, with seekType -1.
                    if(!onPlayerSeekingChangeFt) {
                        seekType = -1;
                        LogUtils.d("OTTSA--", "[PlayModuleMessenger][update][reset seekType to " + seekType + "]");
                    }
                    // For props with mediaType 0, buffering caused by a definition change or seek
                    // is not reported. For example, after 3007 seekType is 5 and the handler
                    // returns here.
                    if (props != null && props.mediaType == 0
                            && (seekType == 1 || seekType == 5)) {
                        LogUtils.d("OTTSA--", "[PlayModuleMessenger][update][return bufferStart because seekType = " + seekType + "]");
                        return;
                    }
                    // Buffering status is sent only when not paused and not already 2, so repeated
                    // buffer starts give one status change.
                    if (!isPause && playStatus != 2) {
                        playStatus = 2;
                        setPlayStatus(playStatus);
                    }
                    PlayHelper.getInstance().onBufferStart(seekType);
                }
                    break;
                case 3002: { // buffer end
                    MediaPlayInfo info = (MediaPlayInfo) msg.obj;
                    VideoProps props = getCurrentVideoProps(info);
                    // Buffer end follows the same skip rules as buffer start. seekType is left as
                    // it is here and only changes at the next buffer start or seek.
                    if (isChangeEng || isChangeFt) {
                        LogUtils.d("OTTSA--", "[PlayModuleMessenger][update][return bufferEnd because changeEng = " + isChangeEng + "---changeFt = " + isChangeFt + "]");
                        return;
                    }
                    if (props != null && props.mediaType == 0
                            && (seekType == 1 || seekType == 5)) {
                        LogUtils.d("OTTSA--", "[PlayModuleMessenger][update][return bufferEnd because seekType = " + seekType +" onPlayerSeekingChangeFt = "+onPlayerSeekingChangeFt+ "]");
                        return;
                    }
                    // Playing status 4 is sent once per buffering spell and never while paused.
                    if (!isPause && playStatus != 4) {
                        playStatus = 4;
                        setPlayStatus(playStatus);
                    }
                    PlayHelper.getInstance().onBufferEnd(seekType);
                }
                    break;
                case 105: { // AD_PLAYER_FSM_STARTED
                    MediaPlayInfo info = (MediaPlayInfo) msg.obj;
                    // The first ad for a program sets the ad start used by the consuming map and
                    // hands the props to PlayHelper. Each ad also refreshes adStartedTime.
                    if (prerAdStartedTime == -1) {
                        prerAdStartedTime = msg.ts;
                        LogUtils.d("OTTSA--", "[PlayModuleMessenger][update][AD_PLAYER_FSM_STARTED][set prerAdStartedTime " + prerAdStartedTime + "]");
                        PlayHelper.getInstance().setVideoProps(getCurrentVideoProps(info));
                    }
                    adStartedTime = msg.ts;
                    // An ad start can send onPlayStart before the video starts. isSendStarted then
                    // stops the video start from sending it again.
                    startPlayStatistics(info);
                    LogUtils.d("OTTSA--", "[PlayModuleMessenger][update][AD_PLAYER_FSM_STARTED][set adStartedTime " + adStartedTime + "]");
                }
                    break;
                case 106: { // AD_PLAYER_FSM_STOPPED
                    // Ad stop before video start marks when the first ad ended, for
                    // adfinishconsuming.
                    if(!isVideoStart()) {
                        prerAdFinishedTime = msg.ts;
                        LogUtils.d("OTTSA--","[PlayModuleMessenger][update][AD_PLAYER_FSM_STOPPED][set prerAdFinishedTime: "+prerAdFinishedTime);
                    }
                    if (msg.obj != null && msg.obj instanceof MediaPlayInfo) {
                        adFinishedTime = msg.ts;
                        MediaPlayInfo info = (MediaPlayInfo) msg.obj;
                        // Time is added only when this ad has a start time, stops after it, and
                        // info.isps is true. For example, a start at 2000 and a stop at 17000 add
                        // 15000.
                        if(adStartedTime != -1 && adFinishedTime > adStartedTime && info.isps){
                            adPlayDuration += (adFinishedTime - adStartedTime);
                        }
                        if(!info.isps) LogUtils.e("OTTSA--","[PlayModuleMessenger][update][AD_PLAYER_FSM_STOPPED][this ad is not started yet]");
                    }
                    LogUtils.d("OTTSA--", "[PlayModuleMessenger][update][AD_PLAYER_FSM_STOPPED][set adPlayDuration " + adPlayDuration+",adFinishedTime:"+adFinishedTime+",this adDur:"+(adFinishedTime - adStartedTime)+"]");
                }
                    break;
                case 5001:
                    // Stop that also ends the ad. The ad total is replaced by the span from the
                    // first ad start to this message, and the stop is then reported normally.
                    playStopTime = msg.ts;
                    adFinishedTime = msg.ts;
                    adPlayDuration = (int) (msg.ts - prerAdStartedTime);
                    stopPlay(msg);
                    break;
                case 4044: {
                    // Ad failure before video start sets error type 2 and closes the first-ad
                    // interval. The running ad's time is still added.
                    if(!isVideoStart()) {
                        adErrorType = 2;
                        prerAdFinishedTime = msg.ts;
                    }
                    adFinishedTime = msg.ts;
                    if(adStartedTime != -1 && adFinishedTime > adStartedTime){
                        adPlayDuration += (adFinishedTime - adStartedTime);
                    }
                    LogUtils.d("OTTSA--", "[PlayModuleMessenger][update][set adErrorType " + adErrorType + "adFinishedTime"+adFinishedTime+"]");
                }
                    break;
                case 102:{
                    MediaPlayInfo info = (MediaPlayInfo) msg.obj;
                    // Ad failure before video start sets error type 4.
                    if(!isVideoStart()) {
                        adErrorType = 4;
                        prerAdFinishedTime = msg.ts;
                    }
                    // extraInfo is cast to FreshAdBean. A failing cast or a missing field is
                    // logged, and the timing below is still recorded.
                    try {
                        sendAdErrorEvent(((FreshAdBean) info.extraInfo).adStatisticsFields);
                    }catch (Exception e){
                        LogUtils.d("OTTSA--", "[PlayModuleMessenger][update][sendAdErrorEvent error "+e.getMessage());
                    }
                    adFinishedTime = msg.ts;

                    if(adStartedTime != -1 && adFinishedTime > adStartedTime) {
                        adPlayDuration += (adFinishedTime - adStartedTime);
                    }
                    LogUtils.d("OTTSA--", "[PlayModuleMessenger][update][set adErrorType " + adErrorType + "adFinishedTime"+adFinishedTime+"]");
                }
                    break;
                // Each EVENT_READY sends onChangeFt with the current definition and CDN IP, plus
                // DRM details once if pending.
                case 3000: // EVENT_READY
                    LogUtils.i("OTTSA--", "[PlayHelper] [update] [EVENT_READY]");
                    MediaPlayInfo info3 = (MediaPlayInfo) msg.obj;
                    VideoProps videoProps2 = getCurrentVideoProps(info3);
                    StatisticsParams startParams = new StatisticsParams(videoProps2);
                    startParams.ft = videoProps2.currentFt;
                    startParams.cdnIp = videoProps2.cdnIP;
                    if (videoProps2.isDrm && info3 != null && info3.isDrmNeedSend) {
                        startParams.drmLicense = info3.drmLicense;
                        startParams.drmErrorCode = info3.drmErrorCode;
                        startParams.drmLicenseTime = info3.drmLicenseTime;
                        startParams.drmNemoId = info3.drmNemoId;
                        startParams.thirdParty = info3.program.getSourceType();
                        info3.isDrmNeedSend = false;
                        startParams.isDrm = true;
                    }
                    // Only the first ready message with a real engine index (arg1 not -1) sets
                    // firstPlayEngine.
                    if (msg.arg1 != -1&&firstPlayEngine==-1) {
                        firstPlayEngine = msg.arg1;
                        videoProps2.engIndex = msg.arg1;
                    }
                    PlayHelper.getInstance().onChangeFt(startParams);
                    // Load times are taken only from the first ready message for the program.
                    if (eventReadyTime == -1) {
                        eventReadyTime = msg.ts;
                        LogUtils.d("OTTSA--", "[PlayModuleMessenger][update][set eventReadyTime " + eventReadyTime + "]");
                        mediaFileLoadTimeMs = info3.mediaFileLoadTimeMs;
                        firstIDRLoadtimeMs = info3.firstIDRLoadtimeMs;
                    }
                    break;
                case 3011: // EVENT_PEER_DATA_FIRST_FRAME
                    MediaPlayInfo info4 = (MediaPlayInfo) msg.obj;
                    PlayStatistics currentStatistics1 = getCurrentStatisticsByInfo(info4);
                    // Only the first peer-data frame per record is kept. It is the base for
                    // sdkvideoplayconsuming and sdkp2pfirstframeconsuming.
                    if (currentStatistics1.p2pFirstFrameTime == -1) {
                        currentStatistics1.p2pFirstFrameTime=msg.ts;
                    }
                    LogUtils.i("OTTSA--", "[PlayModuleMessenger][update][EVENT_PEER_DATA_FIRST_FRAME][p2p data first frame ts: "+currentStatistics1.p2pFirstFrameTime+"][changeENG,FT,LIVESEEK:"+isChangeEng+isChangeFt+isLiveSeek+"]");
                    break;
                case 3013: // EVENT_DATA_ERROR
                    LogUtils.i("OTTSA--", "[PlayModuleMessenger][update][EVENT_DATA_ERROR]");
                    // Data errors are reported only before any video or ad start. After that they
                    // are ignored here.
                    if (!isStart()) {
                        onDataError(msg);
                    }
                    break;
                case 3012: // live seek
                    // Live seek: the restart and stop that follow are treated as part of the seek,
                    // and its buffering is tagged seekType 5.
                    isLiveSeek=true;
                    seekType = 5;
                    onPlayerSeekingChangeFt = true;
                    break;
                case 2001: // INFO_SUCCESS
                    LogUtils.d("OTTSA--", "[PlayModuleMessenger][update][INFO_SUCCESS]");
                    // Stream-ready: stores stream time and P2P prepare cost on the program's
                    // record.
                    infoSuccess(msg);
                    break;
                case 4034:
                    // obj holds the ad fields here, not a MediaPlayInfo.
                    sendAdTrackingEvent((AdStatisticsFields)msg.obj);
                    break;
                case 4035:
                case 4036:
                    sendAdErrorEvent((AdStatisticsFields)msg.obj);
                    break;
                default:
                    break;
            }


        }

    };

    /**
     * True once either the video or the first ad has started for the current program.
     */
    private boolean isStart(){
        return playerFsmStartedTimeTS > 0 || prerAdStartedTime > 0;
    }

    /**
     * True only after the video itself has started; ads do not count.
     */
    private boolean isVideoStart(){
        return playerFsmStartedTimeTS > 0 ;
    }

    private void sendAdTrackingEvent(AdStatisticsFields adStatisticsFields){
        PlayHelper.getInstance().sendAdTrackingEvent(adStatisticsFields);
    }

    private void sendAdErrorEvent(AdStatisticsFields adStatisticsFields){
        PlayHelper.getInstance().sendAdErrorEvent(adStatisticsFields);
    }

    /**
     * Starts a props object from the program's raw parameter map. startConsuming then adds media
     * props.
     */
    private VideoProps buildVideoProps(HashMap videoParams) {
        VideoProps videoProps = new VideoProps();
        videoProps.setAppProps(videoParams);
        return videoProps;
    }

    /**
     * Fills consumingMap with elapsed times as strings of msg.ts differences, or "" when an end is
     * missing. Each figure is measured from lastStopTime if set, otherwise from the record's
     * startTime. For example, with startTime 1000, first ad at 1800, video start at 17000 and no
     * earlier stop, programshowconsuming is 16000, and playconsuming and adshowconsuming are both
     * 800.
     */
    private void buildConsumingMap(PlayStatistics currentStatistics) {
        LogUtils.d("OTTSA--", "[PlayModuleMessenger][buildConsumingMap][lastStopTime=][" + lastStopTime+"]");

        if(consumingMap == null ){
            consumingMap = new HashMap<>();
        }
        // A record with no start time gets every timing blank and isadplayend -1. Only the error,
        // engine and load fields below are filled.
        if (currentStatistics.startTime != -1) {
            if (playerFsmStartedTimeTS != -1) {
                // With an earlier stop, the gap from that stop to the video start is measured, so
                // back-to-back programs count the changeover.
                if (lastStopTime != -1) {
                    consumingMap.put("programshowconsuming", String.valueOf(playerFsmStartedTimeTS - lastStopTime));
                    // playconsuming ends at whatever showed first: the first ad if there was one,
                    // else the video.
                    if (prerAdStartedTime != -1) {
                        consumingMap.put("playconsuming", String.valueOf(prerAdStartedTime - lastStopTime));
                    } else {
                        consumingMap.put("playconsuming", String.valueOf(playerFsmStartedTimeTS - lastStopTime));
                    }
                } else {
                    consumingMap.put("programshowconsuming", String.valueOf(playerFsmStartedTimeTS - currentStatistics.startTime));
                    if (prerAdStartedTime != -1) {
                        consumingMap.put("playconsuming", String.valueOf(prerAdStartedTime - currentStatistics.startTime));
                    } else {
                        consumingMap.put("playconsuming", String.valueOf(playerFsmStartedTimeTS - currentStatistics.startTime));
                    }
                }
                // Time from first peer frame to video start, only when the video start comes
                // later. For example, a frame at 5000 and a start at 6200 give 1200.
                if (currentStatistics.p2pFirstFrameTime != -1&&playerFsmStartedTimeTS>currentStatistics.p2pFirstFrameTime) {
                    consumingMap.put("sdkvideoplayconsuming", String.valueOf(playerFsmStartedTimeTS - currentStatistics.p2pFirstFrameTime));
                } else {
                    consumingMap.put("sdkvideoplayconsuming", "");
                }

            } else {
                consumingMap.put("programshowconsuming", "");
                consumingMap.put("sdkvideoplayconsuming", "");
                if (prerAdStartedTime != -1) {
                    if (lastStopTime != -1) {
                        consumingMap.put("playconsuming", String.valueOf(prerAdStartedTime - lastStopTime));
                    } else {
                        consumingMap.put("playconsuming", String.valueOf(prerAdStartedTime - currentStatistics.startTime));
                    }
                } else {
                    consumingMap.put("playconsuming", "");
                }
            }
            // Stream-ready time is always measured from the record's own startTime, never from
            // lastStopTime.
            if (currentStatistics.streamTime != -1) {
                consumingMap.put("sdkstreamsdkconsuming", String.valueOf(currentStatistics.streamTime - currentStatistics.startTime));
                if(currentStatistics.p2pFirstFrameTime != -1&&currentStatistics.p2pFirstFrameTime>currentStatistics.streamTime) {
                    consumingMap.put("sdkp2pfirstframeconsuming", String.valueOf(currentStatistics.p2pFirstFrameTime - currentStatistics.streamTime));
                } else {
                    consumingMap.put("sdkp2pfirstframeconsuming", "");
                }
            } else {
                consumingMap.put("sdkstreamsdkconsuming", "");
                consumingMap.put("sdkp2pfirstframeconsuming", "");
            }
            if (lastStopTime == -1) {
                consumingMap.put("adshowconsuming", prerAdStartedTime != -1 ? String.valueOf(prerAdStartedTime - currentStatistics.startTime) : "");
            } else {
                consumingMap.put("adshowconsuming", prerAdStartedTime != -1 ? String.valueOf(prerAdStartedTime - lastStopTime) : "");
            }
            // Length of the first ad, only when both its start and its end before video start were
            // recorded.
            consumingMap.put("adfinishconsuming", (prerAdFinishedTime != -1 && prerAdStartedTime != -1) ? String.valueOf(prerAdFinishedTime - prerAdStartedTime) : "");
            // isadplayend is -1 with no ad, 1 once video started or the record failed, and 0 if
            // the ad started but neither happened. A recorded ad error type then replaces it.
            if (prerAdStartedTime == -1) {
                consumingMap.put("isadplayend", "-1");
            } else {
                consumingMap.put("isadplayend", isVideoStart() || currentStatistics.isFailed ? "1":"0");
            }
            if (adErrorType != -1) {
                consumingMap.put("isadplayend", "" + adErrorType);
            }
        }else{
            consumingMap.put("playconsuming", "");
            consumingMap.put("programshowconsuming", "");
            consumingMap.put("sdkp2pfirstframeconsuming", "");
            consumingMap.put("sdkvideoplayconsuming", "");
            consumingMap.put("sdkstreamsdkconsuming", "");
            consumingMap.put("adshowconsuming", "");
            consumingMap.put("adfinishconsuming", "");
            consumingMap.put("isadplayend", "-1");
        }
        // With no error, errormsg is empty and errorcode is "0".
        consumingMap.put("errormsg", TextUtils.isEmpty(errorMsg) ? "" : errorMsg);
        consumingMap.put("errorcode", TextUtils.isEmpty(errorCodeMsg) ? "0" : errorCodeMsg);
        consumingMap.put("OttPlayerVersion", "6.0.1.89-OTTPLAYER-SNAPSHOT");
        // These values are -1 when no ready or stream message arrived for the program.
        consumingMap.put("firstPlayEngine", String.valueOf(firstPlayEngine));
        consumingMap.put("mediaFileLoadTimeMs", String.valueOf(mediaFileLoadTimeMs));
        consumingMap.put("firstIDRLoadtimeMs", String.valueOf(firstIDRLoadtimeMs));
        consumingMap.put("p2pPrepareCostMs", String.valueOf(currentStatistics.p2pPrepareCostMs));
        // The record's video id, or "" when it has none.
        if (currentStatistics.videoProps!=null&&!TextUtils.isEmpty(currentStatistics.videoProps.videoId)) {
            consumingMap.put("ConsumingVid", currentStatistics.videoProps.videoId);
        }else{
            consumingMap.put("ConsumingVid", "");
        }
        LogUtils.d("OTTSA--", "[PlayModuleMessenger][buildConsumingMap][map="+consumingMap+"][adErrorType:"+adErrorType+",prerAdStartedTime:"+prerAdStartedTime+",playerFsmStartedTimeTS:"+playerFsmStartedTimeTS+",currentStatistics.startTime:"+currentStatistics.startTime);
    }

    public void release() {
        // Tears down the observer set up in init. The released message clears the records first.
        destroy();
    }

    /**
     * Joins entries as key=value pairs with ";" between them and none after the last. For example,
     * a=1 and b=2 give "a=1;b=2". The order follows the map's iteration order.
     */
    private static String pageNameMapToStr(Map<String,String> map){
        StringBuilder result = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            result.append(key).append("=").append(value);
            if (it.hasNext()){
                result.append(";");
            }
        }
        return result.toString();
    }

    /**
     * An error before any video start first sends onPlayStart, so the stop that follows has a
     * matching start.
     */
    private void sendError(StatisticsParams params, MediaPlayInfo info,Msg msg) {
        if (playerFsmStartedTimeTS == -1) {
            PlayHelper.getInstance().onPlayStart(params);
        }
        PlayHelper.getInstance().playStopOrCompleted(params);
        // Counters are reset before the consuming map is sent. lastStopTime is updated afterwards,
        // so this report still measures from the previous stop.
        resetValue();
        sendConsumingMap(info);
        lastStopTime = msg.ts;
    }

    /**
     * Ends the play only if the video or an ad started. A stop with no start sends nothing and
     * leaves the record in place.
     */
    private void stopPlay(Msg msg) {
        LogUtils.d("OTTSA--", "[PlayModuleMessenger] [stopPlay] [method invoked]");
        MediaPlayInfo info = (MediaPlayInfo) msg.obj;
        if(info != null) {
            LogUtils.d("OTTSA--", "[PlayModuleMessenger] [stopPlay] [stop program info:" + info.toString() + "]");
        }
        VideoProps videoProps = getCurrentVideoProps(info);
        videoProps.setMediaProps(info);
        // Stage 7 and cleared switch flags apply even when nothing is reported.
        failDefinition = 7;
        resetChangeEngFTValue();
        if (isStart()) {
            long ts = msg.ts;
            // A stop while paused closes the pause. For example, a pause at 40000 and a stop at
            // 46000 add 6000 before the report.
            if (isPause) {
                isPause = false;
                if(ts > playPauseTimeStart && playPauseTimeStart != 0 && ts != 0) {
                    playPauseDuration += (ts - playPauseTimeStart);
                }
            }
            StatisticsParams stopParams = new StatisticsParams(videoProps);
            stopParams.ft = videoProps.currentFt;
            stopParams.playPauseDuration = playPauseDuration;
            stopParams.adPlayDuration = adPlayDuration;
            stopParams.seekCount = seekCount;
            stopParams.stopTs = playStopTime;
            LogUtils.d("OTTSA--", "[PlayModuleMessenger] [stopPlay][stopParams:" + stopParams.toString());
            PlayHelper.getInstance().playStopOrCompleted(stopParams);
            // Any DRM data still pending is sent with the stop, before counters are reset.
            sendDrmCustomEvent(videoProps);
            resetValue();

            sendConsumingMap(info);
            // The stop time becomes the base for the next program's consuming figures, set only
            // after this program's map is sent.
            lastStopTime = msg.ts;
            if(info != null) {
                pendingStatisticsTask.remove(info.program.sourceHashcode);
            }
        }

    }

    /**
     * Clears the per-program timing and error text so the next program's report starts fresh. The
     * shared ad finish time is not touched here.
     */
    private void resetConsuming(Program program){
        firstPlayEngine = -1;
        mediaFileLoadTimeMs = -1;
        firstIDRLoadtimeMs = -1;
        playFailDefinition = -1;
        playerFsmStartedTimeTS = -1;
        eventReadyTime = -1;
        prerAdStartedTime = -1;
        prerAdFinishedTime = -1;
        adStartedTime = -1;
        adErrorType = -1;
        errorCodeMsg = "";
        errorMsg = "";
        if(consumingMap != null){
            consumingMap.clear();
        }
        pendingStatisticsTask.remove(program.sourceHashcode);
    }

    /**
     * Sends the consuming map for the program's record, then resets per-program state. Nothing
     * happens when the record's startTime is -1.
     */
    private void sendConsumingMap(MediaPlayInfo info) {
        PlayStatistics currentStatistics = getCurrentStatisticsByInfo(info);
        if(currentStatistics.startTime == -1){
            return;
        }
        buildConsumingMap(currentStatistics);
        PlayHelper.getInstance().playStopOrCompleted(consumingMap);
        resetConsuming(info.program);
    }

    /**
     * Resets per-play counters and the start-sent guard. It leaves the timestamps used by
     * buildConsumingMap alone, so it can run before the consuming map is built.
     */
    private void resetValue() {
        isSendStarted = false;
        seekCount = 0;
        playPauseDuration = 0;
        adPlayDuration = 0;
        adPlayType = -1;
        isPause = false;
        LogUtils.d("OTTSA--", "[PlayModuleMessenger][resetValue][finished]]");
    }

    /**
     * Forwards the status code unchanged; the callback decides which codes go out.
     */
    private void setPlayStatus(int playStatus) {
        PlayHelper.getInstance().playStatus(playStatus);
    }

    /**
     * Returns the props stored in the program's record. For a null info it returns a new empty
     * VideoProps, and for a program with no record it returns the props of a throwaway record, so
     * changes made to it are not kept.
     */
    private VideoProps getCurrentVideoProps(MediaPlayInfo info) {
        if(info == null){
            LogUtils.d("OTTSA--","[PlayModuleMessenger][getCurrentVideoProps][info is null]");
            return new VideoProps();
        }
        if(getCurrentStatisticsByInfo(info) != null){
            return getCurrentStatisticsByInfo(info).videoProps;
        }else{
            LogUtils.d("OTTSA--","[PlayModuleMessenger][getCurrentVideoProps][differentInfo]"+info.hashCode());
            return new VideoProps();
        }
    }

    /**
     * Builds the start report. startedTs is the first video start and lastResumeTs carries the
     * first ad start time (-1 if none). The ad total is taken as it stands at call time.
     */
    private StatisticsParams initStartPlayParams(final MediaPlayInfo info, VideoProps videoProps) {
        StatisticsParams startParams = new StatisticsParams(videoProps);
        startParams.thirdParty = info.program.getSourceType();
        startParams.playPreparedTime = getCurrentStatisticsByInfo(info).prepareTime;
        startParams.startedTs = playerFsmStartedTimeTS;
        startParams.adPlayDuration = adPlayDuration;
        startParams.errorCode = "";
        startParams.lastResumeTs = prerAdStartedTime;
        return startParams;
    }

    /**
     * Creates the record with msg.ts as its start. A second add for the same sourceHashcode
     * replaces the first record.
     */
    private void startConsuming(Msg msg) {
        MediaPlayInfo info = (MediaPlayInfo) msg.obj;
        VideoProps videoProps = buildVideoProps(info.program.videoParams);
        videoProps.setMediaProps(info);
        PlayStatistics playStatistics = new PlayStatistics(videoProps);
        playStatistics.startTime = msg.ts;
        pendingStatisticsTask.put(info.program.sourceHashcode,playStatistics);
        LogUtils.d("OTTSA--", "[PlayModuleMessenger][getCurrentStatisticsByInfo][startConsuming]"+info.program.hashCode());
    }

    /**
     * Finds the record by sourceHashcode. A null info or program, or an unknown key, gives a new
     * record that is not stored, so values written to it are lost.
     */
    private PlayStatistics getCurrentStatisticsByInfo(MediaPlayInfo info) {
        if(info == null || info.program == null){
            PlayStatistics playStatistics = new PlayStatistics(new VideoProps());
            LogUtils.e("OTTSA--","[PlayModuleMessenger][info or program is null][info:]"+((info == null)?"null":info.hashCode()));
            return playStatistics;
        }
        if(pendingStatisticsTask.containsKey(info.program.sourceHashcode)) {
            return pendingStatisticsTask.get(info.program.sourceHashcode);
        }else{
            LogUtils.e("OTTSA--","[PlayModuleMessenger][getCurrentStatisticsByInfo][differentInfo]"+info.hashCode());
            return new PlayStatistics(new VideoProps());
        }
    }

    /**
     * Stores the prepared time, later sent as playPreparedTime in start and fail reports.
     */
    private void onPlayerPrepared(Msg msg) {
        if (msg.obj != null) {
            MediaPlayInfo info = (MediaPlayInfo) msg.obj;
            PlayStatistics currentStatistics = getCurrentStatisticsByInfo(info);
            currentStatistics.prepareTime = msg.ts;
            LogUtils.i("OTTSA--", "[PlayModuleMessenger][onPlayerPrepared][PLAYER_FSM_PREPARED][" + info.toString() + "]");
        }
    }

    /**
     * The guard is set before the props are checked, so a start that fails for lack of a
     * MediaPlayInfo is not retried until resetValue. The report uses the info held in the props
     * rather than the argument.
     */
    private void startPlayStatistics(final MediaPlayInfo info) {
        try{
            if (!isSendStarted) {
                isSendStarted = true;
                VideoProps videoProps = getCurrentVideoProps(info);
                if(videoProps == null || videoProps.mediaPlayInfo == null || videoProps.mediaPlayInfo.get() == null) {
                    LogUtils.d("OTTSA--","[PlayHelper] [onPlayStart] playParam:startPlayStatistics fail because props="+videoProps);
                    return;
                }
                StatisticsParams startParams = initStartPlayParams(videoProps.mediaPlayInfo.get(), videoProps);
                LogUtils.d("OTTSA--", "[PlayHelper] [onPlayStart] playParam:" + startParams.toString());
                PlayHelper.getInstance().onPlayStart(startParams);
            }
        }catch(Exception e){
            LogUtils.e("OTTSA--","[PlayModuleMessenger][startPlayStatistics][error:"+e.getMessage()+"]");
        }

    }

    /**
     * Records when the stream became ready, and the P2P prepare cost when ppMediaSourceBean is a
     * PPMediaSourceBean, then attaches the media info to the record.
     */
    private void infoSuccess(Msg msg) {
        if (msg.obj != null) {
            MediaPlayInfo info=(MediaPlayInfo) msg.obj;
            PlayStatistics currentStatistics = getCurrentStatisticsByInfo(info);
            Object object = info.ppMediaSourceBean;
            if (object != null && object instanceof PPMediaSourceBean) {
                currentStatistics.p2pPrepareCostMs = ((PPMediaSourceBean)object).p2pPrepareCostMs;
            }
            currentStatistics.streamTime = msg.ts;
            currentStatistics.setMediaInfo(info);
        }

    }

    /**
     * Cancels any engine or definition switch in progress, so the next start and buffer messages
     * are handled normally.
     */
    private void resetChangeEngFTValue() {
        onPlayerSeekingChangeFt = false;
        isChangeFt = false;
        isChangeEng = false;
    }

    /**
     * Reports a data error as a failed play. The code is info.what and info.extra joined by "|"
     * (for example 1 and -2 give "1|-2"), and it is replaced by the SdkError code and text when
     * obj1 has one.
     */
    private void onDataError(Msg msg) {
        LogUtils.d("OTTSA--", "[PlayModuleMessenger][onDataError][with msg:" + msg.toString()+"]");
        if (msg.obj != null) {
            MediaPlayInfo info = (MediaPlayInfo)msg.obj;
            errorCodeMsg = String.valueOf(info.what+ "|"+ info.extra);
            errorMsg = errorCodeMsg;
            if( msg.obj1 != null && msg.obj1 instanceof SdkError) {
                SdkError sdkError = (SdkError) msg.obj1;
                errorCodeMsg = sdkError.getErrorCode();
                errorMsg = sdkError.getErrorMsg();
            }
            playFailDefinition = 1;
            long playPreparedTime = getCurrentStatisticsByInfo(info).prepareTime;
            updateFailStatus(playFailDefinition);
            VideoProps videoProps = getCurrentStatisticsByInfo(info).videoProps;
            videoProps.setMediaProps(info);
            // The params use fixed values and a new random vvid, because no start report carried
            // real ones. The program URL is sent as videoId.
            StatisticsParams failParams = new StatisticsParams(videoProps);
            failParams.videoId = info.program.url;
            failParams.ft = -2;
            failParams.cdnIp = "";
            failParams.vvid = UUID.randomUUID().toString();
            failParams.bwType = -1;
            failParams.playType = playType;
            failParams.typeId = "";
            failParams.playPreparedTime = playPreparedTime;
            failParams.adPlayDuration = 0;
            failParams.errorCode = errorCodeMsg;
            failParams.mediaType = -1;
            failParams.userType = userType;
            failParams.videoName = "";
            failParams.sdkNm = sdkNm;
            failParams.isDrm = false;
            sendError(failParams, info,msg);
            LogUtils.d("OTTSA--", "[PlayModuleMessenger][onDataError][failParams:" + failParams + "]");
        } else {
            LogUtils.d("OTTSA--", "[PlayModuleMessenger][onDataError][error= null]");
        }
    }

    /**
     * Sends the DRM licence details once per MediaPlayInfo. Clearing isDrmNeedSend stops error,
     * ready or stop handling from sending them again.
     */
    private void sendDrmCustomEvent(VideoProps videoProps) {
        if(videoProps == null || videoProps.mediaPlayInfo == null || videoProps.mediaPlayInfo.get() == null ) {
            return;
        }
        MediaPlayInfo info = videoProps.mediaPlayInfo.get();
        if(info.isDrmNeedSend ) {
            StatisticsParams drmParams = new StatisticsParams(videoProps);
            drmParams.drmLicense = info.drmLicense;
            drmParams.drmErrorCode = info.drmErrorCode;
            drmParams.drmLicenseTime = info.drmLicenseTime;
            drmParams.drmNemoId = info.drmNemoId;
            drmParams.isDrm = true;
            drmParams.videoId = videoProps.videoId;
            drmParams.videoName = videoProps.typeName;
            drmParams.vvid = videoProps.vvid;
            info.isDrmNeedSend = false;
            PlayHelper.getInstance().sendDrmCustomEventSA(drmParams);
        }
    }

    /**
     * Forwards the failure stage: -1 once playing, 1 for a data error, otherwise the
     * failDefinition value current at the error.
     */
    private void updateFailStatus(int playFailDefinition) {
        PlayHelper.getInstance().playFailDefinition(playFailDefinition);
    }

}
