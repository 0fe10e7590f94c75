/*
 * Binds MyHolder's three views: the constructor looks each required view up in the item view and
 * casts it to its type, and unbind nulls them again.
 */
package com.zalnera.atv.main.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;

public class TopicMoreAdapter$MyHolder_ViewBinding implements Unbinder {
  private TopicMoreAdapter.MyHolder target;

  @UiThread
  public TopicMoreAdapter$MyHolder_ViewBinding(TopicMoreAdapter.MyHolder target, View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, ViewIds.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, ViewIds.iv_play, "field 'iv_play'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, ViewIds.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicMoreAdapter.MyHolder target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.iv_play = null;
    target.tv_title = null;
  }
}
