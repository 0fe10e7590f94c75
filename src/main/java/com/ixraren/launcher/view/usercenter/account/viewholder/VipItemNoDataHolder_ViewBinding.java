/*
 * Binds the single tv_root field of VipItemNoDataHolder to the required TextView with that id in
 * the source view, and nulls it on unbind. A second unbind throws IllegalStateException because
 * target is then null.
 */
package com.ixraren.launcher.view.usercenter.account.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.launcher.R;

public class VipItemNoDataHolder_ViewBinding implements Unbinder {
  private VipItemNoDataHolder target;

  @UiThread
  public VipItemNoDataHolder_ViewBinding(VipItemNoDataHolder target, View source) {
    this.target = target;

    // Fails at bind time if the id is missing or the view is not a TextView.
    target.tv_root = Utils.findRequiredViewAsType(source, R.id.tv_root, "field 'tv_root'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipItemNoDataHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_root = null;
  }
}
