/*
 * Assigns HomeTwoHolder's container and two tile fields from the source view by id, and sets them
 * to null on unbind. A missing view, or one of the wrong type, makes the lookup throw with the
 * field name in the message.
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

public class HomeTwoHolder_ViewBinding implements Unbinder {
  private HomeTwoHolder target;

  @UiThread
  public HomeTwoHolder_ViewBinding(HomeTwoHolder target, View source) {
    this.target = target;

    target.containerLayout = Utils.findRequiredViewAsType(source, ViewIds.layout_container, "field 'containerLayout'", TemplateLayout.class);
    target.view1 = Utils.findRequiredViewAsType(source, ViewIds.view1, "field 'view1'", HomeDecorFrameLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, ViewIds.view2, "field 'view2'", HomeDecorFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTwoHolder target = this.target;
    // Clearing the target first makes a repeated unbind throw IllegalStateException rather than
    // run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.view1 = null;
    target.view2 = null;
  }
}
