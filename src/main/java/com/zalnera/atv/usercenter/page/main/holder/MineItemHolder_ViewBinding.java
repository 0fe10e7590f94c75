/*
 * Connects MineItemHolder's view fields to the views of one item layout, and releases them again
 * on unbind.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.usercenter.UserCenterIds;

public class MineItemHolder_ViewBinding implements Unbinder {
  private MineItemHolder holder;

  @UiThread
  public MineItemHolder_ViewBinding(MineItemHolder holder, View source) {
    this.holder = holder;

    holder.tv_one = Utils.findRequiredViewAsType(source, UserCenterIds.tv_one, "field 'tv_one'", TextView.class);
    holder.tv_two = Utils.findRequiredViewAsType(source, UserCenterIds.tv_two, "field 'tv_two'", TextView.class);
    holder.tv_three = Utils.findRequiredViewAsType(source, UserCenterIds.tv_three, "field 'tv_three'", TextView.class);
    holder.v_normal1 = Utils.findRequiredView(source, UserCenterIds.v_normal1, "field 'v_normal1'");
    holder.v_normal2 = Utils.findRequiredView(source, UserCenterIds.v_normal2, "field 'v_normal2'");
    holder.v_normal3 = Utils.findRequiredView(source, UserCenterIds.v_normal3, "field 'v_normal3'");
    holder.v_normal4 = Utils.findRequiredView(source, UserCenterIds.v_normal4, "field 'v_normal4'");
    holder.v_normal5 = Utils.findRequiredView(source, UserCenterIds.v_normal5, "field 'v_normal5'");
    holder.v_normal6 = Utils.findRequiredView(source, UserCenterIds.v_normal6, "field 'v_normal6'");
    holder.v_more = Utils.findRequiredView(source, UserCenterIds.v_more, "field 'v_more'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineItemHolder holder = this.holder;
    // A second unbind finds the holder reference already null and throws, so each binding can be
    // released only once.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder reference is dropped first, then each field is nulled, so the holder keeps no
    // views.
    this.holder = null;

    holder.tv_one = null;
    holder.tv_two = null;
    holder.tv_three = null;
    holder.v_normal1 = null;
    holder.v_normal2 = null;
    holder.v_normal3 = null;
    holder.v_normal4 = null;
    holder.v_normal5 = null;
    holder.v_normal6 = null;
    holder.v_more = null;
  }
}
