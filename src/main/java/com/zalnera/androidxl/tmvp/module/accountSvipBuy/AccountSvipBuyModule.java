/*
 * Supplies the activity, as the SVIP purchase view, to the component graph.
 */
package com.zalnera.androidxl.tmvp.module.accountSvipBuy;

import com.zalnera.androidxl.tmvp.util.ActivityScope;

import dagger.Provides;

@dagger.Module
public class AccountSvipBuyModule {
    private AccountSvipBuyContract.IAccountSvipBuyView mIAccountSvipBuyView;

    public AccountSvipBuyModule(AccountSvipBuyContract.IAccountSvipBuyView view) {
        this.mIAccountSvipBuyView = view;
    }

    /**
     * Returns whatever view the constructor received; a null one makes the factory throw at get.
     */
    @ActivityScope
    @Provides
    AccountSvipBuyContract.IAccountSvipBuyView provideIAboutUsContractView() {
        return this.mIAccountSvipBuyView;
    }

}
