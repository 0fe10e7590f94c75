/*
 * Generated ButterKnife binder that assigns the three tile fields of HomeThreeSmallItemHolder from
 * the source view and clears them on unbind.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;

public class HomeThreeSmallItemHolder_ViewBinding implements Unbinder {
  private HomeThreeSmallItemHolder holder;

  public HomeThreeSmallItemHolder_ViewBinding(HomeThreeSmallItemHolder holder, View source) {
    this.holder = holder;

    // findRequiredView throws if the layout lacks the id, so a layout missing any of the three
    // tiles fails here, at binding time.
    holder.item_recommend_1 = Utils.findRequiredView(source, R.id.item_recommend_1, "field 'item_recommend_1'");
    holder.item_recommend_2 = Utils.findRequiredView(source, R.id.item_recommend_2, "field 'item_recommend_2'");
    holder.item_recommend_3 = Utils.findRequiredView(source, R.id.item_recommend_3, "field 'item_recommend_3'");
  }

  @Override
  public void unbind() {
    HomeThreeSmallItemHolder holder = this.holder;
    // A second unbind finds the holder reference already cleared and throws instead of doing
    // nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.item_recommend_1 = null;
    holder.item_recommend_2 = null;
    holder.item_recommend_3 = null;
  }
}
