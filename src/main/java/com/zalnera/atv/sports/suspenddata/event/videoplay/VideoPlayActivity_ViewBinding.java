/*
 * Fills the activity's grid, video view and background image fields from the content view by id,
 * checking each view's type. unbind clears the three fields and works only once, because a second
 * call finds the target already null and throws.
 */
package com.zalnera.atv.sports.suspenddata.event.videoplay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.player.view.playview.BaseVideoView;
import com.zalnera.atv.sports.ViewIdConstants;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    // A missing view, or one of another class, fails with an error that names the field.
    target.rv_contentVideo = Utils.findRequiredViewAsType(source, ViewIdConstants.rv_contentVideo, "field 'rv_contentVideo'", VerticalGridView.class);
    target.v_video = Utils.findRequiredViewAsType(source, ViewIdConstants.v_video, "field 'v_video'", BaseVideoView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, ViewIdConstants.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_contentVideo = null;
    target.v_video = null;
    target.iv_bg = null;
  }
}
