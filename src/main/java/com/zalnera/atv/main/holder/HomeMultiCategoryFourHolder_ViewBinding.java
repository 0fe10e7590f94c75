/*
 * Assigns the title and content grids of HomeMultiCategoryFourHolder by looking them up in the
 * source view by id and checking their types. unbind nulls both fields, and a second call throws
 * IllegalStateException.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.MultiPageTitleGridView;

public class HomeMultiCategoryFourHolder_ViewBinding implements Unbinder {
  private HomeMultiCategoryFourHolder target;

  @UiThread
  public HomeMultiCategoryFourHolder_ViewBinding(HomeMultiCategoryFourHolder target, View source) {
    this.target = target;

    // Lookup fails with the quoted field name if the view is missing or is not of the given class.
    target.titleContainer = Utils.findRequiredViewAsType(source, ViewIds.container_title, "field 'titleContainer'", MultiPageTitleGridView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, ViewIds.container_content, "field 'contentContainer'", HorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMultiCategoryFourHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleContainer = null;
    target.contentContainer = null;
  }
}
