/*
 * Binds AccountLoginLayout's input fields, tip text, submit button and QR image to views in an
 * inflated hierarchy by id. Each lookup fails if the view is missing or of another type. unbind
 * nulls the fields and its own target, after which a second unbind throws.
 */
package com.zalnera.androidxl.view.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.atv.sports.view.RoundedAsyncImageView;
import com.zalnera.androidxl.view.TextViewDip;

public class AccountLoginLayout_ViewBinding<T extends AccountLoginLayout> implements Unbinder {
  protected T target;

  @UiThread
  public AccountLoginLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.mUsernameInputView = Utils.findRequiredViewAsType(source, R.id.account_username_input, "field 'mUsernameInputView'", EditText.class);
    target.mPasswordInputView = Utils.findRequiredViewAsType(source, R.id.account_password_input, "field 'mPasswordInputView'", EditText.class);
    target.mLoginTipsView = Utils.findRequiredViewAsType(source, R.id.account_login_tips, "field 'mLoginTipsView'", TextViewDip.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.account_input_submit_btn, "field 'mSubmitBtn'", Button.class);
    // Here the account_qrcode_image id must resolve to a RoundedAsyncImageView in this layout's
    // XML, or the lookup throws.
    target.mQRImageView = Utils.findRequiredViewAsType(source, R.id.account_qrcode_image, "field 'mQRImageView'", RoundedAsyncImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so this check makes unbind callable exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUsernameInputView = null;
    target.mPasswordInputView = null;
    target.mLoginTipsView = null;
    target.mSubmitBtn = null;
    target.mQRImageView = null;

    this.target = null;
  }
}
