/*
 * Builds the object graph for the special-category screen. A builder collects a module and an app
 * component, and the constructor wires all providers once. The two inject methods then hand an
 * activity or a presenter to the matching member injector. The view from the module is wrapped so
 * the first result is kept and reused for the life of this component. The presenter provider
 * builds a new presenter on each get, and the activity injector pulls its presenter from that
 * provider.
 */
package com.zalnera.androidxl.tmvp.module.specialCategory;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSpecialCategoryActivityComponent implements SpecialCategoryActivityComponent {
  /**
   * Cached view provider shared by the presenter injector and the presenter factory, so both see
   * the same view instance.
   */
  private Provider<SpecialCategoryContract.ISpecialCategoryView> provideISearchContractViewProvider;

  private MembersInjector<SpecialCategoryPresenter> specialCategoryPresenterMembersInjector;

  private Provider<SpecialCategoryPresenter> specialCategoryPresenterProvider;

  private MembersInjector<SpecialCategoryActivity> specialCategoryActivityMembersInjector;

  private DaggerSpecialCategoryActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each field is built from ones assigned above it, so moving a line up would pass
   * a still-null provider into create.
   */
  private void initialize(final Builder builder) {

    this.provideISearchContractViewProvider =
        DoubleCheck.provider(
            SpecialCategoryActivityModule_ProvideISearchContractViewFactory.create(
                builder.specialCategoryActivityModule));

    // Also serves inject(SpecialCategoryPresenter), so a presenter injected by hand gets the same
    // cached view.
    this.specialCategoryPresenterMembersInjector =
        SpecialCategoryPresenter_MembersInjector.create(provideISearchContractViewProvider);

    // Not cached: every get constructs a fresh presenter, so each activity injection receives its
    // own.
    this.specialCategoryPresenterProvider =
        SpecialCategoryPresenter_Factory.create(
            specialCategoryPresenterMembersInjector, provideISearchContractViewProvider);

    this.specialCategoryActivityMembersInjector =
        SpecialCategoryActivity_MembersInjector.create(specialCategoryPresenterProvider);
  }

  @Override
  public void inject(SpecialCategoryActivity SpecialCategoryActivity) {
    specialCategoryActivityMembersInjector.injectMembers(SpecialCategoryActivity);
  }

  @Override
  public void inject(SpecialCategoryPresenter SpecialCategoryPresenter) {
    specialCategoryPresenterMembersInjector.injectMembers(SpecialCategoryPresenter);
  }

  public static final class Builder {
    private SpecialCategoryActivityModule specialCategoryActivityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both values are checked, but only the module feeds initialize; a missing appComponent still
     * makes build fail with an IllegalStateException naming the type.
     */
    public SpecialCategoryActivityComponent build() {
      if (specialCategoryActivityModule == null) {
        throw new IllegalStateException(
            SpecialCategoryActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSpecialCategoryActivityComponent(this);
    }

    public Builder specialCategoryActivityModule(
        SpecialCategoryActivityModule specialCategoryActivityModule) {
      // Null is rejected here at set time, so the checks in build only catch a setter that was
      // never called.
      this.specialCategoryActivityModule =
          Preconditions.checkNotNull(specialCategoryActivityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
