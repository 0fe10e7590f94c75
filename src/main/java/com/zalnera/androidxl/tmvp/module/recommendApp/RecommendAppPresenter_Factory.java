/*
 * Builds a RecommendAppPresenter on each get. It constructs one with the view from the provider,
 * then runs the members injector on it, which sets the view field again from the same provider.
 * Because the component wraps the view provider in DoubleCheck, both steps receive the same view.
 * The component does not wrap this factory in DoubleCheck, so each get yields a new presenter.
 */
package com.zalnera.androidxl.tmvp.module.recommendApp;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RecommendAppPresenter_Factory implements Factory<RecommendAppPresenter> {
  private final MembersInjector<RecommendAppPresenter> recommendAppPresenterMembersInjector;

  private final Provider<RecommendAppContract.IRecommendAppView> iRecommendAppViewProvider;

  public RecommendAppPresenter_Factory(
      MembersInjector<RecommendAppPresenter> recommendAppPresenterMembersInjector,
      Provider<RecommendAppContract.IRecommendAppView> iRecommendAppViewProvider) {
    assert recommendAppPresenterMembersInjector != null;
    this.recommendAppPresenterMembersInjector = recommendAppPresenterMembersInjector;
    assert iRecommendAppViewProvider != null;
    this.iRecommendAppViewProvider = iRecommendAppViewProvider;
  }

  @Override
  public RecommendAppPresenter get() {
    // MembersInjectors.injectMembers applies the injector to the new presenter and returns that
    // same instance.
    return MembersInjectors.injectMembers(
        recommendAppPresenterMembersInjector, new RecommendAppPresenter(iRecommendAppViewProvider.get()));
  }

  public static Factory<RecommendAppPresenter> create(
      MembersInjector<RecommendAppPresenter> recommendAppPresenterMembersInjector,
      Provider<RecommendAppContract.IRecommendAppView> iRecommendAppViewProvider) {
    return new RecommendAppPresenter_Factory(
        recommendAppPresenterMembersInjector, iRecommendAppViewProvider);
  }
}
