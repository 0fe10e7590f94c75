/*
 * Binds AccountLoginedLayout's user icon, username, validity date text, button container, three
 * action buttons and VIP icon to views found by id. Every lookup is required and type-checked.
 * unbind nulls all eight fields and then its own target, which makes a second call throw.
 */
package com.zalnera.androidxl.view.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnera.androidxl.R;
import com.zalnera.atv.sports.view.RoundedAsyncImageView;

public class AccountLoginedLayout_ViewBinding<T extends AccountLoginedLayout> implements Unbinder {
  protected T target;

  @UiThread
  public AccountLoginedLayout_ViewBinding(T target, View source) {
    this.target = target;

    // The icon must be a RoundedAsyncImageView in the XML; any other type makes the lookup throw.
    target.mUserIconView = Utils.findRequiredViewAsType(source, R.id.account_user_icon, "field 'mUserIconView'", RoundedAsyncImageView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.account_username, "field 'mUsernameView'", TextView.class);
    target.mSvipValiddate = Utils.findRequiredViewAsType(source, R.id.svip_validdate, "field 'mSvipValiddate'", TextView.class);
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'mButtonLayout'", LinearLayout.class);
    // The buy, use-card and logout buttons are all bound as AccountSettingBtn, so each XML element
    // for them must be of that type.
    target.mBuyBtn = Utils.findRequiredViewAsType(source, R.id.buy_svip_btn, "field 'mBuyBtn'", AccountSettingBtn.class);
    target.mUseCardBtn = Utils.findRequiredViewAsType(source, R.id.use_card_buy_svip_btn, "field 'mUseCardBtn'", AccountSettingBtn.class);
    target.mLogoutBtn = Utils.findRequiredViewAsType(source, R.id.account_logout_btn, "field 'mLogoutBtn'", AccountSettingBtn.class);
    target.mVipIconView = Utils.findRequiredViewAsType(source, R.id.account_vip_icon, "field 'mVipIconView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, and the call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserIconView = null;
    target.mUsernameView = null;
    target.mSvipValiddate = null;
    target.mButtonLayout = null;
    target.mBuyBtn = null;
    target.mUseCardBtn = null;
    target.mLogoutBtn = null;
    target.mVipIconView = null;

    this.target = null;
  }
}
