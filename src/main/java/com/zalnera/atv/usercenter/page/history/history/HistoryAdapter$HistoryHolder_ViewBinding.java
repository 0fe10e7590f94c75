/*
 * Copies the views of one history row layout into the fields of a HistoryAdapter.HistoryHolder,
 * and later clears them again. The constructor runs once per holder and looks up each view under
 * its UserCenterIds constant inside the row's root view. unbind sets every one of those fields
 * back to null and drops the holder reference, so the two must be called in that order, and unbind
 * only once.
 */
package com.zalnera.atv.usercenter.page.history.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.UserCenterIds;

/**
 * Implements ButterKnife's Unbinder for the fourteen view fields of HistoryHolder.
 */
public class HistoryAdapter$HistoryHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder only between construction and unbind; a null value marks the bindings
   * as already released.
   */
  private HistoryAdapter.HistoryHolder target;

  @UiThread
  public HistoryAdapter$HistoryHolder_ViewBinding(HistoryAdapter.HistoryHolder target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the quoted field when the id is absent
    // from source, so a layout missing any of these views fails here rather than later with a
    // NullPointerException; the AsType variants also cast the found view to the given class.
    target.v_focusHistory = Utils.findRequiredView(source, UserCenterIds.v_focusHistory, "field 'v_focusHistory'");
    target.cl_rootHistory = Utils.findRequiredViewAsType(source, UserCenterIds.cl_rootHistory, "field 'cl_rootHistory'", ConstraintLayout.class);
    target.iv_coverHistoryIcon = Utils.findRequiredViewAsType(source, UserCenterIds.iv_coverHistoryIcon, "field 'iv_coverHistoryIcon'", ImageView.class);
    target.tv_desHistory = Utils.findRequiredViewAsType(source, UserCenterIds.tv_desHistory, "field 'tv_desHistory'", TextView.class);
    target.tv_titleHistory = Utils.findRequiredViewAsType(source, UserCenterIds.tv_titleHistory, "field 'tv_titleHistory'", TextView.class);
    target.tv_recordHistory = Utils.findRequiredViewAsType(source, UserCenterIds.tv_recordHistory, "field 'tv_recordHistory'", TextView.class);
    target.iv_coverHistory = Utils.findRequiredViewAsType(source, UserCenterIds.iv_coverHistory, "field 'iv_coverHistory'", AsyncImageView.class);
    target.fl_delete = Utils.findRequiredViewAsType(source, UserCenterIds.fl_delete, "field 'fl_delete'", FrameLayout.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, UserCenterIds.iv_delete, "field 'iv_delete'", ImageView.class);
    target.tv_desHistoryFocus = Utils.findRequiredViewAsType(source, UserCenterIds.tv_desHistoryFocus, "field 'tv_desHistoryFocus'", TextView.class);
    target.tv_titleHistoryFocus = Utils.findRequiredViewAsType(source, UserCenterIds.tv_titleHistoryFocus, "field 'tv_titleHistoryFocus'", TextView.class);
    target.tv_recordHistoryFocus = Utils.findRequiredViewAsType(source, UserCenterIds.tv_recordHistoryFocus, "field 'tv_recordHistoryFocus'", TextView.class);
    target.iv_playHistory = Utils.findRequiredViewAsType(source, UserCenterIds.iv_playHistory, "field 'iv_playHistory'", ImageView.class);
    target.ll_deleteFocus = Utils.findRequiredViewAsType(source, UserCenterIds.ll_deleteFocus, "field 'll_deleteFocus'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.HistoryHolder target = this.target;
    // A second unbind is rejected with an exception rather than silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer keeps the holder
    // reachable.
    this.target = null;

    target.v_focusHistory = null;
    target.cl_rootHistory = null;
    target.iv_coverHistoryIcon = null;
    target.tv_desHistory = null;
    target.tv_titleHistory = null;
    target.tv_recordHistory = null;
    target.iv_coverHistory = null;
    target.fl_delete = null;
    target.iv_delete = null;
    target.tv_desHistoryFocus = null;
    target.tv_titleHistoryFocus = null;
    target.tv_recordHistoryFocus = null;
    target.iv_playHistory = null;
    target.ll_deleteFocus = null;
  }
}
