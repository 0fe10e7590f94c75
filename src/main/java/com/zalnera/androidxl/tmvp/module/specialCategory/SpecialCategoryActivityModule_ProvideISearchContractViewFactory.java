/*
 * Adapts the module's view method to a Factory. Each get calls the module and throws a
 * NullPointerException with the given message if the result is null. The static create is a
 * shortcut for the constructor.
 */
package com.zalnera.androidxl.tmvp.module.specialCategory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpecialCategoryActivityModule_ProvideISearchContractViewFactory
    implements Factory<SpecialCategoryContract.ISpecialCategoryView> {
  private final SpecialCategoryActivityModule module;

  public SpecialCategoryActivityModule_ProvideISearchContractViewFactory(
      SpecialCategoryActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SpecialCategoryContract.ISpecialCategoryView get() {
    // The component wraps this factory in DoubleCheck, so this call and its null check normally
    // run once per component.
    return Preconditions.checkNotNull(
        module.provideISearchContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SpecialCategoryContract.ISpecialCategoryView> create(
      SpecialCategoryActivityModule module) {
    return new SpecialCategoryActivityModule_ProvideISearchContractViewFactory(module);
  }
}
