/*
 * Fills a presenter's mView from a view provider, reading the provider once per injection.
 * injectMembers rejects a null presenter with a NullPointerException before writing the field. The
 * static injectMView does the same write without that check, and the About Us presenter injectors
 * call it directly.
 */
package com.zalnera.androidxl.tmvp.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePresenter_MembersInjector<V extends BaseView>
    implements MembersInjector<BasePresenter<V>> {
  private final Provider<V> mViewProvider;

  public BasePresenter_MembersInjector(Provider<V> mViewProvider) {
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  public static <V extends BaseView> MembersInjector<BasePresenter<V>> create(
      Provider<V> mViewProvider) {
    return new BasePresenter_MembersInjector<V>(mViewProvider);
  }

  @Override
  public void injectMembers(BasePresenter<V> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mView = mViewProvider.get();
  }

  public static <V extends BaseView> void injectMView(
      BasePresenter<V> instance, Provider<V> mViewProvider) {
    instance.mView = mViewProvider.get();
  }
}
