/*
 * Sets the view field of any RecommendAppContract.Presenter by handing the stored view provider to
 * BasePresenter_MembersInjector.injectMView; create is the way to obtain one.
 */
package com.zalnera.androidxl.tmvp.module.recommendApp;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendAppContract_Presenter_MembersInjector
    implements MembersInjector<RecommendAppContract.Presenter> {
  /**
   * Kept for every injectMembers call, so one injector can serve several presenters.
   */
  private final Provider<RecommendAppContract.IRecommendAppView> mViewProvider;

  public RecommendAppContract_Presenter_MembersInjector(
      Provider<RecommendAppContract.IRecommendAppView> mViewProvider) {
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<RecommendAppContract.Presenter> create(
      Provider<RecommendAppContract.IRecommendAppView> mViewProvider) {
    return new RecommendAppContract_Presenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(RecommendAppContract.Presenter instance) {
    // A null presenter fails with NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
  }
}
