/*
 * Injects the view into any FirstContract.Presenter. injectMembers checks the target for null and
 * then passes the stored view provider to the base-presenter injector's injectMView. The static
 * create is a shortcut for the constructor.
 */
package com.zalnera.androidxl.tmvp.module.first;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirstContract_Presenter_MembersInjector implements MembersInjector<FirstContract.Presenter> {
  private final Provider<FirstContract.IFirstView> mViewProvider;

  public FirstContract_Presenter_MembersInjector(Provider<FirstContract.IFirstView> mViewProvider) {  
    // The assert only checks when assertions are enabled, so otherwise a null provider is stored
    // as given.
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<FirstContract.Presenter> create(Provider<FirstContract.IFirstView> mViewProvider) {  
    return new FirstContract_Presenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(FirstContract.Presenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The view is the only member injected at this level.
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
  }
}
