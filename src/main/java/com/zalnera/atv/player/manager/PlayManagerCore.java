/*
 * Holds the shared playback state that the player managers build on: the current playlist and its
 * item list, the selected index, progress, the started, ended and enabled flags, and the latest
 * MediaPlayInfo, on top of the scene-controller operations of PlayManagerForBase. Most lifecycle,
 * ad and play-type hooks here are empty or return defaults, and subclasses such as
 * PlayManagerForList override them with real behaviour. Prepared media arrives through
 * onDataPrepared, which routes to setMediaPlayInfo, so a subclass override of that setter sees
 * each prepared item. Progress lives in two fields, and setProgress keeps them apart according to
 * its sync flag.
 */
package com.zalnera.atv.player.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalnera.atv.ad.utils.AdLogger;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.player.callback.PlayerTag;
import com.zalnera.atv.player.callback.ReportMarker;
import com.zalnera.atv.player.media.MediaInfoHolder;
import com.zalnera.atv.player.view.playview.PlayVideoView;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.ixraren.ottplayer.app.IFreshPlayStatusListener;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.Program;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 播放器管理
 */
public class PlayManagerCore extends PlayManagerForBase implements IFreshPlayStatusListener, ReportMarker,
        PlayerTag {


    /**
     * 播放支持的清晰度
     */
    public List<IPlayer.Definition> definitions;


    /**
     * 播放信息
     */
    MediaPlayInfo mediaPlayInfo;


    /**
     * 播放container
     */
    public PlayVideoView videoView;

    public String logTag2 = "PP--";
    /**
     * Key looked up in a program's videoParams by PlayManagerForList.matchesPlayInfo to get the id
     * that is compared with getVid().
     */
    public String urlIdKey ="urlId";
    public String adIdKey ="adId";


    /**
     * 播放器状态
     */
    public PlayManagerForAtv.StatePlayer playerState = PlayManagerForAtv.StatePlayer.ONRESUME;

    /**
     * 当前播单
     */
    public ListVideoBean listVideo;
    public int retryCount = 0;

    /**
     * Position of the current item in videoList; PlayManagerForList reads it for the id, title and
     * next item, and changes it through selectIndex, which also resets ad state.
     */
    public int index;

    /**
     * Rebuilt by PlayManagerForList.setMediaPlayInfo from the current info, the playlist title,
     * the item title and a clone of the current item.
     */
    public MediaInfoHolder playInfoHolder;
    public List<SimpleVideoBean> videoList;

    public boolean ended;
    /**
     * Last progress set with sync false; sync updates change only progress, so this field keeps
     * the earlier value.
     */
    protected int savedProgress;
    private int progress;
    private boolean hasStarted;


    /**
     * If the controller throws, the old position is kept, while a missing controller resets it to
     * 0; the log line reports whether the call ran on the main thread.
     */
    public void updatePosition() {
        if (sceneController != null) {
            try {
                position = sceneController.getPosition();
                Log.e(logTag2, "baseSceneController.checkThread()=" + isMainThread());
            } catch (Exception e) {
            }
        } else {
            position = 0;
        }
    }

    /**
     * Cached value filled by updatePosition, unlike getCurrentPosition in the base class, which
     * asks the controller on every call.
     */
    protected int position;

    public boolean isPrepared() {
        return false;
    }

    public boolean isStarted() {
        return hasStarted;
    }


    public boolean isEnabled() {
        return enabled;
    }

    public boolean isEnded() {
        return ended;
    }


    /**
     * 是否可用，可用则为true 否则false
     */
    public boolean enabled = true;


    public void setTitle(String title) {
    }

    public int getPlayedCount() {
        return 0;
    }


    public void setPlayUrl(String url, boolean ts2m3u8) {
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setPlayParam(String key, String value) {
    }


    public void startPlayType(PlayManagerForAtv.PlayType type, ListVideoBean mediaViewData, String data) {

    }

    public void notifyEvent(int event, MediaPlayInfo mediaPlayInfo) {

    }

    /**
     * Going through setMediaPlayInfo, rather than assigning the field, lets subclass overrides
     * also rebuild their derived state for the new item.
     */
    @Override
    public void onDataPrepared(MediaPlayInfo mediaPlayInfo) {
        setMediaPlayInfo(mediaPlayInfo);
    }


    public int getDefinitionRank(IPlayer.Definition definition) {
        return 0;
    }

    @Override
    public void adRequestBegin() {

    }

    @Override
    public void adRequestSuccess(String message, HashMap<Program, FreshAdBean> map) {
    }

    @Override
    public void adRequestError(AdStatisticsFields message) {
        Log.e("adadad", "adRequestError");
    }

    @Override
    public void adCountDownFinish() {
    }

    @Override
    public void adCountDown(int time) {
    }

    @Override
    public void adNonExistent() {
        Log.e("adadad", "adNonExistent");
    }

    public void abort() {
        throw null;
    }

    public void onPlayStart() {

    }

    public void onPlayPause() {

    }

    public void onPlayResume() {

    }

    public void onPlayStop() {

    }

    public void onPlayEnd() {

    }


    public void onPlayReset() {

    }

    public void onPlayRetry() {

    }

    public void initView(Context context, int rotationAngle) {

    }

    public void selectIndex(int index) {
    }

    public void setVolume(int progress) {

    }


    public void initEngine() {

    }

    @Override
    public void onError(MediaPlayInfo mediaPlayInfo, SdkError error) {

    }

    public void onSeekChanged(int progress) {

    }

    public void setBufferSpeed(int speed) {
    }

    @Override
    public void onEvent(int eventCode, MediaPlayInfo program) {

    }

    @Override
    public void onStatus(int code, MediaPlayInfo program) {

    }

    public String[] getPlayerNames() {
        return playerNames;
    }

    /**
     * 播放器名称 自研播放器和系统播放器
     */
    private String[] playerNames = {"系统播放器", "自研播放器"};

    public MediaPlayInfo getMediaPlayInfo() {
        return mediaPlayInfo;
    }

    /**
     * Returns the live list, which starts empty and is filled with scale-mode labels by
     * PlayManagerForList.setInitialized.
     */
    public List<String> getScaleModes() {
        return scaleModes;
    }

    /**
     * 屏幕比例
     */
    List<String> scaleModes = new ArrayList<String>(2);


    /**
     * Bound to the looper of the constructing thread, so the manager must be created on a thread
     * that has a looper, such as the main thread; Looper.myLooper() returns null elsewhere.
     */
    public Handler handler = new Handler(Looper.myLooper());


    public String getVid() {
        return null;
    }

    public int getMediaDuration(MediaPlayInfo mediaPlayInfo) {
        return 0;
    }

    public void setName(String name) {

    }

    public SimpleVideoBean getCurrentVideo() {
        return null;
    }

    public List<SimpleVideoBean> getVideoList() {
        return videoList;
    }

    public int getEndTime(MediaPlayInfo mediaPlayInfo) {
        return 0;
    }

    public int getStartTime(MediaPlayInfo mediaPlayInfo) {
        return 0;
    }

    public int getProgress() {
        return progress;
    }

    public int getBufferingSpeed() {
        return 0;
    }

    /**
     * Reads the play type from videoView, so videoView must be assigned before this runs, and
     * before any subclass check built on it such as isAdBlocked, isUrlMode or resumeHistory.
     */
    public PlayManagerForAtv.PlayType getPlayType() {
        return videoView.playType;
    }

    public void setStarted(boolean started) {
        this.hasStarted = started;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Example: setProgress(30, false) followed by setProgress(45, true) leaves getProgress() at 45
     * while savedProgress stays 30.
     */
    public void setProgress(int progress, boolean sync) {
        AdLogger.logError("设置播放进度" + progress);
        this.progress = progress;
        if (!sync) {
            savedProgress = progress;
        }
    }

    public void setErrorMessage(String errorMessage) {

    }

    public void resumeHistory() {

    }

    public void setInitialized(boolean initialized) {
    }

    public void setMediaPlayInfo(MediaPlayInfo mediaPlayInfo) {
        this.mediaPlayInfo = mediaPlayInfo;
    }

    public boolean isSingleVod() {
        return false;
    }

    public boolean isCollection() {
        return false;
    }

    public boolean isLocal() {
        return false;
    }

    public int getNextIndex() {
        return 0;
    }


    public SimpleVideoBean getNextVideo() {
        return null;
    }

    /**
     * Compares the stored info's url with the given one, so a stored info with a non-null url is
     * required; PlayManagerForList replaces this with id-based matching.
     */
    public boolean matchesPlayInfo(MediaPlayInfo mediaPlayInfo) {
        return this.mediaPlayInfo.url.equals(mediaPlayInfo.url);
    }
}
