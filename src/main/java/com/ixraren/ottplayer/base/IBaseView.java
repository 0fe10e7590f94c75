/*
 * Declares what a player screen must offer to the code that drives playback: surface and H5 setup,
 * playback-state callbacks from loading through buffering, progress, completion and errors,
 * advertisement callbacks, and data for a settings panel. Only signatures are declared here, so
 * the interface itself fixes no call order or threading.
 */
package com.ixraren.ottplayer.base;

import android.graphics.Bitmap;
import android.view.View;

import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.protocols.databean.epg.bean.LiveShelterBean;
import com.ixraren.protocols.databean.epg.bean.LoadingVideoInfo;
import com.ixraren.protocols.databean.epg.bean.VideoBean;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.msgmodle.IObserver;

import java.util.List;

public interface IBaseView {
    /**
     * The surface is handed in from outside, and getSurfaceView returns a View, so callers can
     * read back the surface the view now uses.
     */
    public void initSurface(View surfaceView);
    public View getSurfaceView();
    public void initH5Player(String url);
    public void setPlayType(int type);
    public void initUIWithVideoInfo(LoadingVideoInfo loadingVideoInfo, VideoBean videoBean);
    public void setProgressBarData(int position);
    public void showFullScreen(boolean showFullScreen);
    public void setLiveShelterLogo(LiveShelterBean data);
    public void showPauseAd(boolean isShow, Bitmap bitmap);
    public boolean isPauseAdImageViewShow();
    /**
     * Current definition, speed and volume arrive together with the lists of choices to offer; the
     * speed and volume choices are strings while the current speed and volume are ints.
     */
    public void onPlaySetting(IPlayer.Definition currentDefinition, int currentSpeed, int maxSpeed, int currentVolume,
                              List<IPlayer.Definition> definitionList, List<String> speedList, List<String> volumeList);
    public void resetView();
    public void onLoading(boolean isShowNetSpeed);
    public void onInfoLoading(boolean isShow);
    public void onBufferStart();
    public void onBufferEnd(boolean is_seek);
    public void onBufferingUpdate(int percent);
    public void onStarted();
    public void onPaused();
    /**
     * Position and duration come in one call, so the view can work out progress without keeping
     * the duration itself.
     */
    public void onProgressUpdate(int position, int durationTime);
    public void onResolutionChanged(IPlayer.Definition definition);
    public void onStopped();
    public void onReady(MediaPlayInfo mediaPlayInfo);
    public void onCompletion();
    public void onVideoSizeChanged();
    /**
     * The error comes as two strings plus a flag that, per its name, decides whether a charge tip
     * is shown with it.
     */
    public void onError(String errMsg, String what, boolean isShowChargeTip);
    /**
     * One method both shows and hides ads, with the boolean choosing which and type passed along
     * with it.
     */
    public void showAd(boolean isShowAd,int type);
    public void onAdStarted();
    public void onAdLoading();
    public void onAdFinished();
    public void onAdCountDown(int remainingTime);
    public void onAdError(int code, int extra);
    public void onSpeedUpdate(int speed);
    /**
     * Showing, hiding and finishing the natant ad are three separate calls, so an implementation
     * has to treat hide and finish as distinct.
     */
    public void showNatantAd();
    public void hideNatantAd();
    public void finishNatantAdPlay();
    /**
     * The view hands out its own IObserver rather than the caller creating one.
     */
    public IObserver getObservers();
}
