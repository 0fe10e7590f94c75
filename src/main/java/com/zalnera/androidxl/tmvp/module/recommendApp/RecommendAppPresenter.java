/*
 * Fetches recommended apps and reports them to the view. loadRecommendAppDatas builds a service
 * for the market host, requests with "atv" and UrlValue.sVersion, applies
 * RxSchedulers.io_main_observerable and the view's lifecycle transformer, and then subscribes.
 * Each result goes to loadRecommendAppSuccess and any error to loadRecommendAppFail. onAttached
 * and onDetached do nothing.
 */
package com.zalnera.androidxl.tmvp.module.recommendApp;

import android.util.Log;

import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.zalnera.androidxl.rxjava.RetrofitServiceApi;
import com.zalnera.androidxl.rxjava.RxSchedulers;
import com.zalnera.androidxl.tmvp.module.recommendApp.data.RecAppResult;
import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.atv.url.UrlValue;

import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class RecommendAppPresenter extends RecommendAppContract.Presenter {

    private static final String TAG = "RecommendAppPresenter";

    @Inject
    public RecommendAppPresenter(RecommendAppContract.IRecommendAppView iRecommendAppView) {
        super(iRecommendAppView);
    }

    @Override
    void loadRecommendAppDatas() {
        // Each call starts a new request; the activity calls this on every onResume.
        RetrofitManger
                .getInstance(UrlHost.getMarketHost())
                .create(RetrofitServiceApi.class)
                .getRecommendAppUrl("atv", UrlValue.sVersion)
                .compose(RxSchedulers.<RecAppResult>io_main_observerable())
                .compose(mView.bindLifecycle())
                .subscribe(new Consumer<RecAppResult>() {
                    @Override
                    public void accept(RecAppResult result) throws Exception {
                        mView.loadRecommendAppSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "Bad---> RecommendApp information Failed !");

                        mView.loadRecommendAppFail();
                    }
                });
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onDetached() {

    }
}
