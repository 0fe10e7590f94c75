/*
 * Connects a HomeNormalItemHolder to the views of its item layout and later disconnects it. Five
 * views are looked up with a type check and title_container without one. unbind clears the same
 * six fields and can run only once.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ViewIdConstants;

public class HomeNormalItemHolder_ViewBinding implements Unbinder {
  private HomeNormalItemHolder target;

  @UiThread
  public HomeNormalItemHolder_ViewBinding(HomeNormalItemHolder target, View source) {
    this.target = target;

    target.recommend_sub_title = Utils.findRequiredViewAsType(source, ViewIdConstants.recommend_subl_title, "field 'recommend_sub_title'", TextView.class);
    // Unlike the holder bound in the class above, recommend_title_focus is checked only as a plain
    // TextView here, and no recommend_title view is looked up.
    target.recommend_title_focus = Utils.findRequiredViewAsType(source, ViewIdConstants.recommend_title_focus, "field 'recommend_title_focus'", TextView.class);
    target.recommend_img = Utils.findRequiredViewAsType(source, ViewIdConstants.recommend_img, "field 'recommend_img'", AsyncImageView.class);
    target.recommend_img_2 = Utils.findRequiredViewAsType(source, ViewIdConstants.recommend_img_2, "field 'recommend_img_2'", AsyncImageView.class);
    target.pay_badge_image_view = Utils.findRequiredViewAsType(source, ViewIdConstants.pay_badge_image_view, "field 'pay_badge_image_view'", AsyncImageView.class);
    // findRequiredView returns a plain View, so title_container may be any view class, but it must
    // still exist in source or the constructor throws.
    target.title_container = Utils.findRequiredView(source, ViewIdConstants.title_container, "field 'title_container'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNormalItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommend_sub_title = null;
    target.recommend_title_focus = null;
    target.recommend_img = null;
    target.recommend_img_2 = null;
    target.pay_badge_image_view = null;
    target.title_container = null;
  }
}
