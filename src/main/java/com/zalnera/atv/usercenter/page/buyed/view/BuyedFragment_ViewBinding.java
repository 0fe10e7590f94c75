/*
 * Connects BuyedFragment's four view fields to views in an inflated layout. The constructor looks
 * each one up by id, and Butter Knife's Utils fails if a required view is missing or has the wrong
 * type. unbind sets those fields back to null and drops the target reference, so a second unbind
 * throws IllegalStateException.
 */
package com.zalnera.atv.usercenter.page.buyed.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.base.BaseRecyclerView;
import com.zalnera.atv.usercenter.UserCenterIds;

public class BuyedFragment_ViewBinding implements Unbinder {
  private BuyedFragment target;

  @UiThread
  public BuyedFragment_ViewBinding(BuyedFragment target, View source) {
    this.target = target;

    target.mView = Utils.findRequiredViewAsType(source, UserCenterIds.view, "field 'mView'", ViewGroup.class);
    target.mTab = Utils.findRequiredViewAsType(source, UserCenterIds.buyed_tab, "field 'mTab'", BaseRecyclerView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, UserCenterIds.buyed_content, "field 'mContainer'", BaseRecyclerView.class);
    target.mEmpty = Utils.findRequiredView(source, UserCenterIds.empty, "field 'mEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
    target.mTab = null;
    target.mContainer = null;
    target.mEmpty = null;
  }
}
