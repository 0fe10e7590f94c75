/*
 * Turns the module's provider method into a Factory whose get() asks the module each time and
 * refuses null.
 */
package com.zalnera.androidxl.tmvp.module.userCard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserCardModule_ProvideIUserPayViewFactory implements Factory<UserCardContract.IUserCardView> {
  private final UserCardModule module;

  public UserCardModule_ProvideIUserPayViewFactory(UserCardModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserCardContract.IUserCardView get() {
    // A null view from the module becomes a NullPointerException with this message; the component
    // wraps this factory in DoubleCheck, so within one component the module is asked only once.
    return Preconditions.checkNotNull(
        module.provideIUserPayView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserCardContract.IUserCardView> create(UserCardModule module) {
    return new UserCardModule_ProvideIUserPayViewFactory(module);
  }
}
