/*
 * Builds FirstPresenter instances. Each get() takes a view from the view provider, constructs a
 * new presenter with it, and runs the members injector on that presenter before returning it.
 * Every call yields a fresh presenter.
 */
package com.zalnera.androidxl.tmvp.module.first;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FirstPresenter_Factory implements Factory<FirstPresenter> {
  private final MembersInjector<FirstPresenter> firstPresenterMembersInjector;
  private final Provider<FirstContract.IFirstView> iFirstViewProvider;

  public FirstPresenter_Factory(MembersInjector<FirstPresenter> firstPresenterMembersInjector, Provider<FirstContract.IFirstView> iFirstViewProvider) {  
    assert firstPresenterMembersInjector != null;
    this.firstPresenterMembersInjector = firstPresenterMembersInjector;
    assert iFirstViewProvider != null;
    this.iFirstViewProvider = iFirstViewProvider;
  }

  @Override
  public FirstPresenter get() {  
    // Member injection needs the built instance, so it follows construction.
    // MembersInjectors.injectMembers returns that same presenter.
    return MembersInjectors.injectMembers(firstPresenterMembersInjector, new FirstPresenter(iFirstViewProvider.get()));
  }

  public static Factory<FirstPresenter> create(MembersInjector<FirstPresenter> firstPresenterMembersInjector, Provider<FirstContract.IFirstView> iFirstViewProvider) {  
    return new FirstPresenter_Factory(firstPresenterMembersInjector, iFirstViewProvider);
  }
}
