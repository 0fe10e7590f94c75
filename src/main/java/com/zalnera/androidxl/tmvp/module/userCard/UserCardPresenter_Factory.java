/*
 * Builds UserCardPresenter instances for injection. Each get() creates a fresh presenter from the
 * view provider's current value, then runs the members injector on it before returning it.
 */
package com.zalnera.androidxl.tmvp.module.userCard;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UserCardPresenter_Factory implements Factory<UserCardPresenter> {
	private final MembersInjector<UserCardPresenter> userCardPresenterMembersInjector;
	private final Provider<UserCardContract.IUserCardView> iUserCardViewProvider;

	public UserCardPresenter_Factory(MembersInjector<UserCardPresenter> userCardPresenterMembersInjector,
	                                 Provider<UserCardContract.IUserCardView> iUserCardViewProvider) {
		// These asserts only run when the JVM has assertions enabled; otherwise a null argument is
		// stored as is.
		assert userCardPresenterMembersInjector != null;
		this.userCardPresenterMembersInjector = userCardPresenterMembersInjector;
		assert iUserCardViewProvider != null;
		this.iUserCardViewProvider = iUserCardViewProvider;
	}

	@Override
	public UserCardPresenter get() {
		// The view arrives twice: once through the constructor and again through the members
		// injector's injectMView step, so both injectors must be built from the same view
		// provider.
		return MembersInjectors.injectMembers(
				userCardPresenterMembersInjector, new UserCardPresenter(iUserCardViewProvider.get()));
	}

	public static Factory<UserCardPresenter> create(MembersInjector<UserCardPresenter> userCardPresenterMembersInjector,
	                                                Provider<UserCardContract.IUserCardView> iUserCardViewProvider) {
		return new UserCardPresenter_Factory(userCardPresenterMembersInjector, iUserCardViewProvider);
	}


}
