/*
 * Translates player SDK status and event codes into MyMsgCode messages, delivered to the Callback2
 * observer that setInitialized fetches from the video view. It also tracks a pair of flags for
 * each of engine, fk and definition changes. The *Started flag is set when a change begins, and
 * the next STARTED status closes it with an END message. The *Changed flag suppresses the
 * resume-position toast at the next READY event and is cleared there. startPlayType clears all
 * six, and setInitialized must run before any message is sent, because every send calls the
 * observer directly.
 */
package com.zalnera.atv.player.manager;

import android.content.Context;
import android.util.Log;

import com.zalnera.atv.ad.entity.AdMessage;
import com.zalnera.atv.ad.entity.MyMsgCode;
import com.zalnera.atv.ad.p.Callback2;
import com.zalnera.atv.ad.utils.AdLogger;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

public class BasePlayManager3 extends PlayManagerCore {
    /**
     * Cleared on play completion and on ERROR status; while false, a matching PREPARED status
     * sends PLAYER_FSM_PREPARED. Only setPrepared can set it true here.
     */
    private boolean prepared;
    protected int playStatus;
    private Callback2 observers;
    /**
     * Set when an engine, fk or definition change begins; each is cleared, with its END message,
     * on the next STARTED status.
     */
    public boolean engChangeStarted, fkChangeStarted, ftChangeStarted;
    /**
     * Set alongside the started flags, but cleared only at the next READY event, where they
     * suppress the resume-record toast.
     */
    public boolean engineChanged, fkChanged, definitionChanged;


    /**
     * 播放完成：重置准备状态并发送完成消息
     */
    @Override
    public void onPlayStart() {
        super.onPlayStart();
        // Reached from a STOPPED status with COMPLETED stop type; clearing prepared lets the next
        // PREPARED status send its message again. The completion message carries no info, so no
        // info check filters it.
        this.setPrepared(false);
        sendMessage(MyMsgCode.PLAYER_FSM_COMPLETED);
    }

    public boolean isPrepared2() {
        return prepared;
    }

    /**
     * 分发事件
     *
     * @param code
     * @param info
     */
    public void sendMessage(MyMsgCode code, MediaPlayInfo info) {
        // Messages whose info matchesPlayInfo rejects are dropped, so callbacks about other
        // content never reach the observer.
        if (!matchesPlayInfo(info)) {
            return;
        }
        AdMessage message = new AdMessage();
        message.code = code;
        message.obj = info;
        Log.e(logTag2, "发送消息:" + code);

        if (info != null && info.program != null) {
            Log.e(logTag2, "发送消息的id:" + info.program.url);
        }
        // The first argument is always null; the observer gets everything through the message.
        observers.onResult(null, message);
    }

    @Override
    public void adCountDown(int time) {
        sendMessageWithValue(MyMsgCode.AD_COUNT_DOWN, time);
    }

    @Override
    public void setInitialized(boolean initialized) {
        super.setInitialized(initialized);
        // The observer is fetched again on every initialization, replacing any earlier one.
        observers = videoView.getObservers();
    }
//==================================================================播控SDK监听事件 start

