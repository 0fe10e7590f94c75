/*
 * Fans out player callbacks from the parent list manager to several optional listeners. Each
 * status or event goes first to the parent, then to every entry of statusListeners as the shared
 * customPlayInfo. Unless the info belongs to an ad program, it then also goes to the single
 * freshStatusListener. onStatus remaps codes for that single listener only: a 6 with a COMPLETED
 * stop type goes out as 8, and raw 8s are not passed on. Listeners added with addStatusListener
 * that also implement VideoSelectListener join playListeners, which onPlayStart tells about the
 * next video.
 */
package com.zalnera.atv.player.manager;

import com.zalnera.atv.common.bean.CustomMediaPlayInfo;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.callback.InfoChangeListener;
import com.zalnera.atv.player.callback.PositionListener;
import com.zalnera.atv.player.callback.UriInterceptor;
import com.zalnera.atv.player.callback.VideoSelectListener;
import com.ixraren.ottplayer.app.IFreshPlayStatusListener;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

import java.util.ArrayList;
import java.util.List;

public class BasePlayManager2 extends PlayManagerForList {
    /**
     * The same object is refilled and passed to every status listener on every dispatch, so a
     * listener that keeps it sees later values.
     */
    protected CustomMediaPlayInfo customPlayInfo = new CustomMediaPlayInfo();
    protected List<IFreshPlayStatusListener> statusListeners = new ArrayList<>();
    private List<VideoSelectListener> playListeners = new ArrayList<>();
    public UriInterceptor playInfoCallback;
    private ErrorCallback errorCallback;
    private VideoSelectListener playStateListener;
    private InfoChangeListener dataPreparedCallback;
    private PositionListener stateCallback;
    private IFreshPlayStatusListener freshStatusListener;

    @Override
    public void onPlayStart() {
        super.onPlayStart();
        // All notifications below depend on playStateListener being set; without it, playListeners
        // hear nothing either.
        if (playStateListener != null) {
            // When getNextIndex returns 0, every listener receives null instead of a video.
            if (getNextIndex() == 0) {
                for (VideoSelectListener playStateListener : playListeners) {
                    playStateListener.onVideoSelected(null);
                }
                playStateListener.onVideoSelected(null);
            } else {
                for (VideoSelectListener playStateListener : playListeners) {
                    playStateListener.onVideoSelected(getNextVideo());
                }
                playStateListener.onVideoSelected(getNextVideo());
            }
        }

    }

    public void setPlayInfoCallback(UriInterceptor playInfoCallback) {
        this.playInfoCallback = playInfoCallback;
    }

    public void setFreshStatusListener(IFreshPlayStatusListener FreshListener) {
        freshStatusListener = FreshListener;
    }

    public void reportFkError(String error) {
        LogUtil.log(logTag2, "fk error" + error);
        if (errorCallback != null) {
            errorCallback.error(error);
        }
    }

    public boolean resetAdState() {
        // True unless the player is stopped or destroyed; updatePosition uses it to stop position
        // callbacks after that.
        PlayManagerForAtv.StatePlayer state = playerState;
        return state != PlayManagerForAtv.StatePlayer.ONSTOP && state != PlayManagerForAtv.StatePlayer.ONDESTROY;
    }

    @Override
    public void updatePosition() {
        super.updatePosition();
        if (stateCallback != null) {
            if (resetAdState()) {
                stateCallback.onPosition(position);
            }
        }
    }

    @Override
    public void onDataPrepared(MediaPlayInfo mediaPlayInfo) {
        super.onDataPrepared(mediaPlayInfo);
        if (freshStatusListener != null) {
            // Ad-program infos are filtered only for freshStatusListener; the parent still saw
            // them.
            if (!isAdProgram(mediaPlayInfo)) {
                freshStatusListener.onDataPrepared(mediaPlayInfo);
            }
        }
        if (dataPreparedCallback != null) {
            // This check and the one in notifyEvent are complementary: when isInfoDeferred is
            // true, playInfoHolder is sent from notifyEvent instead of here.
            if (!isInfoDeferred()) {
                dataPreparedCallback.onInfoChanged(playInfoHolder);
            }
        }
    }

