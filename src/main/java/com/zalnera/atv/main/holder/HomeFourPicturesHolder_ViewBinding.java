/*
 * ButterKnife binder for HomeFourPicturesHolder: the constructor looks up the container and the
 * four picture tiles in the source view and writes them into the holder's fields, and unbind nulls
 * them. findRequiredViewAsType throws when a view is missing or has the wrong type, so the layout
 * must contain all five ids.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.TemplateLayout;

public class HomeFourPicturesHolder_ViewBinding implements Unbinder {
  private HomeFourPicturesHolder target;

  @UiThread
  public HomeFourPicturesHolder_ViewBinding(HomeFourPicturesHolder target, View source) {
    this.target = target;

    target.containerLayout = Utils.findRequiredViewAsType(source, ViewIds.layout_container, "field 'containerLayout'", TemplateLayout.class);
    target.view1 = Utils.findRequiredViewAsType(source, ViewIds.view1, "field 'view1'", DecorFrameLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, ViewIds.view2, "field 'view2'", DecorFrameLayout.class);
    target.view3 = Utils.findRequiredViewAsType(source, ViewIds.view3, "field 'view3'", DecorFrameLayout.class);
    target.view4 = Utils.findRequiredViewAsType(source, ViewIds.view4, "field 'view4'", DecorFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFourPicturesHolder target = this.target;
    // Unbinding is one-shot: target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
  }
}
