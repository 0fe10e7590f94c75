/*
 * Fills the seven view fields of a MovieHolder from its item view and clears them again on unbind;
 * each id must exist and match the field's class, or the lookup throws.
 */
package com.zalnera.atv.usercenter.page.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.UserCenterIds;

public class MovieHolder_ViewBinding implements Unbinder {
  private MovieHolder target;

  @UiThread
  public MovieHolder_ViewBinding(MovieHolder target, View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, UserCenterIds.iv_img, "field 'iv_img'", AsyncImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, UserCenterIds.iv_play, "field 'iv_play'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, UserCenterIds.tv_title, "field 'tv_title'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, UserCenterIds.tv_des, "field 'tv_des'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, UserCenterIds.iv_icon, "field 'iv_icon'", ImageView.class);
    target.bt_subscribe = Utils.findRequiredViewAsType(source, UserCenterIds.bt_subscribe, "field 'bt_subscribe'", Button.class);
    target.cl_img = Utils.findRequiredViewAsType(source, UserCenterIds.cl_img, "field 'cl_img'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing makes a second unbind throw IllegalStateException rather than
    // repeat silently.
    this.target = null;

    target.iv_img = null;
    target.iv_play = null;
    target.tv_title = null;
    target.tv_des = null;
    target.iv_icon = null;
    target.bt_subscribe = null;
    target.cl_img = null;
  }
}
