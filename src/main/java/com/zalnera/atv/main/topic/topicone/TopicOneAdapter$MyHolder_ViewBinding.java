/*
 * Connects a TopicOneAdapter.MyHolder to the views of one inflated row. The constructor looks up
 * six views by id in source and assigns them to the holder's fields, and unbind clears those
 * fields again. The binding keeps the holder in target between the two calls. unbind can run only
 * once: a second call finds target null and throws IllegalStateException.
 */
package com.zalnera.atv.main.topic.topicone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;

public class TopicOneAdapter$MyHolder_ViewBinding implements Unbinder {
  private TopicOneAdapter.MyHolder target;

  @UiThread
  public TopicOneAdapter$MyHolder_ViewBinding(TopicOneAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if source has no view with that
    // id or the view is not of the given class.
    target.iv_img = Utils.findRequiredViewAsType(source, ViewIds.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_anim = Utils.findRequiredViewAsType(source, ViewIds.iv_anim, "field 'iv_anim'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, ViewIds.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, ViewIds.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, ViewIds.tv_time, "field 'tv_time'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, ViewIds.tv_des, "field 'tv_des'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicOneAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind call trip the check above.
    this.target = null;

    target.iv_img = null;
    target.iv_anim = null;
    target.iv_icon = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_des = null;
  }
}
