/*
 * Supplies the view passed to its constructor as the ISpecialDetailView binding. The binding is
 * activity-scoped, so within one component every request gets that same view.
 */
package com.zalnera.androidxl.tmvp.module.specialDetail;

import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class SpecialDetailModule {

    private SpecialDetailContract.ISpecialDetailView mISpecialDetailView;

    public SpecialDetailModule(SpecialDetailContract.ISpecialDetailView mView) {
        this.mISpecialDetailView = mView;
    }

    @ActivityScope
    @Provides
    SpecialDetailContract.ISpecialDetailView provideISearchContractView(){
        return mISpecialDetailView;
    }
}
