/*
 * Binds six TextViewDip fields of a LoginFragment to views looked up by id in a source view, and
 * clears them again on unbind. The constructor fails fast if any id is missing or has the wrong
 * type, and unbind may be called only once.
 */
package com.ixraren.launcher.view.usercenter.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.launcher.R;
import com.ixraren.launcher.view.TextViewDip;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is how a repeated unbind is detected.
   */
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, when the id is absent or the view is not a TextViewDip.
    target.tvd_pay_qr_introduce0 = Utils.findRequiredViewAsType(source, R.id.tvd_pay_qr_introduce0, "field 'tvd_pay_qr_introduce0'", TextViewDip.class);
    target.tvd_pay_qr_introduce_suning = Utils.findRequiredViewAsType(source, R.id.tvd_pay_qr_introduce_suning, "field 'tvd_pay_qr_introduce_suning'", TextViewDip.class);
    target.tvd_pay_qr_introduce_suning_1 = Utils.findRequiredViewAsType(source, R.id.tvd_pay_qr_introduce_suning_1, "field 'tvd_pay_qr_introduce_suning_1'", TextViewDip.class);
    target.tvd_pay_qr_introduce_weixin = Utils.findRequiredViewAsType(source, R.id.tvd_pay_qr_introduce_weixin, "field 'tvd_pay_qr_introduce_weixin'", TextViewDip.class);
    target.tvd_pay_qr_introduce_zhifubao = Utils.findRequiredViewAsType(source, R.id.tvd_pay_qr_introduce_zhifubao, "field 'tvd_pay_qr_introduce_zhifubao'", TextViewDip.class);
    target.tvd_pay_qr_introduce1 = Utils.findRequiredViewAsType(source, R.id.tvd_pay_qr_introduce1, "field 'tvd_pay_qr_introduce1'", TextViewDip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that may already be destroyed.
    target.tvd_pay_qr_introduce0 = null;
    target.tvd_pay_qr_introduce_suning = null;
    target.tvd_pay_qr_introduce_suning_1 = null;
    target.tvd_pay_qr_introduce_weixin = null;
    target.tvd_pay_qr_introduce_zhifubao = null;
    target.tvd_pay_qr_introduce1 = null;
  }
}
