/*
 * Injects the view field of any BaikeContract.Presenter by passing a view provider to the
 * BasePresenter injector; create is the static entry point.
 */
package com.zalnera.androidxl.tmvp.module.baike;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaikeContract_Presenter_MembersInjector implements MembersInjector<BaikeContract.Presenter> {

    private final Provider<BaikeContract.IBaikeView> mViewProvider;

    public BaikeContract_Presenter_MembersInjector(Provider<BaikeContract.IBaikeView> mViewProvider) {
        assert mViewProvider != null;
        this.mViewProvider = mViewProvider;
    }

    public static MembersInjector<BaikeContract.Presenter> create(Provider<BaikeContract.IBaikeView> mViewProvider) {
        return new BaikeContract_Presenter_MembersInjector(mViewProvider);
    }

    @Override
    public void injectMembers(BaikeContract.Presenter instance) {
        // A null presenter is rejected before any injection happens.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // mView lives in BasePresenter, so its injector does the assignment and receives the
        // provider rather than a resolved view.
        BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
    }
}
