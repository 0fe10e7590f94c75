/*
 * Provides the user-pay view given to the constructor as an activity-scoped binding;
 * UserPayActivity passes itself in.
 */
package com.zalnera.androidxl.tmvp.module.userPay;

import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Provides;

@dagger.Module
public class UserPayModule {
	private UserPayContract.IUserPayView mIUserPayView;
	public UserPayModule(UserPayContract.IUserPayView iUserPayView) {
		mIUserPayView = iUserPayView;
	}
	@Provides @ActivityScope
	UserPayContract.IUserPayView provideIUserPayView() {
		return mIUserPayView;
	}
}
