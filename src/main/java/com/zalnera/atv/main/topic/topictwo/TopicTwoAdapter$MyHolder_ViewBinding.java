/*
 * Binds a TopicTwoAdapter.MyHolder to its row view. The constructor finds five views by id in
 * source, the cover as an AsyncImageView and the rest as ImageView or TextView, and writes them
 * into the holder's fields. unbind clears target first and then nulls each field, so a second
 * unbind call finds target null and throws IllegalStateException.
 */
package com.zalnera.atv.main.topic.topictwo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.ViewIds;

public class TopicTwoAdapter$MyHolder_ViewBinding implements Unbinder {
  private TopicTwoAdapter.MyHolder target;

  @UiThread
  public TopicTwoAdapter$MyHolder_ViewBinding(TopicTwoAdapter.MyHolder target, View source) {
    this.target = target;

    // The view with this id must be an AsyncImageView in the layout; a plain ImageView would make
    // the lookup fail.
    target.iv_img = Utils.findRequiredViewAsType(source, ViewIds.iv_img, "field 'iv_img'", AsyncImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, ViewIds.iv_play, "field 'iv_play'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, ViewIds.tv_title, "field 'tv_title'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, ViewIds.tv_des, "field 'tv_des'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, ViewIds.iv_icon, "field 'iv_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicTwoAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.iv_play = null;
    target.tv_title = null;
    target.tv_des = null;
    target.iv_icon = null;
  }
}
