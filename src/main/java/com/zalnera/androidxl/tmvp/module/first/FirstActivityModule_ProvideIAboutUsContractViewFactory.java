/*
 * Supplies the first screen's view to the dependency graph. Each get() delegates to the module's
 * provideIAboutUsContractView and rejects a null result with a NullPointerException that carries
 * the given message.
 */
package com.zalnera.androidxl.tmvp.module.first;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirstActivityModule_ProvideIAboutUsContractViewFactory implements Factory<FirstContract.IFirstView> {
  private final FirstActivityModule module;

  public FirstActivityModule_ProvideIAboutUsContractViewFactory(FirstActivityModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public FirstContract.IFirstView get() {  
    // The module is asked again on every call, and nothing is cached here.
    return Preconditions.checkNotNull(module.provideIAboutUsContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirstContract.IFirstView> create(FirstActivityModule module) {  
    return new FirstActivityModule_ProvideIAboutUsContractViewFactory(module);
  }
}
