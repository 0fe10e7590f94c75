/*
 * Requests the SVIP price list over Retrofit and reports it to the view as success or failure.
 */
package com.zalnera.androidxl.tmvp.module.accountSvipBuy;

import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.zalnera.androidxl.rxjava.RetrofitServiceApi;
import com.zalnera.androidxl.rxjava.RxSchedulers;
import com.ixraren.common.atv.epg.svip.BuyPrice;
import com.ixraren.common.atv.url.UrlHost;

import javax.inject.Inject;

public class AccountSvipBuyPresenter extends AccountSvipBuyContract.Presenter {

    @Inject
    public AccountSvipBuyPresenter(AccountSvipBuyContract.IAccountSvipBuyView view) {
        super(view);
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onDetached() {

    }


    @Override
    public void getPriceListUrl() {
        // Uses mView.bindLifecycle, so with AccountSvipBuyActivity the stream ends with the
        // activity; in RxJava 2 an exception in the success lambda, such as a failed cast to
        // BuyPrice, is routed to the error lambda.
        RetrofitManger.getInstance(UrlHost.getSvipHost()).
            create(RetrofitServiceApi.class).
            getPriceList("defaultsvip", "json").
            compose(RxSchedulers.io_main_observerable()).
            compose(mView.bindLifecycle()).
            subscribe(
                o -> mView.loadPriceListSuccessed((BuyPrice) o),
                throwable -> mView.loadPriveListFail()
            );
    }
}
