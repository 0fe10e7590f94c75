/*
 * Adapts the module's view-providing method to Dagger's Factory interface and calls the module
 * again on each get().
 */
package com.zalnera.androidxl.tmvp.module.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchActivityModule_ProvideISearchContractViewFactory
    implements Factory<SearchContract.ISearchView> {
  private final SearchActivityModule module;

  public SearchActivityModule_ProvideISearchContractViewFactory(SearchActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SearchContract.ISearchView get() {
    // A null from the module is rejected with a NullPointerException carrying this message. A
    // module built with a null view therefore fails when the view is first requested, not when the
    // module is constructed.
    return Preconditions.checkNotNull(
        module.provideISearchContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchContract.ISearchView> create(SearchActivityModule module) {
    return new SearchActivityModule_ProvideISearchContractViewFactory(module);
  }
}
