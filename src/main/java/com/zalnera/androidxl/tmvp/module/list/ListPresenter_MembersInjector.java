/*
 * Fills a ListPresenter's injectable fields by passing the view provider to the base presenter's
 * injector, which sets the mView field that every presenter callback uses.
 */
package com.zalnera.androidxl.tmvp.module.list;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListPresenter_MembersInjector implements MembersInjector<ListPresenter> {
  private final Provider<ListContract.IListtView> mViewProvider;

  public ListPresenter_MembersInjector(Provider<ListContract.IListtView> mViewProvider) {
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<ListPresenter> create(
      Provider<ListContract.IListtView> mViewProvider) {
    return new ListPresenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(ListPresenter instance) {
    // A null instance fails fast with a clear message instead of being skipped silently.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
  }
}
