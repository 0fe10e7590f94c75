/*
 * Creates presenters. Each get builds a new SpecialCategoryPresenter with a view taken from the
 * provider. It then runs the member injector over that presenter, which sets its view field again
 * from the provider. Nothing is cached here, so every get yields a separate instance.
 */
package com.zalnera.androidxl.tmvp.module.specialCategory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SpecialCategoryPresenter_Factory implements Factory<SpecialCategoryPresenter> {
  private final MembersInjector<SpecialCategoryPresenter> specialCategoryPresenterMembersInjector;

  private final Provider<SpecialCategoryContract.ISpecialCategoryView> iSpecialCategoryViewProvider;

  public SpecialCategoryPresenter_Factory(
      MembersInjector<SpecialCategoryPresenter> specialCategoryPresenterMembersInjector,
      Provider<SpecialCategoryContract.ISpecialCategoryView> iSpecialCategoryViewProvider) {
    assert specialCategoryPresenterMembersInjector != null;
    this.specialCategoryPresenterMembersInjector = specialCategoryPresenterMembersInjector;
    assert iSpecialCategoryViewProvider != null;
    this.iSpecialCategoryViewProvider = iSpecialCategoryViewProvider;
  }

  @Override
  public SpecialCategoryPresenter get() {
    // The injector runs after construction, so anything it sets overrides what the constructor
    // assigned. MembersInjectors.injectMembers hands back the same presenter it was given.
    return MembersInjectors.injectMembers(
        specialCategoryPresenterMembersInjector,
        new SpecialCategoryPresenter(iSpecialCategoryViewProvider.get()));
  }

  public static Factory<SpecialCategoryPresenter> create(
      MembersInjector<SpecialCategoryPresenter> specialCategoryPresenterMembersInjector,
      Provider<SpecialCategoryContract.ISpecialCategoryView> iSpecialCategoryViewProvider) {
    return new SpecialCategoryPresenter_Factory(
        specialCategoryPresenterMembersInjector, iSpecialCategoryViewProvider);
  }
}
