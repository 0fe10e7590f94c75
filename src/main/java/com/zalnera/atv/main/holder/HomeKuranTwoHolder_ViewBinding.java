/*
 * Binds HomeKuranTwoHolder's two HorizontalGridView rows, view1 and view2, from the given root
 * view, and clears them in unbind.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.main.ViewIds;

public class HomeKuranTwoHolder_ViewBinding implements Unbinder {

  private HomeKuranTwoHolder target;

  @UiThread
  public HomeKuranTwoHolder_ViewBinding(HomeKuranTwoHolder target, View source) {
    this.target = target;

    target.view1 = Utils.findRequiredViewAsType(source, ViewIds.view1, "field 'view1'", HorizontalGridView.class);
    target.view2 = Utils.findRequiredViewAsType(source, ViewIds.view2, "field 'view2'", HorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeKuranTwoHolder target = this.target;
    // this.target is null after the first unbind, so any later call throws instead of touching the
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view1 = null;
    target.view2 = null;
  }
}
