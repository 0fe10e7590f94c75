/*
 * Sets a RecommendAppActivity's presenter by passing the stored presenter provider to
 * BaseActivity_MembersInjector.injectMPresenter. The component makes one through create and calls
 * injectMembers from its inject(RecommendAppActivity).
 */
package com.zalnera.androidxl.tmvp.module.recommendApp;

import com.zalnera.androidxl.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendAppActivity_MembersInjector
    implements MembersInjector<RecommendAppActivity> {
  private final Provider<RecommendAppPresenter> mPresenterProvider;

  public RecommendAppActivity_MembersInjector(Provider<RecommendAppPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RecommendAppActivity> create(
      Provider<RecommendAppPresenter> mPresenterProvider) {
    return new RecommendAppActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RecommendAppActivity instance) {
    // A null activity fails with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
