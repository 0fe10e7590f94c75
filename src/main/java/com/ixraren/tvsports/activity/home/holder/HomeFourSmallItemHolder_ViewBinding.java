/*
 * Binds the four tile fields of the four-item holder by id inside source and clears them on
 * unbind, following the Butter Knife Unbinder contract. findRequiredView throws when an id is
 * missing from the layout, and unbind throws if called twice because the first call clears target.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;

public class HomeFourSmallItemHolder_ViewBinding implements Unbinder {
  private HomeFourSmallItemHolder target;

  public HomeFourSmallItemHolder_ViewBinding(HomeFourSmallItemHolder target, View source) {
    this.target = target;

    target.item_recommend_1 = Utils.findRequiredView(source, R.id.item_recommend_1, "field 'item_recommend_1'");
    target.item_recommend_2 = Utils.findRequiredView(source, R.id.item_recommend_2, "field 'item_recommend_2'");
    target.item_recommend_3 = Utils.findRequiredView(source, R.id.item_recommend_3, "field 'item_recommend_3'");
    target.item_recommend_4 = Utils.findRequiredView(source, R.id.item_recommend_4, "field 'item_recommend_4'");
  }

  @Override
  public void unbind() {
    HomeFourSmallItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_recommend_1 = null;
    target.item_recommend_2 = null;
    target.item_recommend_3 = null;
    target.item_recommend_4 = null;
  }
}
