/*
 * Injects the inherited view field of a SearchPresenter with the same
 * BasePresenter_MembersInjector call as the contract-level injector. DaggerSearchActivityComponent
 * uses it for inject(SearchPresenter) and inside SearchPresenter_Factory.
 */
package com.zalnera.androidxl.tmvp.module.search;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchPresenter_MembersInjector implements MembersInjector<SearchPresenter> {
  private final Provider<SearchContract.ISearchView> mViewProvider;

  public SearchPresenter_MembersInjector(Provider<SearchContract.ISearchView> mViewProvider) {
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<SearchPresenter> create(Provider<SearchContract.ISearchView> mViewProvider) {
    return new SearchPresenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(SearchPresenter instance) {
    // A null instance throws NullPointerException, and nothing is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
  }
}
