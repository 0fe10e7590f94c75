/*
 * Finds the holder's cover image, title and root frame in the item view by id, checks each view's
 * type, and stores the views on the holder. unbind clears those fields.
 */
package com.zalnera.atv.sports.suspenddata.event.videoplay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ViewIdConstants;

public class VideoAdapter$EventVideoViewHolder_ViewBinding implements Unbinder {
  private VideoAdapter.EventVideoViewHolder target;

  @UiThread
  public VideoAdapter$EventVideoViewHolder_ViewBinding(VideoAdapter.EventVideoViewHolder target,
      View source) {
    this.target = target;

    // A missing view, or one of another class, fails with an error that names the field in the
    // quoted text.
    target.iv_img = Utils.findRequiredViewAsType(source, ViewIdConstants.iv_img, "field 'iv_img'", AsyncImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_title, "field 'tv_title'", TextView.class);
    target.fl_root = Utils.findRequiredViewAsType(source, ViewIdConstants.fl_root, "field 'fl_root'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.EventVideoViewHolder target = this.target;
    // A second unbind finds target already null and fails here, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_title = null;
    target.fl_root = null;
  }
}