    @Override
    public void onSeekChanged(int pos) {
        super.onSeekChanged(pos);
        // A seek change opens an engine change: both engine flags are set and START is sent, and
        // the matching END follows on the next STARTED status.
        engChangeStarted = true;
        engineChanged = true;
        sendMessage(MyMsgCode.EVENT_CHANGE_ENG_START, mediaPlayInfo);
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    @Override
    public void updatePosition() {
        super.updatePosition();
        int playedCount = getPlayedCount();
        // Local playback with a positive played count pauses when position equals that count
        // exactly; a position that jumps past it does not pause.
        if (isLocal() && playedCount > 0) {
            if (mediaPlayInfo != null && position == playedCount) {
                pausePlay(false);
            }
        }
    }

    @Override
    public void onDataPrepared(MediaPlayInfo info) {
        super.onDataPrepared(info);
    }

    @Override
    public void onEvent(int what, MediaPlayInfo mediaPlayInfo) {
        Log.e(logTag2, "onEvent:" + what);
        // mediaPlayInfo is read before the parent call, so a null info throws here.
        Log.e(logTag2, "mediaPlayInfo:" + mediaPlayInfo.status);
        super.onEvent(what, mediaPlayInfo);
        switch (what) {
            case 0:
                Log.e(logTag2, "onStatus:pp==EVENT_READY==" + prepared);
                Log.e("ADLOGTAG", "onStatus:pp==EVENT_READY==" + prepared);
                sendMessage(MyMsgCode.EVENT_READY, mediaPlayInfo);
                if (getPlayType() != PlayManagerForAtv.PlayType.LIVE) {
                    // On READY for non-live play, zero progress first tries the stored history,
                    // and progress can still be 0 afterwards.
                    if (getProgress() == 0) {
                        resumeHistory();
                    }
                    Log.e("getSkipReference", getProgress() + "====" + getStartTime(mediaPlayInfo) + "==" + isPrepared());
                    if (getProgress() == 0) {
                        if (isPrepared()) {
                            Log.e("getSkipReference", "跳过片头片尾");
                            int startTime2 = getStartTime(mediaPlayInfo);
                            // With no resume point and isPrepared set, playback starts one unit
                            // before the start time, e.g. 30 gives 29 and 0 gives 0.
                            setProgress((startTime2 < 1) ? 0 : startTime2 - 1, false);
                        }
                        if (getPlayType() != PlayManagerForAtv.PlayType.CAROUSEL) {
                            sendMessage(MyMsgCode.SHOW_KEY_TOAST);
                        }
                    } else {
                        // The resume toast is shown only for a real resume, not after an engine,
                        // fk or definition change and not for carousel play.
                        if (!engineChanged && !fkChanged && !definitionChanged && getPlayType() != PlayManagerForAtv.PlayType.CAROUSEL) {
                            sendMessageWithValue(MyMsgCode.SHOW_RECORD_TOAST, getProgress());
                        }
                    }
                    // Seeks to whatever progress was chosen, even 0, then clears it so the next
                    // READY starts from scratch.
                    seekTo(getProgress());
                    setProgress(0, true);
                }
                Log.e("EVENT_READY", mediaPlayInfo.startPos.getValue() + "====" + getStartTime(mediaPlayInfo));
                Log.e("ADLOGTAG", mediaPlayInfo.startPos.getValue() + "====" + getStartTime(mediaPlayInfo));
                notifyEvent(what, mediaPlayInfo);
                // Cleared here so the changed flags affect only the first READY after a change.
                engineChanged = false;
                fkChanged = false;
                definitionChanged = false;
                break;
            case 4:
                Log.e(logTag2, "onStatus:pp==EVENT_BUFFER_START");
                sendMessage(MyMsgCode.EVENT_BUFFER_START, mediaPlayInfo);
                break;
            case 5:
                Log.e(logTag2, "onStatus:pp==EVENT_BUFFER_END");
                sendMessage(MyMsgCode.EVENT_BUFFER_END, mediaPlayInfo);
                break;
            case 6:
                Log.e(logTag2, "onStatus:pp==EVENT_SEEK_START");
                sendMessage(MyMsgCode.EVENT_SEEK_START, mediaPlayInfo);
                break;
            case 7:
                Log.e(logTag2, "onStatus:pp==EVENT_SEEK_END");
                sendMessage(MyMsgCode.EVENT_SEEK_END, mediaPlayInfo);
                break;
            case 8:
                Log.e(logTag2, "onStatus:pp==EVENT_SURFACE_SIZE_CHANGE");
                sendMessage(MyMsgCode.EVENT_SURFACE_SIZE_CHANGE, mediaPlayInfo);
                break;
            case 10:
                Log.e(logTag2, "onStatus:pp==EVENT_DATA_ERROR");
                sendMessage(MyMsgCode.PLAYER_FSM_ERROR, mediaPlayInfo);
                // showErrorToast has an empty body in this class, so no toast appears unless a
                // subclass overrides it.
                showErrorToast("111111", "播放出错", true);
                break;
        }
    }

    @Override
    public void onStatus(int status, MediaPlayInfo info) {
        Log.e(logTag2, "onStatus:" + status);
        Log.e(logTag2, "mediaPlayInfo==:" + info.status);
        super.onStatus(status, info);
        // The info is stored before the switch, so sendMessageWithValue and later calls use the
        // latest one; playState keeps the raw status code.
        setMediaPlayInfo(info);
        this.playState = status;
        switch (status) {
            case 3:
                Log.e(logTag2, "onStatus:pp==INITIALIZED");
                sendMessage(MyMsgCode.EVENT_SET_DATASOURCE, info);
                break;
            case 4:
                Log.e(logTag2, "onStatus:pp==PREPARED");
                setMediaPlayInfo(info);
                // PREPARED is forwarded only while prepared is false and the info matches the
                // current play; onPlayStop runs before the message goes out.
                if (!isPrepared2() && matchesPlayInfo(info)) {
                    onPlayStop();
                    sendMessage(MyMsgCode.PLAYER_FSM_PREPARED, info);
                }
                break;
            case 5:
                Log.e(logTag2, "onStatus:pp==STARTED");
                // STARTED closes every open change with its END message, then sends
                // PLAYER_FSM_STARTED.
                if (ftChangeStarted) {
                    sendMessage(MyMsgCode.EVENT_CHANGE_FT_END, info);
                    ftChangeStarted = false;
                }
                if (engChangeStarted) {
                    engChangeStarted = false;
                    sendMessage(MyMsgCode.EVENT_CHANGE_ENG_END, info);
                }
                if (fkChangeStarted) {
                    fkChangeStarted = false;
                    sendMessage(MyMsgCode.EVENT_CHANGE_FK_END, info);
                }
                sendMessage(MyMsgCode.PLAYER_FSM_STARTED, info);
                break;
            case 7:
                Log.e(logTag2, "onStatus:pp==PAUSED");
                setMediaPlayInfo(info);
                onPlayRetry();
                Log.e("Controller-token", sceneController.hashCode() + "  callback pause");
                sendMessage(MyMsgCode.PLAYER_FSM_PAUSED, info);
                break;
            case 6:
                Log.e(logTag2, "onStatus:pp==STOPPED");
                Log.e(logTag2, "STOPPED:" + info.stopType);
                AdLogger.logError("STOPPED:" + info.stopType);
                // A COMPLETED stop goes through onPlayStart, which sends PLAYER_FSM_COMPLETED; any
                // other stop type sends PLAYER_FSM_STOPPED with the info.
                if (info.stopType == IPlayer.StopType.COMPLETED) {
                    Log.e(logTag2, "STOPPEDC:" + info.stopType);
                    Log.e("-------", "yyyyyyyyyy1");
                    onPlayStart();
                } else {
                    Log.e(logTag2, "STOPPEDD:" + info.stopType);
                    sendMessage(MyMsgCode.PLAYER_FSM_STOPPED, info);
                }
                break;
            case 2:
                Log.e(logTag2, "onStatus:pp==ERROR");
                prepared = false;
                sendMessage(MyMsgCode.PLAYER_FSM_ERROR, info);
                showErrorToast("111111", "播放出错", true);
                break;
        }
    }

    public void showErrorToast(String code, String message, boolean b) {
    }

    /**
     * Sends without info and without the matchesPlayInfo filter, so it always reaches the
     * observer.
     */
    public void sendMessage(MyMsgCode code) {
        AdMessage message = new AdMessage();
        message.code = code;
        Log.e(logTag2, "发送消息:" + code);
        observers.onResult(null, message);
    }

    /**
     * Passes a ready-made message straight to the observer with no filtering.
     */
    public void dispatchEvent(AdMessage message) {
        observers.onResult(null, message);
    }

    /**
     * Attaches the stored mediaPlayInfo and puts the value in arg1; like the no-info variant, it
     * skips the matchesPlayInfo filter.
     */
    public void sendMessageWithValue(MyMsgCode code, int value) {
        AdMessage message = new AdMessage();
        message.code = code;
        message.obj = mediaPlayInfo;
        message.arg1 = value;
        Log.e(logTag2, "发送消息:" + code);

        if (mediaPlayInfo != null && mediaPlayInfo.program != null) {
            Log.e(logTag2, "发送消息的id:" + mediaPlayInfo.program.url);
        }
        observers.onResult(null, message);
    }

    @Override
    public void startPlayType(PlayManagerForAtv.PlayType type, ListVideoBean videoBean, String index) {
        super.startPlayType(type, videoBean, index);
        engChangeStarted = false;
        fkChangeStarted = false;
        ftChangeStarted = false;

        engineChanged = false;
        fkChanged = false;
        definitionChanged = false;
    }

    @Override
    public int getDefinitionRank(IPlayer.Definition definition) {
        // Always returns 0, whatever the parent returned, and opens a definition change whose END
        // comes on the next STARTED status.
        super.getDefinitionRank(definition);
        ftChangeStarted = true;
        definitionChanged = true;
        sendMessage(MyMsgCode.EVENT_CHANGE_FT_START, mediaPlayInfo);
        return 0;
    }

    @Override
    public void initView(Context context, int value) {
        super.initView(context, value);
        // Opens an fk change and stores getBufferingSpeed() as progress, so the next READY seeks
        // to that value and, with fkChanged set, shows no resume toast.
        fkChangeStarted = true;

        fkChanged = true;
        setProgress(getBufferingSpeed(), false);
        sendMessage(MyMsgCode.EVENT_CHANGE_FK_START, mediaPlayInfo);
    }

//==================================================================播控SDK监听事件 end
}
