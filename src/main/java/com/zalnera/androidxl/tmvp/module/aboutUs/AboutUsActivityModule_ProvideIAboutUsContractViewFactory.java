/*
 * Dagger factory that supplies the About Us view by calling the module's provider method on every
 * get. A null from that method becomes a NullPointerException with a message, so a module built
 * with a null view fails here rather than later.
 */
package com.zalnera.androidxl.tmvp.module.aboutUs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AboutUsActivityModule_ProvideIAboutUsContractViewFactory
    implements Factory<AboutUsContract.IAboutUsView> {
  private final AboutUsActivityModule module;

  public AboutUsActivityModule_ProvideIAboutUsContractViewFactory(AboutUsActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AboutUsContract.IAboutUsView get() {
    return Preconditions.checkNotNull(
        module.provideIAboutUsContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AboutUsContract.IAboutUsView> create(AboutUsActivityModule module) {
    return new AboutUsActivityModule_ProvideIAboutUsContractViewFactory(module);
  }
}
