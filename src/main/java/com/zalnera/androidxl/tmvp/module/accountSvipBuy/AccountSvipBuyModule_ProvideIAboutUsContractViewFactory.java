/*
 * Adapts the module's view method to a Dagger Factory so the component can wrap it in a caching
 * provider.
 */
package com.zalnera.androidxl.tmvp.module.accountSvipBuy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountSvipBuyModule_ProvideIAboutUsContractViewFactory
    implements Factory<AccountSvipBuyContract.IAccountSvipBuyView> {
  private final AccountSvipBuyModule module;

  public AccountSvipBuyModule_ProvideIAboutUsContractViewFactory(AccountSvipBuyModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AccountSvipBuyContract.IAccountSvipBuyView get() {
    // A module built with a null view makes this throw NullPointerException with the message
    // below, at the first get rather than at build.
    return Preconditions.checkNotNull(
        module.provideIAboutUsContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountSvipBuyContract.IAccountSvipBuyView> create(AccountSvipBuyModule module) {
    return new AccountSvipBuyModule_ProvideIAboutUsContractViewFactory(module);
  }
}
