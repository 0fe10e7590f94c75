/*
 * ButterKnife binding for UserRightsActivity: the constructor looks up eight views in the source
 * by id and assigns them to the activity's fields, and unbind clears them again.
 */
package com.zalnera.atv.sports.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.atv.sports.ViewIdConstants;

public class UserRightsActivity_ViewBinding implements Unbinder {
  private UserRightsActivity target;

  @UiThread
  public UserRightsActivity_ViewBinding(UserRightsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or, for the typed ones, if the id names a view of
    // another class, so a layout change fails at bind time.
    target.mUserRights = Utils.findRequiredViewAsType(source, ViewIdConstants.user_rights_tab, "field 'mUserRights'", TextView.class);
    target.mGrayBg1 = Utils.findRequiredView(source, ViewIdConstants.bg_gray1, "field 'mGrayBg1'");
    target.mUserAgreement = Utils.findRequiredViewAsType(source, ViewIdConstants.user_agreement_tab, "field 'mUserAgreement'", TextView.class);
    target.mGrayBg2 = Utils.findRequiredView(source, ViewIdConstants.bg_gray2, "field 'mGrayBg2'");
    target.mUserRenewal = Utils.findRequiredViewAsType(source, ViewIdConstants.renewal_agreement_tab, "field 'mUserRenewal'", TextView.class);
    target.mGrayBg3 = Utils.findRequiredView(source, ViewIdConstants.bg_gray3, "field 'mGrayBg3'");
    target.mUserTitle = Utils.findRequiredViewAsType(source, ViewIdConstants.user_rights_title, "field 'mUserTitle'", TextView.class);
    target.mWebViewContent = Utils.findRequiredViewAsType(source, ViewIdConstants.layout_webview, "field 'mWebViewContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRightsActivity target = this.target;
    // Clearing target first makes a second unbind call throw, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity must not touch its views after
    // unbinding.
    target.mUserRights = null;
    target.mGrayBg1 = null;
    target.mUserAgreement = null;
    target.mGrayBg2 = null;
    target.mUserRenewal = null;
    target.mGrayBg3 = null;
    target.mUserTitle = null;
    target.mWebViewContent = null;
  }
}
