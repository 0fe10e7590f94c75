/*
 * Sets the view on a SpecialCategoryPresenter. After a null check, it passes the instance and the
 * view provider to BasePresenter_MembersInjector.injectMView. The component uses it both for
 * inject(SpecialCategoryPresenter) and inside the presenter factory.
 */
package com.zalnera.androidxl.tmvp.module.specialCategory;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialCategoryPresenter_MembersInjector implements MembersInjector<SpecialCategoryPresenter> {
  private final Provider<SpecialCategoryContract.ISpecialCategoryView> mViewProvider;

  public SpecialCategoryPresenter_MembersInjector(
      Provider<SpecialCategoryContract.ISpecialCategoryView> mViewProvider) {
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<SpecialCategoryPresenter> create(
      Provider<SpecialCategoryContract.ISpecialCategoryView> mViewProvider) {
    return new SpecialCategoryPresenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(SpecialCategoryPresenter instance) {
    // Guarding here gives a clear message before the base injector touches the instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is passed as is. With the component's cached provider, the view is the same one
    // the constructor received.
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
  }
}
