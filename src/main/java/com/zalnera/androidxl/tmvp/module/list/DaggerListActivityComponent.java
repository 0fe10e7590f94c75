/*
 * Wires the list screen's dependencies as a chain of providers built in initialize. The view from
 * ListActivityModule feeds the presenter's members injector, both feed the presenter provider, and
 * that provider feeds the activity's members injector. The two inject methods then fill fields of
 * an existing ListActivity or ListPresenter. Instances come only from builder(), whose build()
 * checks that both the module and the AppComponent were supplied.
 */
package com.zalnera.androidxl.tmvp.module.list;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerListActivityComponent implements ListActivityComponent {
    private Provider<ListContract.IListtView> provideIAboutUsContractViewProvider;

    private MembersInjector<ListPresenter> listPresenterMembersInjector;

    private Provider<ListPresenter> listPresenterProvider;

    private MembersInjector<ListActivity> listActivityMembersInjector;

    private DaggerListActivityComponent(Builder builder) {  
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {  
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // DoubleCheck caches the first value, so every consumer in this component gets the same
        // view object.
        this.provideIAboutUsContractViewProvider =
                DoubleCheck.provider(
                    ListActivityModule_ProvideIAboutUsContractViewFactory.create(builder.listActivityModule));

        this.listPresenterMembersInjector =
                ListPresenter_MembersInjector.create(provideIAboutUsContractViewProvider);

        // Unlike the view provider above, this one has no DoubleCheck wrapper, so nothing here
        // caches the presenter.
        this.listPresenterProvider = ListPresenter_Factory.create(listPresenterMembersInjector, provideIAboutUsContractViewProvider);

        // This must come after listPresenterProvider is set, because create captures the field's
        // current value; reordering would hand it null.
        this.listActivityMembersInjector =
                ListActivity_MembersInjector.create(listPresenterProvider);
    }

    @Override
    public void inject(ListActivity contentActivity) {
        listActivityMembersInjector.injectMembers(contentActivity);
    }

    @Override
    public void inject(ListPresenter presenter) {
        listPresenterMembersInjector.injectMembers(presenter);
    }

    public static final class Builder {
        private ListActivityModule listActivityModule;

        private AppComponent appComponent;

        private Builder() {  
        }

        public ListActivityComponent build() {
            // Both checks run before construction, so a missing module or AppComponent fails here
            // with IllegalStateException rather than later during injection.
            if (listActivityModule == null) {
                throw new IllegalStateException(ListActivityModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerListActivityComponent(this);
        }

        public Builder listActivityModule(ListActivityModule listActivityModule) {
            this.listActivityModule = Preconditions.checkNotNull(listActivityModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
