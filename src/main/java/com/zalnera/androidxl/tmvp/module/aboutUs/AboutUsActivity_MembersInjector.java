/*
 * Dagger members injector for AboutUsActivity. create only wraps the presenter provider, and
 * injectMembers rejects a null activity before passing the provider to
 * BaseActivity_MembersInjector.injectMPresenter, the only member set here.
 */
package com.zalnera.androidxl.tmvp.module.aboutUs;

import com.zalnera.androidxl.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutUsActivity_MembersInjector implements MembersInjector<AboutUsActivity> {


    private final Provider<AboutUsPresenter> mPresenterProvider;

    public AboutUsActivity_MembersInjector(Provider<AboutUsPresenter> mPresenterProvider) {
        // The assert runs only when assertions are enabled, so otherwise a null provider is stored
        // unchecked.
        assert mPresenterProvider != null;
        this.mPresenterProvider  = mPresenterProvider;
    }

    public static MembersInjector<AboutUsActivity> create(
            Provider<AboutUsPresenter> mPresenterProvider){
        return new AboutUsActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(AboutUsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectMPresenter(instance,mPresenterProvider);
    }
}
