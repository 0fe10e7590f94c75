/*
 * Dagger factory that builds a new AboutUsPresenter on each get. It takes a view from the provider
 * for the constructor, then passes the new instance through the members injector before returning
 * it. Both constructor arguments are checked for null only by asserts, so when assertions are off
 * a null is simply stored.
 */
package com.zalnera.androidxl.tmvp.module.aboutUs;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AboutUsPresenter_Factory implements Factory<AboutUsPresenter> {
  private final MembersInjector<AboutUsPresenter> aboutUsPresenterMembersInjector;
  private final Provider<AboutUsContract.IAboutUsView> iAboutUsViewProvider;

  public AboutUsPresenter_Factory(
      MembersInjector<AboutUsPresenter> aboutUsPresenterMembersInjector,
      Provider<AboutUsContract.IAboutUsView> iAboutUsViewProvider) {
    assert aboutUsPresenterMembersInjector != null;
    this.aboutUsPresenterMembersInjector = aboutUsPresenterMembersInjector;
    assert iAboutUsViewProvider != null;
    this.iAboutUsViewProvider = iAboutUsViewProvider;
  }

  @Override
  public AboutUsPresenter get() {
    return MembersInjectors.injectMembers(
        aboutUsPresenterMembersInjector, new AboutUsPresenter(iAboutUsViewProvider.get()));
  }

  public static Factory<AboutUsPresenter> create(
      MembersInjector<AboutUsPresenter> aboutUsPresenterMembersInjector,
      Provider<AboutUsContract.IAboutUsView> iAboutUsViewProvider) {
    return new AboutUsPresenter_Factory(aboutUsPresenterMembersInjector, iAboutUsViewProvider);
  }
}
