/*
 * Attaches the seven view fields of a UserPaySuccessLayout by id and detaches them again. The
 * constructor finds each view under source, checks its class and assigns it. unbind nulls the same
 * seven fields and the target reference, and a second unbind throws IllegalStateException.
 */
package com.zalnera.androidxl.view.usercenter.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;

public class UserPaySuccessLayout_ViewBinding<T extends UserPaySuccessLayout> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an error naming the field if its id is missing under source or the view has
   * another class.
   */
  @UiThread
  public UserPaySuccessLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.pay_success_ll_icon, "field 'iconLayout'", LinearLayout.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.pay_succes_iv_icon, "field 'iconImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.pay_succes_tv_title, "field 'titleTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.pay_succes_tv_movie_message, "field 'messageTextView'", TextView.class);
    target.vilidityTextView = Utils.findRequiredViewAsType(source, R.id.pay_succes_tv_validity, "field 'vilidityTextView'", TextView.class);
    target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.pay_success_confirm_layout, "field 'confirmLayout'", LinearLayout.class);
    target.confirmTextView = Utils.findRequiredViewAsType(source, R.id.pay_success_tv_confirm_button, "field 'confirmTextView'", TextView.class);
  }

  /**
   * Overrides must call super; clearing target last is what lets the null check catch repeated
   * calls.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconLayout = null;
    target.iconImageView = null;
    target.titleTextView = null;
    target.messageTextView = null;
    target.vilidityTextView = null;
    target.confirmLayout = null;
    target.confirmTextView = null;

    this.target = null;
  }
}
