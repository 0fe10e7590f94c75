/*
 * Connects TemRankInfoView to its inflated row: the constructor finds the six text views under the
 * source view and stores them in the view's fields, and unbind clears them.
 */
package com.zalnera.atv.main.livecenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;

public class TemRankInfoView_ViewBinding implements Unbinder {
  private TemRankInfoView target;

  @UiThread
  public TemRankInfoView_ViewBinding(TemRankInfoView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, naming the field.
    target.tv_team = Utils.findRequiredViewAsType(source, ViewIds.tv_team, "field 'tv_team'", TextView.class);
    target.tv_ranking = Utils.findRequiredViewAsType(source, ViewIds.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.tv_win = Utils.findRequiredViewAsType(source, ViewIds.tv_win, "field 'tv_win'", TextView.class);
    target.tv_flat = Utils.findRequiredViewAsType(source, ViewIds.tv_flat, "field 'tv_flat'", TextView.class);
    target.tv_fail = Utils.findRequiredViewAsType(source, ViewIds.tv_fail, "field 'tv_fail'", TextView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, ViewIds.tv_integral, "field 'tv_integral'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemRankInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw rather than run again.
    this.target = null;

    target.tv_team = null;
    target.tv_ranking = null;
    target.tv_win = null;
    target.tv_flat = null;
    target.tv_fail = null;
    target.tv_integral = null;
  }
}
