/*
 * Builds the object graph for the search screen. The builder collects a SearchActivityModule and
 * an AppComponent, and build() rejects either one if it is missing. initialize() then wires
 * providers so that one view instance feeds both the construction and the field injection of the
 * presenter. Each inject() call fills a SearchActivity or an existing SearchPresenter from that
 * wiring.
 */
package com.zalnera.androidxl.tmvp.module.search;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchActivityComponent implements SearchActivityComponent {
  private Provider<SearchContract.ISearchView> provideISearchContractViewProvider;

  private MembersInjector<SearchActivity> searchActivityMembersInjector;

  private MembersInjector<SearchPresenter> searchPresenterMembersInjector;

  private Provider<SearchPresenter> searchPresenterProvider;

  private DaggerSearchActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of these assignments matters, because each provider is built from the ones assigned
   * above it, ending with the activity injector that needs the presenter factory.
   */
  private void initialize(final Builder builder) {

    this.provideISearchContractViewProvider =
        DoubleCheck.provider(
            SearchActivityModule_ProvideISearchContractViewFactory.create(
                builder.searchActivityModule));

    this.searchPresenterMembersInjector =
        SearchPresenter_MembersInjector.create(provideISearchContractViewProvider);

    // This provider is not wrapped in DoubleCheck, so each get() builds a new SearchPresenter.
    this.searchPresenterProvider =
        SearchPresenter_Factory.create(
            searchPresenterMembersInjector, provideISearchContractViewProvider);

    this.searchActivityMembersInjector =
        SearchActivity_MembersInjector.create(searchPresenterProvider);
  }

  @Override
  public void inject(SearchActivity activity) {
    searchActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SearchPresenter searchPresenter) {
    searchPresenterMembersInjector.injectMembers(searchPresenter);
  }

  public static final class Builder {
    private SearchActivityModule searchActivityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both setters must have been called first. The module is checked before the AppComponent, so
     * if neither was set the message names SearchActivityModule.
     */
    public SearchActivityComponent build() {
      if (searchActivityModule == null) {
        throw new IllegalStateException(
            SearchActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchActivityComponent(this);
    }

    public Builder searchActivityModule(SearchActivityModule searchActivityModule) {
      // A null argument throws NullPointerException here, at the time it is set, rather than later
      // in build().
      this.searchActivityModule = Preconditions.checkNotNull(searchActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
