/*
 * Wires the user-pay screen. The activity's view is exposed as a provider, which feeds the
 * presenter's members injector and factory, and the presenter provider in turn feeds the
 * activity's members injector. All four links are built once, in dependency order, in initialize,
 * and the two inject methods just run the matching members injector. A Builder collects the module
 * and the app component and refuses to build without either.
 */
package com.zalnera.androidxl.tmvp.module.userPay;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserPayComponent implements UserPayComponent {
	private Provider<UserPayContract.IUserPayView> provideIUserPayViewProvider;
	private MembersInjector<UserPayPresenter> userPayPresenterMembersInjector;

	private Provider<UserPayPresenter> userPayPresenterProvider;
	private MembersInjector<UserPayActivity> userPayActivityMembersInjector;

	private DaggerUserPayComponent(Builder builder) {
		assert builder != null;
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	private void initialize(final Builder builder) {

		// DoubleCheck memoizes the view, so the presenter constructor and its members injection
		// get the same instance for this component's lifetime.
		this.provideIUserPayViewProvider = DoubleCheck.provider(UserPayModule_ProvideIUserPayViewFactory.create(builder.userPayModule));

		// Each link uses the field set just above it, so reordering these assignments would hand
		// null to create.
		this.userPayPresenterMembersInjector =
				UserPayPresenter_MembersInjector.create(provideIUserPayViewProvider);

		this.userPayPresenterProvider = UserPayPresenter_Factory.create(userPayPresenterMembersInjector,
				provideIUserPayViewProvider);

		this.userPayActivityMembersInjector = UserPayActivity_MembersInjector.create(userPayPresenterProvider);
	}


	@Override
	public void inject(UserPayActivity userPayActivity) {
		userPayActivityMembersInjector.injectMembers(userPayActivity);
	}

	@Override
	public void inject(UserPayPresenter userPayPresenter) {
		userPayPresenterMembersInjector.injectMembers(userPayPresenter);
	}

	public static final class Builder {
		private UserPayModule userPayModule;
		private AppComponent appComponent;

		private Builder() {
		}

		public UserPayComponent build() {
			// Both checks run at build time, so a missing setter call fails with
			// IllegalStateException naming the missing type.
			if (userPayModule == null) {
				throw new IllegalStateException(UserPayModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerUserPayComponent(this);
		}

		public Builder userPayModule(UserPayModule userPayModule) {
			this.userPayModule = Preconditions.checkNotNull(userPayModule);
			return this;
		}

		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}

}
