/*
 * Fetches one special-topic detail record over HTTP and reports the outcome to the bound view. The
 * view arrives through the constructor. loadDatas builds a service client for the CMS host and
 * runs the request off the main thread. It ties the request to the view's lifecycle and routes
 * success or error to the matching view callback.
 */
package com.zalnera.androidxl.tmvp.module.specialDetail;

import com.zalnera.androidxl.PPI.PPIManager;
import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.zalnera.androidxl.rxjava.RetrofitServiceApi;
import com.zalnera.androidxl.rxjava.RxSchedulers;
import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.atv.url.UrlValue;

import javax.inject.Inject;

public class SpecialDetailPresenter extends SpecialDetailContract.Presenter {

    @Inject
    public SpecialDetailPresenter(SpecialDetailContract.ISpecialDetailView ISpecialDetailView) {
        super(ISpecialDetailView);
    }

    @Override
    void loadDatas(int mID) {
        // The request carries the id plus version, channel and PPI values; the scheduler switch
        // comes first, and then the view's lifecycle transformer can end the stream.
        RetrofitManger.getInstance(UrlHost.getCmsHost()).create(RetrofitServiceApi.class)
                .getSpecialDetailUrl(mID, UrlValue.sVersion, UrlValue.sChannel, PPIManager.getPPI())
                .compose(RxSchedulers.io_main_observerable())
                .compose(mView.bindLifecycle())
                .subscribe(specialDetailObj -> mView.loadSpecialDetailSuccess(specialDetailObj),
                        throwable -> mView.loadSpecialDetailFail());
    }

    /**
     * No work on attach or detach; the request's lifetime is left to the lifecycle transformer.
     */
    @Override
    public void onAttached() {

    }

    @Override
    public void onDetached() {

    }
}
