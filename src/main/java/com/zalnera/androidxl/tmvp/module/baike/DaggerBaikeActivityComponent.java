/*
 * Concrete BaikeActivityComponent created through its Builder, which needs a BaikeActivityModule
 * and an AppComponent before build succeeds. initialize wires the bindings once: a cached view
 * provider, a presenter injector and a presenter factory that share it, and an activity injector
 * that gets presenters from that factory. Each inject method forwards to its matching injector.
 */
package com.zalnera.androidxl.tmvp.module.baike;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBaikeActivityComponent implements BaikeActivityComponent {

    private MembersInjector<BaikePresenter> baikePresenterMembersInjector;
    private Provider<BaikeContract.IBaikeView> provideIAboutUsContractViewProvider;
    private Provider<BaikePresenter> baikePresenterProvider;
    private MembersInjector<BaikeActivity> baikeActivityMembersInjector;


    private DaggerBaikeActivityComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // DoubleCheck keeps the first view the module returns, so every consumer in this component
        // gets that one instance.
        this.provideIAboutUsContractViewProvider =
                DoubleCheck.provider(
                        BaikeActivityModule_ProvideIAboutUsContractViewFactory.create(builder.baikeActivityModule));
        this.baikePresenterMembersInjector = BaikePresenter_MembersInjector.create(provideIAboutUsContractViewProvider);
        // Unscoped, so each get builds a new BaikePresenter, and each activity injection gets a
        // fresh presenter.
        this.baikePresenterProvider =
                BaikePresenter_Factory.create(baikePresenterMembersInjector, provideIAboutUsContractViewProvider);
        this.baikeActivityMembersInjector = BaikeActivity_MembersInjector.create(baikePresenterProvider);
    }

    @Override
    public void inject(BaikePresenter BaikePresenter) {
        baikePresenterMembersInjector.injectMembers(BaikePresenter);
    }


    @Override
    public void inject(BaikeActivity BaikeActivity) {
        baikeActivityMembersInjector.injectMembers(BaikeActivity);
    }


    public static final class Builder {
        private BaikeActivityModule baikeActivityModule;

        private AppComponent appComponent;

        private Builder() {

        }

        /**
         * Both dependencies are required. For example, calling build without appComponent throws
         * IllegalStateException naming AppComponent.
         */
        public BaikeActivityComponent build() {
            if (baikeActivityModule == null) {
                throw new IllegalStateException(BaikeActivityModule.class.getCanonicalName()
                        + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName()
                        + " must be set");
            }
            return new DaggerBaikeActivityComponent(this);
        }

        public Builder baikeActivityModule(BaikeActivityModule baikeActivityModule) {
            // A null module is rejected here with NullPointerException instead of waiting for
            // build.
            this.baikeActivityModule = Preconditions.checkNotNull(baikeActivityModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            // A null component is rejected immediately; build only checks that this was called at
            // all.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

}
