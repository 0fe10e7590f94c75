/*
 * Binds AccountInputLayout's annotated fields to views found in an inflated hierarchy, and clears
 * them again. The constructor looks up each id in source and stores the typed view on target.
 * unbind nulls those fields and then its own target reference, so the object can be unbound only
 * once.
 */
package com.zalnera.androidxl.view.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.TextViewDip;

public class AccountInputLayout_ViewBinding<T extends AccountInputLayout> implements Unbinder {
  /**
   * Holds the bound layout until unbind; null afterwards, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * ButterKnife.bind(this) in AccountInputLayout passes the layout as both target and source.
   */
  @UiThread
  public AccountInputLayout_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.mUsernameTitleView = Utils.findRequiredViewAsType(source, R.id.account_username_title, "field 'mUsernameTitleView'", TextViewDip.class);
    target.mUserNameLayout = Utils.findRequiredViewAsType(source, R.id.login_user_name_layout, "field 'mUserNameLayout'", RelativeLayout.class);
    target.mUsernameImageView = Utils.findRequiredViewAsType(source, R.id.login_img_user, "field 'mUsernameImageView'", ImageView.class);
    target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.login_txt_user, "field 'mUserNameTextView'", TextView.class);
    target.mUsernameInputView = Utils.findRequiredViewAsType(source, R.id.account_username_input, "field 'mUsernameInputView'", EditText.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.login_password_layout, "field 'mPasswordLayout'", RelativeLayout.class);
    target.mPasswordImageView = Utils.findRequiredViewAsType(source, R.id.login_img_password, "field 'mPasswordImageView'", ImageView.class);
    target.mPasswordTextView = Utils.findRequiredViewAsType(source, R.id.login_txt_password, "field 'mPasswordTextView'", TextView.class);
    target.mPasswordInputView = Utils.findRequiredViewAsType(source, R.id.account_password_input, "field 'mPasswordInputView'", EditText.class);
    target.mLoginTipsView = Utils.findRequiredViewAsType(source, R.id.account_login_tips, "field 'mLoginTipsView'", TextViewDip.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.account_input_submit_btn, "field 'mSubmitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUsernameTitleView = null;
    target.mUserNameLayout = null;
    target.mUsernameImageView = null;
    target.mUserNameTextView = null;
    target.mUsernameInputView = null;
    target.mPasswordLayout = null;
    target.mPasswordImageView = null;
    target.mPasswordTextView = null;
    target.mPasswordInputView = null;
    target.mLoginTipsView = null;
    target.mSubmitBtn = null;

    // Dropping the reference lets the layout be collected and makes any later unbind fail at the
    // check above.
    this.target = null;
  }
}
