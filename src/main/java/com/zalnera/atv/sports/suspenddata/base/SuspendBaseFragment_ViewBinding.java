/*
 * Butter Knife binding for SuspendBaseFragment. The constructor finds the pager, root layout and
 * loading overlay in the inflated view and assigns them to the fragment's fields, and unbind sets
 * those fields back to null.
 */
package com.zalnera.atv.sports.suspenddata.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.sports.ViewIdConstants;

public class SuspendBaseFragment_ViewBinding implements Unbinder {
  private SuspendBaseFragment target;

  @UiThread
  public SuspendBaseFragment_ViewBinding(SuspendBaseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view has the wrong type, so the
    // layout must contain all three views.
    target.mViewPager = Utils.findRequiredViewAsType(source, ViewIdConstants.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mRoot = Utils.findRequiredViewAsType(source, ViewIdConstants.root, "field 'mRoot'", RelativeLayout.class);
    target.lay_data_loading = Utils.findRequiredView(source, ViewIdConstants.lay_data_loading, "field 'lay_data_loading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SuspendBaseFragment target = this.target;
    // target is cleared first, so a second unbind throws here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mRoot = null;
    target.lay_data_loading = null;
  }
}
