/*
 * Looks up the holder's HorizontalGridView container in the given root view at construction and
 * clears that field again in unbind. Unbinding twice throws.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.main.ViewIds;

public class HomeKuranThreeHolder_ViewBinding implements Unbinder {

  private HomeKuranThreeHolder target;

  @UiThread
  public HomeKuranThreeHolder_ViewBinding(HomeKuranThreeHolder target, View source) {
    this.target = target;

    // Fails at once if the layout has no view with this id, or if that view is not a
    // HorizontalGridView.
    target.container = Utils.findRequiredViewAsType(source, ViewIds.container, "field 'container'", HorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeKuranThreeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
