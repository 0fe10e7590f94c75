/*
 * Binds the five annotated views of a ThisFieldListView, then clears them again, as the
 * ButterKnife Unbinder contract requires.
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

/**
 * The ButterKnife.bind(this, root) call in ThisFieldListView's constructor creates this binding
 * object.
 */
public class ThisFieldListView_ViewBinding implements Unbinder {
  private ThisFieldListView target;

  @UiThread
  public ThisFieldListView_ViewBinding(ThisFieldListView target, View source) {
    this.target = target;

    target.team_icon_one = Utils.findRequiredViewAsType(source, ViewIdConstants.team_icon_one, "field 'team_icon_one'", ImageView.class);
    target.team_name_one = Utils.findRequiredViewAsType(source, ViewIdConstants.team_name_one, "field 'team_name_one'", TextView.class);
    target.team_icon_two = Utils.findRequiredViewAsType(source, ViewIdConstants.team_icon_two, "field 'team_icon_two'", ImageView.class);
    target.team_name_two = Utils.findRequiredViewAsType(source, ViewIdConstants.team_name_two, "field 'team_name_two'", TextView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, ViewIdConstants.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  /**
   * Can be called once: the target is dropped first, so a second call throws IllegalStateException
   * rather than clearing fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ThisFieldListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.team_icon_one = null;
    target.team_name_one = null;
    target.team_icon_two = null;
    target.team_name_two = null;
    target.tv_no_data = null;
  }
}
