/*
 * Connects the ad player's status callbacks to the app's ad logic. Player-layer requests (preroll,
 * midroll, marquee, natant, carousel, mouth play, mid and natant strategies) and player events
 * become AdMessage objects, each with a code and usually the current ad position in arg1. These go
 * to an AdControlManager, and some (ready, started, error, stopped, countdown finished) also go
 * straight to the AdMessageListener, which is registered as an observer on that same manager.
 * adPosition records which ad slot later messages refer to, and active gates resumeAd, stopAd and
 * destroy. destroy clears the manager and listener references, after which onStatus returns early
 * through isInvalid.
 */
package com.zalnera.atv.player.ads;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.ad.AdControlManager;
import com.zalnera.atv.ad.entity.AdMessage;
import com.zalnera.atv.ad.entity.AdPlaybackState;
import com.zalnera.atv.ad.entity.AdTimeInfo;
import com.zalnera.atv.ad.entity.MyMsgCode;
import com.zalnera.atv.ad.utils.AdLogger;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.manager.AdPlayManager;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.ixraren.ottplayer.ad.utils.AdUtils;
import com.ixraren.ottplayer.app.IFreshPlayStatusListener;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.Program;
import com.mivaro.ottstatistics.StatisticsTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdPlayerController implements IFreshPlayStatusListener {
    /**
     * Channel id and ad platform chosen at construction; sent as obj2 of mid-strategy requests and
     * as obj of carousel requests, and set to null by destroy.
     */
    public HashMap adParams;
    public String logTag;
    /**
     * Set true by the start, reset, carousel and natant-status methods and by every onEvent or
     * onStatus callback; cleared when an ad completes and by destroy. While false, resumeAd,
     * stopAd and destroy do nothing.
     */
    private boolean active;
    /**
     * Numeric ad slot copied into arg1 of most messages; it starts at the preroll position and is
     * overwritten by each request or start method and by adRequestSuccess.
     */
    private int adPosition;

    public AdControlManager dispatcher;

    AdPlayManager.AdMessageListener playerListener;

    /**
     * The listener is both kept for direct onMessage calls and added as an observer of the new
     * dispatcher; isSports picks the sports channel and platform values over the default ones.
     */
    public AdPlayerController(AdPlayManager.AdMessageListener listener, boolean isSports) {
        adParams = new HashMap();
        logTag = "ADJJC--";
        adPosition = Integer.parseInt(AdPosition.VAST_PREROLL_AD);
        dispatcher = new AdControlManager();
        this.playerListener = listener;
        dispatcher.addObserver(listener);
        if (isSports) {
            adParams.put("app_channel_id", BaseApplication.sSportsChannel);
            adParams.put("ad_platform", BaseApplication.sSportsAdsPlatform);
        } else {
            adParams.put("app_channel_id", BaseApplication.sChannel);
            adParams.put("ad_platform", BaseApplication.sAdsPlatform);
        }
    }

    /**
     * True once destroy has cleared the references; only onStatus checks it.
     */
    private boolean isInvalid() {
        return dispatcher == null || playerListener == null;
    }

    /**
     * Sends the application context, the session id, adParams and the statistics vid (which may be
     * null) in one AD_REQUEST_MIDSTRATEGY message.
     */
    public void requestMidStrategy(String sessionId) {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_REQUEST_MIDSTRATEGY;
        msg.obj = BaseApplication.sContext;
        msg.extraObj1 = sessionId;
        msg.obj2 = adParams;
        msg.obj3 = this.getVid();
        dispatcher.onResult(null, msg);
    }

    /**
     * Treats the ad at the current position as finished: clears active and reports
     * AD_PLAYER_FSM_COMPLETED to both the dispatcher and the listener.
     */
    @Override
    public void adCountDownFinish() {
        AdLogger.logError("adCountDownFinish" + String.valueOf(adPosition));
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_PLAYER_FSM_COMPLETED;
        active = false;
        msg.arg1 = adPosition;
        dispatcher.onResult(null, msg);
        playerListener.onMessage(null, msg);
    }

    /**
     * Request-begin notifications carry no action here.
     */
    @Override
    public void adRequestBegin() {
    }

    /**
     * s is the position as a numeric string and replaces adPosition before anything else, so a
     * non-numeric s throws NumberFormatException.
     */
    @Override
    public void adRequestSuccess(String s, HashMap<Program, FreshAdBean> hashMap) {
        AdLogger.logError(" adRequestSuccess pos" + s + " " + adPosition);
        adPosition = Integer.parseInt(s);
        // Only a non-empty result for the pause position leads to an image being shown; other
        // positions just update adPosition.
        if (hashMap != null && hashMap.size() > 0 && s.equals(AdPosition.VAST_PAUSE_AD)) {
            // HashMap keys have no defined order, so with several entries the program used is
            // whichever the key set yields first.
            Program[] program = hashMap.keySet().toArray(new Program[0]);
            if (!TextUtils.isEmpty(program[0].url)) {
                dispatcher.showPauseAdImage(AdUtils.loadImgFromSdcard(BaseApplication.sContext.getApplicationContext(), program[0].url));
            }
        }
    }

    /**
     * Reads "vid" from the statistics system data; returns null when that map or key is absent,
     * and the cast throws if the stored value is not a String.
     */
    public String getVid() {
        Map map = StatisticsTools.getSystemData();
        if (map != null) {
            return (String) map.get("vid");
        }
        return null;
    }

    /**
     * active is set only after the start message has been dispatched.
     */
    public void startMidStrategy() {
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_MIDSTRATEGY_START;
        dispatcher.onResult(null, msg);
        active = true;
    }

    public void setAdPosition(int position) {
        this.adPosition = position;
    }

    public void resumeAd() {
        if (!active) {
            return;
        }
        Log.e(logTag, "onResume入口" + adPosition);
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_RESUME_AD;
        msg.arg1 = adPosition;
        dispatcher.onResult(null, msg);
    }

    /**
     * Logs before the active check, so the log line appears even when the stop is ignored.
     */
    public void stopAd() {
        Log.e(logTag, "onStop");
        if (!active) {
            return;
        }
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.API_ON_STOP;
        msg.arg1 = adPosition;
        dispatcher.onResult(null, msg);
    }

    /**
     * Switches the current position to midroll before the prepare message, so later player events
     * are tagged as midroll.
     */
    public void prepareMidAd() {
        adPosition = Integer.valueOf(AdPosition.VAST_MIDROLL_AD);
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_PREPARE_MID_AD;
        msg.arg1 = Integer.valueOf(AdPosition.VAST_MIDROLL_AD);
        dispatcher.onResult(null, msg);
    }

    /**
     * Moves to the same mouth-play position string that requestAd sends, marks the controller
     * active and asks the dispatcher to restart mouth play.
     */
    public void resetMouthPlay() {
        adPosition = Integer.parseInt("300120");
        active = true;
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_MOUTH_RESET_PLAY;
        dispatcher.onResult(null, msg);
    }

    /**
     * Goes directly to the dispatcher's mouthController rather than through a message, so it needs
     * the dispatcher that destroy sets to null.
     */
    public void releaseAd() {
        dispatcher.mouthController.destroyAd();
    }

    /**
     * active becomes true for every event code, including codes the switch ignores.
     */
    @Override
    public void onEvent(int event, MediaPlayInfo info) {
        AdMessage msg = new AdMessage();
        active = true;
        // 事件码：0就绪 4缓冲开始 5缓冲结束 10数据错误
        switch (event) {
            // Buffer-end, buffer-start and data-error events go only to the dispatcher, tagged
            // with the current position.
            case 5:
                Log.e(logTag, "onStatus:ad==EVENT_BUFFER_END");
                msg.code = MyMsgCode.AD_EVENT_BUFFER_END;
                msg.arg1 = adPosition;
                dispatcher.onResult(null, msg);
                break;
            case 4:
                Log.e(logTag, "onStatus:ad==EVENT_BUFFER_START");
                msg.code = MyMsgCode.AD_EVENT_BUFFER_START;
                msg.arg1 = adPosition;
                dispatcher.onResult(null, msg);
                break;
            case 10:
                Log.e(logTag, "onStatus:ad==EVENT_DATA_ERROR");
                msg.code = MyMsgCode.AD_PLAYER_FSM_ERROR;
                msg.arg1 = adPosition;
                dispatcher.onResult(null, msg);
                break;
            // Ready goes only to the listener, with no position in arg1.
            case 0:
                Log.e(logTag, "onStatus:ad==EVENT_READY");
                msg.code = MyMsgCode.AD_EVENT_READY;
                playerListener.onMessage(null, msg);
                break;
        }
    }

    /**
     * Unlike onEvent, this returns early once destroy has cleared the dispatcher or listener.
     */
    @Override
    public void onStatus(int status, MediaPlayInfo info) {
        if (isInvalid()) {
            return;
        }
        AdMessage msg = new AdMessage();
        active = true;
        // 状态码：2出错 5开始 6停止 8完成
        switch (status) {
            // A completed status is only logged; completion is reported when the stopped status
            // arrives with a COMPLETED stop type.
            case 8:
                Log.e(logTag, "onStatus:ad==COMPLETED");
                break;
            case 2:
                Log.e(logTag, "onStatus:ad==ERROR");
                msg.code = MyMsgCode.AD_PLAYER_FSM_ERROR;
                msg.arg1 = adPosition;
                dispatcher.onResult(null, msg);
                playerListener.onMessage(null, msg);
                break;
            case 5:
                Log.e(logTag, "onStatus:ad==STARTED");
                msg.code = MyMsgCode.AD_PLAYER_FSM_STARTED;
                msg.arg1 = adPosition;
                AdLogger.logError("onStatus:ad==STARTED" + adPosition);
                dispatcher.onResult(null, msg);
                playerListener.onMessage(null, msg);
                break;
            // A stop of type COMPLETED is reported as completion and clears active; any other stop
            // type is reported as a pause. Both outcomes also reach the listener.
            case 6:
                Log.e(logTag, "onStatus:ad==STOPPED");
                if (info.stopType == IPlayer.StopType.COMPLETED) {
                    msg.code = MyMsgCode.AD_PLAYER_FSM_COMPLETED;
                    active = false;
                    msg.arg1 = adPosition;
                    dispatcher.onResult(null, msg);
                } else {
                    msg.code = MyMsgCode.AD_PAUSE_AD;
                    msg.arg1 = adPosition;
                    dispatcher.onResult(null, msg);
                }
                playerListener.onMessage(null, msg);
                break;
        }

    }

    /**
     * Acts only when active: sends EVENT_SELF_DESTROY for the current position and then drops the
     * references. From then on isInvalid is true, and resumeAd, stopAd and destroy return early
     * because active is false.
     */
    public void destroy() {
        if (!active) {
            return;
        }
        active = false;
        Log.e(logTag, "onDestroy");
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.EVENT_SELF_DESTROY;
        msg.arg1 = adPosition;
        dispatcher.onResult(null, msg);

        adParams = null;
        dispatcher = null;
        playerListener = null;
        adPosition = 0;
    }

    @Override
    public void onDataPrepared(MediaPlayInfo info) {
    }

    @Override
    public void onError(MediaPlayInfo info, SdkError error) {
    }

    /**
     * Builds the playback state from info's program url, vvid and media type plus the statistics
     * vid, and requests an ad for the mouth-play position string. Unlike the other request
     * methods, adPosition is left unchanged.
     */
    public void requestAd(MediaPlayInfo info) {
        AdLogger.logError("发送请求口播的消息 requestAd");
        AdPlaybackState adPlayback = new AdPlaybackState();
        adPlayback.setMediaType(info.mediaType);
        adPlayback.setSubtitle(info.program.url);
        adPlayback.setSourceId(info.program.vvid);
        adPlayback.setPageId(getVid());
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_REQUEST;
        msg.extraObj1 = "300120";
        msg.obj = info.program.videoParams;
        msg.extraObj2 = adPlayback;
        dispatcher.onResult(null, msg);
    }

    public void startMouthPlay(int index) {
        AdLogger.logError("     enter mouth play");
        adPosition = Integer.parseInt("300120");
        active = true;
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_MOUTH_START;
        msg.arg1 = index;
        dispatcher.onResult(null, msg);
    }

    /**
     * arg1 is normally index, but with a non-empty list it becomes retryCount - 1 of the entry at
     * index; for example, index 2 whose entry has retryCount 3 gives arg1 2. index must then be a
     * valid list index.
     */
    public void requestMidrollAds(ArrayList<AdTimeInfo> adTimeInfoList, MediaPlayInfo info, int index) {
        adPosition = Integer.valueOf(AdPosition.VAST_MIDROLL_AD);
        AdPlaybackState adPlayback = new AdPlaybackState();
        adPlayback.setMediaType(info.mediaType);
        adPlayback.setSubtitle(info.program.url);
        adPlayback.setSourceId(info.program.vvid);
        adPlayback.setPageId(getVid());
        // Looper.prepare gives the calling thread a message queue, and Looper.loop then processes
        // it, so this method does not return until that looper quits.
        Looper.prepare();
        int adIndex = index;
        if (adTimeInfoList != null && adTimeInfoList.size() > 0) {
            adIndex = adTimeInfoList.get(index).retryCount - 1;
        }
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_REQUEST;
        msg.extraObj1 = AdPosition.VAST_MIDROLL_AD;
        msg.obj = info.program.videoParams;
        msg.extraObj2 = adPlayback;
        msg.arg1 = adIndex;
        dispatcher.onResult(null, msg);
        Looper.loop();
    }

    /**
     * The caller's position is used both as the controller's adPosition and as the message's arg1.
     */
    public void startNatantStrategy(int position) {
        adPosition = position;
        active = true;
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_NATANTSTRATEGY_START;
        msg.arg1 = position;
        dispatcher.onResult(null, msg);
    }

    /**
     * Same request shape as midroll but for the marquee position; the playback state gets no page
     * id.
     */
    public void requestMarqueeAd(MediaPlayInfo info, int index) {
        adPosition = Integer.valueOf(AdPosition.VAST_MARQUEE_AD);
        AdPlaybackState adPlayback = new AdPlaybackState();
        adPlayback.setMediaType(info.mediaType);
        adPlayback.setSubtitle(info.program.url);
        adPlayback.setSourceId(info.program.vvid);
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_REQUEST;
        msg.extraObj1 = AdPosition.VAST_MARQUEE_AD;
        msg.obj = info.program.videoParams;
        msg.extraObj2 = adPlayback;
        msg.arg1 = index;
        dispatcher.onResult(null, msg);
    }

    /**
     * The caller's position is used both as the controller's adPosition and as the message's arg1.
     */
    public void startMarqueeStrategy(int position) {
        adPosition = position;
        active = true;
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_MARQUEE_STRATEGY_START;
        msg.arg1 = position;
        dispatcher.onResult(null, msg);
    }

    /**
     * A null info is logged and ignored; otherwise the request is for the natant position with
     * arg1 fixed at 0.
     */
    public void requestNatantAd(MediaPlayInfo info) {
        if (info == null) {
            LogUtil.debug(logTag, "adNatantRequest mediaPlayInfo  is  null");
            return;
        }
        adPosition = Integer.valueOf(AdPosition.VAST_NATANT_AD);
        AdPlaybackState advertPlayback = new AdPlaybackState();
        advertPlayback.setMediaType(info.mediaType);
        advertPlayback.setSubtitle(info.program.url);
        advertPlayback.setSourceId(info.program.vvid);
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_REQUEST;
        msg.extraObj1 = AdPosition.VAST_NATANT_AD;
        msg.obj = info.program.videoParams;
        msg.extraObj2 = advertPlayback;
        msg.arg1 = 0;
        dispatcher.onResult(null, msg);
    }

    /**
     * Unlike the other AD_REQUEST messages, obj carries adParams and obj2 carries a map of title,
     * maxl and the neighbouring ids, so the dispatcher has to read this layout for the carousel
     * position. bean.extra must have at least eight elements.
     */
    public void requestCarouselAd(SimpleVideoBean bean, String lastId, String nextId, MediaPlayInfo info) {
        if (info == null) {
            LogUtil.debug(logTag, "startCarouselAd mediaPlayInfo  is  null");
            return;
        }
        active = true;
        adPosition = Integer.valueOf(AdPosition.CARSOUSE_PREROLL_AD);
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_REQUEST;
        msg.extraObj1 = AdPosition.CARSOUSE_PREROLL_AD;
        HashMap map = new HashMap();
        map.put("title", bean.extra[7]);
        map.put("maxl", bean.extra[2]);
        map.put("lastId", lastId);
        map.put("nextId", nextId);
        msg.obj = adParams;
        msg.obj2 = map;
        AdPlaybackState carouselPlayback = new AdPlaybackState();
        carouselPlayback.setMediaType(info.mediaType);
        carouselPlayback.setSubtitle(info.program.url);
        carouselPlayback.setSourceId(info.program.vvid);
        msg.extraObj2 = carouselPlayback;
        dispatcher.onResult(null, msg);
    }

    @Override
    public void adNonExistent() {

    }

    @Override
    public void adCountDown(int leftTime) {
    }

    @Override
    public void adRequestError(AdStatisticsFields statisticsFields) {

    }

    /**
     * Marks the controller active and asks the dispatcher for the natant show status.
     */
    public void showNatantStatus() {
        active = true;
        AdMessage msg = new AdMessage();
        msg.code = MyMsgCode.AD_NATANT_SHOW_STATUS;
        dispatcher.onResult(null, msg);
    }
}
