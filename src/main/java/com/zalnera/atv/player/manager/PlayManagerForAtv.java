/*
 * Top play manager for the TV player: it adds guarded lifecycle steps, carousel playback, position
 * saving, error-code capture and per-source definition lists to the multi-URL logic it inherits.
 * playerState guards onPlayPause, onPlayEnd, onPlayReset, pause and restart, so repeating the same
 * step does nothing until another step changes the state. initPlayView assigns videoView and
 * sceneController and installs the error callback; methods that use either field depend on it
 * having run. Carousel lists are wrapped in a ListVideoBean and started at the item the current
 * time falls in.
 */
package com.zalnera.atv.player.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.ad.utils.AdLogger;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.db.PlayerDB;
import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.callback.SettingsMarker;
import com.zalnera.atv.player.definition.TimeUtils;
import com.zalnera.atv.player.view.playview.PlayVideoView;
import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.core.ControllerProvider;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.PlayURL;
import com.ixraren.ottplayer.statistic.play.PlayModuleMessenger;
import com.ixraren.ottplayer.videoview.BaseVideoView;

import lib.stats.player.StatisticsMessenger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

public class PlayManagerForAtv extends FkPlayManager implements SettingsMarker {
  private PlayCallback playCallback;
  private int realErrorCode = 0;
  private String errorCode = "0000";

  /**
   * Wraps a carousel list in a bean with a fixed id and an empty title.
   */
  static public ListVideoBean buildCarouselBean(List<SimpleVideoBean> list) {
    ListVideoBean bean = new ListVideoBean();
    bean.id = 9999998;
    bean.title = "";
    bean.list = list;
    return bean;
  }

  @Override public boolean isLocal() {
    if (mediaPlayInfo != null
        && mediaPlayInfo.ppMediaSourceBean instanceof PPMediaSourceBean) {
      PPMediaSourceBean sourceBean =
          (PPMediaSourceBean) mediaPlayInfo.ppMediaSourceBean;
      // A source with pt other than 1 and canTrail 2 is never local; otherwise it is local only
      // when its error is set, and with no source bean it is not.
      if (sourceBean.pt != 1
          && sourceBean.canTrail == 2) {
        return false;
      }
      return sourceBean.error != null;
    }
    return false;
  }

  @Override public void onPlayPause() {
    if (playerState == StatePlayer.ONDESTROY) return;
    playerState = StatePlayer.ONDESTROY;
    super.onPlayPause();
    // Only the first call in a row releases the player; a second call returns at the guard.
    release();
  }

  @Override public void onPlayEnd() {
    LogUtil.debug(logTag3, "onResume1");
    if (playerState == StatePlayer.ONRESUME) return;
    playerState = StatePlayer.ONRESUME;
    super.onPlayEnd();
    resumeOrReplay();
  }

  @Override public void onPlayReset() {
    if (playerState == StatePlayer.ONSTOP) return;
    playerState = StatePlayer.ONSTOP;
    super.onPlayReset();
    if (!isStarted()) {
      AdLogger.logError("isPlayAd  currentPosition" + position);
      if (isLocal()) {
        // Before playback has started, a local source with a saved position at or past fd restarts
        // at 0, and any other case keeps the saved position; e.g. position 300 with fd 200
        // restarts, while position 100 resumes at 100.
        if (position > 0 && position >= getPlayedCount()) {
          setProgress(0, false);
        } else {
          setProgress(getBufferingSpeed(), false);
        }
      } else {
        setProgress(getBufferingSpeed(), false);
      }
    }
    // Carousel playback is only stopped; other types save the position first, and
    // savePlayPosition(true) stops them too.
    if (playType == PlayType.CAROUSEL) {
      stopPlay();
    } else {
      savePlayPosition(true);
    }
  }
  public void setErrorCallback(PlayCallback callback) {
    this.playCallback = callback;
  }

  @Override public void onSeekChanged(int defCode) {
    // Collections keep the position, reset, set the new engine as the default and replay the
    // current index; other items switch the engine on the live controller.
    if (isCollection()) {
      setProgress(mediaPlayInfo.currentPos, false);
      onPlayReset();
      DataConfig.setDefaultEngine(defCode);
      playIndex(index);
    } else {
      sceneController.changeEngine(defCode);
      setProgress(mediaPlayInfo.currentPos, false);
      super.onSeekChanged(defCode);
    }
  }

  public void setStartUrl(String url) {
    videoView.setStartUrl(url);
  }

  @Override public void resumePlay() {
    if (playType != PlayType.CAROUSEL) {
      hideFloatingLayer();
      super.resumePlay();
    }
  }

  public void setVideoTitle(String title) {
    videoView.setTitle(title);
  }

