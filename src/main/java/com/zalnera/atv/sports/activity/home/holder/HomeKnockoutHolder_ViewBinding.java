/*
 * Binds the bracket RecyclerView and the loading overlay of a HomeKnockoutHolder from its item
 * view by ViewIdConstants ids, and nulls both in unbind.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.sports.ViewIdConstants;

public class HomeKnockoutHolder_ViewBinding implements Unbinder {
  private HomeKnockoutHolder target;

  @UiThread
  public HomeKnockoutHolder_ViewBinding(HomeKnockoutHolder target, View source) {
    this.target = target;

    // Either lookup throws IllegalStateException when its id is missing or the view has the wrong
    // class. unbind throws the same exception if called twice.
    target.rvFinal = Utils.findRequiredViewAsType(source, ViewIdConstants.rv_final, "field 'rvFinal'", RecyclerView.class);
    target.layLoading = Utils.findRequiredViewAsType(source, ViewIdConstants.lay_loading, "field 'layLoading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeKnockoutHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFinal = null;
    target.layLoading = null;
  }
}
