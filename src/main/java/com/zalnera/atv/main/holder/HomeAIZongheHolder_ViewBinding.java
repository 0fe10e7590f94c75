/*
 * Fills the eight slot fields of HomeAIZongheHolder from a root view and clears them again. The
 * constructor looks up each slot by id as a HomeDecorFrameLayout and fails at once if a view is
 * missing or has another type. unbind nulls the fields and its own reference to the holder, so the
 * binding no longer keeps those views reachable.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;

public class HomeAIZongheHolder_ViewBinding implements Unbinder {
  private HomeAIZongheHolder target;

  @UiThread
  public HomeAIZongheHolder_ViewBinding(HomeAIZongheHolder target, View source) {
    this.target = target;

    target.view1 = Utils.findRequiredViewAsType(source, ViewIds.view1, "field 'view1'", HomeDecorFrameLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, ViewIds.view2, "field 'view2'", HomeDecorFrameLayout.class);
    target.view3 = Utils.findRequiredViewAsType(source, ViewIds.view3, "field 'view3'", HomeDecorFrameLayout.class);
    target.view4 = Utils.findRequiredViewAsType(source, ViewIds.view4, "field 'view4'", HomeDecorFrameLayout.class);
    target.view5 = Utils.findRequiredViewAsType(source, ViewIds.view5, "field 'view5'", HomeDecorFrameLayout.class);
    target.view6 = Utils.findRequiredViewAsType(source, ViewIds.view6, "field 'view6'", HomeDecorFrameLayout.class);
    target.view7 = Utils.findRequiredViewAsType(source, ViewIds.view7, "field 'view7'", HomeDecorFrameLayout.class);
    target.view8 = Utils.findRequiredViewAsType(source, ViewIds.view8, "field 'view8'", HomeDecorFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAIZongheHolder target = this.target;
    // Because the first unbind clears target, any later call ends here with an exception instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.view6 = null;
    target.view7 = null;
    target.view8 = null;
  }
}
