/*
 * Injects the view into any ListContract.Presenter subclass instance by handing the view provider
 * to BasePresenter's helper for its mView field.
 */
package com.zalnera.androidxl.tmvp.module.list;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListContract_Presenter_MembersInjector implements MembersInjector<ListContract.Presenter> {
    private final Provider<ListContract.IListtView> mViewProvider;

    public ListContract_Presenter_MembersInjector(Provider<ListContract.IListtView> mViewProvider) {  
        assert mViewProvider != null;
        this.mViewProvider = mViewProvider;
    }

    public static MembersInjector<ListContract.Presenter> create(Provider<ListContract.IListtView> mViewProvider) {  
        return new ListContract_Presenter_MembersInjector(mViewProvider);
    }

    @Override
    public void injectMembers(ListContract.Presenter instance) {  
        // A null instance throws NullPointerException with an explicit message before the helper
        // runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // This passes the provider rather than a view, leaving the call to get to the helper.
        BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
    }

}
