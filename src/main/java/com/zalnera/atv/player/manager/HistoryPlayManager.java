/*
 * Filters player callbacks so that only those for the current play info, or any that arrive while
 * an ad plays, reach the base handling. After such a status it decides whether to ask for an ad.
 * Other callbacks skip the base handling: they are wrapped in the shared customPlayInfo and sent
 * straight to every status listener. prepareAdOnEvent resumes from the user's watch history when
 * it names the current program, and requests an ad only when playback starts at or near the
 * source's start time.
 */
package com.zalnera.atv.player.manager;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.ad.utils.AdLogger;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.manager.PlayManagerForAtv.PlayType;
import com.ixraren.ottplayer.app.IFreshPlayStatusListener;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

public class HistoryPlayManager extends BasePlayManager {

  private void prepareAdOnEvent(int status, MediaPlayInfo mediaPlayInfo) {
    AdLogger.logError("prepare type:" + getPlayType().name() + status + " " + isPrePlayAd);
    // Only status 5 is acted on, and nothing happens while isPrePlayAd is set; carousel, live and
    // URL play types, collections and single VOD items get no ad here.
    if (isPrePlayAd) return;
    if (status != 5) return;
    if (getPlayType() == PlayType.CAROUSEL
        || getPlayType() == PlayType.LIVE
        || getPlayType() == PlayType.URL
        || isCollection()
        || isSingleVod()) {
      AdLogger.logError("prepare type 不对"
          + getPlayType().name()
          + "   "
          + isCollection()
          + isSingleVod());
      return;
    }
    if (isAdBlocked()) return;
    IUserCenterService service =
        ARouter.getInstance().navigation(IUserCenterService.class);
    // The start point defaults to the player's current position. It is replaced by the history
    // position when a record exists for this list and vid, names the program being played
    // (partnerVid preferred over vid) and has a positive position. Within 5 of the end it counts
    // as a fresh start at 0.
    int currentPos = mediaPlayInfo.currentPos;
    if (service != null && listVideo != null && listVideo.id != 0) {
      HistoryChannelBean historyChannelBean =
          service.findWatchHistory(listVideo.id + "", getVid());
      if (historyChannelBean != null) {
        String vid;
        if (!TextUtils.isEmpty(historyChannelBean.partnerVid)) {
          vid = historyChannelBean.partnerVid;
        } else {
          vid = historyChannelBean.vid + "";
        }
        if (vid.equals(mediaPlayInfo.program.url) && historyChannelBean.playposition > 0) {
          LogUtil.error("用户观看历史：", historyChannelBean.playposition + "");
          int duration = historyChannelBean.duration;
          int playposition = historyChannelBean.playposition;
          if (duration - playposition < 5) {
            currentPos = 0;
            AdLogger.logError("currentPos1 0");
          } else {
            currentPos = historyChannelBean.playposition;
            AdLogger.logError("currentPos2 " + historyChannelBean.playposition);
          }
        }
      }
    }
    AdLogger.logError("currentPos3 " + mediaPlayInfo.currentPos);
    PPMediaSourceBean ppMediaSourceBean =
        (PPMediaSourceBean) mediaPlayInfo.ppMediaSourceBean;
    if (ppMediaSourceBean == null) {
      AdLogger.logError("prepare  ppMediaSourceBean null" + currentPos);
      return;
    }
    if (isAdPlaying) {
      AdLogger.logError("prepare  isAdTime" + isAdPlaying);
      return;
    }
    AdLogger.logError("mouth request enter" + ppMediaSourceBean.startTime + "  " + currentPos);
    AdLogger.logError(" "
        + getDuration()
        + " "
        + ppMediaSourceBean.duration
        + " "
        + (mediaPlayInfo.program == this.mediaPlayInfo.program));
    // Items with a duration of 30 or less get no ad.
    if (getDuration() <= 30) {
      return;
    }
    // An ad is requested only when the start point is at most one past startTime; e.g. startTime 0
    // with a history position of 120 skips the ad, while a restart at 0 requests it.
    if (ppMediaSourceBean.startTime + 1 >= currentPos) {
      adController.requestAd(mediaPlayInfo);
    }
  }

  @Override public void playVod(PlayType playType, String vt, ListVideoBean bean, String playSource) {
    super.playVod(playType, vt, bean, playSource);
  }

  @Override public SimpleVideoBean getCurrentVideo() {
    return super.getCurrentVideo();
  }

  @Override public void onDataPrepared(MediaPlayInfo mediaPlayInfo) {
    if (!matchesPlayInfo(mediaPlayInfo)) return;
    super.onDataPrepared(mediaPlayInfo);
  }

  @Override public void onEvent(int code, MediaPlayInfo mediaPlayInfo) {
    Log.e(logTag3, "onStatus:dd onEvent==" + code + "===" + mediaPlayInfo.program.getSourceType());
    if (matchesPlayInfo(mediaPlayInfo) || isAdPlaying) {
      super.onEvent(code, mediaPlayInfo);
      return;
    }
    // customPlayInfo is refilled with the same data before each listener is called, so every
    // listener gets the play info, pay state, vt (-1 without a list) and whether a video list
    // exists.
    for (IFreshPlayStatusListener listener : statusListeners) {
      customPlayInfo.setData(mediaPlayInfo,
          isPay(),
          notifyMidAd(),
          listVideo != null ? listVideo.vt : -1,
          (videoList != null && videoList.size() > 0),
          getExtraData());
      listener.onEvent(code, customPlayInfo);
    }
  }

  @Override public void onStatus(int status, MediaPlayInfo mediaPlayInfo) {
    Log.e(logTag3, "onStatus:dd onStatus== " + status + "===" + mediaPlayInfo.program.getSourceType());
    if (matchesPlayInfo(mediaPlayInfo) || isAdPlaying) {
      super.onStatus(status, mediaPlayInfo);
      // The ad decision runs after the base status handling, on the same play info.
      prepareAdOnEvent(status, mediaPlayInfo);
      return;
    }
    if (statusListeners.size() > 0) {
      for (IFreshPlayStatusListener listener : statusListeners) {
        customPlayInfo.setData(mediaPlayInfo,
            isPay(),
            notifyMidAd(),
            listVideo != null ? listVideo.vt : -1,
            (videoList != null && videoList.size() > 0),
            getExtraData());
        listener.onStatus(status, customPlayInfo);
      }
    }
  }

  @Override public int getNextIndex() {
    return super.getNextIndex();
  }
}
