/*
 * Injects the view field declared by BasePresenter into any SearchContract.Presenter, delegating
 * to BasePresenter_MembersInjector with the stored view provider.
 */
package com.zalnera.androidxl.tmvp.module.search;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchContract_Presenter_MembersInjector implements MembersInjector<SearchContract.Presenter> {
  private final Provider<SearchContract.ISearchView> mViewProvider;

  public SearchContract_Presenter_MembersInjector(Provider<SearchContract.ISearchView> mViewProvider) {
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<SearchContract.Presenter> create(Provider<SearchContract.ISearchView> mViewProvider) {
    return new SearchContract_Presenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(SearchContract.Presenter instance) {
    // A null instance throws NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // mViewProvider is handed over uncalled; whether and how often it is invoked is up to
    // BasePresenter_MembersInjector.
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
  }
}
