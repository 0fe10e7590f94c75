/*
 * Binds the shimmer view of a HomeKnockoutEmptyHolder from its item view and clears it in unbind;
 * a second unbind throws IllegalStateException.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.widget.ShimmerView;

public class HomeKnockoutEmptyHolder_ViewBinding implements Unbinder {
  private HomeKnockoutEmptyHolder target;

  @UiThread
  public HomeKnockoutEmptyHolder_ViewBinding(HomeKnockoutEmptyHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException when the layout lacks item_shimmer or that view is not a
    // ShimmerView.
    target.shimmerView = Utils.findRequiredViewAsType(source, ViewIdConstants.item_shimmer, "field 'shimmerView'", ShimmerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeKnockoutEmptyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shimmerView = null;
  }
}
