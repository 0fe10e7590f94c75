/*
 * Injects and releases the views of HomeFive21111Holder. The constructor finds the container and
 * the five slot frames in the source view and stores them in the holder's package-private fields,
 * and unbind sets them back to null. The constructor must run before the holder's bind, which
 * reads these fields directly.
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

public class HomeFive21111Holder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which is how a second unbind is detected.
   */
  private HomeFive21111Holder target;

  @UiThread
  public HomeFive21111Holder_ViewBinding(HomeFive21111Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when a view is
    // missing or of the wrong type. A layout lacking any of these ids therefore fails here, not
    // later inside bind.
    target.containerLayout = Utils.findRequiredViewAsType(source, ViewIds.layout_container, "field 'containerLayout'", TemplateLayout.class);
    target.view1 = Utils.findRequiredViewAsType(source, ViewIds.view1, "field 'view1'", HomeDecorFrameLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, ViewIds.view2, "field 'view2'", HomeDecorFrameLayout.class);
    target.view3 = Utils.findRequiredViewAsType(source, ViewIds.view3, "field 'view3'", HomeDecorFrameLayout.class);
    target.view4 = Utils.findRequiredViewAsType(source, ViewIds.view4, "field 'view4'", HomeDecorFrameLayout.class);
    target.view5 = Utils.findRequiredViewAsType(source, ViewIds.view5, "field 'view5'", HomeDecorFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFive21111Holder target = this.target;
    // A second unbind throws. Clearing this.target first drops the binding's reference to the
    // holder before the view fields are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
  }
}
