/*
 * Connects a HomeNormalItemHolder2 to the views inside its item layout and later disconnects it.
 * The constructor looks up six child views of source by id and stores each one in a holder field.
 * unbind nulls the same six fields and forgets the holder, so it can run only once per binding.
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
import com.zalnera.atv.sports.widget.MarqueeTextView;

public class HomeNormalItemHolder2_ViewBinding implements Unbinder {
  private HomeNormalItemHolder2 target;

  @UiThread
  public HomeNormalItemHolder2_ViewBinding(HomeNormalItemHolder2 target, View source) {
    this.target = target;

    // Each lookup throws an exception quoting the field description if the id is missing from
    // source or the view is not of the given class, so the layout must contain all six views.
    target.recommend_title = Utils.findRequiredViewAsType(source, ViewIdConstants.recommend_title, "field 'recommend_title'", TextView.class);
    target.recommend_title_focus = Utils.findRequiredViewAsType(source, ViewIdConstants.recommend_title_focus, "field 'recommend_title_focus'", MarqueeTextView.class);
    target.recommend_sub_title = Utils.findRequiredViewAsType(source, ViewIdConstants.recommend_subl_title, "field 'recommend_sub_title'", TextView.class);
    target.recommend_img = Utils.findRequiredViewAsType(source, ViewIdConstants.recommend_img, "field 'recommend_img'", AsyncImageView.class);
    target.recommend_img_2 = Utils.findRequiredViewAsType(source, ViewIdConstants.recommend_img_2, "field 'recommend_img_2'", AsyncImageView.class);
    target.pay_badge_image_view = Utils.findRequiredViewAsType(source, ViewIdConstants.pay_badge_image_view, "field 'pay_badge_image_view'", AsyncImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNormalItemHolder2 target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommend_title = null;
    target.recommend_title_focus = null;
    target.recommend_sub_title = null;
    target.recommend_img = null;
    target.recommend_img_2 = null;
    target.pay_badge_image_view = null;
  }
}
