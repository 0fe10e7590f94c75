/*
 * Fills a ListActivity's presenter field from a ListPresenter provider supplied at creation.
 */
package com.zalnera.androidxl.tmvp.module.list;

import com.zalnera.androidxl.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListActivity_MembersInjector implements MembersInjector<ListActivity> {
  private final Provider<ListPresenter> mPresenterProvider;

  public ListActivity_MembersInjector(Provider<ListPresenter> mPresenterProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ListActivity> create(Provider<ListPresenter> mPresenterProvider) {  
      return new ListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ListActivity instance) {  
    // Rejecting null up front gives a clear message instead of a failure inside the base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself goes to the helper for the field declared on the base activity, so this
    // class sets no ListActivity field directly.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }

}
