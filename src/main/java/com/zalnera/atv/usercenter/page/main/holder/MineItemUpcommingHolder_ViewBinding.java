/*
 * Connects a MineItemUpcommingHolder to its layout. The constructor looks up the header text view
 * and the six card slots by UserCenterIds id, and it throws if any is missing or the header isn't
 * a TextView. unbind nulls the same seven fields and can run only once; a second call throws
 * IllegalStateException.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.usercenter.UserCenterIds;

public class MineItemUpcommingHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on the null value to detect a repeat
   * call.
   */
  private MineItemUpcommingHolder target;

  @UiThread
  public MineItemUpcommingHolder_ViewBinding(MineItemUpcommingHolder target, View source) {
    this.target = target;

    target.tv_one = Utils.findRequiredViewAsType(source, UserCenterIds.tv_one, "field 'tv_one'", TextView.class);
    target.v_normal1 = Utils.findRequiredView(source, UserCenterIds.v_normal1, "field 'v_normal1'");
    target.v_normal2 = Utils.findRequiredView(source, UserCenterIds.v_normal2, "field 'v_normal2'");
    target.v_normal3 = Utils.findRequiredView(source, UserCenterIds.v_normal3, "field 'v_normal3'");
    target.v_normal4 = Utils.findRequiredView(source, UserCenterIds.v_normal4, "field 'v_normal4'");
    target.v_normal5 = Utils.findRequiredView(source, UserCenterIds.v_normal5, "field 'v_normal5'");
    target.v_normal6 = Utils.findRequiredView(source, UserCenterIds.v_normal6, "field 'v_normal6'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineItemUpcommingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the holder's view fields stay null
    // until it is bound anew.
    target.tv_one = null;
    target.v_normal1 = null;
    target.v_normal2 = null;
    target.v_normal3 = null;
    target.v_normal4 = null;
    target.v_normal5 = null;
    target.v_normal6 = null;
  }
}
