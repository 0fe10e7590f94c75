/*
 * Binds the single recommend_img view of HomeVipSportHolder by id in the constructor and nulls it
 * in unbind; a missing or mistyped view throws at bind time, and a second unbind throws because
 * target is cleared on the first call.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.view.AsyncImageView;

public class HomeVipSportHolder_ViewBinding implements Unbinder {
  private HomeVipSportHolder target;

  public HomeVipSportHolder_ViewBinding(HomeVipSportHolder target, View source) {
    this.target = target;

    target.recommend_img = Utils
        .findRequiredViewAsType(source, R.id.recommend_img, "field 'recommend_img'",
            AsyncImageView.class);
  }

  @Override
  public void unbind() {
    HomeVipSportHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommend_img = null;
  }
}
