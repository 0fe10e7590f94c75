/*
 * Factory that asks a BaikeActivityModule for the contract view on each get call;
 * DaggerBaikeActivityComponent wraps it in DoubleCheck, so within one component the module method
 * runs once.
 */
package com.zalnera.androidxl.tmvp.module.baike;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaikeActivityModule_ProvideIAboutUsContractViewFactory
        implements Factory<BaikeContract.IBaikeView> {
    private final BaikeActivityModule module;

    public BaikeActivityModule_ProvideIAboutUsContractViewFactory(
            BaikeActivityModule module) {
        // Java asserts run only when assertions are enabled, so a null module may instead fail
        // later, inside get.
        assert module != null;
        this.module = module;
    }

    @Override
    public BaikeContract.IBaikeView get() {
        // If the module returns null, this throws NullPointerException with the message below,
        // because the provider method is not marked @Nullable.
        return Preconditions.checkNotNull(
                module.provideIAboutUsContractView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BaikeContract.IBaikeView> create(BaikeActivityModule module) {
        return new BaikeActivityModule_ProvideIAboutUsContractViewFactory(module);
    }
}
