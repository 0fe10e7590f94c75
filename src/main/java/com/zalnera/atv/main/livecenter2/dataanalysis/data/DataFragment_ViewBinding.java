package com.zalnera.atv.main.livecenter2.dataanalysis.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.main.ViewIds;

/**
 * Binds the fragment's three view fields from the inflated source by id; each lookup is required,
 * so a missing view fails at bind time. unbind nulls the fields and clears the target, and a
 * second unbind throws IllegalStateException.
 */
public class DataFragment_ViewBinding implements Unbinder {
  private DataFragment target;

  @UiThread
  public DataFragment_ViewBinding(DataFragment target, View source) {
    this.target = target;

    target.sv_root = Utils.findRequiredViewAsType(source, ViewIds.sv_root, "field 'sv_root'", ScrollView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, ViewIds.ll_root, "field 'll_root'", LinearLayout.class);
    target.v_empty = Utils.findRequiredView(source, ViewIds.v_empty, "field 'v_empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so any later unbind call hits the check above.
    this.target = null;

    target.sv_root = null;
    target.ll_root = null;
    target.v_empty = null;
  }
}
