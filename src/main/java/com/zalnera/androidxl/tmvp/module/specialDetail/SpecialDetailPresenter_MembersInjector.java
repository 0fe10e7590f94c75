/*
 * Fills the injectable fields of an existing SpecialDetailPresenter by delegating to the base
 * presenter's injector with the stored view provider. A null instance is rejected with
 * NullPointerException before any delegation.
 */
package com.zalnera.androidxl.tmvp.module.specialDetail;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialDetailPresenter_MembersInjector implements MembersInjector<SpecialDetailPresenter> {
  private final Provider<SpecialDetailContract.ISpecialDetailView> mViewProvider;

  public SpecialDetailPresenter_MembersInjector(
      Provider<SpecialDetailContract.ISpecialDetailView> mViewProvider) {
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<SpecialDetailPresenter> create(
      Provider<SpecialDetailContract.ISpecialDetailView> mViewProvider) {
    return new SpecialDetailPresenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(SpecialDetailPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is handed over rather than a view, so the base injector decides when get() is
    // called; the field it sets belongs to the base presenter, not this class.
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
  }
}
