/*
 * Coordinates playback of offered programs by turning them into MediaPlayInfo entries that a
 * shared programManager queues and plays. A program with source type Program.PPTV first gets a
 * PendingTask in pendingTasks. Its play data is requested remotely and, when requested, its
 * pre-roll ads too. onSourceReady queues ads and content only after both sides report in. Status
 * callbacks record currentInfo and sourceBean. Those drive the time-based duration and position of
 * live streams, and the definition, engine and live-seek switches. Each switch clones currentInfo
 * and swaps the clone in through playDataListener or a SetPlayInfoCallback. Message-controller
 * notifications are posted to msgHandler, and live seeks are debounced through SeekHandler.
 */
package com.ixraren.ottplayer.core;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalnera.streamingsdk.PPStreamingSDK;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.ad.DataService;
import com.ixraren.ottplayer.ad.entity.AdParam;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.ixraren.ottplayer.ad.fresh.FreshAdControl;
import com.ixraren.ottplayer.ad.fresh.IFreshAdControl;
import com.ixraren.ottplayer.ad.utils.DataCommon;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.error.Type;
import com.ixraren.ottplayer.protocols.iplayer.EventEnu;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.IResizeModeView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;
import com.ixraren.ottplayer.protocols.iplayer.Program;
import com.ixraren.ottplayer.protocols.iplayer.ResizeMode;
import com.ixraren.ottplayer.protocols.iplayer.StatesEnu;
import com.ixraren.ottplayer.protocols.utils.CollectionUtils;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.TimeUtil;
import com.ixraren.ottplayer.server.RemoteDataHelper;
import com.ixraren.ottplayer.streamsdk.SetPlayInfoCallback;
import com.ixraren.ottplayer.streamsdk.StreamSDKUtil;
import com.ixraren.ottplayer.service.DataServiceMgr;
import com.ixraren.ottplayer.utils.P2PEngineAgent;
import com.ixraren.ottplayer.utils.PlayUrlUtils;
import com.mivaro.ottstatistics.StatisticsTools;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Controller for a single playback scene; most public methods read currentInfo, so they do nothing
 * useful until a program has reached STARTED or ERROR.
 */
public class CentralController extends BaseSceneController {

    private static final String TAG = "CentralController";
    /**
     * Message code for delayed live seeks; seekTo removes any queued message of this code before
     * posting, so only the last seek within the delay runs.
     */
    private static final int SEEK_MESSAGE = 1002;
    /**
     * Replaced by each offer that requests ads and created on demand by showPauseAd; stop and
     * releaseController release it and set it to null.
     */
    protected volatile IFreshAdControl adControl;
    /**
     * program reference map
     */
    private volatile HashMap<Program, Object> pendingTasks = new HashMap<>();
    /**
     * Most recently offered program; ad callbacks and getPendingInfo use it as the key, so results
     * that arrive after a newer offer are filed under the newer program.
     */
    private volatile Program currentProgram;
    /**
     * ad program map
     */
    private volatile HashMap<Program, List<Program>> adProgramMap = new HashMap<>();
    /**
     * Set from onStatus on STARTED and ERROR; cleared only inside the release runnable.
     */
    private volatile MediaPlayInfo currentInfo;
    //index start from 1970 ,in seconds
    private volatile long firstPlayTs = 0;
    /**
     * Media source bean of currentInfo captured on STARTED, or null when the info has none; null
     * makes duration and position fall back to programManager values.
     */
    private volatile PPMediaSourceBean sourceBean;
    /**
     * Cached by updatePosition on clock ticks while started or paused; getPosition returns it
     * without asking the player, so it can trail by up to one tick.
     */
    private volatile int position;
    /**
     * Created lazily by getRemoteHelper and set to null by releaseController.
     */
    private RemoteDataHelper remoteDataHelper;
    /**
     * Built with Handler's no-argument constructor, so seek messages run on the looper of the
     * thread that constructs this controller.
     */
    private SeekHandler seekHandler = new SeekHandler(this);

