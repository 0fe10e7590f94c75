/*
 * Builds the object graph for the special-detail screen. A builder collects a SpecialDetailModule
 * and an AppComponent, and build() wires the providers once in initialize. The view from the
 * module feeds both the presenter's member injector and the presenter factory. That factory in
 * turn feeds the activity's member injector. Callers build the component and then call inject for
 * the activity and the presenter.
 */
package com.zalnera.androidxl.tmvp.module.specialDetail;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSpecialDetailComponent implements SpecialDetailComponent {
  private Provider<SpecialDetailContract.ISpecialDetailView> provideISearchContractViewProvider;

  private MembersInjector<SpecialDetailPresenter> specialDetailPresenterMembersInjector;

  private Provider<SpecialDetailPresenter> specialDetailPresenterProvider;

  private MembersInjector<SpecialDetailActivity> specialDetailActivityMembersInjector;

  private DaggerSpecialDetailComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first view it returns. Within one component, the view passed to the
    // presenter's constructor and the view injected into its field are therefore the same object.
    this.provideISearchContractViewProvider =
        DoubleCheck.provider(
            SpecialDetailModule_ProvideISearchContractViewFactory.create(
                builder.specialDetailModule));

    this.specialDetailPresenterMembersInjector =
        SpecialDetailPresenter_MembersInjector.create(provideISearchContractViewProvider);

    // The assignments must stay in this order because each create call reads providers assigned
    // above it. Moving one earlier would pass a still-null field into create.
    this.specialDetailPresenterProvider =
        SpecialDetailPresenter_Factory.create(
            specialDetailPresenterMembersInjector, provideISearchContractViewProvider);

    this.specialDetailActivityMembersInjector =
        SpecialDetailActivity_MembersInjector.create(specialDetailPresenterProvider);
  }

  @Override
  public void inject(SpecialDetailActivity specialDetailActivity) {
    specialDetailActivityMembersInjector.injectMembers(specialDetailActivity);
  }

  @Override
  public void inject(SpecialDetailPresenter specialDetailPresenter) {
    specialDetailPresenterMembersInjector.injectMembers(specialDetailPresenter);
  }

  public static final class Builder {
    private SpecialDetailModule specialDetailModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both setters must be called before build. A missing one fails here with an
     * IllegalStateException naming the class, rather than later during injection.
     */
    public SpecialDetailComponent build() {
      if (specialDetailModule == null) {
        throw new IllegalStateException(
            SpecialDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSpecialDetailComponent(this);
    }

    public Builder specialDetailModule(SpecialDetailModule specialDetailModule) {
      this.specialDetailModule = Preconditions.checkNotNull(specialDetailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
