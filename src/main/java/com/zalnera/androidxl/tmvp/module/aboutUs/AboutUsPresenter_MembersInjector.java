/*
 * Member injector for AboutUsPresenter. After rejecting a null presenter with
 * NullPointerException, it sets the inherited mView through
 * BasePresenter_MembersInjector.injectMView, reading the view provider once per call. Any
 * presenter passed through it therefore has mView replaced by the provider's view, even if the
 * constructor already set one.
 */
package com.zalnera.androidxl.tmvp.module.aboutUs;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutUsPresenter_MembersInjector implements MembersInjector<AboutUsPresenter> {
  private final Provider<AboutUsContract.IAboutUsView> mViewProvider;

  public AboutUsPresenter_MembersInjector(Provider<AboutUsContract.IAboutUsView> mViewProvider) {
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<AboutUsPresenter> create(
      Provider<AboutUsContract.IAboutUsView> mViewProvider) {
    return new AboutUsPresenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(AboutUsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
  }
}
