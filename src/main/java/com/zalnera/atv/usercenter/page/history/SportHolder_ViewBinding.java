/*
 * Binds each SportHolder view field to the child of the row view that has the matching
 * UserCenterIds id and expected class, and releases those references on unbind. The constructor
 * must run on the UI thread with the inflated row; unbind may be called only once.
 */
package com.zalnera.atv.usercenter.page.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.usercenter.UserCenterIds;

public class SportHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and doubles as the marker that unbinding has
   * happened.
   */
  private SportHolder target;

  @UiThread
  public SportHolder_ViewBinding(SportHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of another class; the quoted field
    // name goes into that error so the failing binding can be found.
    target.tv_title = Utils.findRequiredViewAsType(source, UserCenterIds.tv_title, "field 'tv_title'", TextView.class);
    target.bt_subscribe = Utils.findRequiredViewAsType(source, UserCenterIds.bt_subscribe, "field 'bt_subscribe'", Button.class);
    target.ll_sportOne = Utils.findRequiredViewAsType(source, UserCenterIds.ll_sportOne, "field 'll_sportOne'", LinearLayout.class);
    target.iv_homeOne = Utils.findRequiredViewAsType(source, UserCenterIds.iv_homeOne, "field 'iv_homeOne'", ImageView.class);
    target.tv_homeNameOne = Utils.findRequiredViewAsType(source, UserCenterIds.tv_homeNameOne, "field 'tv_homeNameOne'", TextView.class);
    target.tv_timeOne = Utils.findRequiredViewAsType(source, UserCenterIds.tv_timeOne, "field 'tv_timeOne'", TextView.class);
    target.fl_content = Utils.findRequiredViewAsType(source, UserCenterIds.fl_content, "field 'fl_content'", FrameLayout.class);
    target.cl_sportTwo = Utils.findRequiredViewAsType(source, UserCenterIds.cl_sportTwo, "field 'cl_sportTwo'", ConstraintLayout.class);
    target.iv_home = Utils.findRequiredViewAsType(source, UserCenterIds.iv_home, "field 'iv_home'", ImageView.class);
    target.tv_homeName = Utils.findRequiredViewAsType(source, UserCenterIds.tv_homeName, "field 'tv_homeName'", TextView.class);
    target.iv_guest = Utils.findRequiredViewAsType(source, UserCenterIds.iv_guest, "field 'iv_guest'", ImageView.class);
    target.tv_guestName = Utils.findRequiredViewAsType(source, UserCenterIds.tv_guestName, "field 'tv_guestName'", TextView.class);
    target.tv_matchStatus = Utils.findRequiredViewAsType(source, UserCenterIds.tv_matchStatus, "field 'tv_matchStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running on a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is nulled so the holder no longer refers to the row's views.
    target.tv_title = null;
    target.bt_subscribe = null;
    target.ll_sportOne = null;
    target.iv_homeOne = null;
    target.tv_homeNameOne = null;
    target.tv_timeOne = null;
    target.fl_content = null;
    target.cl_sportTwo = null;
    target.iv_home = null;
    target.tv_homeName = null;
    target.iv_guest = null;
    target.tv_guestName = null;
    target.tv_matchStatus = null;
  }
}