  public void savePlayPosition(boolean stop) {
    int duration = getBufferingSpeed();
    // Saves only for single VOD items with a position above 0 and more than 5 before the end; e.g.
    // with duration 100, positions 1 to 94 are saved and 95 or more are not.
    if (isSingleVod()
        && duration > 0
        && getDuration() > 5
        && duration < getDuration() - 5) {
      // SINGLE keys the record by vid with an empty third value; other types key it by
      // notifyMidAd() with the vid as third value.
      if (playType == PlayType.SINGLE) {
        LogUtil.debug("playmanagersingle",
            "getDuration="
                + getDuration()
                + " position="
                + duration
                + " getCurrentPosition="
                + getBufferingSpeed());
        PlayerDB.getInstance(BaseApplication.sContext)
            .saveRecord(getVid(), getBufferingSpeed(), "");
      } else {
        LogUtil.debug("playmanager",
            "vid="
                + getVid()
                + " cid="
                + notifyMidAd()
                + " getCurrentPosition="
                + getBufferingSpeed());
        PlayerDB.getInstance(BaseApplication.sContext)
            .saveRecord(notifyMidAd(), getBufferingSpeed(), getVid());
      }
    }
    if (stop) {
      stopPlay();
    }
  }

  public void hideFloatingLayer() {
    if (videoView != null) {
      videoView.resetAdState();
    }
  }

  @Override public void updatePosition() {
    super.updatePosition();
  }

  public int getRealErrorCode() {
    return realErrorCode;
  }

