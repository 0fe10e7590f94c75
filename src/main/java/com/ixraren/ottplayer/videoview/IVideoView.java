package com.ixraren.ottplayer.videoview;

import android.view.View;

import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.protocols.iplayer.IResizeModeView;

/**
 * Video view container used by the player.
 */
public interface IVideoView {
  /**
   * 视频控件本身
   */
  IResizeModeView getPlayerView();

  /**
   * Returns the container itself as a View, so callers can add or position it without knowing the
   * concrete class.
   */
  View getSelf();

  void getVodInnerLogoUrl(String url);

  /**
   * 设置水印数据
   */
  void setLogoCoverData(PPMediaSourceBean.InnerLogoObj obj);

  void setLogoCoverWithId(String type, String submitId);

  /**
   * Release and remove the player view
   */
  void removeSurface();

  /**
   * Remove the player view and add a new one
   */
  void resetSurface();
}
