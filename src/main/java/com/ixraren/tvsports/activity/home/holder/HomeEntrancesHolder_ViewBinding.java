/*
 * Connects the holder's seven view fields to views in the row layout and clears them again,
 * following the Butter Knife Unbinder contract. The constructor looks up each view by id inside
 * source and casts it to the field's type, and unbind sets every field back to null.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.view.AsyncImageView;

public class HomeEntrancesHolder_ViewBinding implements Unbinder {
  private HomeEntrancesHolder target;

  public HomeEntrancesHolder_ViewBinding(HomeEntrancesHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has a different type, so layout ids and field types must stay in step.
    target.entrance_competation_data = Utils.findRequiredViewAsType(source, R.id.entrance_competation_data, "field 'entrance_competation_data'", FrameLayout.class);
    target.entrance_customize_program = Utils.findRequiredViewAsType(source, R.id.entrance_customize_program, "field 'entrance_customize_program'", FrameLayout.class);
    target.entrance_all_competation = Utils.findRequiredViewAsType(source, R.id.entrance_all_competation, "field 'entrance_all_competation'", FrameLayout.class);
    target.small_recommend_item = Utils.findRequiredViewAsType(source, R.id.small_recommend_item, "field 'small_recommend_item'", FrameLayout.class);
    target.recommend_img = Utils.findRequiredViewAsType(source, R.id.recommend_img, "field 'recommend_img'", AsyncImageView.class);
    target.pay_badge_image_view = Utils.findRequiredViewAsType(source, R.id.pay_badge_image_view, "field 'pay_badge_image_view'", AsyncImageView.class);
    target.recommend_title = Utils.findRequiredViewAsType(source, R.id.recommend_title, "field 'recommend_title'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeEntrancesHolder target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entrance_competation_data = null;
    target.entrance_customize_program = null;
    target.entrance_all_competation = null;
    target.small_recommend_item = null;
    target.recommend_img = null;
    target.pay_badge_image_view = null;
    target.recommend_title = null;
  }
}