    @Override
    public void onError(MediaPlayInfo mediaPlayInfo, SdkError sdkError) {
        super.onError(mediaPlayInfo, sdkError);
        if (freshStatusListener != null) {
            if (!isAdProgram(mediaPlayInfo)) {
                freshStatusListener.onError(mediaPlayInfo, sdkError);
            }
        }
    }

    @Override
    public void onEvent(int i, MediaPlayInfo mediaPlayInfo) {
        super.onEvent(i, mediaPlayInfo);
        //伴生参数
        for (IFreshPlayStatusListener statusListener : statusListeners) {
            // setData runs once per listener, reading the list's vt (or -1 without a list) and
            // whether videoList has any entries.
            customPlayInfo.setData(mediaPlayInfo, isPay(), notifyMidAd(), listVideo != null ? listVideo.vt : -1, videoList != null && videoList.size() > 0, getExtraData());
            // Only events carry the saved progress as stopPos; onStatus leaves stopPos as the last
            // event set it.
            customPlayInfo.stopPos = savedProgress;
            statusListener.onEvent(i, customPlayInfo);
        }
        if (freshStatusListener != null) {
            if (!isAdProgram(mediaPlayInfo)) {
                freshStatusListener.onEvent(i, mediaPlayInfo);
            }
        }
    }

    @Override
    public void onStatus(int i, MediaPlayInfo mediaPlayInfo) {
        super.onStatus(i, mediaPlayInfo);
        for (IFreshPlayStatusListener statusListener : statusListeners) {
            customPlayInfo.setData(mediaPlayInfo, isPay(), notifyMidAd(), listVideo != null ? listVideo.vt : -1, videoList != null && videoList.size() > 0, getExtraData());
            statusListener.onStatus(i, customPlayInfo);
        }
        if (freshStatusListener != null) {

            // statusListeners above always get the raw code; only this listener sees the
            // remapping, e.g. 6 with COMPLETED arrives as 8, 6 with any other stop type stays 6, 8
            // is dropped and other codes pass unchanged.
            if (!isAdProgram(mediaPlayInfo)) {
                //正常结束的6转成8转发，原始的8不转发
                if (i == 6) {
                    if (mediaPlayInfo.stopType == IPlayer.StopType.COMPLETED) {
                        freshStatusListener.onStatus(8, mediaPlayInfo);
                    } else {
                        freshStatusListener.onStatus(i, mediaPlayInfo);
                    }
                } else if (i != 8) {
                    freshStatusListener.onStatus(i, mediaPlayInfo);
                }
            }
        }
    }


    public void setDataPreparedCallback(InfoChangeListener dataPreparedCallback) {
        this.dataPreparedCallback = dataPreparedCallback;
    }

    public void setPlayStateListener(VideoSelectListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    public void setStateCallback(PositionListener stateCallback) {
        this.stateCallback = stateCallback;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void addStatusListener(IFreshPlayStatusListener statusListener) {
        // No duplicate check: a listener added twice receives each callback twice.
        statusListeners.add(statusListener);
        if (statusListener instanceof VideoSelectListener) {
            VideoSelectListener playStateListener = (VideoSelectListener) statusListener;
            dispatchEvent(playStateListener);
        }
    }

    public void dispatchEvent(VideoSelectListener playStateListener) {
        // Only registers; the listener is notified later from onPlayStart.
        playListeners.add(playStateListener);
    }


    @Override
    public void notifyEvent(int what, MediaPlayInfo info) {
        super.notifyEvent(what, info);
        if (dataPreparedCallback != null) {
            if (isInfoDeferred()) {
                dataPreparedCallback.onInfoChanged(playInfoHolder);
            }
        }
    }


    /**
     * Receives the message passed to reportFkError.
     */
    public interface ErrorCallback {
        void error(String error);
    }
}
