/*
 * Binds the schedule holder's views: the constructor looks each one up by id in the source view
 * and writes it into the holder's package-visible fields, and unbind nulls the same fields so the
 * holder stops referencing them. The constructor must run before the holder touches any of these
 * fields.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.widget.ShimmerView;

public class HomeVipScheduleHolder_ViewBinding implements Unbinder {
  private HomeVipScheduleHolder target;

  /**
   * Each lookup throws if the id is missing or the view has another type; the quoted field name is
   * only used in that error message.
   */
  public HomeVipScheduleHolder_ViewBinding(HomeVipScheduleHolder target, View source) {
    this.target = target;

    target.layMain = Utils
        .findRequiredViewAsType(source, R.id.lay_main, "field 'layMain'", RelativeLayout.class);
    target.rvDate = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'rvDate'",
        RecyclerView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'",
        RecyclerView.class);
    target.layContent = Utils
        .findRequiredViewAsType(source, R.id.lay_content, "field 'layContent'", LinearLayout.class);
    target.dialogView = Utils
        .findRequiredViewAsType(source, R.id.dialog_view, "field 'dialogView'", LinearLayout.class);
    target.layEmpty = Utils
        .findRequiredViewAsType(source, R.id.lay_empty, "field 'layEmpty'", FrameLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.shimmerView = Utils
        .findRequiredViewAsType(source, R.id.item_shimmer, "field 'shimmerView'", ShimmerView.class);
  }

  @Override
  public void unbind() {
    HomeVipScheduleHolder target = this.target;
    // A second unbind call fails here because target was set to null by the first, so unbinding
    // works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layMain = null;
    target.rvDate = null;
    target.rvList = null;
    target.layContent = null;
    target.dialogView = null;
    target.layEmpty = null;
    target.tvEmpty = null;
    target.shimmerView = null;
  }
}
