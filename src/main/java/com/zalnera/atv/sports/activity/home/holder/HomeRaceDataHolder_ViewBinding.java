/*
 * Connects HomeRaceDataHolder's view fields to the views of its layout. The constructor finds each
 * view by its ViewIdConstants ID inside source and casts typed fields to FrameLayout, TextView or
 * AsyncImageView. unbind clears those fields again. It may run only once per binding, since it
 * drops its target reference and throws on a second call.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ViewIdConstants;

public class HomeRaceDataHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set by the constructor and nulled by unbind, which marks the binding as
   * cleared.
   */
  private HomeRaceDataHolder target;

  @UiThread
  public HomeRaceDataHolder_ViewBinding(HomeRaceDataHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the ID
    // is absent or the view has another type. findRequiredView only checks that the view is
    // present.
    target.data_type_score_rank = Utils.findRequiredViewAsType(source, ViewIdConstants.data_type_score_rank, "field 'data_type_score_rank'", FrameLayout.class);
    target.all_rank_data_entrance = Utils.findRequiredView(source, ViewIdConstants.item_special_sub_view, "field 'all_rank_data_entrance'");
    target.all_rank_data_entrance_text = Utils.findRequiredViewAsType(source, ViewIdConstants.all_rank_data_entrance_text, "field 'all_rank_data_entrance_text'", TextView.class);
    target.data_title_1 = Utils.findRequiredViewAsType(source, ViewIdConstants.data_title_1, "field 'data_title_1'", TextView.class);
    target.data_title_2 = Utils.findRequiredViewAsType(source, ViewIdConstants.data_title_2, "field 'data_title_2'", TextView.class);
    target.data_title_3 = Utils.findRequiredViewAsType(source, ViewIdConstants.data_title_3, "field 'data_title_3'", TextView.class);
    target.data_title_4 = Utils.findRequiredViewAsType(source, ViewIdConstants.data_title_4, "field 'data_title_4'", TextView.class);
    target.rank_data_item_title = Utils.findRequiredView(source, ViewIdConstants.rank_data_item_title, "field 'rank_data_item_title'");
    target.rank_data_item_1 = Utils.findRequiredView(source, ViewIdConstants.rank_data_item_1, "field 'rank_data_item_1'");
    target.rank_data_item_2 = Utils.findRequiredView(source, ViewIdConstants.rank_data_item_2, "field 'rank_data_item_2'");
    target.rank_data_item_3 = Utils.findRequiredView(source, ViewIdConstants.rank_data_item_3, "field 'rank_data_item_3'");
    target.rank_data_item_4 = Utils.findRequiredView(source, ViewIdConstants.rank_data_item_4, "field 'rank_data_item_4'");
    target.data_warning_tip = Utils.findRequiredView(source, ViewIdConstants.data_warning_tip, "field 'data_warning_tip'");
    target.score_line = Utils.findRequiredView(source, ViewIdConstants.score_line, "field 'score_line'");
    target.data_type_score_cup = Utils.findRequiredViewAsType(source, ViewIdConstants.data_type_score_cup, "field 'data_type_score_cup'", FrameLayout.class);
    target.recommend_img = Utils.findRequiredViewAsType(source, ViewIdConstants.recommend_img, "field 'recommend_img'", AsyncImageView.class);
    target.recommend_title = Utils.findRequiredViewAsType(source, ViewIdConstants.recommend_title, "field 'recommend_title'", TextView.class);
    target.pay_badge_image_view = Utils.findRequiredViewAsType(source, ViewIdConstants.pay_badge_image_view, "field 'pay_badge_image_view'", AsyncImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRaceDataHolder target = this.target;
    // A second call finds target null and throws, so each binding is unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding counts as spent even while the holder's
    // fields are being nulled.
    this.target = null;

    // Nulling every field lets the holder drop its references to the layout's views.
    target.data_type_score_rank = null;
    target.all_rank_data_entrance = null;
    target.all_rank_data_entrance_text = null;
    target.data_title_1 = null;
    target.data_title_2 = null;
    target.data_title_3 = null;
    target.data_title_4 = null;
    target.rank_data_item_title = null;
    target.rank_data_item_1 = null;
    target.rank_data_item_2 = null;
    target.rank_data_item_3 = null;
    target.rank_data_item_4 = null;
    target.data_warning_tip = null;
    target.score_line = null;
    target.data_type_score_cup = null;
    target.recommend_img = null;
    target.recommend_title = null;
    target.pay_badge_image_view = null;
  }
}
