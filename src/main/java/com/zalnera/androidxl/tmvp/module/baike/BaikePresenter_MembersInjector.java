/*
 * Injects the view field of a BaikePresenter through the BasePresenter injector; the component
 * uses it both for direct presenter injection and inside BaikePresenter_Factory.
 */
package com.zalnera.androidxl.tmvp.module.baike;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaikePresenter_MembersInjector implements MembersInjector<BaikePresenter> {

    private final Provider<BaikeContract.IBaikeView> mViewProvider;

    public BaikePresenter_MembersInjector(Provider<BaikeContract.IBaikeView> mViewProvider) {
        assert mViewProvider != null;
        this.mViewProvider = mViewProvider;
    }

    public static MembersInjector<BaikePresenter> create(Provider<BaikeContract.IBaikeView> mViewProvider) {
        return new BaikePresenter_MembersInjector(mViewProvider);
    }

    @Override
    public void injectMembers(BaikePresenter instance) {
        // Null instances are rejected before injection.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The injector receives the provider, not the view, so the view is resolved there.
        BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
    }
}
