/*
 * Member injector for the abstract About Us presenter, whose only injected member is the inherited
 * mView. injectMembers throws NullPointerException for a null presenter, then delegates the write
 * to BasePresenter_MembersInjector.injectMView. The provider's null check is only an assert, which
 * runs only when Java assertions are enabled.
 */
package com.zalnera.androidxl.tmvp.module.aboutUs;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutUsContract_Presenter_MembersInjector
    implements MembersInjector<AboutUsContract.Presenter> {
  private final Provider<AboutUsContract.IAboutUsView> mViewProvider;

  public AboutUsContract_Presenter_MembersInjector(
      Provider<AboutUsContract.IAboutUsView> mViewProvider) {
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<AboutUsContract.Presenter> create(
      Provider<AboutUsContract.IAboutUsView> mViewProvider) {
    return new AboutUsContract_Presenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(AboutUsContract.Presenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
  }
}
