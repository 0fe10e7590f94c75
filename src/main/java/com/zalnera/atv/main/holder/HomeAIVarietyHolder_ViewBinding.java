/*
 * Connects a HomeAIVarietyHolder to its layout. The constructor finds each of the eleven tiles by
 * id in source and writes it into the holder's matching package-private field, and unbind sets
 * them back to null.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;

public class HomeAIVarietyHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is set to null by unbind, which is how a repeated unbind is caught.
   */
  private HomeAIVarietyHolder holder;

  @UiThread
  public HomeAIVarietyHolder_ViewBinding(HomeAIVarietyHolder target, View source) {
    this.holder = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing from source or its
    // view is not a HomeDecorFrameLayout. A layout lacking any tile therefore fails here, not
    // later inside the holder.
    target.view1 = Utils.findRequiredViewAsType(source, ViewIds.view1, "field 'view1'", HomeDecorFrameLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, ViewIds.view2, "field 'view2'", HomeDecorFrameLayout.class);
    target.view3 = Utils.findRequiredViewAsType(source, ViewIds.view3, "field 'view3'", HomeDecorFrameLayout.class);
    target.view4 = Utils.findRequiredViewAsType(source, ViewIds.view4, "field 'view4'", HomeDecorFrameLayout.class);
    target.view5 = Utils.findRequiredViewAsType(source, ViewIds.view5, "field 'view5'", HomeDecorFrameLayout.class);
    target.view6 = Utils.findRequiredViewAsType(source, ViewIds.view6, "field 'view6'", HomeDecorFrameLayout.class);
    target.view7 = Utils.findRequiredViewAsType(source, ViewIds.view7, "field 'view7'", HomeDecorFrameLayout.class);
    target.view8 = Utils.findRequiredViewAsType(source, ViewIds.view8, "field 'view8'", HomeDecorFrameLayout.class);
    target.view9 = Utils.findRequiredViewAsType(source, ViewIds.view9, "field 'view9'", HomeDecorFrameLayout.class);
    target.view10 = Utils.findRequiredViewAsType(source, ViewIds.view10, "field 'view10'", HomeDecorFrameLayout.class);
    target.view11 = Utils.findRequiredViewAsType(source, ViewIds.view11, "field 'view11'", HomeDecorFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAIVarietyHolder target = holder;
    // holder is cleared before the fields, so a second unbind throws IllegalStateException.
    // @CallSuper requires overriding versions to call this one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    // After this the holder no longer keeps the tiles reachable, and its bind or setClickListener
    // would meet null tiles.
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.view6 = null;
    target.view7 = null;
    target.view8 = null;
    target.view9 = null;
    target.view10 = null;
    target.view11 = null;
  }
}
