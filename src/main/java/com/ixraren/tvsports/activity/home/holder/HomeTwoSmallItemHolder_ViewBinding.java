/*
 * Generated ButterKnife binder that assigns HomeTwoSmallItemHolder's two tile fields from the
 * source view and clears them on unbind.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;

public class HomeTwoSmallItemHolder_ViewBinding implements Unbinder {
  private HomeTwoSmallItemHolder holder;

  public HomeTwoSmallItemHolder_ViewBinding(HomeTwoSmallItemHolder holder, View source) {
    this.holder = holder;

    // findRequiredView throws when the id is missing, so a layout without either tile fails while
    // binding.
    holder.item_recommend_1 = Utils.findRequiredView(source, R.id.item_recommend_1, "field 'item_recommend_1'");
    holder.item_recommend_2 = Utils.findRequiredView(source, R.id.item_recommend_2, "field 'item_recommend_2'");
  }

  @Override
  public void unbind() {
    HomeTwoSmallItemHolder holder = this.holder;
    // Throws on a second unbind, since the first call already cleared the holder reference.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.item_recommend_1 = null;
    holder.item_recommend_2 = null;
  }
}
