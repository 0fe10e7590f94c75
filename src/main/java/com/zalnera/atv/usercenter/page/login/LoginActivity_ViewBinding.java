/*
 * Attaches LoginActivity's views when the constructor runs and detaches them in unbind: it looks
 * up the QR image, root layout and give-VIP text by id, stores them in the activity's fields and
 * routes clicks on the QR image to onQRCode.
 */
package com.zalnera.atv.usercenter.page.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.atv.usercenter.UserCenterIds;

/**
 * Binds LoginActivity's QR image (field and click handler), root layout and give-VIP text.
 * unbind may run only once per instance.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can remove the click listener from the QR view.
   */
  private View qrcodeView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing view makes butterknife throw with this description instead of
    // leaving the field null.
    view = Utils.findRequiredView(source, UserCenterIds.iv_qrcode, "field 'iv_qrcode' and method 'onQRCode'");
    target.iv_qrcode = Utils.castView(view, UserCenterIds.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    qrcodeView = view;
    // Debounced: after one click, further clicks are ignored until the listener's posted re-enable
    // runs, so a quick double press calls onQRCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQRCode();
      }
    });
    target.rl_root = Utils.findRequiredViewAsType(source, UserCenterIds.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.tv_giveVipInfo = Utils.findRequiredViewAsType(source, UserCenterIds.tv_giveVipInfo, "field 'tv_giveVipInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_qrcode = null;
    target.rl_root = null;
    target.tv_giveVipInfo = null;

    // The anonymous listener holds target, so removing it stops the view from keeping the activity
    // reachable.
    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
  }
}
