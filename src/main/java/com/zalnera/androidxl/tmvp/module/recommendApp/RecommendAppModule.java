/*
 * Holds the view passed at construction and supplies it whenever the component needs an
 * IRecommendAppView, such as for the presenter's constructor and its view field.
 */
package com.zalnera.androidxl.tmvp.module.recommendApp;

import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Provides;

@dagger.Module
public class RecommendAppModule {

    private RecommendAppContract.IRecommendAppView IRecommendAppView;

    public RecommendAppModule(RecommendAppContract.IRecommendAppView ISpecialDetailView) {
        this.IRecommendAppView = ISpecialDetailView;
    }

    /**
     * Activity-scoped, so the component caches one result; a null here is turned into a
     * NullPointerException by the factory.
     */
    @ActivityScope
    @Provides
    RecommendAppContract.IRecommendAppView provideISearchContractView() {
        return IRecommendAppView;
    }
}
