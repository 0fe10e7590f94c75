/*
 * Wires the views of a group-match home card into a HomeGroupMatchHolder and later releases them.
 * The constructor looks up each view in the source view by its id from ViewIdConstants and assigns
 * it to the holder's matching field, and unbind nulls the same fields again. Construction has to
 * come before unbind, and unbind works only once per binding, because the first call clears the
 * held target.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ViewIdConstants;

public class HomeGroupMatchHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is non-null from construction until the first unbind, which sets it
   * to null to mark the binding as released.
   */
  private HomeGroupMatchHolder target;

  /**
   * Must run on the UI thread with the inflated item view as source. Each findRequired call throws
   * IllegalStateException, naming the field in its message, when the id is absent. The AsType
   * variants also check the view's class. A layout that lacks any of these views therefore fails
   * at bind time, not at first use.
   */
  @UiThread
  public HomeGroupMatchHolder_ViewBinding(HomeGroupMatchHolder target, View source) {
    this.target = target;

    target.data_type_score_rank = Utils.findRequiredViewAsType(source, ViewIdConstants.data_type_score_rank, "field 'data_type_score_rank'", FrameLayout.class);
    target.all_rank_data_entrance = Utils.findRequiredView(source, ViewIdConstants.item_special_sub_view, "field 'all_rank_data_entrance'");
    target.img_logo = Utils.findRequiredViewAsType(source, ViewIdConstants.img_logo, "field 'img_logo'", ImageView.class);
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
    HomeGroupMatchHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these resets the holder no longer keeps any of the bound views reachable.
    target.data_type_score_rank = null;
    target.all_rank_data_entrance = null;
    target.img_logo = null;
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
