/*
 * Connects each @BindView field of UserPayLayout to its view in the inflated hierarchy and clears
 * them again. ButterKnife.bind(this) in onFinishInflate creates an instance with the layout as
 * both target and source; the constructor fills every field, and unbind releases the references
 * once.
 */
package com.zalnera.androidxl.view.usercenter.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.atv.sports.view.RoundedAsyncImageView;

public class UserPayLayout_ViewBinding<T extends UserPayLayout> implements Unbinder {
  /**
   * Kept until unbind; it is null afterwards, which makes a second unbind throw.
   */
  protected T target;

  @UiThread
  public UserPayLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view is
    // not of the given class, so a layout change that drops or retypes one of these views breaks
    // inflation.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.user_pay_activity_title, "field 'titleText'", TextView.class);
    target.launcherProgressbar = Utils.findRequiredViewAsType(source, R.id.launcher_progressbar, "field 'launcherProgressbar'", ProgressBar.class);
    target.mMovieTitle = Utils.findRequiredViewAsType(source, R.id.pay_buy_movie_title, "field 'mMovieTitle'", TextView.class);
    target.mPaidValidTime = Utils.findRequiredViewAsType(source, R.id.pay_buy_movie_valid_time, "field 'mPaidValidTime'", TextView.class);
    target.mQRImageView = Utils.findRequiredViewAsType(source, R.id.pay_scan_qr, "field 'mQRImageView'", RoundedAsyncImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pay_flushimg_manual, "field 'mRefreshLayout'", LinearLayout.class);
    target.mPrivilegeTitle = Utils.findRequiredViewAsType(source, R.id.pay_buy_privilege_title, "field 'mPrivilegeTitle'", TextView.class);
    target.mBuySvipLayout = Utils.findRequiredViewAsType(source, R.id.pay_svip, "field 'mBuySvipLayout'", LinearLayout.class);
    target.mPayLayout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'mPayLayout'", UserPayMainLayout.class);
    target.mPaySuccessConfirmLayout = Utils.findRequiredViewAsType(source, R.id.pay_success_confirm_layout, "field 'mPaySuccessConfirmLayout'", LinearLayout.class);
    target.mPaySuccessLayout = Utils.findRequiredViewAsType(source, R.id.pay_success_layout, "field 'mPaySuccessLayout'", RelativeLayout.class);
    target.mPaySuccesValidTime = Utils.findRequiredViewAsType(source, R.id.pay_succes_tv_validity, "field 'mPaySuccesValidTime'", TextView.class);
    target.mPaySuccessMovieMessage = Utils.findRequiredViewAsType(source, R.id.pay_succes_tv_movie_message, "field 'mPaySuccessMovieMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field on the layout; code in UserPayLayout that touches them after this
    // gets a NullPointerException.
    target.titleText = null;
    target.launcherProgressbar = null;
    target.mMovieTitle = null;
    target.mPaidValidTime = null;
    target.mQRImageView = null;
    target.mRefreshLayout = null;
    target.mPrivilegeTitle = null;
    target.mBuySvipLayout = null;
    target.mPayLayout = null;
    target.mPaySuccessConfirmLayout = null;
    target.mPaySuccessLayout = null;
    target.mPaySuccesValidTime = null;
    target.mPaySuccessMovieMessage = null;

    this.target = null;
  }
}
