/*
 * Assembles the SVIP purchase screen's object graph: the builder takes AccountSvipBuyModule and
 * AppComponent, and initialize links a memoized view provider to the presenter injector, the
 * presenter factory and finally the activity injector. The activity calls inject for itself and
 * then for its presenter. Providers are built in dependency order, since each one captures the
 * fields set before it.
 */
package com.zalnera.androidxl.tmvp.module.accountSvipBuy;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAccountSvipBuyComponent implements AccountSvipBuyComponent {
  private Provider<AccountSvipBuyContract.IAccountSvipBuyView> provideIAboutUsContractViewProvider;

  private MembersInjector<AccountSvipBuyPresenter> accountSvipBuyPresenterMembersInjector;

  private Provider<AccountSvipBuyPresenter> accountSvipBuyPresenterProvider;

  private MembersInjector<AccountSvipBuyActivity> accountSvipBuyActivityMembersInjector;

  private DaggerAccountSvipBuyComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Wrapping in DoubleCheck caches the first view returned, so every later get in this component
    // yields that same view.
    this.provideIAboutUsContractViewProvider =
        DoubleCheck.provider(
            AccountSvipBuyModule_ProvideIAboutUsContractViewFactory.create(
                builder.accountSvipBuyModule));

    this.accountSvipBuyPresenterMembersInjector =
        AccountSvipBuyPresenter_MembersInjector.create(provideIAboutUsContractViewProvider);

    // Left unwrapped, so each get constructs a new presenter.
    this.accountSvipBuyPresenterProvider =
        AccountSvipBuyPresenter_Factory.create(
            accountSvipBuyPresenterMembersInjector, provideIAboutUsContractViewProvider);

    // Needs the presenter provider, so it must be created after it; created earlier, it would
    // capture null.
    this.accountSvipBuyActivityMembersInjector =
        AccountSvipBuyActivity_MembersInjector.create(accountSvipBuyPresenterProvider);
  }

  @Override
  public void inject(AccountSvipBuyActivity activity) {
    accountSvipBuyActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AccountSvipBuyPresenter presenter) {
    accountSvipBuyPresenterMembersInjector.injectMembers(presenter);
  }

  public static final class Builder {
    private AccountSvipBuyModule accountSvipBuyModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both dependencies are required: setting only the module, for example, throws
     * IllegalStateException naming AppComponent, and a null argument to either setter throws
     * NullPointerException immediately.
     */
    public AccountSvipBuyComponent build() {
      if (accountSvipBuyModule == null) {
        throw new IllegalStateException(
            AccountSvipBuyModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAccountSvipBuyComponent(this);
    }

    public Builder accountSvipBuyModule(AccountSvipBuyModule accountSvipBuyModule) {
      this.accountSvipBuyModule = Preconditions.checkNotNull(accountSvipBuyModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
