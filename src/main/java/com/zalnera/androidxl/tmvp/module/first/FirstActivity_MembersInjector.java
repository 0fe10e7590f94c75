/*
 * Fills the injectable fields of a FirstActivity. injectMembers passes the stored presenter
 * provider to the base-activity injector's injectMPresenter, and the static create is the same as
 * calling the constructor.
 */
package com.zalnera.androidxl.tmvp.module.first;

import com.zalnera.androidxl.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirstActivity_MembersInjector implements MembersInjector<FirstActivity> {
  private final Provider<FirstPresenter> mPresenterProvider;

  public FirstActivity_MembersInjector(Provider<FirstPresenter> mPresenterProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FirstActivity> create(Provider<FirstPresenter> mPresenterProvider) {  
    return new FirstActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FirstActivity instance) {  
    // A null target fails here, before the base injector is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
