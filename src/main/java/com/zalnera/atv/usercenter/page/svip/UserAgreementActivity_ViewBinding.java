/*
 * Fills UserAgreementActivity's protocol and help QR image fields from the layout when
 * constructed, and sets both back to null on unbind.
 */
package com.zalnera.atv.usercenter.page.svip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.UserCenterIds;

/**
 * Binds UserAgreementActivity's two QR images. unbind may run only once per instance.
 */
public class UserAgreementActivity_ViewBinding implements Unbinder {
  private UserAgreementActivity target;

  @UiThread
  public UserAgreementActivity_ViewBinding(UserAgreementActivity target, View source) {
    this.target = target;

    // Both lookups are required; if either id is absent or not an AsyncImageView, construction
    // throws and no field after it is set.
    target.iv_qrcode_protocol = Utils.findRequiredViewAsType(source, UserCenterIds.iv_qrcode_protocol, "field 'iv_qrcode_protocol'", AsyncImageView.class);
    target.iv_qrcode_help = Utils.findRequiredViewAsType(source, UserCenterIds.iv_qrcode_help, "field 'iv_qrcode_help'", AsyncImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind stops at the check above.
    this.target = null;

    target.iv_qrcode_protocol = null;
    target.iv_qrcode_help = null;
  }
}
