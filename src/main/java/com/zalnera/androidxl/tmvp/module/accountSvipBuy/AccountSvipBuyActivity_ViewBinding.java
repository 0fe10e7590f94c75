/*
 * Binds and later clears the activity's master layout field, looking the view up by its id in the
 * given source view.
 */
package com.zalnera.androidxl.tmvp.module.accountSvipBuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.tvsvip.BuySvipMasterLayout;

public class AccountSvipBuyActivity_ViewBinding<T extends AccountSvipBuyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AccountSvipBuyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the source has no tvsvip_layout view or that view is not a BuySvipMasterLayout.
    target.mMasterLayout = Utils.findRequiredViewAsType(source, R.id.tvsvip_layout, "field 'mMasterLayout'", BuySvipMasterLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMasterLayout = null;

    this.target = null;
  }
}
