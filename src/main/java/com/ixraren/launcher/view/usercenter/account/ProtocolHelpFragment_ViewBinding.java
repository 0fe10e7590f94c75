/*
 * Binds the protocol and help AsyncRoundedImageView fields of a ProtocolHelpFragment from a source
 * view and clears them on unbind. ProtocolHelpFragment relies on those nulls to skip request
 * callbacks that arrive late.
 */
package com.ixraren.launcher.view.usercenter.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraren.launcher.R;
import com.ixraren.launcher.view.AsyncRoundedImageView;

public class ProtocolHelpFragment_ViewBinding implements Unbinder {
  private ProtocolHelpFragment target;

  @UiThread
  public ProtocolHelpFragment_ViewBinding(ProtocolHelpFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if either id is missing or does not refer to an
    // AsyncRoundedImageView.
    target.iv_qrcode_protocol = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_protocol, "field 'iv_qrcode_protocol'", AsyncRoundedImageView.class);
    target.iv_qrcode_help = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_help, "field 'iv_qrcode_help'", AsyncRoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolHelpFragment target = this.target;
    // Only one unbind is allowed per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_qrcode_protocol = null;
    target.iv_qrcode_help = null;
  }
}
