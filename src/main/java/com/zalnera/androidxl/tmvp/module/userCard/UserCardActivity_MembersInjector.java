/*
 * Supplies a UserCardActivity's presenter by handing the stored presenter provider to the base
 * activity injector. The provider is fixed at construction, and a null activity is rejected with
 * NullPointerException.
 */
package com.zalnera.androidxl.tmvp.module.userCard;

import com.zalnera.androidxl.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCardActivity_MembersInjector implements MembersInjector<UserCardActivity> {
  private final Provider<UserCardPresenter> mPresenterProvider;

  public UserCardActivity_MembersInjector(Provider<UserCardPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UserCardActivity> create(Provider<UserCardPresenter> mPresenterProvider) {
    return new UserCardActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UserCardActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Passes the provider itself; with the component's uncached presenter factory, each get() on
    // it yields a new presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
