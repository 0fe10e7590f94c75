/*
 * Connects UserCenterDetailActivity's three annotated view fields to views found by id, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view,
 * and the two-argument constructor does the lookups. unbind may run only once.
 */
package com.ixraren.launcher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.launcher.view.usercenter.account.UserCenterUserInfoLayout;

public class UserCenterDetailActivity_ViewBinding implements Unbinder {
  private UserCenterDetailActivity target;

  @UiThread
  public UserCenterDetailActivity_ViewBinding(UserCenterDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterDetailActivity_ViewBinding(UserCenterDetailActivity target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or has the wrong type, naming the field in the
    // message.
    target.rl_user_info = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rl_user_info'", UserCenterUserInfoLayout.class);
    target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", RecyclerView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterDetailActivity target = this.target;
    // A second unbind fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_user_info = null;
    target.rv_data = null;
    target.ll_root = null;
  }
}
