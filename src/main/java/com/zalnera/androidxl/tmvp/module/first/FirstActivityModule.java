/*
 * Dagger module that keeps the view passed to its constructor and provides it, once per activity
 * scope, wherever FirstContract.IFirstView is injected.
 */
package com.zalnera.androidxl.tmvp.module.first;

import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Provides;

@dagger.Module
public class FirstActivityModule {
    private FirstContract.IFirstView mIFirstView;

    public FirstActivityModule(FirstContract.IFirstView mIFirstView) {
        this.mIFirstView = mIFirstView;
    }

    @ActivityScope
    @Provides
    FirstContract.IFirstView provideIAboutUsContractView() {
        return mIFirstView;
    }
}
