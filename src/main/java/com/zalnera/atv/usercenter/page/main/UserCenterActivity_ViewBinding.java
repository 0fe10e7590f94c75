/*
 * Assigns UserCenterActivity's rv_content grid from the given view on construction and clears it
 * on unbind.
 */
package com.zalnera.atv.usercenter.page.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.usercenter.UserCenterIds;

/**
 * Binds UserCenterActivity's content grid. unbind may run only once per instance.
 */
public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target, View source) {
    this.target = target;

    // Required and typed: a missing view, or one that is not a VerticalGridView, fails here rather
    // than at first use.
    target.rv_content = Utils.findRequiredViewAsType(source, UserCenterIds.rv_content, "field 'rv_content'", VerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
  }
}
