/*
 * Each method here except register and send fixes a message code and picks what goes into arg1,
 * obj and obj1, then hands off to send. send builds one Msg, marks the observable changed and
 * notifies the modules added through register, so a module hears only messages sent after it
 * registered. onStatus is the only method that inspects its argument to choose the code.
 */
package com.ixraren.ottplayer.core;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.Program;
import com.ixraren.ottplayer.protocols.iplayer.StatesEnu;
import com.ixraren.ottplayer.protocols.msgmodle.IObserver;
import com.ixraren.ottplayer.protocols.msgmodle.Msg;
import com.ixraren.ottplayer.protocols.msgmodle.Observable;

import java.util.LinkedHashMap;

/**
 * Turns the controller's callbacks into Msgs for the registered modules (play statistics, error
 * log). Codes as the modules read them: -1 program offered, player status codes as they are
 * (2 error with the SdkError in obj1, 4 prepared, 5 started, 6 stopped, 7 paused), 100 + status
 * for an ad program, 3000 + event, 3005 engine change, 2001 play info ready, 4001/4002/4009 ad
 * request begin/none/success, 4034 ad tracking, 4036 ad request error, 5001 ad countdown.
 */
class ModuleMessageController extends Observable {

    /**
     * Source type of a Program that onStatus treats as an ad.
     */
    private static final int AD_PROGRAM = 1;

    void register(IObserver module) {
        addObserver(module);
    }

    /**
     * arg1 carries -1 when a message has no number of its own.
     */
    private void send(int code, int arg1, Object obj, Object obj1) {
        Msg msg = new Msg();
        msg.msgCode = code;
        msg.arg1 = arg1;
        msg.obj = obj;
        msg.obj1 = obj1;
        setChanged();
        notifyObservers(msg);
    }

    void onOffer(MediaPlayInfo info) {
        send(-1, -1, info, null);
    }

    void onPlayInfoReady(Program program, MediaPlayInfo info) {
        send(2001, -1, info, program);
    }

    /**
     * A null info or a null program counts as non-ad. Example: status 5 (started) of an ad program
     * goes out as 105, and of a normal program as 5.
     */
    void onStatus(int status, MediaPlayInfo info) {
        boolean ad = info != null && info.program != null && info.program.getSourceType() == AD_PROGRAM;
        send(ad ? 100 + status : status, -1, info, null);
    }

    void onError(MediaPlayInfo info, SdkError error) {
        send(StatesEnu.ERROR, -1, info, error);
    }

    void onEvent(int event, MediaPlayInfo info) {
        send(3000 + event, -1, info, null);
    }

    /**
     * Same code as onEvent, with the engine index in arg1 instead of -1.
     */
    void onEventWithEngine(int event, MediaPlayInfo info, int engIndex) {
        send(3000 + event, engIndex, info, null);
    }

    void onEngineChange(MediaPlayInfo newInfo, MediaPlayInfo oldInfo, int engIndex) {
        send(3005, engIndex, newInfo, oldInfo);
    }

    void onPeerInfo(int type, MediaPlayInfo info) {
        send(3011, type, info, null);
    }

    void adRequestBegin() {
        send(4001, -1, null, null);
    }

    void adNonExistent() {
        send(4002, -1, null, null);
    }

    /**
     * The ad list goes in obj and the position id in obj1.
     */
    void adRequestSuccess(String position, LinkedHashMap<Program, FreshAdBean> list) {
        send(4009, -1, list, position);
    }

    void adRequestError(AdStatisticsFields fields) {
        send(4036, -1, fields, null);
    }

    void sendTracking(AdStatisticsFields fields) {
        send(4034, -1, fields, null);
    }

    void adCountDown(int count) {
        send(5001, count, null, null);
    }

    /**
     * A countdown of 0 in arg1 marks the end, so adCountDown(0) sends the same message.
     */
    void adCountDownFinish() {
        send(5001, 0, null, null);
    }

    void onFtChange(MediaPlayInfo newInfo, MediaPlayInfo oldInfo) {
        send(3003, -1, newInfo, oldInfo);
    }

    void onLiveSeek(MediaPlayInfo newInfo, MediaPlayInfo oldInfo) {
        send(3012, -1, newInfo, oldInfo);
    }

    /**
     * Sent as code 6 even for an ad program, unlike onStatus.
     */
    void onStopPending(MediaPlayInfo info) {
        send(6, -1, info, null);
    }

    void onRelease(MediaPlayInfo info) {
        send(-3, -1, info, null);
    }

    /**
     * Same -3 code as onRelease, but info is null and the program travels in obj1.
     */
    void onReleaseProgram(Program program) {
        send(-3, -1, null, program);
    }
}
