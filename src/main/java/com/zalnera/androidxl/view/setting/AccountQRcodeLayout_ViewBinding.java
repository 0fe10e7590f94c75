/*
 * Binds AccountQRcodeLayout's caption and QR image to views found by id, failing if either is
 * missing or of another type. unbind nulls both fields and its own target, making a second call
 * throw.
 */
package com.zalnera.androidxl.view.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.ixraren.launcher.view.AsyncImageView;

public class AccountQRcodeLayout_ViewBinding<T extends AccountQRcodeLayout> implements Unbinder {
  protected T target;

  @UiThread
  public AccountQRcodeLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.account_qrcode_text, "field 'mTextView'", TextView.class);
    // The account_qrcode_image element must be an AsyncImageView for this panel's XML, or the
    // lookup throws.
    target.mQRImageView = Utils.findRequiredViewAsType(source, R.id.account_qrcode_image, "field 'mQRImageView'", AsyncImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;
    target.mQRImageView = null;

    this.target = null;
  }
}
