/*
 * Injects the view field of any UserCardContract.Presenter by passing the stored view provider to
 * the base presenter's injector. A null instance throws NullPointerException before any
 * delegation.
 */
package com.zalnera.androidxl.tmvp.module.userCard;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCardContract_Presenter_MembersInjector implements MembersInjector<UserCardContract.Presenter> {
  private final Provider<UserCardContract.IUserCardView> mViewProvider;

  public UserCardContract_Presenter_MembersInjector(
      Provider<UserCardContract.IUserCardView> mViewProvider) {
    // Checked only when assertions are enabled; otherwise a null provider is stored and passed on
    // unchanged.
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<UserCardContract.Presenter> create(
      Provider<UserCardContract.IUserCardView> mViewProvider) {
    return new UserCardContract_Presenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(UserCardContract.Presenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
  }
}
