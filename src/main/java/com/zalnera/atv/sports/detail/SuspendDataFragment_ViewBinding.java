/*
 * Binds the fragment's four views from the inflated layout into its fields, failing if a required
 * view is missing or has the wrong type. unbind nulls those fields; calling it a second time
 * throws, because the target reference is cleared on the first call.
 */
package com.zalnera.atv.sports.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.view.LastFocusLayout;

public class SuspendDataFragment_ViewBinding implements Unbinder {
  private SuspendDataFragment target;

  @UiThread
  public SuspendDataFragment_ViewBinding(SuspendDataFragment target, View source) {
    this.target = target;

    target.cl_root = Utils.findRequiredViewAsType(source, ViewIdConstants.cl_root, "field 'cl_root'", ConstraintLayout.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, ViewIdConstants.ll_tab, "field 'll_tab'", LastFocusLayout.class);
    target.fl_content = Utils.findRequiredViewAsType(source, ViewIdConstants.fl_content, "field 'fl_content'", FrameLayout.class);
    target.v_loading = Utils.findRequiredView(source, ViewIdConstants.v_loading, "field 'v_loading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SuspendDataFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_root = null;
    target.ll_tab = null;
    target.fl_content = null;
    target.v_loading = null;
  }
}
