/*
 * Binds HomeVipSportHolder's recommend_img field to its view by id, and sets it to null on unbind.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ViewIdConstants;

public class HomeVipSportHolder_ViewBinding implements Unbinder {
  private HomeVipSportHolder target;

  @UiThread
  public HomeVipSportHolder_ViewBinding(HomeVipSportHolder target, View source) {
    this.target = target;

    // Throws when the view is missing or is not an AsyncImageView.
    target.recommend_img = Utils.findRequiredViewAsType(source, ViewIdConstants.recommend_img, "field 'recommend_img'", AsyncImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVipSportHolder target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommend_img = null;
  }
}
