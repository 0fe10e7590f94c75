/*
 * Binds an UperCategoryFragment's grid view field from a source view by id; the lookup fails if
 * the view is missing or of another type. unbind clears that field and drops the target, so
 * calling it a second time throws IllegalStateException.
 */
package com.zalnera.atv.main.kuran.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.main.ViewIds;

public class UperCategoryFragment_ViewBinding implements Unbinder {
  private UperCategoryFragment target;

  @UiThread
  public UperCategoryFragment_ViewBinding(UperCategoryFragment target, View source) {
    this.target = target;

    target.mCategoryGridView = Utils.findRequiredViewAsType(source, ViewIds.gv_category_uper, "field 'mCategoryGridView'", VerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UperCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryGridView = null;
  }
}
