/*
 * Binds AccountMasterLayout's progress indicator and its login and logged-in sublayouts to views
 * found by id. unbind nulls the three fields and its own target, so it can run only once.
 */
package com.zalnera.androidxl.view.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;

public class AccountMasterLayout_ViewBinding<T extends AccountMasterLayout> implements Unbinder {
  protected T target;

  @UiThread
  public AccountMasterLayout_ViewBinding(T target, View source) {
    this.target = target;

    // The progress indicator is bound as a LinearLayout, so the login_progressbar element must be
    // a LinearLayout or a subclass of it.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.login_progressbar, "field 'mProgressBar'", LinearLayout.class);
    target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.account_login_layout, "field 'mLoginLayout'", AccountLoginLayout.class);
    target.mLoginedLayout = Utils.findRequiredViewAsType(source, R.id.account_input_logout_layout, "field 'mLoginedLayout'", AccountLoginedLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.mLoginLayout = null;
    target.mLoginedLayout = null;

    this.target = null;
  }
}
