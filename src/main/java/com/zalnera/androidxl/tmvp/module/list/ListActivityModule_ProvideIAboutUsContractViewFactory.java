/*
 * Adapts ListActivityModule's provider method to the Factory interface by calling that method on
 * each get.
 */
package com.zalnera.androidxl.tmvp.module.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ListActivityModule_ProvideIAboutUsContractViewFactory implements Factory<ListContract.IListtView>{
  private final ListActivityModule module;

  public ListActivityModule_ProvideIAboutUsContractViewFactory(ListActivityModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ListContract.IListtView get() {  
    // A null view stored in the module shows up here as a NullPointerException with this message
    // on the first get, not when the module is built.
    return Preconditions.checkNotNull(
        module.provideIAboutUsContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ListContract.IListtView> create(ListActivityModule module) {  
    return new ListActivityModule_ProvideIAboutUsContractViewFactory(module);
  }
}
