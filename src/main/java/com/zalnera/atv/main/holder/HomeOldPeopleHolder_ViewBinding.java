/*
 * Connects the holder's six tile fields and its cover image to views in the item layout, and nulls
 * them on unbind so the holder no longer refers to those views.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.ViewIds;

public class HomeOldPeopleHolder_ViewBinding implements Unbinder {
  private HomeOldPeopleHolder target;

  @UiThread
  public HomeOldPeopleHolder_ViewBinding(HomeOldPeopleHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another class, so
    // a broken layout fails at construction rather than on first use.
    target.view1 = Utils.findRequiredViewAsType(source,
        ViewIds.view1, "field 'view1'", DecorFrameLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source,
        ViewIds.view2, "field 'view2'", DecorFrameLayout.class);
    target.view3 = Utils.findRequiredViewAsType(source,
        ViewIds.view3, "field 'view3'", DecorFrameLayout.class);
    target.view4 = Utils.findRequiredViewAsType(source,
        ViewIds.view4, "field 'view4'", DecorFrameLayout.class);
    target.view5 = Utils.findRequiredViewAsType(source,
        ViewIds.view5, "field 'view5'", DecorFrameLayout.class);
    target.view6 = Utils.findRequiredViewAsType(source,
        ViewIds.view6, "field 'view6'", DecorFrameLayout.class);
    target.imgCover = Utils.findRequiredViewAsType(source,
        ViewIds.img_cover, "field 'imgCover'", AsyncImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOldPeopleHolder target = this.target;
    // target is cleared before the fields are nulled, so calling unbind a second time throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.view6 = null;
    target.imgCover = null;
  }
}
