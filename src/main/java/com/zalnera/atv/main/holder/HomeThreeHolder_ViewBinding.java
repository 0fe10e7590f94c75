/*
 * Connects HomeThreeHolder's container and three tile fields to views looked up by id in the item
 * view. unbind clears those fields again. Every view is required to exist with its declared type,
 * or construction throws. unbind can run only once, because it nulls its holder reference first.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;
import com.zalnera.atv.main.widget.TemplateLayout;

public class HomeThreeHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; null afterwards means the bindings are already gone.
   */
  private HomeThreeHolder target;

  @UiThread
  public HomeThreeHolder_ViewBinding(HomeThreeHolder target, View source) {
    this.target = target;

    // Throws if layout_container is missing or is not a TemplateLayout; the "field" text serves
    // only as a label in that exception.
    target.containerLayout = Utils.findRequiredViewAsType(source, ViewIds.layout_container, "field 'containerLayout'", TemplateLayout.class);
    // Each tile is required and must be a HomeDecorFrameLayout.
    target.view1 = Utils.findRequiredViewAsType(source, ViewIds.view1, "field 'view1'", HomeDecorFrameLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, ViewIds.view2, "field 'view2'", HomeDecorFrameLayout.class);
    target.view3 = Utils.findRequiredViewAsType(source, ViewIds.view3, "field 'view3'", HomeDecorFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeThreeHolder target = this.target;
    // Calling unbind twice throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the holder's references to the views.
    target.containerLayout = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
  }
}
