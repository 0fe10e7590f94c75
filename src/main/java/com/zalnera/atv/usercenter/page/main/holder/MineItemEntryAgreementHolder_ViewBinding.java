/*
 * Connects the two rows of MineItemEntryAgreementHolder to its fields and handlers. The
 * constructor finds each row by id and casts it into the holder field as a RelativeLayout. It then
 * attaches a debounced listener that calls onUserAgreement or onPrivacyPolicy. Both row views are
 * also kept here so that unbind can detach their listeners. unbind may run once, and a second call
 * throws IllegalStateException.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnera.atv.usercenter.UserCenterIds;

public class MineItemEntryAgreementHolder_ViewBinding implements Unbinder {
  private MineItemEntryAgreementHolder target;

  private View userAgreementView;

  private View privacyPolicyView;

  /**
   * Must run on the UI thread. Throws IllegalStateException if either id is missing from source or
   * is not a RelativeLayout.
   */
  @UiThread
  public MineItemEntryAgreementHolder_ViewBinding(final MineItemEntryAgreementHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, UserCenterIds.rl_user_agreement, "field 'rl_user_agreement' and method 'onUserAgreement'");
    target.rl_user_agreement = Utils.castView(view, UserCenterIds.rl_user_agreement, "field 'rl_user_agreement'", RelativeLayout.class);
    userAgreementView = view;
    // Calls the captured target parameter, so the holder stays reachable through this listener
    // until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAgreement();
      }
    });
    view = Utils.findRequiredView(source, UserCenterIds.rl_privacy_policy, "field 'rl_privacy_policy' and method 'onPrivacyPolicy'");
    target.rl_privacy_policy = Utils.castView(view, UserCenterIds.rl_privacy_policy, "field 'rl_privacy_policy'", RelativeLayout.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is read into a local and then cleared first, so a repeated unbind fails at the
    // null check.
    MineItemEntryAgreementHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_user_agreement = null;
    target.rl_privacy_policy = null;

    // Detaching the listeners keeps the rows from calling into the holder after unbind.
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
