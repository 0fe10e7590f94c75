/*
 * Injects the view into any SpecialDetailContract.Presenter by passing the view provider given at
 * creation to BasePresenter_MembersInjector.injectMView. A null presenter throws a
 * NullPointerException before any injection.
 */
package com.zalnera.androidxl.tmvp.module.specialDetail;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialDetailContract_Presenter_MembersInjector
    implements MembersInjector<SpecialDetailContract.Presenter> {
  private final Provider<SpecialDetailContract.ISpecialDetailView> mViewProvider;

  public SpecialDetailContract_Presenter_MembersInjector(
      Provider<SpecialDetailContract.ISpecialDetailView> mViewProvider) {
    // The assert is checked only when the JVM has assertions enabled.
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<SpecialDetailContract.Presenter> create(
      Provider<SpecialDetailContract.ISpecialDetailView> mViewProvider) {
    return new SpecialDetailContract_Presenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(SpecialDetailContract.Presenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
  }
}
