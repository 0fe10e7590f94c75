/*
 * Creates SearchPresenter instances for the component. get() takes a view from the provider,
 * constructs the presenter with it, and then passes the new object through the members injector,
 * so field injection always follows construction. Each get() returns a fresh presenter, while the
 * view is shared when the provider caches it.
 */
package com.zalnera.androidxl.tmvp.module.search;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final MembersInjector<SearchPresenter> searchPresenterMembersInjector;

  private final Provider<SearchContract.ISearchView> iSearchViewProvider;

  public SearchPresenter_Factory(
      MembersInjector<SearchPresenter> searchPresenterMembersInjector,
      Provider<SearchContract.ISearchView> iSearchViewProvider) {
    assert searchPresenterMembersInjector != null;
    this.searchPresenterMembersInjector = searchPresenterMembersInjector;
    assert iSearchViewProvider != null;
    this.iSearchViewProvider = iSearchViewProvider;
  }

  @Override
  public SearchPresenter get() {
    // MembersInjectors.injectMembers returns the same instance it injected into. The view
    // therefore reaches the presenter twice, once as the constructor argument and once through
    // field injection.
    return MembersInjectors.injectMembers(
        searchPresenterMembersInjector, new SearchPresenter(iSearchViewProvider.get()));
  }

  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> searchPresenterMembersInjector,
      Provider<SearchContract.ISearchView> iSearchViewProvider) {
    return new SearchPresenter_Factory(searchPresenterMembersInjector, iSearchViewProvider);
  }
}
