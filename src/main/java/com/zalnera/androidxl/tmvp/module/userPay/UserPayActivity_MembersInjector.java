/*
 * Sets an activity's presenter by passing the stored presenter provider to
 * BaseActivity_MembersInjector.injectMPresenter. DaggerUserPayComponent builds it from the
 * presenter factory and runs it from inject(UserPayActivity).
 */
package com.zalnera.androidxl.tmvp.module.userPay;

import com.zalnera.androidxl.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserPayActivity_MembersInjector implements MembersInjector<UserPayActivity> {
	private final Provider<UserPayPresenter> mPresenterProvider;
	public UserPayActivity_MembersInjector(Provider<UserPayPresenter> mPresenterProvider) {
		assert mPresenterProvider != null;
		this.mPresenterProvider = mPresenterProvider;
	}

	public static MembersInjector<UserPayActivity> create(Provider<UserPayPresenter> mPresenterProvider) {
		return new UserPayActivity_MembersInjector(mPresenterProvider);
	}

	@Override
	public void injectMembers(UserPayActivity instance) {
		// A null activity is rejected with NullPointerException before any field is touched.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
	}
}
