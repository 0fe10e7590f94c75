/*
 * Creates BaikePresenter instances: each get call takes a view from the provider, constructs a new
 * presenter with it, and then runs the members injector on that presenter.
 */
package com.zalnera.androidxl.tmvp.module.baike;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BaikePresenter_Factory implements Factory<BaikePresenter>{
    private final MembersInjector<BaikePresenter> baikePresenterMembersInjector;
    private final Provider<BaikeContract.IBaikeView> iBaikeViewProvider;

    public BaikePresenter_Factory(
            MembersInjector<BaikePresenter> baikePresenterMembersInjector, Provider<BaikeContract.IBaikeView> iAboutUsViewProvider) {
        // These asserts check only when assertions are enabled; otherwise a null argument fails
        // later, at get.
        assert baikePresenterMembersInjector != null;
        this.baikePresenterMembersInjector = baikePresenterMembersInjector;
        assert iAboutUsViewProvider != null;
        this.iBaikeViewProvider = iAboutUsViewProvider;
    }

    @Override
    public BaikePresenter get() {
        // The presenter gets the view twice, through the constructor and then through member
        // injection. In the component both come from the same DoubleCheck provider, so they are
        // the same instance.
        return MembersInjectors.injectMembers(
                baikePresenterMembersInjector, new BaikePresenter(iBaikeViewProvider.get()));
    }

    public static Factory<BaikePresenter> create(
            MembersInjector<BaikePresenter> baikePresenterMembersInjector, Provider<BaikeContract.IBaikeView> iAboutUsViewProvider) {
        return new BaikePresenter_Factory(baikePresenterMembersInjector, iAboutUsViewProvider);
    }
}
