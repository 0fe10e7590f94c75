/*
 * Injects the view into any SpecialCategoryContract.Presenter. It rejects a null instance, then
 * passes the instance and the view provider to BasePresenter_MembersInjector.injectMView.
 */
package com.zalnera.androidxl.tmvp.module.specialCategory;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialCategoryContract_Presenter_MembersInjector
    implements MembersInjector<SpecialCategoryContract.Presenter> {
  private final Provider<SpecialCategoryContract.ISpecialCategoryView> mViewProvider;

  /**
   * The provider is kept rather than a view, so the view is fetched only when injectMembers runs.
   */
  public SpecialCategoryContract_Presenter_MembersInjector(
      Provider<SpecialCategoryContract.ISpecialCategoryView> mViewProvider) {
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<SpecialCategoryContract.Presenter> create(
      Provider<SpecialCategoryContract.ISpecialCategoryView> mViewProvider) {
    return new SpecialCategoryContract_Presenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(SpecialCategoryContract.Presenter instance) {
    // Checked first so a null presenter fails with this message instead of inside the base
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
  }
}
