/*
 * Connects a HomeQuarterFinalHolder to its item layout and later releases it. The constructor
 * assigns nineteen of the holder's view fields from child views of source, checking each against a
 * class except view_bg. unbind nulls the same nineteen fields. The focus border is not among them,
 * because the holder looks it up itself with findViewById. Each binding can be unbound once, and a
 * second unbind throws.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.widget.ShimmerView;

public class HomeQuarterFinalHolder_ViewBinding implements Unbinder {
  private HomeQuarterFinalHolder target;

  @UiThread
  public HomeQuarterFinalHolder_ViewBinding(HomeQuarterFinalHolder target, View source) {
    // target is kept so that unbind can later clear the fields of this exact holder.
    this.target = target;

    // Any missing id, such as item_shimmer, makes construction throw an exception quoting the
    // field description, so every one of these nineteen ids must exist in the item layout.
    target.home_team_name = Utils.findRequiredViewAsType(source, ViewIdConstants.home_team_name, "field 'home_team_name'", TextView.class);
    target.home_team_logo = Utils.findRequiredViewAsType(source, ViewIdConstants.home_team_logo, "field 'home_team_logo'", AsyncImageView.class);
    target.guest_team_name = Utils.findRequiredViewAsType(source, ViewIdConstants.guest_team_name, "field 'guest_team_name'", TextView.class);
    target.guest_team_logo = Utils.findRequiredViewAsType(source, ViewIdConstants.guest_team_logo, "field 'guest_team_logo'", AsyncImageView.class);
    target.home_team_score = Utils.findRequiredViewAsType(source, ViewIdConstants.home_team_score, "field 'home_team_score'", TextView.class);
    target.guest_team_score = Utils.findRequiredViewAsType(source, ViewIdConstants.guest_team_score, "field 'guest_team_score'", TextView.class);
    target.first_score = Utils.findRequiredViewAsType(source, ViewIdConstants.first_score, "field 'first_score'", TextView.class);
    target.first_not_start = Utils.findRequiredViewAsType(source, ViewIdConstants.first_not_start, "field 'first_not_start'", FrameLayout.class);
    target.first_date = Utils.findRequiredViewAsType(source, ViewIdConstants.first_date, "field 'first_date'", TextView.class);
    target.second_score = Utils.findRequiredViewAsType(source, ViewIdConstants.second_score, "field 'second_score'", TextView.class);
    target.second_not_start = Utils.findRequiredViewAsType(source, ViewIdConstants.second_not_start, "field 'second_not_start'", FrameLayout.class);
    target.second_date = Utils.findRequiredViewAsType(source, ViewIdConstants.second_date, "field 'second_date'", TextView.class);
    target.shimmerView = Utils.findRequiredViewAsType(source, ViewIdConstants.item_shimmer, "field 'shimmerView'", ShimmerView.class);
    target.layFirst = Utils.findRequiredViewAsType(source, ViewIdConstants.lay_first, "field 'layFirst'", LinearLayout.class);
    target.laySecond = Utils.findRequiredViewAsType(source, ViewIdConstants.lay_second, "field 'laySecond'", LinearLayout.class);
    target.date_quarter_final = Utils.findRequiredViewAsType(source, ViewIdConstants.date_quarter_final, "field 'date_quarter_final'", TextView.class);
    target.schedule_game_score = Utils.findRequiredViewAsType(source, ViewIdConstants.schedule_game_score, "field 'schedule_game_score'", LinearLayout.class);
    target.tv_vs = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_vs, "field 'tv_vs'", TextView.class);
    // view_bg uses the untyped lookup, matching its plain View field, so bindItem can set its
    // background whatever view class it is.
    target.view_bg = Utils.findRequiredView(source, ViewIdConstants.view_bg, "field 'view_bg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local and this.target is cleared before the fields are nulled. If
    // target is already null, the bindings were cleared earlier and the call throws.
    HomeQuarterFinalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder's view fields are null, so bindItem or onFocusChanged on the same
    // holder would fail until it is bound again.
    target.home_team_name = null;
    target.home_team_logo = null;
    target.guest_team_name = null;
    target.guest_team_logo = null;
    target.home_team_score = null;
    target.guest_team_score = null;
    target.first_score = null;
    target.first_not_start = null;
    target.first_date = null;
    target.second_score = null;
    target.second_not_start = null;
    target.second_date = null;
    target.shimmerView = null;
    target.layFirst = null;
    target.laySecond = null;
    target.date_quarter_final = null;
    target.schedule_game_score = null;
    target.tv_vs = null;
    target.view_bg = null;
  }
}