    /**
     * Receives remote play-data results; request type 0 comes from offer, and types 1, 2 and 3
     * come from requestPlay in changeFt, changeEngine and seekLive.
     */
    private RemoteDataHelper.PlayDataListener playDataListener = new RemoteDataHelper.PlayDataListener() {

        @Override
        public void onPlayInfoSuccess(boolean stateSwitch, String msg, final MediaPlayInfo info, int requestType) {
            // Type 0 is the first data for an offered program; success counts as one of the two
            // readiness signals that onSourceReady waits for.
            switch (requestType) {
                case 0:
                    if (stateSwitch) {
                        //set the correct type
                        if (playStatusListener != null) {
                            playStatusListener.onDataPrepared(info);
                        }
                        // Only a program still pending is continued; if remove or stop cleared it
                        // meanwhile, the result is logged and dropped.
                        if (pendingTasks.get(info.program) != null) {
                            ((PendingTask) pendingTasks.get(info.program)).playInfo = info;
                            msgHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mMsgController != null) {
                                        mMsgController.onPlayInfoReady(info.program, info);
                                    }
                                }
                            });
                            onSourceReady(info.program);
                        } else {
                            LogUtils.e("PLAYER--", "startPlay failed!!! url set info  true ,while  this program  is not in the pending task yet,with id:"
                                    + info.program.hashCode() + " ,abort playing action");
                        }
                    } else if (pendingTasks.get(info.program) != null) {
                        LogUtils.e("PLAYER--", "startPlay failed!!! msg:" + msg + ",code:,stop startPlay and return.");
                        SdkError sdkError = new SdkError();
                        sdkError.code_type = Type.TYPE_DATA;
                        sdkError.urlEnum = "S1";
                        sdkError.code_real = 140;
                        sdkError.msg = msg;
                        onError(info, sdkError);
                        pendingTasks.remove(info.program);
                    } else {
                        LogUtils.e("PLAYER--", "startPlay failed!!! msg:" + msg + ",code:,this program with id:"
                                + info.program.hashCode() + " is already be removed.");
                    }
                    break;
                case 1:
                case 2:
                case 3:
                    // Types 1 to 3 replace the playing info with the new one; success swaps it
                    // into programManager, failure reports an error and leaves the current
                    // playback as it was.
                    if (stateSwitch) {
                        //set the correct type
                        if (playStatusListener != null) {
                            playStatusListener.onDataPrepared(info);
                        }
                        loggerDebug(TAG, "onPlayInfoSuccess", "setPlayInfoSuccess:type=" + requestType);
                        // Type 1 maps to CHANGE_FT, type 2 to CHANGE_ENGINE and any other (here 3)
                        // to LIVE_SHIFT.
                        programManager.removeProgram(info, requestType == 1 ? IPlayer.StopType.CHANGE_FT :
                                requestType == 2 ? IPlayer.StopType.CHANGE_ENGINE : IPlayer.StopType.LIVE_SHIFT);
                    } else {
                        loggerDebug(TAG, "onPlayInfoSuccess", "Failed,with reason:" + "setPlayInfoFailed:type=" + requestType);
                        SdkError playInfoError = new SdkError();
                        playInfoError.code_type = Type.TYPE_DATA;
                        playInfoError.urlEnum = "S1";
                        playInfoError.code_real = 140;
                        playInfoError.msg = msg;
                        onError(info, playInfoError);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayInfoError(MediaPlayInfo info, SdkError error, int requestType) {
            loggerError(TAG, "onPlayInfoError（）", error.getErrorCode() + ",msg:" + error.getErrorMsg());
            switch (requestType) {
                case 0:
                    // For type 0 the pending task is removed after reporting; the other types only
                    // report.
                    onError(info, error);
                    pendingTasks.remove(info.program);
                    break;
                case 1:
                case 2:
                case 3:
                default:
                    onError(info, error);
                    break;
            }
        }

        @Override
        public void onPeerCallback(int status, String msg, final MediaPlayInfo info, int extra) {
            // Peer status is forwarded unchanged; the extra value is not used.
            onPeerInfoCallback(status, info);
        }


    };

    @Override
    public void changeEngine(final int index) {
        loggerDebug(TAG, "changeEngine()", "method invoked ");
        // No engine switch while nothing has started or while an ad is current.
        if (currentInfo == null || currentInfo.program.getSourceType() == Program.PPTV_AD) {
            loggerDebug(TAG, "changeEngine", "change engine error:" + "current program is null or pptv_ad");
            return;
        }
        // Asking for the engine already in use returns before any state or notification changes.
        if (PlayerAgentImp.getEngIndex() == index) {
            loggerDebug(TAG, "changeEngine", "current engine is what your wanted."
                    + "bye ~ ~");
            //ignore by condition
            return;
        }
        // The new index is stored before the replacement is queued, and the E1/E0 choice in
        // onStatus reads it.
        PlayerAgentImp.setEngIndex(index);
        // startPos edits below go to the clone, while currentInfo is handed to onEngineChange as
        // the outgoing info.
        final MediaPlayInfo cloned = currentInfo.clone();
        loggerDebug(TAG, "changeEngine", "clone info :" + cloned.toString() + ",currentInfo:" + currentInfo.toString());
        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMsgController != null) {
                    mMsgController.onEngineChange(cloned, currentInfo, index);
                }
            }
        });
        if (cloned.mediaType == MediaType.VOD) {

            // VOD resumes from the cached position; a position of 0 leaves the clone's startPos as
            // it was.
            int seek = getPosition();
            if (seek > 0) {
                cloned.startPos.setValue(seek);
                loggerDebug(TAG, "changeEngine", "vod,set seek pos:" + seek);
            }

        }
        // For live, startPos is the distance back from the live edge: duration 7300 and position
        // 7000 give 300.
        if (cloned.mediaType == MediaType.LIVE && cloned.program.getSourceType() == Program.PPTV) {
            cloned.startPos.setValue(getDuration() - getPosition());
        }

        // Non-PPTV sources and PPTV VOD are swapped in directly; PPTV live fetches fresh play data
        // with type 2, and the listener swaps it in.
        if (cloned.program.getSourceType() != Program.PPTV) {
            programManager.removeProgram(cloned, IPlayer.StopType.CHANGE_ENGINE);
        } else if (cloned.mediaType == MediaType.VOD) {
            programManager.removeProgram(cloned, IPlayer.StopType.CHANGE_ENGINE);
        } else {
            requestPlay(cloned, 2);
        }

    }

    @Override
    public void changeFt(final IPlayer.Definition ft) {
        loggerVerbose(TAG, "changeFt(final IPlayer.Definition " + ft + "," + ft.ordinal() + ")", "method invoked");
        // Guards require a started PPTV program whose source bean offers the requested definition,
        // and that definition must differ from the one playing.
        if (currentInfo == null) {
            loggerError(TAG, "changeFt", "this action is not in the correct status(current media info is null),abort ");
            return;
        }
        if (currentInfo.program.getSourceType() != Program.PPTV) {
            loggerError(TAG, "changeFt", "invalid action");
            return;
        }
        if (currentInfo.ppMediaSourceBean == null || ((PPMediaSourceBean) currentInfo.ppMediaSourceBean).urls == null) {
            loggerError(TAG, "changeFt", "change ft failed,reason: "
                    + (currentInfo.ppMediaSourceBean == null ? " play obj is null" :
                    ((PPMediaSourceBean) currentInfo.ppMediaSourceBean).urls == null ? "urls is null" : " "));
            return;
        }

        if (!((PPMediaSourceBean) currentInfo.ppMediaSourceBean).urls.containsKey(ft)) {
            loggerError(TAG, "changeFt", "change ft failed ,this program doesn't have this  steam,fts:" + ((PPMediaSourceBean) currentInfo.ppMediaSourceBean).urls.toString());
            return;
        }

        if (currentInfo.currentFt == ft) {
            loggerError(TAG, "changeFt", "change ft failed ,the current ft is what you wanted");
            return;
        }

        // URL resolution below can throw TimeoutException, so the switch runs on its own thread
        // and reports failures through onError.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // currentInfo is read again here because it can change between the guards and the
                // thread starting.
                if (currentInfo.program.getSourceType() != Program.PPTV) {
                    loggerDebug(TAG, "changeFt", "changeFt_with url is " + currentInfo.url);
                    LogUtils.d("PLAYER--", " changeFt_with currentUrl:" + currentInfo.url);
                    return;
                }
                final MediaPlayInfo info = currentInfo.clone();
                loggerInfo(TAG, "changeFt", "clone the info from current info,current_hash:" +
                        currentInfo.hashCode() + ",clone_hash:" +
                        info.hashCode() + ",with clone pos:" + info.currentPos + ",currentInfo pos:" + currentInfo.currentPos);
                info.currentFt = ft;
                if (info.mediaType == MediaType.VOD) {
                    // VOD restarts the new stream at the cached position.
                    info.startPos.setValue(getPosition());


                    PPMediaSourceBean sourceBean = (PPMediaSourceBean) info.ppMediaSourceBean;
                    // Three URL sources: the streaming SDK when opsEnable is set, the remote
                    // helper for DRM content, and otherwise the bean's urls map after a getStream
                    // probe.
                    if (info.program.opsEnable) {
                        PPStreamingSDK.UrlInfo updateUrlInfo = new PPStreamingSDK.UrlInfo();
                        StreamSDKUtil.getNextPlayUrlByMt(IPlayer.Definition.toFt(ft), sourceBean.streamsdkInitString, sourceBean.playXml, updateUrlInfo);
                        info.url = updateUrlInfo.url;
                    } else {
                        if (info.isDrm) {
                            // Any nonzero result aborts the switch with a data error and leaves
                            // the current stream playing.
                            long result = getRemoteHelper().getDrmPlayUrl(BaseSceneController.mContext, info, ft);
                            if (result != 0) {
                                //error
                                LogUtils.e("PLAYER--", "changeFt_with result " + result + ",stop changeft and return.");

                                SdkError sdkError = new SdkError();
                                sdkError.code_type = Type.TYPE_DATA;
                                sdkError.urlEnum = "S1";
                                sdkError.code_real = 140;
                                sdkError.msg = "更新播放地址异常,请重试";
                                onError(info, sdkError);

                                return;
                            }
                        } else {
                            try {
                                // A nonzero probe result or a timeout aborts the switch in the
                                // same way as the DRM failure.
                                long getStreamResult = PlayUrlUtils.getStream(sourceBean.urls.get(ft));
                                if (getStreamResult != 0) {
                                    LogUtils.e("PLAYER--", "changeFt_with result " + getStreamResult + ",stop changeft and return.");
                                    SdkError sdkError = new SdkError();
                                    sdkError.code_type = Type.TYPE_DATA;
                                    sdkError.urlEnum = "S1";
                                    sdkError.code_real = 140;
                                    sdkError.msg = "更新播放地址异常,请重试";
                                    onError(info, sdkError);
                                    return;
                                }
                            } catch (TimeoutException e) {
                                e.printStackTrace();

                                LogUtils.e("PLAYER--", "changeFt with timeout exception,stop  and return.");
                                SdkError sdkError = new SdkError();
                                sdkError.code_type = Type.TYPE_DATA;
                                sdkError.urlEnum = "S1";
                                sdkError.code_real = 140;
                                sdkError.msg = "更新播放地址超时,请重试";
                                onError(info, sdkError);
                                return;
                            }

                        }//end else

                        // Both the DRM and the plain branches end here and take the URL from the
                        // definition's entry in urls.
                        info.url = sourceBean.urls.get(ft).url;
                    }

                    // The seek is appended URL-encoded, so startPos 125 adds "%26seek%3D125" to
                    // the URL.
                    if (info.startPos.getValue() > 0 && info.mediaType == MediaType.VOD) {
                        String seekStr = URLEncoder.encode("&seek=" + info.startPos.getValue());
                        loggerDebug(TAG, "changeFt", "pre_seekStr=" + seekStr + ",SEEK VALUE:" + info.startPos.getValue());
                        info.url += seekStr;
                    }
                    // Once the engine accepts the new play info, the clone replaces the playing
                    // info with CHANGE_FT; stateSwitch and msg are not checked.
                    SetPlayInfoCallback setPlayInfoCallback = new SetPlayInfoCallback() {
                        @Override
                        public void setPlayInfoSuccess(boolean stateSwitch, String msg) {
                            loggerDebug(TAG, "preparePPMedia", "setPlayInfoSuccess" + info.toString());
                            programManager.removeProgram(info, IPlayer.StopType.CHANGE_FT);
                        }
                    };

                    loggerDebug(TAG, "changeFt", "changeFt_with url is " + currentInfo.url);
                    msgHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mMsgController != null) {
                                mMsgController.onFtChange(info, currentInfo);
                            }
                        }
                    });


                    // The callback is registered under its own hashCode, and the same id goes to
                    // setPlayInfo so the result reaches this callback.
                    P2PEngineAgent.addPlayInfoCallback(setPlayInfoCallback, setPlayInfoCallback.hashCode());
                    P2PEngineAgent.setPlayInfo(TAG, sourceBean.urlType, sourceBean.playXml, info.url, setPlayInfoCallback.hashCode());


                } else {
                    // Live keeps the same distance from the live edge and fetches new play data
                    // with type 1, which the listener swaps in as CHANGE_FT.
                    info.startPos.setValue(getDuration() - getPosition());
                    requestPlay(info, 1);

                    loggerDebug(TAG, "changeFt", "changeFt_with url is " + currentInfo.url);

                    msgHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mMsgController != null) {
                                mMsgController.onFtChange(info, currentInfo);
                            }
                        }
                    });
                }

                loggerDebug(TAG, "changeFt", "changeFt_with url is " + info.url);
                LogUtils.d("PLAYER--", " changeFt_with currentUrl:" + currentInfo.url);

            }
        }).start();


    }

    @Override
    public void changeScale(@IResizeModeView.SCALE_MODE int index) {
        loggerDebug(TAG, "changeScale(int index)", "method invoked");
        if (surface != null) {
            loggerDebug(TAG, "changeScale(int index)", "[changeScale(" + index + ")]");

            // Only index 1 fills the view; every other value fits it.
            if (index != 1) {
                surface.setResizeMode(ResizeMode.RESIZE_MODE_FIT);
            } else {
                surface.setResizeMode(ResizeMode.RESIZE_MODE_FULL_FILL);
            }

        } else {
            loggerDebug(TAG, "changeScale(int index)", "changeScale fail because disPlayView is empty");
        }

    }

    @Override
    protected boolean clockCallback(final int tick) {
        if (currentInfo != null && currentInfo.program.getSourceType() == Program.PPTV_AD && currentInfo.program.getUrlType() == Program.URL_VIDEO) {
            //is pptv ad

            //take from timer
            if (adControl != null &&
                    (currentInfo.status == StatesEnu.STARTED ||
                            currentInfo.status == StatesEnu.PAUSED ||
                            currentInfo.status == StatesEnu.PREPARED)) {

                List<Program> adList = adProgramMap.get(currentProgram);
                if (adList != null && adList.size() > 0) {
                    // The ad's index in the content's ad list selects its ad info; a program not
                    // in the list gives -1, which is passed on as is.
                    int pos = adList.indexOf(currentInfo.program);
                    adControl.countDown(adControl.getAdInfoWithIndex(pos), programManager.getPosition(), pos, tick);
                }
            }
        }


        if (currentInfo != null && (currentInfo.status == StatesEnu.STARTED || currentInfo.status == StatesEnu.PAUSED)) {
            updatePosition();
        }
        return true;
    }

    @Override
    public void command(int action) {

        // Forwarded to programManager without checks.
        programManager.command(action);
    }

    @Override
    public int getDuration() {
        if (currentInfo != null) {
            if (currentInfo.program.getSourceType() == Program.PPTV
                    && currentInfo.mediaType == MediaType.LIVE && sourceBean != null) {
                // live stream: duration is derived from server time and the first play timestamp
                if ((sourceBean.startTime > 0 && sourceBean.startTime > sourceBean.svrTime) || sourceBean.startTime == 0) {
                    if (sourceBean.startTime == 0) {
                        currentInfo.duration = (int) ((System.currentTimeMillis() / 1000 - firstPlayTs) + sourceBean.localTimeOffset + 7200L);
                        loggerVerbose(TAG, "getDur", "live_:" + currentInfo.duration + "realTs:" + firstPlayTs);
                    } else {
                        currentInfo.duration = (int) (sourceBean.startTime - firstPlayTs +
                                7200L + ((System.currentTimeMillis() / 1000 - sourceBean.svrTime) +
                                sourceBean.localTimeOffset));
                        loggerVerbose(TAG, "getDur", "live:" + currentInfo.duration);
                    }
                } else {
                    // A start time in the past counts from it: svrTime 5000, startTime 2000, now
                    // 5010 and offset 0 give 3000 + 10 = 3010.
                    currentInfo.duration = (int) ((sourceBean.svrTime - sourceBean.startTime) + ((System.currentTimeMillis() / 1000 - sourceBean.svrTime) +
                            sourceBean.localTimeOffset));
                    loggerVerbose(TAG, "getDur", "live:" + currentInfo.duration);
                }
                return currentInfo.duration;
            } else {
                currentInfo.duration = programManager.getDuration();
                return currentInfo.duration;
            }
        } else {
            // With nothing started, programManager's duration is returned without being stored.
            return programManager.getDuration();
        }
    }

    @Override
    public int getPosition() {

        // Returns the value cached by updatePosition; it is never recomputed here.
        return position;
    }

    @Override
    public int getSpeed() {
        // Returns programManager's playlist size, or 0 when programManager is null.
        if (programManager != null) {
            return programManager.getPlaylistSize();
        } else {
            loggerError(TAG, "getSpeed", "programManager is null");
        }
        return 0;
    }

    @Override
    public boolean offer(final Program program, boolean requestAd) {
        if (program != null) {
            loggerDebug(TAG, "offer", "method invoked!,with program url:" + program.url + ",requestAd:" + requestAd +
                    ",startOffset:" + program.startOffset + ",hashcode:" + program.hashCode() + ",params:" + program.videoParams);
        }
        if (program == null || program.url == null) {
            loggerError("PPRemoteHelper", "preparePPMedia()", "error reason " + (program == null ? "program:null" : " or program.url:" + program.url));
            return false;
        }
        // sourceHashcode is stamped with the program's hashCode; ads are given the same value
        // later, so remove can find the owning content program through findProgramByHash.
        program.sourceHashcode = program.hashCode();
        currentProgram = program;
        programManager.start();
        final MediaPlayInfo info;
        if (program.getSourceType() == Program.PPTV) {
            //vod program
            pendingTasks.put(program, new PendingTask());

            if (requestAd) {
                //add ad param,reset ad
                if (adControl != null) adControl.releaseAdControl();
                AdParam adParam = buildAdParam(program, staticParams, AdPosition.VAST_PREROLL_AD, program.vvid, currentProgram.url);
                adControl = new FreshAdControl(mContext, this);
                adControl.requestAd(adParam, AdPosition.VAST_PREROLL_AD, 0);
            } else {
                // Without ads the ad side counts as ready at once, leaving only the play data
                // outstanding.
                onSourceReady(program);
            }
            HashMap<String, String> params = new HashMap<>();
            // vid goes in first here, so a vid key in staticParams or videoParams replaces it;
            // requestPlay puts vid last instead.
            params.put("vid", program.url);
            if (staticParams != null && !staticParams.isEmpty()) {
                params.putAll(staticParams);
            }
            if (program.videoParams != null && !program.videoParams.isEmpty()) {
                params.putAll(program.videoParams);
            }
            info = new MediaPlayInfo();
            info.program = program;
            // Type 0 routes the result to the first case of playDataListener.
            getRemoteHelper().requestPlayData(info, params, 0);

        } else {
            // Other sources are queued right away; the info itself is stored as the pending value
            // so remove can delete it.
            info = new MediaPlayInfo();
            info.program = program;
            info.url = program.url;

            pendingTasks.put(program, info);

            programManager.addProgram(info);
        }

        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMsgController != null) {
                    mMsgController.onOffer(info);
                }
            }
        });

        return true;
    }

    @Override
    public void onAdCountDownFinish() {
        super.onAdCountDownFinish();
        loggerDebug(TAG, "onAdCountDownFinish", "onAdCountDownFinish");
        if (!pendingTasks.isEmpty() && pendingTasks.get(currentProgram) != null && ((PendingTask) pendingTasks.get(currentProgram)).playInfo != null &&
                ((PendingTask) pendingTasks.get(currentProgram)).playInfo.mediaType == MediaType.LIVE) {
            loggerDebug(TAG, "onAdCountDownFinish", "offer");
            programManager.addProgram(
                    ((PendingTask) pendingTasks.get(currentProgram)).playInfo
            );
        }
    }

    @Override
    public void onAdNonExistent() {
        super.onAdNonExistent();
        onSourceReady(currentProgram);
    }

    @Override
    public void onAdRequestError(AdStatisticsFields statisticsFields) {
        loggerDebug(TAG, "onAdRequestError", "--AdStatisticsFields:" + statisticsFields);
        super.onAdRequestError(statisticsFields);
        //skip to vod program
        onSourceReady(currentProgram);
    }

    @Override
    public void onAdRequestSuccess(String position, LinkedHashMap<Program, FreshAdBean> map) {
        loggerDebug(TAG, "onAdRequestSuccess", "--map size: " + map.size());
        super.onAdRequestSuccess(position, map);
        if (position == AdPosition.VAST_PAUSE_AD) {
            if (adControl != null) {
                adControl.sendPauseDAC(0);
            }
        } else {

            List<Program> adList = new ArrayList<>();
            for (Map.Entry<Program, FreshAdBean> entry : map.entrySet()) {
                Program entryProgram = entry.getKey();
                // Ads share the content's sourceHashcode, so remove(adProgram) resolves to the
                // content's PendingTask.
                entryProgram.sourceHashcode = currentProgram.sourceHashcode;
                adList.add(entryProgram);
            }
            adProgramMap.put(currentProgram, adList);

            List<MediaPlayInfo> pendingAdInfos = new ArrayList<>();
            MediaPlayInfo info;
            for (Program riskAdProgram : adList) {
                info = new MediaPlayInfo();
                info.program = riskAdProgram;
                info.url = riskAdProgram.url;
                // Each ad info carries its FreshAdBean as extraInfo.
                info.extraInfo = map.get(riskAdProgram);
                pendingAdInfos.add(info);
            }

            // Ads are attached only while the content is still pending; otherwise the
            // onSourceReady call below finds no task and returns.
            if (pendingTasks.containsKey(currentProgram)) {
                ((PendingTask) pendingTasks.get(currentProgram)).adInfos = pendingAdInfos;
            }
            onSourceReady(currentProgram);
        }


    }

    @Override
    public void onEvent(int event, MediaPlayInfo info) {
        loggerInfo(TAG, "onEvent:", "event:" + EventEnu.getName(event) + ",program:" + info.program.url);
        super.onEvent(event, info);

        // Buffer start and end events of PPTV content are also reported as P2P buffer status.
        if ((event == EventEnu.EVENT_BUFFER_START || event == EventEnu.EVENT_BUFFER_END) && info.program.getSourceType() == Program.PPTV) {
            getRemoteHelper().setP2PStatus(IPlayer.P2P_BUFFER_STATUS, info);
        }
    }

    @Override
    public void onLocalAdCountDownFinish() {
        super.onLocalAdCountDownFinish();
        loggerDebug(TAG, "onLocalAdCountDownFinish", "onLocalAdCountDownFinish");
        if (programManager != null && currentInfo != null) {
            programManager.deleteProgram(currentInfo);
        }

    }

    @Override
    public void onStatus(int status, MediaPlayInfo info) {
        loggerInfo(TAG, "onStatus:", "status:" + StatesEnu.getName(status) + ",program:" + info.program.url);
        super.onStatus(status, info);
        if (info.program.getSourceType() == Program.PPTV) {
            getRemoteHelper().setP2PStatus(status, info);
        }

        if (status == StatesEnu.STARTED) {
            currentInfo = info;
            // Non-PPTV infos carry no source bean, which switches the duration and position logic
            // to programManager values.
            sourceBean = info.ppMediaSourceBean == null ? null : (PPMediaSourceBean) info.ppMediaSourceBean;
            // Picture ads do not advance through clockCallback, so their countdown is started once
            // here with position and tick 0; this needs the content's ad list in adProgramMap.
            if (currentInfo.program.getSourceType() == Program.PPTV_AD && currentInfo.program.getUrlType() == Program.URL_PIC) {
                int position = adProgramMap.get(currentProgram).indexOf(currentInfo.program);
                adControl.countDown(adControl.getAdInfoWithIndex(position), 0, position, 0);
            }

            // The live anchor is set only when playback starts at the live edge, so shifted
            // replays keep the earlier firstPlayTs.
            if (sourceBean != null && currentInfo.mediaType == MediaType.LIVE && currentInfo.startPos.getValue() == 0) {
                firstPlayTs = info.splts + sourceBean.localTimeOffset;
                loggerDebug(TAG, "onStatus", "set firstZalneRaPlayTs:" + firstPlayTs);
            }
        }

        if (status == StatesEnu.ERROR) {
            currentInfo = info;

            if (info.program.getSourceType() == Program.PPTV) {
                DataServiceMgr.closeM3U8Connection(info.url);
            }

        }

        if (status == StatesEnu.STOPPED) {
            if (info.program.getSourceType() == Program.PPTV) {
                DataServiceMgr.closeM3U8Connection(info.url);
            } else if (info.program.getSourceType() == Program.PPTV_AD) {
                // A stopped ad is reported to adControl by its index in the content's ad list.
                if (adProgramMap != null && adProgramMap.get(currentProgram) != null && adControl != null) {
                    //notify ad control the ad program is finished
                    List<Program> list = adProgramMap.get(currentProgram);
                    adControl.onCurrentAdFinish(list.indexOf(info.program));
                }
            }

            // Logs are flushed on every stop, whatever the source type.
            LogUtils.flush();
        }

        if (status == StatesEnu.ERROR) {
            // A failing ad is deleted so playback moves on; a failing content stream is reported
            // with the engine error type, info.what as code, and an empty extra when info.extra is
            // Integer.MIN_VALUE.
            if (info.program.getSourceType() == Program.PPTV_AD) {
                loggerError(TAG, "onStatus", "this ad is on error,skip to next program");
                programManager.deleteProgram(info);
            } else {
                loggerError(TAG, "onStatus", "this program  is on error,suspend and throw an error code to wait the user to action" + info.toString());
                SdkError sdkError = new SdkError();
                sdkError.code_type = Type.TYPE_ENG;
                sdkError.urlEnum = PlayerAgentImp.getEngIndex() == 1 ? "E1" : "E0";
                sdkError.code_real = info.what;
                sdkError.code_extra = info.extra != Integer.MIN_VALUE ? info.extra + "" : "";
                onError(info, sdkError);
            }
        }
    }


    @Override
    public void pause() {
        // A picture ad also has its local countdown paused, since the player alone does not stop
        // it.
        if (currentInfo == null) {
            loggerWarn(TAG, "pause", "pause fail because currentInfo is null or urlType is picture");
            return;
        }
        if (currentInfo.program.getUrlType() == Program.URL_PIC) {
            adControl.pauseLocalCountDown(true);
        }
        loggerVerbose(TAG, "pause", "pause success");
        super.pause();
    }


    @Override
    public void releaseController() {
        loggerDebug(TAG, "[releaseController]", "releaseController");
        super.releaseController();
        if (adControl != null) {
            adControl.releaseAdControl();
        }
        adControl = null;
        adProgramMap = null;
        if (remoteDataHelper != null) {
            remoteDataHelper.releaseRemoteHelper();

        }
        playDataListener = null;
        remoteDataHelper = null;
        if (msgHandlerThread != null && msgHandler != null) {
            msgHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mMsgController != null) {
                        // A non-ad current info is released as media; with no current info, or an
                        // ad playing, the offered program is released instead.
                        if (currentInfo != null && currentInfo.program.getSourceType() != Program.PPTV_AD) {
                            mMsgController.onRelease(currentInfo);
                            currentInfo = null;
                        } else {
                            mMsgController.onReleaseProgram(currentProgram);
                        }
                    }
                    msgHandlerThread.quit();
                }
            });
        }

        // A null callback with id -1 is registered for both peer and play-info callbacks.
        P2PEngineAgent.addPeerInfoCallback(null, -1);
        P2PEngineAgent.addPlayInfoCallback(null, -1);


    }

    @Override
    public boolean remove(Program program) {
        if (program == null) {
            loggerError(TAG, "remove()", "method invoked fail program  is null");
            return false;
        }
        loggerDebug(TAG, "remove()", "method invoked program:" + program.sourceHashcode + " url:" + program.url + ":sourceType:" + program.getSourceType());
        if (programManager == null || pendingTasks.size() <= 0) {
            loggerDebug(TAG, "remove()", "remove fail with programManager:" + programManager + " fail with pendingTask.size:" + (pendingTasks != null ? ("" + pendingTasks.size()) : "null"));
            return false;
        }

        // The key is found by sourceHashcode because an ad program, or an object other than the
        // offered one, can be passed in.
        Program reference = findProgramByHash(program.sourceHashcode);


        if (program.getSourceType() == Program.PPTV_AD
                || program.getSourceType() == Program.PPTV) {
            PendingTask task = null;
            try {
                task = (PendingTask) pendingTasks.get(reference);
            } catch (Exception e) {
                e.printStackTrace();
                loggerError(TAG, "remove()", "cast PPMediaAdEvent fail with program sourceType:" + program.getSourceType());
            }
            if (program.getSourceType() == Program.PPTV) {
                // A picture ad is not driven by the timer, so it is shut down explicitly before
                // its content is removed.
                if (adControl != null && currentInfo != null
                        && currentInfo.program.getUrlType() == Program.URL_PIC
                        && currentInfo.program.getSourceType() == Program.PPTV_AD) {

                    //current program is image type/{not counted in timer}
                    adControl.shutDownAd();
                }
                // Every ad and the content info are deleted from programManager, then the task is
                // forgotten.
                if (task != null && task.adInfos != null) {
                    //stop-remove ad reference{from list}
                    for (MediaPlayInfo riskAd : task.adInfos) {
                        programManager.deleteProgram(riskAd);
                    }//end for
                }

                if (adProgramMap != null) {
                    adProgramMap.remove(program);
                }
                if (task != null && task.playInfo != null) {
                    //stop-remove vod reference{from list} if exist
                    programManager.deleteProgram(task.playInfo);
                }

                pendingTasks.remove(reference);

            } else {
                //program sourceType == PPMediaAdEvent
                if (task != null && task.adInfos != null) {
                    for (MediaPlayInfo element : task.adInfos) {
                        if (element.program == program) {
                            programManager.deleteProgram(element);
                            break;
                        }
                    }
                }
            }


        } else if (program.getSourceType() == Program.OTHER && reference != null) {
            // For OTHER sources the pending value is the MediaPlayInfo queued by offer.
            MediaPlayInfo remove = (MediaPlayInfo) pendingTasks.get(reference);
            if (remove != null) {
                programManager.deleteProgram(remove);
            }
        }

        // After removal the pending content info, if any, is reported as stopped when nothing or
        // only an ad is current.
        dispatchPendingInfo();

        return true;
    }

    @Override
    public void resume() {
        if (currentInfo == null) {
            loggerWarn(TAG, "resume", "resume fail because currentInfo is null or urlType is picture");
            return;
        }
        if (currentInfo.program.getUrlType() == Program.URL_PIC) {
            adControl.pauseLocalCountDown(false);
        }
        loggerVerbose(TAG, "resume", "resume success");
        super.resume();
    }

    /**
     * seek / liveSeek
     *
     * @param pos
     */
    @Override
    public void seekTo(final int pos) {
        // Live PPTV seeks are delayed 200 ms and replace any queued seek, so seekTo(100) then
        // seekTo(200) inside that window runs only 200; other media seek directly.
        loggerDebug(TAG, "seekTo", "method invoked ");

        if (currentInfo != null) {
            if (currentInfo.program.getSourceType() == Program.PPTV && currentInfo.mediaType == MediaType.LIVE) {

                seekHandler.removeMessages(SEEK_MESSAGE);
                Message msg = Message.obtain();
                msg.what = SEEK_MESSAGE;
                msg.arg1 = pos;
                seekHandler.sendMessageDelayed(msg, 200);
            } else {
                programManager.skipTo(pos);
            }
        } else {
            loggerError(TAG, "seek()", "current info is null,something wrong");
        }

    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // Speed changes apply only to non-ad VOD media.
        if (currentInfo != null && programManager != null && currentInfo.program.getSourceType() != Program.PPTV_AD && currentInfo.mediaType == MediaType.VOD) {
            programManager.setPlaybackSpeed(speed);
        } else {
            loggerWarn(TAG, "setPlaybackSpeed()", "setPlaybackSpeed fail with currentInfo:" + (
                    currentInfo == null ? "null" : currentInfo.program.getSourceType() + ":" +
                            currentInfo.mediaType) + ",programManager:" + programManager);
        }
    }

    @Override
    public void showPauseAd(boolean show) {
        loggerDebug(TAG, "showPauseAd", "method invoked ");
        // Pause ads are offered only while PPTV content is current.
        if (currentInfo == null || currentInfo.program.getSourceType() != Program.PPTV) {
            loggerWarn(TAG, "showPauseAd", "request pauseAd fail because " +
                    "current program is null or not pptv program");
            return;
        }

        if (show) {
            // The existing ad control is reused, or a new one is created.
            if (adControl == null) adControl = new FreshAdControl(BaseSceneController.mContext, this);
            AdParam adParam = buildAdParam(currentInfo.program, staticParams, AdPosition.VAST_PREROLL_AD, currentInfo.program.vvid, currentInfo.program.url);
            adControl.requestAd(adParam, AdPosition.VAST_PAUSE_AD, 0);
        } else {
            if (adControl != null) {
                // Hiding sends sendPauseDAC(1); showing ends in sendPauseDAC(0) from
                // onAdRequestSuccess.
                adControl.sendPauseDAC(1);
            }
        }

    }

    @Override
    public void stop() {
        loggerDebug(TAG, "stop()", "method invoked ");
        // The pending info is reported before pendingTasks is cleared, because getPendingInfo
        // reads it.
        dispatchPendingInfo();
        pendingTasks.clear();

        if (adControl != null) {
            adControl.releaseAdControl();
            adControl = null;
        }

        super.stop();

    }

    /**
     * Each call adds one readiness signal; only the call that brings the count to exactly two with
     * playInfo set queues the ads and then the content.
     */
    private void onSourceReady(Program program) {
        if (program == null || !pendingTasks.containsKey(program)) {
            loggerWarn(TAG, "onPPMediaAdEvent", "onPPMediaAdEvent fail with program is " + (program != null ? program.url : "null"));
            return;
        }
        PendingTask task = (PendingTask) pendingTasks.get(program);
        int flag = task.readyCount.incrementAndGet();
        loggerDebug(TAG, "onPPMediaAdEvent", "onPPMediaAdEvent with success program is " + (program != null ? (program.url + " val:" + flag) : "null"));
        if (flag == 2 && task.playInfo != null) {
            //ready

            if (task != null && task.adInfos != null) {
                programManager.addPrograms(task.adInfos);
            }
            // Live content with ads is held back and added later by onAdCountDownFinish.
            if (task.adInfos != null && !task.adInfos.isEmpty() && task.playInfo.mediaType == MediaType.LIVE
            ) {
                loggerDebug(TAG, "onPPMediaAdEvent", "this program is live," +
                        "should not preload in case of program delay ");
            } else {
                programManager.addProgram(task.playInfo);
            }
        }

    }

    /**
     * Created on first use with the listener field's value at that moment; releaseController sets
     * both to null.
     */
    private RemoteDataHelper getRemoteHelper() {
        if (remoteDataHelper == null) {
            remoteDataHelper = new RemoteDataHelper(BaseSceneController.mContext, playDataListener);
        }
        return remoteDataHelper;
    }

    /**
     * Reports the pending content info to the message controller only when nothing is current or
     * an ad is current.
     */
    private void dispatchPendingInfo() {
        if (currentInfo == null || currentInfo.program.getSourceType() == Program.PPTV_AD) {
            MediaPlayInfo info = getPendingInfo();
            if (info != null && mMsgController != null) {
                mMsgController.onStopPending(info);
            }
        }

    }

    /**
     * Builds the ad request from the program's videoParams and the static params; videoParams and
     * params must be non-null because they are read without checks.
     */
    private AdParam buildAdParam(Program program, HashMap<String, String> params, String adPcid, String pageVid, String vid) {
        long duration = DataCommon.DETAIL_LIVE_TOTALTIME;
        AdParam adParam = new AdParam(adPcid, pageVid, "", program.videoParams.get("cateId"), duration);
        // A vid in StatisticsTools system data replaces the one passed to the constructor.
        if (StatisticsTools.getSystemData() != null && StatisticsTools.getSystemData().get("vid") != null) {
            adParam.vid = (String) StatisticsTools.getSystemData().get("vid");
        }
        if (program.videoParams.containsKey("media_type") && !TextUtils.isEmpty(program.videoParams.get("media_type")))
            adParam.mediaType = program.videoParams.get("media_type");
        adParam.setChid(vid);
        adParam.setClid(program.videoParams.get("cateId"));

        // sectionId is "0" for media type "0" and the program URL for "1"; other types leave it
        // unset.
        if (adParam.mediaType.equals("0"))
            adParam.sectionId = "0";
        else if (adParam.mediaType.equals("1"))
            adParam.sectionId = program.url;

        adParam.appid = params.get("appid");
        // These are static DataService fields, so each call rewrites them for every user of
        // DataService.
        DataService.sdkVer = "6.0.1.89-OTTPLAYER-SNAPSHOT";
        DataService.setChannel(params.get("app_channel_id"));
        DataService.setPlatForm(params.get("ad_platform"));
        DataService.username = program.videoParams.get("username");
        DataService.userkind = program.videoParams.get("userType") != null ? program.videoParams.get("userType") : "0";
        return adParam;
    }

    /**
     * seek 直播
     *
     * @param seekPos
     */
    private void seekLive(final int seekPos) {
        // The clone gets a startPos counted back from the live edge: duration 7300 and seekPos
        // 7000 give 300, and seekPos 0 returns to the edge.
        final MediaPlayInfo cloned = currentInfo.clone();
        int startPos = seekPos == 0 ? 0 : getDuration() - seekPos;
        cloned.startPos.setValue(startPos);
        cloned.program.startOffset = startPos;
        loggerDebug(TAG, "liveSeek", "seek with offset:" + startPos + ",user pos:" +
                seekPos + ",currentDur:" + getDuration());

        // Type 3 makes the listener swap the clone in with LIVE_SHIFT.
        requestPlay(cloned, 3);

        msgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMsgController != null) {
                    mMsgController.onLiveSeek(cloned, currentInfo);
                }
            }
        });
    }

    /**
     * Caches and returns the playback position in seconds; for PPTV it also reports the raw
     * position in milliseconds to the passageway, and for live it converts player time to stream
     * time.
     */
    private int updatePosition() {
        if (currentInfo == null || currentInfo.program.getSourceType() != Program.PPTV || sourceBean == null) {
            position = programManager.getPosition();
            loggerDebug(TAG, "getPosition", "not PPTV source " +
                    "currentPos:" + position);
            return position;
        }
        position = programManager.getPosition();
        getRemoteHelper().getPassageway().setPlayCurrentPos(CentralController.class.getSimpleName(), currentInfo.url, position * 1000);
        if (currentInfo.mediaType == MediaType.LIVE) {
            if ((sourceBean.startTime > 0 && sourceBean.startTime > sourceBean.svrTime) || sourceBean.startTime == 0) {
                // mc is splts + 7200 - firstPlayTs; with splts 1000050, firstPlayTs 1000000, a raw
                // position of 30 and zero offsets, the position is 7250 + 30 = 7280, capped at the
                // duration.
                int mc = (int) (currentInfo.splts + 7200L - firstPlayTs);
                position = (mc + position) - currentInfo.program.startOffset - currentInfo.startPos.getValue();
                loggerVerbose(TAG, "getPosition", "直播中，" +
                        " 垫片，pos:" + TimeUtil.secToTime(position) + ",dur:" + position + ",mp_local:" +
                        (sourceBean.svrTime - firstPlayTs) + "(" + sourceBean.svrTime +
                        "," + firstPlayTs + ")" + ",mp_server:7200" +
                        ",nowDur:" + getDuration() + ",starTs:" + sourceBean.startTime);
                if (position > currentInfo.duration) position = currentInfo.duration;
                return position;
            } else {
                // firstPlayTs cancels out, leaving splts - startTime + raw - startPos; splts 5000,
                // startTime 2000, raw 10 and startPos 0 give 3010.
                position = (int) (firstPlayTs - sourceBean.startTime + currentInfo.splts - firstPlayTs + position) - currentInfo.startPos.getValue();
                loggerVerbose(TAG, "getPosition", "直播中，" +
                        "pos:" + TimeUtil.secToTime(position) + ",dur:" + position + ",mp_local:" +
                        (sourceBean.svrTime - firstPlayTs) + ",mp_server:" +
                        (firstPlayTs - sourceBean.startTime) + ",nowDur:" + getDuration() +
                        ",shift:" + currentInfo.startPos.getValue() + ",pend cost:" + (
                        currentInfo.splts + sourceBean.localTimeOffset - sourceBean.svrTime) + ",getPos:" + programManager.getPosition());
                if (position > currentInfo.duration) position = currentInfo.duration;
                return position;
            }
        } else {
            // VOD fills in a missing duration once and caps the position at it.
            if (currentInfo.duration <= 0)
                currentInfo.duration = getDuration();
            if (position > currentInfo.duration) position = currentInfo.duration;
            return position;

        }
    }

    /**
     * request play data for the given info
     *
     * @param info
     * @param requestType
     */
    private void requestPlay(MediaPlayInfo info, @RemoteDataHelper.RequestType int requestType) {
        HashMap<String, String> params = new HashMap<>();
        if (staticParams != null && !staticParams.isEmpty()) {
            params.putAll(staticParams);
        }
        if (info.program.videoParams != null && !info.program.videoParams.isEmpty()) {
            params.putAll(info.program.videoParams);
        }
        params.put("vid", info.program.url);
        getRemoteHelper().requestPlayData(info, params, requestType);
    }

    /**
     * Lists the definitions in the pending task's urls map, or returns null for non-PPTV programs
     * and tasks without play data.
     */
    public List<IPlayer.Definition> getAvailableFts(Program program) {
        if (pendingTasks != null && pendingTasks.size() > 0 && program != null && program.getSourceType() == Program.PPTV) {
            PendingTask task = (PendingTask) pendingTasks.get(program);
            if (task == null || task.playInfo == null || task.playInfo.ppMediaSourceBean == null || ((PPMediaSourceBean) task.playInfo.ppMediaSourceBean).urls == null) {
                return null;
            }
            return CollectionUtils.set2list(((PPMediaSourceBean) task.playInfo.ppMediaSourceBean).urls.keySet(), false);
        }
        return null;

    }

    /**
     * Returns the play info of the current PPTV program's task, or null when there is none.
     */
    private MediaPlayInfo getPendingInfo() {
        if (currentProgram != null
                && currentProgram.getSourceType() == Program.PPTV
                && pendingTasks != null && pendingTasks.size() > 0) {

            PendingTask task = (PendingTask) pendingTasks.get(currentProgram);
            if (task != null) {
                return task.playInfo;
            }

        }
        return null;
    }

    /**
     * Linear scan that returns the first key with a matching sourceHashcode; HashMap order decides
     * which key is returned if several match.
     */
    private Program findProgramByHash(int sourceHash) {
        if (pendingTasks.size() <= 0) {
            return null;
        }
        for (Program pro : pendingTasks.keySet()) {
            if (sourceHash == pro.sourceHashcode) {
                return pro;
            }
        }
        return null;
    }

    /**
     * Collects the content play info, its ad infos and the readiness counter for one PPTV program.
     */
    private static class PendingTask {

        MediaPlayInfo playInfo;
        List<MediaPlayInfo> adInfos;
        /**
         * Incremented by onSourceReady; the value 2 means play data and ad outcome have both
         * arrived.
         */
        AtomicInteger readyCount = new AtomicInteger(0);
    }

    /**
     * Holds the controller weakly, so a queued seek does not keep it alive; if it has been
     * collected, the seek is dropped.
     */
    private static class SeekHandler extends Handler {

        private WeakReference<CentralController> controllerRef;

        public SeekHandler(CentralController sc) {
            controllerRef = new WeakReference<>(sc);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case SEEK_MESSAGE:
                    if (controllerRef != null && controllerRef.get() != null) {
                        controllerRef.get().seekLive(msg.arg1);
                    }
                    break;
                default:
                    break;
            }

        }
    }

}
