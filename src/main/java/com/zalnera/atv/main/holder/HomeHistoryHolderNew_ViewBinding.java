/*
 * Connects a HomeHistoryHolderNew to its views. The constructor looks up the title text and four
 * HomeDecorFrameLayout tiles inside the given root view and stores them in the holder's fields.
 * unbind later clears those fields so the holder no longer points at them.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;

public class HomeHistoryHolderNew_ViewBinding implements Unbinder {
  private HomeHistoryHolderNew target;

  @UiThread
  public HomeHistoryHolderNew_ViewBinding(HomeHistoryHolderNew target, View source) {
    this.target = target;

    // Each lookup is a required one, so construction throws right here if the layout lacks any of
    // these ids or holds a view of another type.
    target.tv_title = Utils.findRequiredViewAsType(source, ViewIds.tv_title, "field 'tv_title'", TextView.class);
    target.view1 = Utils.findRequiredViewAsType(source, ViewIds.view1, "field 'view1'", HomeDecorFrameLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, ViewIds.view2, "field 'view2'", HomeDecorFrameLayout.class);
    target.view3 = Utils.findRequiredViewAsType(source, ViewIds.view3, "field 'view3'", HomeDecorFrameLayout.class);
    target.viewMore = Utils.findRequiredViewAsType(source, ViewIds.view_more, "field 'viewMore'", HomeDecorFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHistoryHolderNew target = this.target;
    // this.target is set to null before the fields are cleared, so a second unbind call lands here
    // and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.viewMore = null;
  }
}
