/*
 * Connects the holder's title grid and content grid fields to views in the item layout, and nulls
 * them again on unbind.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.MultiPageTitleGridView;
import com.zalnera.atv.main.widget.SlowHorizontalGridView;

public class HomeMultiCategorySixHolder_ViewBinding implements Unbinder {
  private HomeMultiCategorySixHolder target;

  @UiThread
  public HomeMultiCategorySixHolder_ViewBinding(HomeMultiCategorySixHolder target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is absent or the view has another class, so a
    // layout without these grids fails here.
    target.titleContainer = Utils.findRequiredViewAsType(source,
        ViewIds.container_title, "field 'titleContainer'", MultiPageTitleGridView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source,
        ViewIds.container_content, "field 'contentContainer'", SlowHorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMultiCategorySixHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContainer = null;
    target.contentContainer = null;
  }
}
