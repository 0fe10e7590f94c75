/*
 * Binds MediaCenterActivity's four annotated view fields by looking each id up under the given
 * root view, and clears them again on unbind. Each lookup is required, so binding fails with an
 * exception if any id is missing from the inflated layout. The constructor is marked for the UI
 * thread.
 */
package com.zalnera.atv.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.StatusBarView;
import com.zalnera.atv.search.SearchViewIds;

public class MediaCenterActivity_ViewBinding implements Unbinder {
  private MediaCenterActivity target;

  @UiThread
  public MediaCenterActivity_ViewBinding(MediaCenterActivity target, View source) {
    this.target = target;

    target.arrowLeftIV = Utils.findRequiredViewAsType(source, SearchViewIds.iv_search_arrow_left, "field 'arrowLeftIV'", ImageView.class);
    target.leftBgMaskView = Utils.findRequiredView(source, SearchViewIds.left_bg_mask, "field 'leftBgMaskView'");
    target.statusBarView = Utils.findRequiredViewAsType(source, SearchViewIds.view_statusbar, "field 'statusBarView'", StatusBarView.class);
    target.layoutContainer = Utils.findRequiredView(source, SearchViewIds.layout_container, "field 'layoutContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaCenterActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.arrowLeftIV = null;
    target.leftBgMaskView = null;
    target.statusBarView = null;
    target.layoutContainer = null;
  }
}
