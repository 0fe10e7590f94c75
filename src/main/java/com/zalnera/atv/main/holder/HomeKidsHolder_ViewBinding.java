/*
 * Binds HomeKidsHolder's two tiles, view1 and view2, from the given root view when it is
 * constructed, and clears both fields again in unbind.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;

/**
 * 少儿频道
 */
public class HomeKidsHolder_ViewBinding implements Unbinder {

  private HomeKidsHolder target;

  @UiThread
  public HomeKidsHolder_ViewBinding(HomeKidsHolder target, View source) {
    this.target = target;

    target.view1 = Utils.findRequiredViewAsType(source, ViewIds.view1, "field 'view1'", HomeDecorFrameLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, ViewIds.view2, "field 'view2'", HomeDecorFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeKidsHolder target = this.target;
    // this.target is cleared before the fields are, so a repeated unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view1 = null;
    target.view2 = null;
  }
}
