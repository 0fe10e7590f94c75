/*
 * Injects and releases the views of HomeFour3111Holder. The constructor finds the container and
 * four slot frames in the source view and stores them in the holder's fields. unbind nulls them.
 * The constructor must run before the holder's bind reads them.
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

public class HomeFour3111Holder_ViewBinding implements Unbinder {
  /**
   * Stays non-null until the first unbind, which lets a repeated unbind be detected.
   */
  private HomeFour3111Holder target;

  @UiThread
  public HomeFour3111Holder_ViewBinding(HomeFour3111Holder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the quoted field if a view is missing or of another
    // type, so layout mismatches surface at binding time.
    target.containerLayout = Utils.findRequiredViewAsType(source, ViewIds.layout_container, "field 'containerLayout'", TemplateLayout.class);
    target.view1 = Utils.findRequiredViewAsType(source, ViewIds.view1, "field 'view1'", HomeDecorFrameLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, ViewIds.view2, "field 'view2'", HomeDecorFrameLayout.class);
    target.view3 = Utils.findRequiredViewAsType(source, ViewIds.view3, "field 'view3'", HomeDecorFrameLayout.class);
    target.view4 = Utils.findRequiredViewAsType(source, ViewIds.view4, "field 'view4'", HomeDecorFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFour3111Holder target = this.target;
    // A second unbind throws. The holder reference is cleared before its view fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
  }
}
