/*
 * Declares the activity-scoped Dagger component for the SVIP purchase screen, built on
 * AppComponent plus AccountSvipBuyModule, that injects the activity and its presenter.
 */
package com.zalnera.androidxl.tmvp.module.accountSvipBuy;

import com.zalnera.androidxl.tmvp.module.application.AppComponent;
import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AccountSvipBuyModule.class)
public interface AccountSvipBuyComponent {
    void inject(AccountSvipBuyActivity activity);

    void inject(AccountSvipBuyPresenter presenter);
}
