/*
 * Connects SeasonListView's annotated header fields to views in its layout and releases them
 * later. The constructor assigns each field from a lookup by id, and unbind nulls the same fields
 * once and detaches the target. The progress rows and rank labels are found by the view itself and
 * stay untouched.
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

public class SeasonListView_ViewBinding implements Unbinder {
  private SeasonListView target;

  /**
   * A missing id or wrong view type makes the lookup throw, naming the quoted field.
   */
  @UiThread
  public SeasonListView_ViewBinding(SeasonListView target, View source) {
    this.target = target;

    target.team_icon_one = Utils.findRequiredViewAsType(source, ViewIdConstants.team_icon_one, "field 'team_icon_one'", ImageView.class);
    target.team_name_one = Utils.findRequiredViewAsType(source, ViewIdConstants.team_name_one, "field 'team_name_one'", TextView.class);
    target.team_icon_two = Utils.findRequiredViewAsType(source, ViewIdConstants.team_icon_two, "field 'team_icon_two'", ImageView.class);
    target.team_name_two = Utils.findRequiredViewAsType(source, ViewIdConstants.team_name_two, "field 'team_name_two'", TextView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  /**
   * Clears the target first, so a repeated call throws. The view's own findViewById fields remain
   * set.
   */
  @Override
  @CallSuper
  public void unbind() {
    SeasonListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.team_icon_one = null;
    target.team_name_one = null;
    target.team_icon_two = null;
    target.team_name_two = null;
    target.tv_no_data = null;
  }
}
