/*
 * Binds the holder's container and its six tile views by id from the source view. unbind later
 * clears those fields exactly once.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.TemplateLayout;

public class HomeSixTextHolder_ViewBinding implements Unbinder {
  private HomeSixTextHolder target;

  @UiThread
  public HomeSixTextHolder_ViewBinding(HomeSixTextHolder target, View source) {
    this.target = target;

    // The container must be a TemplateLayout. A missing view or a view of another type makes the
    // lookup fail here, not later in bind.
    target.containerLayout = Utils.findRequiredViewAsType(source, ViewIds.layout_container, "field 'containerLayout'", TemplateLayout.class);
    target.view1 = Utils.findRequiredView(source, ViewIds.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, ViewIds.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, ViewIds.view3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, ViewIds.view4, "field 'view4'");
    target.view5 = Utils.findRequiredView(source, ViewIds.view5, "field 'view5'");
    target.view6 = Utils.findRequiredView(source, ViewIds.view6, "field 'view6'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSixTextHolder target = this.target;
    // A second unbind throws, because target is nulled on the first call before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.view6 = null;
  }
}
