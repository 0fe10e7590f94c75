/*
 * Connects a UserPayMainLayout to its child views by id and later releases them. The constructor
 * finds each view under source, checks its class and stores it in the matching field of target.
 * unbind clears those same fields and then its own reference, so it works only once and only after
 * construction. The twenty-five fields handled here match the @BindView fields of
 * UserPayMainLayout, and both lists must stay in step.
 */
package com.zalnera.androidxl.view.usercenter.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;

public class UserPayMainLayout_ViewBinding<T extends UserPayMainLayout> implements Unbinder {
  /**
   * Set from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread, as the annotation marks. Each lookup throws if its id is absent under
   * source or the view is not of the given class, and the quoted field name appears in that error
   * message.
   */
  @UiThread
  public UserPayMainLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.mMovieTitle = Utils.findRequiredViewAsType(source, R.id.pay_buy_movie_title, "field 'mMovieTitle'", TextView.class);
    target.mPaidValidTime = Utils.findRequiredViewAsType(source, R.id.pay_buy_movie_valid_time, "field 'mPaidValidTime'", TextView.class);
    target.mQRImageView = Utils.findRequiredViewAsType(source, R.id.pay_scan_qr, "field 'mQRImageView'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pay_flushimg_manual, "field 'mRefreshLayout'", LinearLayout.class);
    target.refreshButton = Utils.findRequiredViewAsType(source, R.id.pay_flushimg_manual_button, "field 'refreshButton'", TextView.class);
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.svip_info_layout, "field 'leftLayout'", LinearLayout.class);
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.pay_info_layout, "field 'payLayout'", LinearLayout.class);
    target.progressbarLayout = Utils.findRequiredViewAsType(source, R.id.progress_bar_layout, "field 'progressbarLayout'", RelativeLayout.class);
    target.payBuySvipPrivilegeTitle = Utils.findRequiredViewAsType(source, R.id.pay_buy_privilege_title, "field 'payBuySvipPrivilegeTitle'", TextView.class);
    target.svipPrivilegeTitle = Utils.findRequiredViewAsType(source, R.id.pay_svip_privilege_title, "field 'svipPrivilegeTitle'", TextView.class);
    target.svipPrivilegeLayout = Utils.findRequiredViewAsType(source, R.id.pay_svip_privilege, "field 'svipPrivilegeLayout'", LinearLayout.class);
    target.txtUserFirst = Utils.findRequiredViewAsType(source, R.id.txt_user_first, "field 'txtUserFirst'", TextView.class);
    target.imgUserFirst = Utils.findRequiredViewAsType(source, R.id.img_user_first, "field 'imgUserFirst'", ImageView.class);
    target.txtUserSvip = Utils.findRequiredViewAsType(source, R.id.txt_user_svip, "field 'txtUserSvip'", TextView.class);
    target.imgUserSvip = Utils.findRequiredViewAsType(source, R.id.img_user_svip, "field 'imgUserSvip'", ImageView.class);
    target.txtUserBd = Utils.findRequiredViewAsType(source, R.id.txt_user_bd, "field 'txtUserBd'", TextView.class);
    target.imgUserBd = Utils.findRequiredViewAsType(source, R.id.img_user_bd, "field 'imgUserBd'", ImageView.class);
    target.txtUserNoAd = Utils.findRequiredViewAsType(source, R.id.txt_user_no_ad, "field 'txtUserNoAd'", TextView.class);
    target.imgUserNoAd = Utils.findRequiredViewAsType(source, R.id.img_user_no_ad, "field 'imgUserNoAd'", ImageView.class);
    target.txtUserMulti = Utils.findRequiredViewAsType(source, R.id.txt_user_multi, "field 'txtUserMulti'", TextView.class);
    target.imgUserMulti = Utils.findRequiredViewAsType(source, R.id.img_user_multi, "field 'imgUserMulti'", ImageView.class);
    target.mBuySvipLayout = Utils.findRequiredViewAsType(source, R.id.pay_svip, "field 'mBuySvipLayout'", LinearLayout.class);
    target.txtBuySvip = Utils.findRequiredViewAsType(source, R.id.pay_svip_button, "field 'txtBuySvip'", TextView.class);
    target.payKind = Utils.findRequiredViewAsType(source, R.id.pay_text_pay_kind, "field 'payKind'", TextView.class);
    target.payFailTips = Utils.findRequiredViewAsType(source, R.id.pay_text_pay_fail_tips, "field 'payFailTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these fields are null, any later call on the layout that uses them, such as
    // showScanKindHtml, throws NullPointerException.
    target.mMovieTitle = null;
    target.mPaidValidTime = null;
    target.mQRImageView = null;
    target.mRefreshLayout = null;
    target.refreshButton = null;
    target.leftLayout = null;
    target.payLayout = null;
    target.progressbarLayout = null;
    target.payBuySvipPrivilegeTitle = null;
    target.svipPrivilegeTitle = null;
    target.svipPrivilegeLayout = null;
    target.txtUserFirst = null;
    target.imgUserFirst = null;
    target.txtUserSvip = null;
    target.imgUserSvip = null;
    target.txtUserBd = null;
    target.imgUserBd = null;
    target.txtUserNoAd = null;
    target.imgUserNoAd = null;
    target.txtUserMulti = null;
    target.imgUserMulti = null;
    target.mBuySvipLayout = null;
    target.txtBuySvip = null;
    target.payKind = null;
    target.payFailTips = null;

    // Cleared last, so the null check at the top rejects any later call.
    this.target = null;
  }
}
