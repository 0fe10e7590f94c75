/*
 * Sets a RecommendAppPresenter's view field by handing the stored provider to
 * BasePresenter_MembersInjector.injectMView. The component uses it when the factory builds a
 * presenter and again when the activity calls inject on the presenter it already holds.
 */
package com.zalnera.androidxl.tmvp.module.recommendApp;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendAppPresenter_MembersInjector
    implements MembersInjector<RecommendAppPresenter> {
  private final Provider<RecommendAppContract.IRecommendAppView> mViewProvider;

  public RecommendAppPresenter_MembersInjector(
      Provider<RecommendAppContract.IRecommendAppView> mViewProvider) {
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<RecommendAppPresenter> create(
      Provider<RecommendAppContract.IRecommendAppView> mViewProvider) {
    return new RecommendAppPresenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(RecommendAppPresenter instance) {
    // A null presenter fails with NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
  }
}
