/*
 * Builds UserPayPresenter instances for Dagger. get takes a view from the provider, passes it to
 * the constructor, then runs the members injector on the new object before returning it. Each get
 * call yields a new presenter, and create is the static way to wire the two dependencies.
 */
package com.zalnera.androidxl.tmvp.module.userPay;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UserPayPresenter_Factory implements Factory<UserPayPresenter> {
  private final MembersInjector<UserPayPresenter> userPayPresenterMembersInjector;
  private final Provider<UserPayContract.IUserPayView> iUserPayViewProvider;

  public UserPayPresenter_Factory(
      MembersInjector<UserPayPresenter> userPayPresenterMembersInjector,
      Provider<UserPayContract.IUserPayView> iUserPayViewProvider) {
    // These asserts run only when assertions are enabled; otherwise a null is stored and fails
    // later, in get.
    assert userPayPresenterMembersInjector != null;
    this.userPayPresenterMembersInjector = userPayPresenterMembersInjector;
    assert iUserPayViewProvider != null;
    this.iUserPayViewProvider = iUserPayViewProvider;
  }

  @Override
  public UserPayPresenter get() {
    // The constructor runs before member injection, so anything the injector sets is not yet in
    // place while the constructor reads the user info.
    return MembersInjectors.injectMembers(
        userPayPresenterMembersInjector, new UserPayPresenter(iUserPayViewProvider.get()));
  }

  public static Factory<UserPayPresenter> create(
      MembersInjector<UserPayPresenter> userPayPresenterMembersInjector,
      Provider<UserPayContract.IUserPayView> iUserPayViewProvider) {
    return new UserPayPresenter_Factory(userPayPresenterMembersInjector, iUserPayViewProvider);
  }
}
