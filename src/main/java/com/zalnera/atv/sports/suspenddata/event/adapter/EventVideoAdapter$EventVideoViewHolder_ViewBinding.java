/*
 * Binds the four views of an EventVideoAdapter row holder by looking each one up under the given
 * root view, and releases them again in unbind. The constructor fills the holder's fields, so it
 * has to run before the holder uses them. unbind clears both the stored holder and those fields.
 */
package com.zalnera.atv.sports.suspenddata.event.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ViewIdConstants;

public class EventVideoAdapter$EventVideoViewHolder_ViewBinding implements Unbinder {
  private EventVideoAdapter.EventVideoViewHolder target;

  @UiThread
  public EventVideoAdapter$EventVideoViewHolder_ViewBinding(
      EventVideoAdapter.EventVideoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is not found under source or the view is not of the requested
    // class, and the quoted field name goes into the message.
    target.iv_img = Utils.findRequiredViewAsType(source, ViewIdConstants.iv_img, "field 'iv_img'", AsyncImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_title, "field 'tv_title'", TextView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, ViewIdConstants.iv_play, "field 'iv_play'", ImageView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, ViewIdConstants.rl_root, "field 'rl_root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventVideoAdapter.EventVideoViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_title = null;
    target.iv_play = null;
    target.rl_root = null;
  }
}