  /**
   * Returns the saved position field.
   */
  @Override public int getBufferingSpeed() {
    return position;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public MediaPlayInfo getPlayInfo() {
    return mediaPlayInfo;
  }

  public int getPlayStatus() {
    // Returns 2 while no play info has been prepared.
    if (getPlayInfo() == null) return 2;
    return getPlayInfo().status;
  }

  @Override public void onDataPrepared(MediaPlayInfo mediaPlayInfo) {
    super.onDataPrepared(mediaPlayInfo);
    if (mediaPlayInfo != null && mediaPlayInfo.ppMediaSourceBean instanceof PPMediaSourceBean) {
      TreeMap<IPlayer.Definition, PlayURL> urlTreeMap =
          ((PPMediaSourceBean) mediaPlayInfo.ppMediaSourceBean).urls;
      // The definition list is rebuilt in the URL map's key order, reusing the existing list when
      // there is one.
      if (urlTreeMap != null) {
        Collection<IPlayer.Definition> keySet = urlTreeMap.keySet();
        if (definitions != null) {
          definitions.clear();
        } else {
          definitions = new ArrayList<>();
        }
        for (IPlayer.Definition definition : keySet) {
          definitions.add(definition);
        }
      }
    }
    // With ads blocked and a single untitled item, that item takes the prepared source's title and
    // becomes the video list.
    if (isAdBlocked() && listVideo != null && listVideo.list.size() == 1 && TextUtils.isEmpty(
        listVideo.list.get(0).title)) {
      if (getPlayInfoBean() != null) {
        listVideo.list.get(0).title = getPlayInfoBean().title;
        videoList = listVideo.list;
      }
    }
  }

  @Override public void onError(MediaPlayInfo mediaPlayInfo, SdkError sdkError) {
    super.onError(mediaPlayInfo, sdkError);
    // Both codes are kept after the base handling, for getRealErrorCode and getErrorCode.
    realErrorCode = (int) sdkError.code_real;
    errorCode = sdkError.getErrorCode();
  }

  @Override public int getPlayedCount() {
    if (mediaPlayInfo != null && mediaPlayInfo.ppMediaSourceBean instanceof PPMediaSourceBean) {
      // fd is truncated to int; without a source bean the count is 0.
      return (int) ((PPMediaSourceBean) mediaPlayInfo.ppMediaSourceBean).fd;
    }
    return 0;
  }

  public PlayVideoView getPlayView() {
    return videoView;
  }

  public void onVideoIdle(boolean idle) {

  }

  public interface PlayCallback {
    void onPlayEnded();
  }

  /**
   * A menu choice is done: the menu is hidden before the callback is told (which gives the play
   * view its focus back).
   */
  public void onPlayFinished() {
    videoView.hideMenu();
    if (playCallback != null) {
      playCallback.onPlayEnded();
    }
  }

  public enum PlayType {
    SETNUMBER, TIDBIT, SINGLE, CAROUSEL, KR, URL, SPORTS, LIVE, VOD
  }

  public enum StatePlayer {
    ONRESTART, ONRESUME, ONPAUSE, ONDESTROY, ONSTOP
  }

  //暂停
  public void pause() {
    if (playerState == StatePlayer.ONPAUSE) return;
    playerState = StatePlayer.ONPAUSE;
    // onPlayReset sets the state to ONSTOP, so the state is ONSTOP when this returns.
    onPlayReset();
  }

  //重启
  public void restart() {
    if (playerState == StatePlayer.ONRESTART) return;
    playerState = StatePlayer.ONRESTART;
  }

  //重新播放
  public void replay() {
    // Calls the base reset directly, so it runs regardless of playerState and skips this class's
    // progress and save steps.
    super.onPlayReset();
    AdLogger.logError("rePlay " + index);
    setPrepared(true);
    playWithIndex(index);
  }

  /**
   * 恢复时播放视频
   */
  public void resumeOrReplay() {
    setPrepared(true);
    // Before playback has started, this replays the current index; once started, only carousel
    // playback restarts, from the item for the current time.
    if (!isStarted()) {
      replay();
    } else {
      if (getPlayType() == PlayType.CAROUSEL) {
        playCarousel(videoList);
      }
    }
  }

  public void onPlayFailed() {
    setErrorCallback(error -> videoView.onError3("播放错误", "00000", true));
  }

  public void stopPlayback() {
    videoView.release();
  }

  @Override public boolean isPrepared() {
    // Reads the same setting that setDecodeEnabled writes.
    return PlayerSettings.getSkipValue(videoView.getContext());
  }

  @Override public PlayType getPlayType() {
    return playType;
  }

  public void playUrl(String url, int duration) {
    videoView.playUrlAt(url, duration);
  }

  public void playFkIndex(int selectIndex) {
    // Uses the base reset like replay, but clears the prepared flag before playing, where replay
    // sets it.
    super.onPlayReset();
    if (isValidIndex(selectIndex)) {
      setPrepared(false);
      AdLogger.logError("play  w" + selectIndex);
      playWithIndex(selectIndex);
    }
  }

  public void setPlayType(PlayType playType) {
    this.playType = playType;
  }

  public void initPlayView(Context context, PlayVideoView videoView, boolean isAuto) {
    // Throws IllegalArgumentException when either argument is null, before any field is touched.
    if (context == null || videoView == null) {
      throw new IllegalArgumentException(HistoryPlayManager.class.getSimpleName()
          + ": initPlayView --context or playView can not be null");
    }
    Log.e("initPlayView", "success");
    this.videoView = videoView;
    BaseVideoView view = new BaseVideoView(context);
    view.init(false);
    videoView.setPlayerView(view);
    // The controller gets the new surface before messengers are registered; the statistics
    // messenger is added only when cibnSwitch is on.
    sceneController = ControllerProvider.createInstance();
    sceneController.setSurface(view);
    sceneController.register(new PlayModuleMessenger());
    if (BaseApplication.cibnSwitch) {
      sceneController.register(new StatisticsMessenger());
    }
    Log.e("Controller-token", sceneController.hashCode() + " init");
    onPlayFailed();
    setInitialized(isAuto);
  }

  public void setDecodeEnabled(boolean isHard) {
    PlayerSettings.setSkipValue(videoView.getContext(), isHard);
  }

  public void playIndexByUrl(String url) {
    if (playType == PlayType.SETNUMBER || playType == PlayType.TIDBIT) {
      if (videoList != null && videoList.size() > 0) {
        // selectIndex is called for every matching entry, so with duplicate URLs the last match is
        // the final call.
        for (int i = 0, size = videoList.size(); i < size; i++) {
          if (videoList.get(i).url.toString().equals(url)) {
            selectIndex(i);
          }
        }
      }
    }
  }

  public void switchUrl(String url) {
    playIndexByUrl(url);
    stopPlay();
    // playFkIndex replays the index that the URL match selected, or the previous one if nothing
    // matched.
    playFkIndex(index);
  }

  @Override public void pausePlay(boolean close) {
    super.pausePlay(close);
  }

  @Override public int getDefinitionRank(IPlayer.Definition definition) {
    PPMediaSourceBean ppMediaSourceBean = getPlayInfoBean();
    // When both the definition list and the URL map exist, a definition with no URL throws
    // NullPointerException, and one that is not watchable returns 1 without switching.
    if (definitions != null
        && ppMediaSourceBean.urls != null) {
      PlayURL playURL = ppMediaSourceBean.urls.get(definition);
      if (!Objects.requireNonNull(playURL).isWatchable()) {
        return 1;
      }
    }
    // The definition is switched on the controller and the position kept before the base ranking.
    sceneController.changeFt(definition);
    setProgress(mediaPlayInfo.currentPos, false);
    return super.getDefinitionRank(definition);
  }

  @Override public void seekTo(int msec) {
    if (getPlayInfo() == null) return;
    // A seek to 0 is ignored when already before 1, and any other seek within 3 of the end is
    // ignored; e.g. with duration 100, 97 seeks and 98 does not.
    if (msec == 0) {
      if (getBufferingSpeed() < 1) return;
    } else if (msec > getDuration() - 3) return;
    AdLogger.logError("seekTo33:"
        + getPlayInfo().duration
        + "===="
        + msec
        + "======"
        + getDuration());
    super.seekTo(msec);
    // Playback is resumed after every seek that passes the checks.
    sceneController.resume();
  }// 拖动进度

  public void playCarousel(List<SimpleVideoBean> list) {
    ListVideoBean bean = buildCarouselBean(list);
    int index = TimeUtils.findCurrentIndex(list);
    Log.e("轮播开始startIndex", index + "");
    // When the current item has videoType 1, the next item starts from 0; otherwise the current
    // item starts at the offset derived from its begin time.
    if (list.get(index).videoType == 1) {
      setProgress(0, false);
      playVodAt(PlayType.CAROUSEL, index + 1, bean, playSource);
    } else {
      setProgress(TimeUtils.getCarouselProgress(list.get(index).beginTime), false);
      playVodAt(PlayType.CAROUSEL, index, bean, playSource);
    }
  }
}
