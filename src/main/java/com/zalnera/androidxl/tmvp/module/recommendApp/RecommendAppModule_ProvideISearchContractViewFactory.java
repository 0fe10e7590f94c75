/*
 * Adapts the module's provide method to a Factory, which the component wraps in DoubleCheck so the
 * module is called only once.
 */
package com.zalnera.androidxl.tmvp.module.recommendApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecommendAppModule_ProvideISearchContractViewFactory
    implements Factory<RecommendAppContract.IRecommendAppView> {
  private final RecommendAppModule module;

  public RecommendAppModule_ProvideISearchContractViewFactory(RecommendAppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RecommendAppContract.IRecommendAppView get() {
    // A null from the module becomes a NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(
        module.provideISearchContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecommendAppContract.IRecommendAppView> create(RecommendAppModule module) {
    return new RecommendAppModule_ProvideISearchContractViewFactory(module);
  }
}
