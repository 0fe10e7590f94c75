/*
 * Builds the object graph that supplies a FirstActivity with its FirstPresenter and the presenter
 * with its view. A Builder collects a FirstActivityModule and an AppComponent, and build() passes
 * them to the private constructor, which wires providers and injectors once in initialize. After
 * that, each inject call only delegates to the matching members injector.
 */
package com.zalnera.androidxl.tmvp.module.first;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFirstActivityComponent implements FirstActivityComponent {
  private Provider<FirstContract.IFirstView> provideIAboutUsContractViewProvider;

  private MembersInjector<FirstPresenter> firstPresenterMembersInjector;

  private Provider<FirstPresenter> firstPresenterProvider;

  private MembersInjector<FirstActivity> firstActivityMembersInjector;

  private DaggerFirstActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck caches the first value from the module factory and returns that same view on
    // each later get, so every presenter built by this component shares one view instance.
    this.provideIAboutUsContractViewProvider = DoubleCheck
        .provider(
            FirstActivityModule_ProvideIAboutUsContractViewFactory.create(builder.firstActivityModule));

    // The steps must run in this order because each provider or injector is built from the one
    // created just before it.
    this.firstPresenterMembersInjector = FirstPresenter_MembersInjector.create(
            provideIAboutUsContractViewProvider);

    // This provider is not cached, so each get creates a new FirstPresenter and then fills its
    // members with the shared view.
    this.firstPresenterProvider = FirstPresenter_Factory.create(firstPresenterMembersInjector,
            provideIAboutUsContractViewProvider);

    this.firstActivityMembersInjector = FirstActivity_MembersInjector
        .create(firstPresenterProvider);
  }

  @Override
  public void inject(FirstActivity FirstActivity) {
    firstActivityMembersInjector.injectMembers(FirstActivity);
  }

  @Override
  public void inject(FirstPresenter FirstPresenter) {
    firstPresenterMembersInjector.injectMembers(FirstPresenter);
  }

  public static final class Builder {
    private FirstActivityModule firstActivityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both setters must be called first; a missing value fails here with IllegalStateException,
     * not later during injection.
     */
    public FirstActivityComponent build() {
      if (firstActivityModule == null) {
        throw new IllegalStateException(
            FirstActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFirstActivityComponent(this);
    }

    public Builder firstActivityModule(FirstActivityModule firstActivityModule) {
      // A null argument fails at once inside this setter rather than waiting for build.
      this.firstActivityModule = Preconditions.checkNotNull(firstActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
