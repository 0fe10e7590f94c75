/*
 * Injects the view field of any AccountSvipBuyContract.Presenter, using a view provider and the
 * base presenter's injector.
 */
package com.zalnera.androidxl.tmvp.module.accountSvipBuy;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountSvipBuyContract_Presenter_MembersInjector
    implements MembersInjector<AccountSvipBuyContract.Presenter> {
  private final Provider<AccountSvipBuyContract.IAccountSvipBuyView> mViewProvider;

  public AccountSvipBuyContract_Presenter_MembersInjector(
      Provider<AccountSvipBuyContract.IAccountSvipBuyView> mViewProvider) {
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<AccountSvipBuyContract.Presenter> create(
      Provider<AccountSvipBuyContract.IAccountSvipBuyView> mViewProvider) {
    return new AccountSvipBuyContract_Presenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(AccountSvipBuyContract.Presenter instance) {
    // A null presenter throws NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Typed on the abstract Presenter, so it applies to any subclass; the component itself injects
    // through AccountSvipBuyPresenter_MembersInjector instead.
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
  }
}
