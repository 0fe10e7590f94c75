/*
 * Connects the layout, grid, title and filter fields of a SecondCategoryFragment to children of
 * its root view, and clears them again. The constructor looks up each id with ButterKnife's
 * required-view helpers, which throw when a view is missing or has the wrong type and name the
 * field in the message. unbind nulls the same fields and may run only once.
 */
package com.zalnera.atv.search.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.search.SearchViewIds;

public class SecondCategoryFragment_ViewBinding implements Unbinder {
  private SecondCategoryFragment target;

  @UiThread
  public SecondCategoryFragment_ViewBinding(SecondCategoryFragment target, View source) {
    this.target = target;

    target.layoutContainer = Utils.findRequiredViewAsType(source, SearchViewIds.layout_container, "field 'layoutContainer'", ViewGroup.class);
    target.secondRV = Utils.findRequiredViewAsType(source, SearchViewIds.rv_category_second, "field 'secondRV'", VerticalGridView.class);
    target.titleView = Utils.findRequiredViewAsType(source, SearchViewIds.fragment_title, "field 'titleView'", TextView.class);
    target.watchAnythingViewGroup = Utils.findRequiredViewAsType(source, SearchViewIds.tv_watch_anything, "field 'watchAnythingViewGroup'", ViewGroup.class);
    target.titleContainerView = Utils.findRequiredViewAsType(source, SearchViewIds.title_container_view, "field 'titleContainerView'", ViewGroup.class);
    target.filterTVGroup = Utils.findRequiredViewAsType(source, SearchViewIds.tv_filter, "field 'filterTVGroup'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondCategoryFragment target = this.target;
    // The target is cleared on the first unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
    target.secondRV = null;
    target.titleView = null;
    target.watchAnythingViewGroup = null;
    target.titleContainerView = null;
    target.filterTVGroup = null;
  }
}
