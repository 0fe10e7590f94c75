/*
 * Connects each annotated field of the ranking view to its child view and later releases them.
 * ButterKnife.bind(this) in the view's onFinishInflate finds this class by name and calls the
 * constructor with the view as both target and source. unbind then nulls each field the
 * constructor set, and may run only once.
 */
package com.zalnera.atv.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.ViewIds;

public class HomeSportsRankingItemView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private HomeSportsRankingItemView target;

  /**
   * Each lookup searches source by id and throws if the view is missing, and the quoted text names
   * the field in that error. The AsType variant also casts to the given class, so a type change in
   * the layout fails here rather than where the field is used.
   */
  @UiThread
  public HomeSportsRankingItemView_ViewBinding(HomeSportsRankingItemView target, View source) {
    this.target = target;

    target.data_type_score_rank = Utils.findRequiredViewAsType(source, ViewIds.data_type_score_rank, "field 'data_type_score_rank'", FrameLayout.class);
    // The id item_special_sub_view is bound to the field all_rank_data_entrance; the names differ,
    // so searching by field name will not find the id.
    target.all_rank_data_entrance = Utils.findRequiredViewAsType(source, ViewIds.item_special_sub_view, "field 'all_rank_data_entrance'", HomeDecorFrameLayout.class);
    target.all_rank_data_entrance_text = Utils.findRequiredViewAsType(source, ViewIds.all_rank_data_entrance_text, "field 'all_rank_data_entrance_text'", TextView.class);
    target.data_title_1 = Utils.findRequiredViewAsType(source, ViewIds.data_title_1, "field 'data_title_1'", TextView.class);
    target.data_title_2 = Utils.findRequiredViewAsType(source, ViewIds.data_title_2, "field 'data_title_2'", TextView.class);
    target.data_title_3 = Utils.findRequiredViewAsType(source, ViewIds.data_title_3, "field 'data_title_3'", TextView.class);
    target.data_title_4 = Utils.findRequiredViewAsType(source, ViewIds.data_title_4, "field 'data_title_4'", TextView.class);
    // Fields typed as plain View need no cast, so the untyped lookup is used.
    target.rank_data_item_title = Utils.findRequiredView(source, ViewIds.rank_data_item_title, "field 'rank_data_item_title'");
    target.rank_data_item_1 = Utils.findRequiredView(source, ViewIds.rank_data_item_1, "field 'rank_data_item_1'");
    target.rank_data_item_2 = Utils.findRequiredView(source, ViewIds.rank_data_item_2, "field 'rank_data_item_2'");
    target.rank_data_item_3 = Utils.findRequiredView(source, ViewIds.rank_data_item_3, "field 'rank_data_item_3'");
    target.rank_data_item_4 = Utils.findRequiredView(source, ViewIds.rank_data_item_4, "field 'rank_data_item_4'");
    target.data_warning_tip = Utils.findRequiredView(source, ViewIds.data_warning_tip, "field 'data_warning_tip'");
    target.score_line = Utils.findRequiredView(source, ViewIds.score_line, "field 'score_line'");
    target.data_type_score_cup = Utils.findRequiredViewAsType(source, ViewIds.data_type_score_cup, "field 'data_type_score_cup'", FrameLayout.class);
    target.recommend_img = Utils.findRequiredViewAsType(source, ViewIds.recommend_img, "field 'recommend_img'", AsyncImageView.class);
    target.pay_badge_image_view = Utils.findRequiredViewAsType(source, ViewIds.pay_badge_image_view, "field 'pay_badge_image_view'", AsyncImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSportsRankingItemView target = this.target;
    // A second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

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
    target.pay_badge_image_view = null;
  }
}
