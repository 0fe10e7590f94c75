/*
 * Supplies the screen's view to the graph. The view given to the constructor is stored and
 * returned by an activity-scoped provider method.
 */
package com.zalnera.androidxl.tmvp.module.specialCategory;

import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class SpecialCategoryActivityModule {

    private SpecialCategoryContract.ISpecialCategoryView ISpecialCategoryView;

    /**
     * Null is accepted here; the factory that wraps the provider method rejects it only when the
     * view is first requested.
     */
    public SpecialCategoryActivityModule(SpecialCategoryContract.ISpecialCategoryView mISpecialCategoryView) {
        this.ISpecialCategoryView = mISpecialCategoryView;
    }

    @ActivityScope
    @Provides
    SpecialCategoryContract.ISpecialCategoryView provideISearchContractView() {
        return ISpecialCategoryView;
    }
}
