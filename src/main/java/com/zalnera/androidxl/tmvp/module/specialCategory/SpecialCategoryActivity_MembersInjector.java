/*
 * Injects the presenter into the special-category activity. injectMembers rejects a null activity,
 * then passes the activity and the presenter provider on to the base activity's injector.
 */
package com.zalnera.androidxl.tmvp.module.specialCategory;

import com.zalnera.androidxl.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialCategoryActivity_MembersInjector implements MembersInjector<SpecialCategoryActivity> {
  private final Provider<SpecialCategoryPresenter> mPresenterProvider;

  public SpecialCategoryActivity_MembersInjector(
      Provider<SpecialCategoryPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SpecialCategoryActivity> create(
      Provider<SpecialCategoryPresenter> mPresenterProvider) {
    return new SpecialCategoryActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SpecialCategoryActivity instance) {
    // Checked first, so a null activity fails here with a clear message rather than deeper inside
    // the base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is passed, not a presenter. With the component's factory, every get on
    // it constructs a new presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
