/*
 * Builds a fresh SpecialDetailPresenter on each get(). It pulls the view from the view provider
 * and passes it to the constructor. It then runs the members injector over the new instance before
 * returning it. Both collaborators are fixed at construction, and the static create method is how
 * a component wires them.
 */
package com.zalnera.androidxl.tmvp.module.specialDetail;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SpecialDetailPresenter_Factory implements Factory<SpecialDetailPresenter> {
  private final MembersInjector<SpecialDetailPresenter> specialDetailPresenterMembersInjector;

  private final Provider<SpecialDetailContract.ISpecialDetailView> iSpecialDetailViewProvider;

  public SpecialDetailPresenter_Factory(
      MembersInjector<SpecialDetailPresenter> specialDetailPresenterMembersInjector,
      Provider<SpecialDetailContract.ISpecialDetailView> iSpecialDetailViewProvider) {
    // These asserts run only when JVM assertions are enabled, so a null provider is normally
    // stored and fails later, at get().
    assert specialDetailPresenterMembersInjector != null;
    this.specialDetailPresenterMembersInjector = specialDetailPresenterMembersInjector;
    assert iSpecialDetailViewProvider != null;
    this.iSpecialDetailViewProvider = iSpecialDetailViewProvider;
  }

  @Override
  public SpecialDetailPresenter get() {
    // Field injection runs only after the constructor has finished, so injected fields are written
    // onto a fully constructed presenter.
    return MembersInjectors.injectMembers(
        specialDetailPresenterMembersInjector,
        new SpecialDetailPresenter(iSpecialDetailViewProvider.get()));
  }

  public static Factory<SpecialDetailPresenter> create(
      MembersInjector<SpecialDetailPresenter> specialDetailPresenterMembersInjector,
      Provider<SpecialDetailContract.ISpecialDetailView> iSpecialDetailViewProvider) {
    return new SpecialDetailPresenter_Factory(
        specialDetailPresenterMembersInjector, iSpecialDetailViewProvider);
  }
}
