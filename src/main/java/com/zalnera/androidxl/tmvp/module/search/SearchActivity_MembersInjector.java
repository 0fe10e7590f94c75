/*
 * Dagger members injector for SearchActivity. create wraps the presenter provider, and
 * injectMembers throws on a null activity, then hands the provider to
 * BaseActivity_MembersInjector.injectMPresenter, the only member set.
 */
package com.zalnera.androidxl.tmvp.module.search;

import com.zalnera.androidxl.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {


    private final Provider<SearchPresenter> mPresenterProvider;

    public SearchActivity_MembersInjector(Provider<SearchPresenter> mPresenterProvider) {
        // The assert runs only when assertions are enabled, so without them a null provider is
        // kept.
        assert mPresenterProvider != null;
        this.mPresenterProvider  = mPresenterProvider;
    }

    public static MembersInjector<SearchActivity> create(
            Provider<SearchPresenter> mPresenterProvider){
        return new SearchActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(SearchActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectMPresenter(instance,mPresenterProvider);
    }
}
