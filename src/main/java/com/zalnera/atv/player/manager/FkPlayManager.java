/*
 * Plays items whose stream address comes from a multi-URL lookup. An item URL goes to
 * ApiClient.getMultiPlayUrl, pickUrl chooses one returned address by the stored fk setting, and
 * the engine is then started with it. setBufferSpeed and initView both end in playFkIndexInternal,
 * which starts that lookup only for a valid index.
 */
package com.zalnera.atv.player.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.common.utils.LogUtil;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;

import app.cms.api.ApiClient;
import app.callback.ListCallback;

public class FkPlayManager extends VodPlayManager {
  private String descriptionTag = "";

  /**
   * The list's description decides whenever listVideo is set, whatever descriptionTag holds;
   * descriptionTag is read only when listVideo is null.
   */
  @Override public boolean isSingleVod() {
    if (listVideo != null) {
      return "4k".equals(listVideo.description);
    }
    return "4k".equals(descriptionTag);
  }

  public void startMultiUrlPlay(String url) {
    ApiClient.getMultiPlayUrl(BaseApplication.sContext, url, new ListCallback() {
      @Override public void onSuccess(String[] data) {
        if (data.length == 0) {
          reportFkError(null);
          return;
        }
        try {
          String startUrl = pickUrl(data);
          LogUtil.debug(logTag3, "getMulti启播url=" + startUrl);
          // initEngine runs on the callback's thread; only setPlayParam is posted to the main
          // looper, with the chosen address and the original lookup URL.
          initEngine();
          new Handler(Looper.getMainLooper()).post(() -> setPlayParam(startUrl, url));
        } catch (Exception e) {
          e.printStackTrace();
          reportFkError(e.getMessage());
        }
      }

      @Override public void onError(String error) {
        LogUtil.error(logTag3, "getMulti启播失败=" + error);
        reportFkError(error);
      }
    });
  }

  private synchronized void playFkIndexInternal(int selectIndex) {
    if (isValidIndex(selectIndex)) {
      startMultiUrlPlay(videoList.get(selectIndex).url.toString());
    }
  }

  @Override public void setBufferSpeed(int selectIndex) {
    StatisticsManager.setPayable("1");
    Log.d("index--", "startPlayFk:" + selectIndex);
    playFkIndexInternal(selectIndex);
  }

  public void setDescriptionTag(String descriptionTag) {
    this.descriptionTag = descriptionTag;
  }

  public String getDescriptionTag() {
    return descriptionTag;
  }

  private String pickUrl(String[] data) throws Exception {
    if (data == null || data.length == 0) {
      throw new Exception("服务器没有对应的url");
    }
    int fkValue = PlayerSettings.getFkValue(BaseApplication.sContext);
    if (data.length == 1) {
      return data[0];
    }
    // With two or more addresses, a stored value of 0 or 1 picks the second and any other value
    // the first; e.g. {a, b} with value 2 gives a. A single address is used whatever the value.
    if (fkValue == 0 || fkValue == 1) {
      return data[1];
    } else {
      return data[0];
    }
  }
  @Override public void initView(Context context, int position) {
    // Choosing the value already stored does nothing. The new value is saved before
    // playFkIndexInternal so that pickUrl reads it, and the current position is kept so the same
    // item resumes where it was.
    if (PlayerSettings.getFkValue(context) == position) return;
    super.initView(context, position);
    onPlayReset();
    PlayerSettings.setFkValue(context, position);
    setProgress(mediaPlayInfo == null ? 0 : mediaPlayInfo.currentPos, false);
    playFkIndexInternal(index);
    Log.d("index--", "setChangeFK:" + index);
  }
}
