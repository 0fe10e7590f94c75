/*
 * Sets mView on any UserPayContract.Presenter by handing the stored view provider to
 * BasePresenter_MembersInjector.injectMView. It is typed against the abstract presenter, so the
 * same injector serves every subclass of it.
 */
package com.zalnera.androidxl.tmvp.module.userPay;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserPayContract_Presenter_MembersInjector implements MembersInjector<UserPayContract.Presenter> {
    private final Provider<UserPayContract.IUserPayView> mViewProvider;

    public UserPayContract_Presenter_MembersInjector(Provider<UserPayContract.IUserPayView> mViewProvider) {
        assert mViewProvider != null;
        this.mViewProvider = mViewProvider;
    }

    public static MembersInjector<UserPayContract.Presenter> create(Provider<UserPayContract.IUserPayView> mViewProvider) {
        return new UserPayContract_Presenter_MembersInjector(mViewProvider);
    }

    @Override
    public void injectMembers(UserPayContract.Presenter instance) {
        // A null presenter throws NullPointerException with a fixed message before injection
        // starts.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
       BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
    }
}
