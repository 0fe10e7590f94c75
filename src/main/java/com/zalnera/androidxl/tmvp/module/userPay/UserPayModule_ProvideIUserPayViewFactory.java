/*
 * Adapts UserPayModule.provideIUserPayView to a Factory so the component can wrap it in
 * DoubleCheck; each unwrapped get() asks the module again.
 */
package com.zalnera.androidxl.tmvp.module.userPay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserPayModule_ProvideIUserPayViewFactory implements Factory<UserPayContract.IUserPayView> {
	private final UserPayModule module;

	public UserPayModule_ProvideIUserPayViewFactory(UserPayModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public UserPayContract.IUserPayView get() {
		// A module built with a null view fails here with NullPointerException, at first use
		// rather than at construction.
		return Preconditions.checkNotNull(
				module.provideIUserPayView(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<UserPayContract.IUserPayView> create(UserPayModule module) {
		return new UserPayModule_ProvideIUserPayViewFactory(module);
	}
}
