/*
 * Fills an AccountSvipBuyActivity's presenter field from a presenter provider, delegating to the
 * base activity's injector.
 */
package com.zalnera.androidxl.tmvp.module.accountSvipBuy;

import com.zalnera.androidxl.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountSvipBuyActivity_MembersInjector
    implements MembersInjector<AccountSvipBuyActivity> {
  private final Provider<AccountSvipBuyPresenter> mPresenterProvider;

  public AccountSvipBuyActivity_MembersInjector(Provider<AccountSvipBuyPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AccountSvipBuyActivity> create(
      Provider<AccountSvipBuyPresenter> mPresenterProvider) {
    return new AccountSvipBuyActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AccountSvipBuyActivity instance) {
    // Injecting into null fails fast with NullPointerException before the base injector is
    // reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is passed rather than an instance; with the component's unwrapped factory, each
    // get on it builds a new presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
