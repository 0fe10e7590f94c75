/*
 * Assigns HomeTwo21Holder's container and two tile fields by looking up their ids in the source
 * view, and clears them on unbind. Each lookup throws an exception that names the field when the
 * view is missing or has a different type.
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

public class HomeTwo21Holder_ViewBinding implements Unbinder {
  private HomeTwo21Holder target;

  @UiThread
  public HomeTwo21Holder_ViewBinding(HomeTwo21Holder target, View source) {
    this.target = target;

    target.containerLayout = Utils.findRequiredViewAsType(source, ViewIds.layout_container, "field 'containerLayout'", TemplateLayout.class);
    target.view1 = Utils.findRequiredViewAsType(source, ViewIds.view1, "field 'view1'", HomeDecorFrameLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, ViewIds.view2, "field 'view2'", HomeDecorFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTwo21Holder target = this.target;
    // The target is cleared before the fields, so unbind can only run once; a second call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.view1 = null;
    target.view2 = null;
  }
}
