/*
 * Loads one page of special-category data and reports the outcome to the view.
 * loadSpecialCategoryDatas builds a service for the CMS host and requests the page. It applies the
 * RxSchedulers transformer and the view's lifecycle binding, then calls the view's success or
 * failure method. The attach and detach hooks do nothing.
 */
package com.zalnera.androidxl.tmvp.module.specialCategory;

import com.zalnera.androidxl.PPI.PPIManager;
import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.zalnera.androidxl.rxjava.RetrofitServiceApi;
import com.zalnera.androidxl.rxjava.RxSchedulers;
import com.zalnera.androidxl.tmvp.module.specialCategory.data.SpecialObj;
import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.data.utils.LogUtils;

import javax.inject.Inject;

public class SpecialCategoryPresenter extends SpecialCategoryContract.Presenter {

    private static final String TAG = "SpecialCategoryPresenter";

    @Inject
    public SpecialCategoryPresenter(SpecialCategoryContract.ISpecialCategoryView ISpecialCategoryView) {
        super(ISpecialCategoryView);
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onDetached() {

    }

    @Override
    void loadSpecialCategoryDatas(int mCurrentPage) {
        // Query values are strings: version, channel, fields "videos,bgimg", page size "30", the
        // page as text (page 2 becomes "2"), and PPI.
        RetrofitManger.getInstance(UrlHost.getCmsHost()).create(RetrofitServiceApi.class)
                .getSpecialCategoryUrl(UrlValue.sVersion, UrlValue.sChannel, "videos,bgimg", "30", String.valueOf(mCurrentPage), PPIManager.getPPI())
                .compose(RxSchedulers.io_main_observerable())
                .compose(mView.bindLifecycle())
                .subscribe(specialObj -> {
                    LogUtils.d(TAG, "SpecialObj---> " + specialObj);
                    mView.loadSpecialCategorySuccess(specialObj);
                }, throwable -> {
                    LogUtils.d(TAG, "Bad---> SpecialCategory information Failed !");
                    mView.loadSpecialCategoryFail();
                });
    }
}
