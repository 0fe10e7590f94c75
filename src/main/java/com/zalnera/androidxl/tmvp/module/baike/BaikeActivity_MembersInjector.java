/*
 * Fills the injected members of a BaikeActivity by handing its presenter provider to the base
 * activity's injector. The component creates it with a provider backed by BaikePresenter_Factory,
 * which builds a new presenter on each get.
 */
package com.zalnera.androidxl.tmvp.module.baike;

import com.zalnera.androidxl.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaikeActivity_MembersInjector implements MembersInjector<BaikeActivity> {


    private final Provider<BaikePresenter> mPresenterProvider;

    public BaikeActivity_MembersInjector(Provider<BaikePresenter> mPresenterProvider) {
        assert mPresenterProvider != null;
        this.mPresenterProvider  = mPresenterProvider;
    }

    public static MembersInjector<BaikeActivity> create(
            Provider<BaikePresenter> mPresenterProvider){
        return new BaikeActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(BaikeActivity instance) {
        // A null activity is rejected before anything is assigned.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter field belongs to the base activity, so its injector is called here and
        // given the provider itself rather than a resolved presenter.
        BaseActivity_MembersInjector.injectMPresenter(instance,mPresenterProvider);
    }
}
