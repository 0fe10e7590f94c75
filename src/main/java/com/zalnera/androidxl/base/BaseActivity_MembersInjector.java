/*
 * Sets BaseActivity's presenter field from a Dagger Provider. create wraps the provider;
 * injectMembers, or the static injectMPresenter, asks it for a presenter and stores that in the
 * field.
 */
package com.zalnera.androidxl.base;

import com.zalnera.androidxl.tmvp.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter field of BaseActivity (what Dagger generates for its @Inject field).
 */
public final class BaseActivity_MembersInjector<T extends BasePresenter> implements MembersInjector<BaseActivity<T>> {
  private final Provider<T> mPresenterProvider;

  public BaseActivity_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends BasePresenter> MembersInjector<BaseActivity<T>> create(Provider<T> mPresenterProvider) {
    return new BaseActivity_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseActivity<T> instance) {
    // A null target fails at once with an exception that names the problem, before the provider is
    // asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * The same field write without the null check, for callers that already hold both the activity
   * and the provider.
   */
  public static <T extends BasePresenter> void injectMPresenter(BaseActivity<T> instance, Provider<T> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
