/*
 * Connects HomeTVHolder's three tile fields to views in the item view and later releases them. The
 * constructor looks up each HomeDecorFrameLayout by id. unbind sets the fields back to null, so
 * the holder no longer holds the views.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;

public class HomeTVHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only from construction until the first unbind; it also marks whether unbinding has
   * already happened.
   */
  private HomeTVHolder target;

  @UiThread
  public HomeTVHolder_ViewBinding(HomeTVHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the "field" string only names the
    // field in that error.
    target.view1 = Utils.findRequiredViewAsType(source, ViewIds.view1, "field 'view1'", HomeDecorFrameLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, ViewIds.view2, "field 'view2'", HomeDecorFrameLayout.class);
    target.view3 = Utils.findRequiredViewAsType(source, ViewIds.view3, "field 'view3'", HomeDecorFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTVHolder target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
  }
}
