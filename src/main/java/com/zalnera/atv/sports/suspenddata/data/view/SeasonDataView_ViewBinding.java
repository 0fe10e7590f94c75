/*
 * Connects SeasonDataView's annotated fields to views in its inflated layout and later releases
 * them. The constructor looks up each view by its id and assigns it to the matching field. unbind
 * reverses this once, nulling the same fields and detaching the target. The view's other widgets
 * are found elsewhere and are not touched here.
 */
package com.zalnera.atv.sports.suspenddata.data.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.sports.ViewIdConstants;

public class SeasonDataView_ViewBinding implements Unbinder {
  /**
   * Holds the view until unbind. A null value marks the bindings as already cleared.
   */
  private SeasonDataView target;

  /**
   * Each lookup fails with an exception if the id is absent or the view has another type. The
   * quoted field name goes into that message, so a layout mismatch shows up as soon as the view is
   * built.
   */
  @UiThread
  public SeasonDataView_ViewBinding(SeasonDataView target, View source) {
    this.target = target;

    target.team_icon_one = Utils.findRequiredViewAsType(source, ViewIdConstants.team_icon_one, "field 'team_icon_one'", ImageView.class);
    target.team_name_one = Utils.findRequiredViewAsType(source, ViewIdConstants.team_name_one, "field 'team_name_one'", TextView.class);
    target.team_icon_two = Utils.findRequiredViewAsType(source, ViewIdConstants.team_icon_two, "field 'team_icon_two'", ImageView.class);
    target.team_name_two = Utils.findRequiredViewAsType(source, ViewIdConstants.team_name_two, "field 'team_name_two'", TextView.class);
    target.enter_ball_num_one = Utils.findRequiredViewAsType(source, ViewIdConstants.enter_ball_num_one, "field 'enter_ball_num_one'", TextView.class);
    target.yellow_card_num_one = Utils.findRequiredViewAsType(source, ViewIdConstants.yellow_card_num_one, "field 'yellow_card_num_one'", TextView.class);
    target.red_card_num_one = Utils.findRequiredViewAsType(source, ViewIdConstants.red_card_num_one, "field 'red_card_num_one'", TextView.class);
    target.enter_ball_num_two = Utils.findRequiredViewAsType(source, ViewIdConstants.enter_ball_num_two, "field 'enter_ball_num_two'", TextView.class);
    target.yellow_card_num_two = Utils.findRequiredViewAsType(source, ViewIdConstants.yellow_card_num_two, "field 'yellow_card_num_two'", TextView.class);
    target.red_card_num_two = Utils.findRequiredViewAsType(source, ViewIdConstants.red_card_num_two, "field 'red_card_num_two'", TextView.class);
    target.title_two = Utils.findRequiredViewAsType(source, ViewIdConstants.title_two, "field 'title_two'", TextView.class);
    target.title_two_score = Utils.findRequiredViewAsType(source, ViewIdConstants.title_two_score, "field 'title_two_score'", TextView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.tv_homeScore = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_homeScore, "field 'tv_homeScore'", TextView.class);
    target.tv_guestScore = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_guestScore, "field 'tv_guestScore'", TextView.class);
    target.pass_ball_one_progress = Utils.findRequiredViewAsType(source, ViewIdConstants.pass_ball_one_progress, "field 'pass_ball_one_progress'", CircleProgress.class);
    target.pass_ball_two_progress = Utils.findRequiredViewAsType(source, ViewIdConstants.pass_ball_two_progress, "field 'pass_ball_two_progress'", CircleProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeasonDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above and throws
    // instead of silently clearing again.
    this.target = null;

    // Every field that carries @BindView in SeasonDataView is nulled here. The widgets assigned in
    // initViews keep their references.
    target.team_icon_one = null;
    target.team_name_one = null;
    target.team_icon_two = null;
    target.team_name_two = null;
    target.enter_ball_num_one = null;
    target.yellow_card_num_one = null;
    target.red_card_num_one = null;
    target.enter_ball_num_two = null;
    target.yellow_card_num_two = null;
    target.red_card_num_two = null;
    target.title_two = null;
    target.title_two_score = null;
    target.tv_no_data = null;
    target.tv_homeScore = null;
    target.tv_guestScore = null;
    target.pass_ball_one_progress = null;
    target.pass_ball_two_progress = null;
  }
}
