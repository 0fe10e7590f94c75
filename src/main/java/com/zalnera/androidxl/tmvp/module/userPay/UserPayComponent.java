/*
 * Declares the activity-scoped injector for the user-pay screen, built on AppComponent and
 * UserPayModule, which injects both the activity and its presenter.
 */
package com.zalnera.androidxl.tmvp.module.userPay;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;
import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = {UserPayModule.class})
public interface UserPayComponent {

	void inject(UserPayActivity userPayActivity);

	void inject(UserPayPresenter userPayPresenter);
}
