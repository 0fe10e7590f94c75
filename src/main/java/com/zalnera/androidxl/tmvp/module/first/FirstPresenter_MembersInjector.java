/*
 * Injects the view into a FirstPresenter. After rejecting a null target, injectMembers passes the
 * stored view provider to the base-presenter injector's injectMView. The static create is
 * equivalent to the constructor.
 */
package com.zalnera.androidxl.tmvp.module.first;

import com.zalnera.androidxl.tmvp.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirstPresenter_MembersInjector implements MembersInjector<FirstPresenter> {
  private final Provider<FirstContract.IFirstView> mViewProvider;

  public FirstPresenter_MembersInjector(Provider<FirstContract.IFirstView> mViewProvider) {  
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<FirstPresenter> create(Provider<FirstContract.IFirstView> mViewProvider) {  
    return new FirstPresenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(FirstPresenter instance) {  
    // The null check runs before any injection, so a null target never reaches the base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider);
  }
}
