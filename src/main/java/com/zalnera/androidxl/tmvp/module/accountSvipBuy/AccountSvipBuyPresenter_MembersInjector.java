/*
 * Sets the view field that AccountSvipBuyPresenter inherits, drawing the view from a provider on
 * each call.
 */
package com.zalnera.androidxl.tmvp.module.accountSvipBuy;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountSvipBuyPresenter_MembersInjector
    implements MembersInjector<AccountSvipBuyPresenter> {
  /**
   * In the component this is the same memoized provider the presenter factory uses, so both draw
   * the same view.
   */
  private final Provider<AccountSvipBuyContract.IAccountSvipBuyView> mViewProvider;

  public AccountSvipBuyPresenter_MembersInjector(
      Provider<AccountSvipBuyContract.IAccountSvipBuyView> mViewProvider) {
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<AccountSvipBuyPresenter> create(
      Provider<AccountSvipBuyContract.IAccountSvipBuyView> mViewProvider) {
    return new AccountSvipBuyPresenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(AccountSvipBuyPresenter instance) {
    // Null instances are rejected with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Called by the factory right after construction, and directly by the component's
    // inject(AccountSvipBuyPresenter) from the activity's initInjects.
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
  }
}
