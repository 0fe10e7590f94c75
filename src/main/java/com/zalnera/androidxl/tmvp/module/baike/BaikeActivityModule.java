/*
 * Module that keeps the view given to its constructor and hands that same instance out as the
 * contract view.
 */
package com.zalnera.androidxl.tmvp.module.baike;

import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class BaikeActivityModule {

    private BaikeContract.IBaikeView IBaikeView;

    public BaikeActivityModule(BaikeContract.IBaikeView IBaikeView){
        this.IBaikeView = IBaikeView;
    }

    /**
     * Activity scope means one component hands every consumer the same view instance.
     */
    @ActivityScope
    @Provides
    BaikeContract.IBaikeView provideIAboutUsContractView() {
        return this.IBaikeView;
    }

}
