/*
 * Connects a MineItemTopicHolder to its layout by looking up the header text view and the three
 * card slots by UserCenterIds id, throwing if any is missing or the header isn't a TextView;
 * unbind nulls those fields once and throws IllegalStateException if called again.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.usercenter.UserCenterIds;

public class MineItemTopicHolder_ViewBinding implements Unbinder {
  private MineItemTopicHolder target;

  @UiThread
  public MineItemTopicHolder_ViewBinding(MineItemTopicHolder target, View source) {
    this.target = target;

    target.tv_one = Utils.findRequiredViewAsType(source, UserCenterIds.tv_one, "field 'tv_one'", TextView.class);
    target.v_normal1 = Utils.findRequiredView(source, UserCenterIds.v_normal1, "field 'v_normal1'");
    target.v_normal2 = Utils.findRequiredView(source, UserCenterIds.v_normal2, "field 'v_normal2'");
    target.v_normal3 = Utils.findRequiredView(source, UserCenterIds.v_normal3, "field 'v_normal3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineItemTopicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.tv_one = null;
    target.v_normal1 = null;
    target.v_normal2 = null;
    target.v_normal3 = null;
  }
}
