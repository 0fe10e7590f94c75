/*
 * Adapts the module's view-providing method into a Factory, so each get() call asks the module for
 * the special detail view and rejects a null result.
 */
package com.zalnera.androidxl.tmvp.module.specialDetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpecialDetailModule_ProvideISearchContractViewFactory implements Factory<SpecialDetailContract.ISpecialDetailView> {
  private final SpecialDetailModule module;

  public SpecialDetailModule_ProvideISearchContractViewFactory(SpecialDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SpecialDetailContract.ISpecialDetailView get() {
    // checkNotNull throws a NullPointerException carrying this message when the module returns
    // null, so callers of get() never receive a null view.
    return Preconditions.checkNotNull(
        module.provideISearchContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SpecialDetailContract.ISpecialDetailView> create(SpecialDetailModule module) {
    return new SpecialDetailModule_ProvideISearchContractViewFactory(module);
  }
}
