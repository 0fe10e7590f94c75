/*
 * Connects a HomeQuarterFinalHolder to the views of its item layout and later detaches them, in
 * the ButterKnife Unbinder pattern. The constructor looks up each required view under source by
 * resource id and stores it straight into the holder's fields. unbind clears the same fields so
 * the holder no longer points at the layout. The two must be called in that order, once each,
 * because unbind fails on a second call.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

public class HomeQuarterFinalHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; set in the constructor and cleared by unbind, so null here
   * marks the binding as already released.
   */
  private HomeQuarterFinalHolder target;

  /**
   * Each lookup searches the source view tree by id and throws if the id is absent or, for the
   * typed lookups, if the view is not of the given class; the quoted text names the field in that
   * error.
   */
  public HomeQuarterFinalHolder_ViewBinding(HomeQuarterFinalHolder target, View source) {
    this.target = target;

    target.home_team_name = Utils.findRequiredViewAsType(source, R.id.home_team_name, "field 'home_team_name'", TextView.class);
    target.home_team_logo = Utils.findRequiredViewAsType(source, R.id.home_team_logo, "field 'home_team_logo'", AsyncImageView.class);
    target.guest_team_name = Utils.findRequiredViewAsType(source, R.id.guest_team_name, "field 'guest_team_name'", TextView.class);
    target.guest_team_logo = Utils.findRequiredViewAsType(source, R.id.guest_team_logo, "field 'guest_team_logo'", AsyncImageView.class);
    target.home_team_score = Utils.findRequiredViewAsType(source, R.id.home_team_score, "field 'home_team_score'", TextView.class);
    target.guest_team_score = Utils.findRequiredViewAsType(source, R.id.guest_team_score, "field 'guest_team_score'", TextView.class);
    target.first_score = Utils.findRequiredViewAsType(source, R.id.first_score, "field 'first_score'", TextView.class);
    target.first_not_start = Utils.findRequiredViewAsType(source, R.id.first_not_start, "field 'first_not_start'", FrameLayout.class);
    target.first_date = Utils.findRequiredViewAsType(source, R.id.first_date, "field 'first_date'", TextView.class);
    target.second_score = Utils.findRequiredViewAsType(source, R.id.second_score, "field 'second_score'", TextView.class);
    target.second_not_start = Utils.findRequiredViewAsType(source, R.id.second_not_start, "field 'second_not_start'", FrameLayout.class);
    target.second_date = Utils.findRequiredViewAsType(source, R.id.second_date, "field 'second_date'", TextView.class);
    // From here the field names differ from their ids: shimmerView is filled from item_shimmer,
    // and layFirst and laySecond from lay_first and lay_second.
    target.shimmerView=Utils.findRequiredViewAsType(source, R.id.item_shimmer, "field 'shimmerView'", ShimmerView.class);
    target.layFirst=Utils.findRequiredViewAsType(source, R.id.lay_first, "field 'layFirst'", LinearLayout.class);
    target.laySecond=Utils.findRequiredViewAsType(source, R.id.lay_second, "field 'laySecond'", LinearLayout.class);
    target.date_quarter_final=Utils.findRequiredViewAsType(source, R.id.date_quarter_final, "field 'date_quarter_final'", TextView.class);
    target.schedule_game_score=Utils.findRequiredViewAsType(source, R.id.schedule_game_score, "field 'schedule_game_score'", LinearLayout.class);
    target.tv_vs=Utils.findRequiredViewAsType(source, R.id.tv_vs, "field 'tv_vs'", TextView.class);
    // view_bg is looked up without a type, so it stays a plain View and no cast check applies.
    target.view_bg=Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
  }

  @Override
  public void unbind() {
    HomeQuarterFinalHolder target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above marks this binding as spent; the holder's fields are then
    // cleared through the local copy.
    this.target = null;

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
