/*
 * Wires the user card screen's object graph. The builder collects a module and an app component.
 * initialize then chains providers so that the module's view feeds the presenter injector and
 * factory, and the presenter factory feeds the activity injector. Order matters because each
 * provider is built from the ones created before it. The inject methods only run the matching
 * members injector on an instance the caller supplies.
 */
package com.zalnera.androidxl.tmvp.module.userCard;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserCardComponent implements UserCardComponent {
    private Provider<UserCardContract.IUserCardView> provideIUserPayViewProvider;
    private MembersInjector<UserCardPresenter> userCardPresenterMembersInjector;
    private Provider<UserCardPresenter> userCardPresenterProvider;
    private MembersInjector<UserCardActivity> userCardActivityMembersInjector;

    private DaggerUserCardComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // DoubleCheck caches the first view returned, so the presenter injector and the presenter
        // factory share one view for the component's life.
        this.provideIUserPayViewProvider = DoubleCheck.provider(UserCardModule_ProvideIUserPayViewFactory.create(builder.userCardModule));

        this.userCardPresenterMembersInjector = UserCardPresenter_MembersInjector.create(provideIUserPayViewProvider);

        // Not cached: every get() on this provider builds and injects a new presenter.
        this.userCardPresenterProvider = UserCardPresenter_Factory.create(userCardPresenterMembersInjector, provideIUserPayViewProvider);

        this.userCardActivityMembersInjector = UserCardActivity_MembersInjector.create(userCardPresenterProvider);
    }

    @Override
    public void inject(UserCardActivity UserCardActivity) {
        userCardActivityMembersInjector.injectMembers(UserCardActivity);
    }

    @Override
    public void inject(UserCardPresenter UserCardPresenter) {
        userCardPresenterMembersInjector.injectMembers(UserCardPresenter);
    }

    public static final class Builder {
        private UserCardModule userCardModule;
        /**
         * Required by build but not read by initialize; only the module feeds the bindings created
         * here.
         */
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Fails fast with IllegalStateException naming the missing dependency, so both setters
         * must be called first, in any order.
         */
        public UserCardComponent build() {
            if (userCardModule == null) {
                throw new IllegalStateException(UserCardModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerUserCardComponent(this);
        }

        /**
         * checkNotNull rejects null at once, so build's checks only catch a setter that was never
         * called.
         */
        public Builder userCardModule(UserCardModule userCardModule) {
            this.userCardModule = Preconditions.checkNotNull(userCardModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
