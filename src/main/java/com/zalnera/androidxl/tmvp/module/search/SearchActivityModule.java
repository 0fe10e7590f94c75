/*
 * Supplies the search view passed to its constructor. The @ActivityScope provider returns that
 * stored reference on every call, so every consumer in the component gets the same view.
 */
package com.zalnera.androidxl.tmvp.module.search;

import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchActivityModule {

    private SearchContract.ISearchView mISearchView;

    public SearchActivityModule(SearchContract.ISearchView ISearchView){
        mISearchView = ISearchView;
    }

    @Provides
    @ActivityScope
    SearchContract.ISearchView provideISearchContractView(){
        return mISearchView;
    }
}
