/*
 * Wires the recommend-app screen's objects together. Builder checks that both a module and an
 * AppComponent were supplied, then initialize builds a chain of providers: the view from the
 * module feeds the presenter's members injector, both feed the presenter factory, and that factory
 * feeds the activity's injector. Each inject method only hands its argument to the matching
 * members injector, so build must run before either inject call.
 */
package com.zalnera.androidxl.tmvp.module.recommendApp;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRecommendAppComponent implements RecommendAppComponent {
  private MembersInjector<RecommendAppActivity> recommendAppActivityMembersInjector;

  private MembersInjector<RecommendAppPresenter> recommendAppPresenterMembersInjector;

  private Provider<RecommendAppPresenter> recommendAppPresenterProvider;

  private Provider<RecommendAppContract.IRecommendAppView> provideISearchContractViewProvider;

  private DaggerRecommendAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck makes this provider call the module once and then return the same view on every
    // later get, which matches the module's @ActivityScope.
    this.provideISearchContractViewProvider =
        DoubleCheck.provider(
            RecommendAppModule_ProvideISearchContractViewFactory.create(
                builder.recommendAppModule));

    // Each provider must exist before the injector or factory that takes it, so this order of
    // assignments matters; moving a line up would pass a still-null field to create.
    this.recommendAppPresenterMembersInjector =
        RecommendAppPresenter_MembersInjector.create(provideISearchContractViewProvider);

    this.recommendAppPresenterProvider =
        RecommendAppPresenter_Factory.create(
            recommendAppPresenterMembersInjector, provideISearchContractViewProvider);

    this.recommendAppActivityMembersInjector =
        RecommendAppActivity_MembersInjector.create(recommendAppPresenterProvider);
  }

  @Override
  public void inject(RecommendAppActivity activity) {
    recommendAppActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RecommendAppPresenter presenter) {
    recommendAppPresenterMembersInjector.injectMembers(presenter);
  }

  public static final class Builder {
    private RecommendAppModule recommendAppModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both setters must have been called, so a missing dependency fails here with an
     * IllegalStateException naming the class, not later during injection.
     */
    public RecommendAppComponent build() {
      if (recommendAppModule == null) {
        throw new IllegalStateException(RecommendAppModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRecommendAppComponent(this);
    }

    public Builder recommendAppModule(RecommendAppModule recommendAppModule) {
      // checkNotNull rejects a null module when it is set, not only at build.
      this.recommendAppModule = Preconditions.checkNotNull(recommendAppModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
