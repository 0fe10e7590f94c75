/*
 * Supplies the view to an already constructed UserCardPresenter by passing the stored view
 * provider to BasePresenter_MembersInjector.injectMView. The factory runs this right after calling
 * the constructor.
 */
package com.zalnera.androidxl.tmvp.module.userCard;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCardPresenter_MembersInjector implements MembersInjector<UserCardPresenter> {
    private final Provider<UserCardContract.IUserCardView> mViewProvider;

    public UserCardPresenter_MembersInjector(Provider<UserCardContract.IUserCardView> mViewProvider) {
        assert mViewProvider != null;
        this.mViewProvider = mViewProvider;
    }

    /**
     * Static entry point with the same effect as the constructor.
     */
    public static MembersInjector<UserCardPresenter> create(Provider<UserCardContract.IUserCardView> mViewProvider) {
        return new UserCardPresenter_MembersInjector(mViewProvider);
    }

    @Override
    public void injectMembers(UserCardPresenter instance) {
        // A null presenter fails fast with NullPointerException and never reaches injectMView.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
       BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
    }
}
