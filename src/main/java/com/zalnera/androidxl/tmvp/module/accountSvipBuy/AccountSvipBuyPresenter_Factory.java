/*
 * Builds AccountSvipBuyPresenter instances on demand: each get constructs one with the view from
 * the view provider, then runs member injection on it before returning it.
 */
package com.zalnera.androidxl.tmvp.module.accountSvipBuy;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AccountSvipBuyPresenter_Factory implements Factory<AccountSvipBuyPresenter> {
  private final MembersInjector<AccountSvipBuyPresenter> accountSvipBuyPresenterMembersInjector;
  private final Provider<AccountSvipBuyContract.IAccountSvipBuyView> iAccountSvipBuyViewProvider;

  public AccountSvipBuyPresenter_Factory(
      MembersInjector<AccountSvipBuyPresenter> accountSvipBuyPresenterMembersInjector,
      Provider<AccountSvipBuyContract.IAccountSvipBuyView> iAccountSvipBuyViewProvider) {
    // These asserts check for null only when Java assertions are enabled; otherwise a null
    // argument surfaces at get.
    assert accountSvipBuyPresenterMembersInjector != null;
    this.accountSvipBuyPresenterMembersInjector = accountSvipBuyPresenterMembersInjector;
    assert iAccountSvipBuyViewProvider != null;
    this.iAccountSvipBuyViewProvider = iAccountSvipBuyViewProvider;
  }

  @Override
  public AccountSvipBuyPresenter get() {
    // Order matters: the constructor runs first, then injectMembers sets the view field again;
    // with the component's DoubleCheck provider both steps receive the same view.
    // MembersInjectors.injectMembers returns the instance it injected.
    return MembersInjectors.injectMembers(
        accountSvipBuyPresenterMembersInjector,
        new AccountSvipBuyPresenter(iAccountSvipBuyViewProvider.get()));
  }

  public static Factory<AccountSvipBuyPresenter> create(
      MembersInjector<AccountSvipBuyPresenter> accountSvipBuyPresenterMembersInjector,
      Provider<AccountSvipBuyContract.IAccountSvipBuyView> iAccountSvipBuyViewProvider) {
    return new AccountSvipBuyPresenter_Factory(
        accountSvipBuyPresenterMembersInjector, iAccountSvipBuyViewProvider);
  }
}
