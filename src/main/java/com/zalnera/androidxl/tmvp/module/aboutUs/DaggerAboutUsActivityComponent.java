/*
 * Wires the About Us screen's Dagger object graph: the builder collects an AboutUsActivityModule
 * and an AppComponent, initialize chains providers from the module's view through the presenter to
 * the activity injector, and the two inject methods fill fields on an existing activity or
 * presenter. Both dependencies must be set on the builder before build, and the providers are
 * created in dependency order because each captures the ones set before it.
 */
package com.zalnera.androidxl.tmvp.module.aboutUs;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAboutUsActivityComponent implements AboutUsActivityComponent {
  private Provider<AboutUsContract.IAboutUsView> provideIAboutUsContractViewProvider;

  private MembersInjector<AboutUsPresenter> aboutUsPresenterMembersInjector;

  private Provider<AboutUsPresenter> aboutUsPresenterProvider;

  private MembersInjector<AboutUsActivity> aboutUsActivityMembersInjector;

  private DaggerAboutUsActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck memoizes the view, so the presenter's constructor and its member injector both
    // receive the same instance for the life of this component.
    this.provideIAboutUsContractViewProvider =
        DoubleCheck.provider(
            AboutUsActivityModule_ProvideIAboutUsContractViewFactory.create(
                builder.aboutUsActivityModule));

    this.aboutUsPresenterMembersInjector =
        AboutUsPresenter_MembersInjector.create(provideIAboutUsContractViewProvider);

    // Each get builds a new AboutUsPresenter from the view, then runs the presenter member
    // injector on it.
    this.aboutUsPresenterProvider =
        AboutUsPresenter_Factory.create(
            aboutUsPresenterMembersInjector, provideIAboutUsContractViewProvider);

    this.aboutUsActivityMembersInjector =
        AboutUsActivity_MembersInjector.create(aboutUsPresenterProvider);
  }

  @Override
  public void inject(AboutUsActivity activity) {
    aboutUsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AboutUsPresenter presenter) {
    aboutUsPresenterMembersInjector.injectMembers(presenter);
  }

  public static final class Builder {
    private AboutUsActivityModule aboutUsActivityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Example: builder().appComponent(c).build() without a module throws IllegalStateException
     * naming AboutUsActivityModule; passing null to either setter throws NullPointerException at
     * once.
     */
    public AboutUsActivityComponent build() {
      if (aboutUsActivityModule == null) {
        throw new IllegalStateException(
            AboutUsActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAboutUsActivityComponent(this);
    }

    public Builder aboutUsActivityModule(AboutUsActivityModule aboutUsActivityModule) {
      this.aboutUsActivityModule = Preconditions.checkNotNull(aboutUsActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
