/*
 * Connects HomeKuranOneHolder to its five views. The constructor looks up the container layout,
 * the first tile, the list and the two view3 widgets in the given root view and writes them into
 * the holder's fields. unbind sets all five back to null.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.focus.widget.DecorTextView;
import com.zalnera.atv.common.widget.base.BaseRecyclerView;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;
import com.zalnera.atv.main.widget.KuranOneHolderLayout;

public class HomeKuranOneHolder_ViewBinding implements Unbinder {

  private HomeKuranOneHolder target;

  @UiThread
  public HomeKuranOneHolder_ViewBinding(HomeKuranOneHolder target, View source) {
    this.target = target;

    // Every lookup is a required one. The layout must contain each id, holding a view of the named
    // type, or construction throws.
    target.containerLayout = Utils.findRequiredViewAsType(source, ViewIds.layout_container, "field 'containerLayout'", KuranOneHolderLayout.class);
    target.view1 = Utils.findRequiredViewAsType(source, ViewIds.view1, "field 'view1'", HomeDecorFrameLayout.class);
    target.view3_one = Utils.findRequiredViewAsType(source, ViewIds.view3_one, "field 'view3_one'", DecorTextView.class);
    target.view3_two = Utils.findRequiredViewAsType(source, ViewIds.view3_two, "field 'view3_two'", DecorFrameLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, ViewIds.view2, "field 'view2'", BaseRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeKuranOneHolder target = this.target;
    // Clearing this.target first means a second unbind call fails here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.view1 = null;
    target.view3_one = null;
    target.view3_two = null;
    target.view2 = null;
  }
}
