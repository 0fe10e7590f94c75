/*
 * Sets the presenter on a SpecialDetailActivity by handing the presenter provider to
 * BaseActivity_MembersInjector.injectMPresenter. A null activity throws a NullPointerException
 * before anything is injected.
 */
package com.zalnera.androidxl.tmvp.module.specialDetail;

import com.zalnera.androidxl.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialDetailActivity_MembersInjector
    implements MembersInjector<SpecialDetailActivity> {
  private final Provider<SpecialDetailPresenter> mPresenterProvider;

  public SpecialDetailActivity_MembersInjector(
      Provider<SpecialDetailPresenter> mPresenterProvider) {
    // The assert runs only when the JVM has assertions enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SpecialDetailActivity> create(
      Provider<SpecialDetailPresenter> mPresenterProvider) {
    return new SpecialDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SpecialDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
