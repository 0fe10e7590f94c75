/*
 * Performs Dagger member injection for UserPayPresenter by handing the presenter and the stored
 * view provider to BasePresenter_MembersInjector.injectMView. The factory calls injectMembers
 * right after constructing each presenter, so this step always follows the constructor.
 */
package com.zalnera.androidxl.tmvp.module.userPay;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserPayPresenter_MembersInjector implements MembersInjector<UserPayPresenter> {
  private final Provider<UserPayContract.IUserPayView> mViewProvider;

  public UserPayPresenter_MembersInjector(Provider<UserPayContract.IUserPayView> mViewProvider) {
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<UserPayPresenter> create(
      Provider<UserPayContract.IUserPayView> mViewProvider) {
    return new UserPayPresenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(UserPayPresenter instance) {
    // Unlike the constructor's assert, this check always runs, so a null instance fails here at
    // once.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
  }
}
