/*
 * Supplies ListPresenter instances to Dagger. Each get() call builds a new presenter from a
 * freshly provided view, then runs the members injector on it so the base presenter's fields are
 * set.
 */
package com.zalnera.androidxl.tmvp.module.list;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ListPresenter_Factory implements Factory<ListPresenter> {
  private final MembersInjector<ListPresenter> listPresenterMembersInjector;
  private final Provider<ListContract.IListtView> iListtViewProvider;

  public ListPresenter_Factory(
      MembersInjector<ListPresenter> listPresenterMembersInjector,
      Provider<ListContract.IListtView> iListtViewProvider) {
    assert listPresenterMembersInjector != null;
    this.listPresenterMembersInjector = listPresenterMembersInjector;
    assert iListtViewProvider != null;
    this.iListtViewProvider = iListtViewProvider;
  }

  @Override
  public ListPresenter get() {
    // Members are injected only after the constructor returns, so injected fields cannot be relied
    // on inside the constructor.
    return MembersInjectors.injectMembers(
        listPresenterMembersInjector, new ListPresenter(iListtViewProvider.get()));
  }

  public static Factory<ListPresenter> create(
      MembersInjector<ListPresenter> listPresenterMembersInjector,
      Provider<ListContract.IListtView> iListtViewProvider) {
    return new ListPresenter_Factory(listPresenterMembersInjector, iListtViewProvider);
  }
}
