/*
 * Binds CardExchangeActivity's view fields and two click handlers to a layout, and unbind undoes
 * this. The constructor looks up each view by id and fails with the quoted field or method name
 * when a required view is missing. unbind may run only once; it clears the target's fields and the
 * listeners set here.
 */
package com.zalnera.atv.usercenter.page.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.ResourceIds;

public class CardExchangeActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value means the bindings are already cleared.
   */
  private CardExchangeActivity target;

  /**
   * Kept only so unbind can remove its click listener; the same view also backs mBtnSubmit.
   */
  private View submitView;

  private View qrCodeView;

  @UiThread
  public CardExchangeActivity_ViewBinding(final CardExchangeActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutContent = Utils.findRequiredView(source, ResourceIds.ViewIds.layout_content, "field 'mLayoutContent'");
    target.mImgHeader = Utils.findRequiredViewAsType(source, ResourceIds.ViewIds.iv_icon, "field 'mImgHeader'", AsyncImageView.class);
    target.mImgQR = Utils.findRequiredViewAsType(source, ResourceIds.ViewIds.iv_qr, "field 'mImgQR'", AsyncImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, ResourceIds.ViewIds.tv_userName, "field 'mUserName'", TextView.class);
    target.mSVIPDate = Utils.findRequiredViewAsType(source, ResourceIds.ViewIds.tv_svip_validity, "field 'mSVIPDate'", TextView.class);
    target.mSportsDate = Utils.findRequiredViewAsType(source, ResourceIds.ViewIds.tv_sports_validity, "field 'mSportsDate'", TextView.class);
    target.mPsd = Utils.findRequiredViewAsType(source, ResourceIds.ViewIds.et_pwd, "field 'mPsd'", EditText.class);
    // One lookup serves both the mBtnSubmit field and the onSubmit handler, so the description
    // names both in the missing-view error.
    view = Utils.findRequiredView(source, ResourceIds.ViewIds.bt_submit, "field 'mBtnSubmit' and method 'onSubmit'");
    target.mBtnSubmit = Utils.castView(view, ResourceIds.ViewIds.bt_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    // The debouncing listener drops clicks that arrive right after one it has just handled, so a
    // fast double press calls onSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    // The QR area is bound only for its click; no field on the target receives this view.
    view = Utils.findRequiredView(source, ResourceIds.ViewIds.rl_qrcode, "method 'onQRRequest'");
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQRRequest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardExchangeActivity target = this.target;
    // A second unbind call throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutContent = null;
    target.mImgHeader = null;
    target.mImgQR = null;
    target.mUserName = null;
    target.mSVIPDate = null;
    target.mSportsDate = null;
    target.mPsd = null;
    target.mBtnSubmit = null;

    // Clearing the listeners removes the anonymous classes' references to the target, so the views
    // no longer reach the activity through them.
    submitView.setOnClickListener(null);
    submitView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
  }
}
