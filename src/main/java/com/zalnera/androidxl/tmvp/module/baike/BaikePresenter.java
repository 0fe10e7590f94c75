/*
 * Presenter that requests people information for a name from the search host and reports the
 * outcome to its view. getBaiKeInfo builds the Retrofit service, applies the RxSchedulers
 * transformer and the view's lifecycle binding, then subscribes. A response that contains a person
 * goes to callbackSucess; an incomplete response or an error goes to callbackFailed.
 */
package com.zalnera.androidxl.tmvp.module.baike;

import android.util.Log;

import com.zalnera.androidxl.PPI.PPIManager;
import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.zalnera.androidxl.rxjava.RetrofitServiceApi;
import com.zalnera.androidxl.rxjava.RxSchedulers;
import com.zalnera.androidxl.tmvp.module.baike.data.BaiKeInfo;
import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.atv.url.UrlValue;

import javax.inject.Inject;

public class BaikePresenter extends BaikeContract.Presenter {

    private static final String TAG = "BaikePresenter";

    @Inject
    public BaikePresenter(BaikeContract.IBaikeView IBaikeView) {
        super(IBaikeView);
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onDetached() {

    }

    @Override
    public void getBaiKeInfo(String name, int searchtype, String shownav) {
        // The request sends name, a fixed "1", searchtype and shownav, then the version value, two
        // platform constants and the PPI value from PPIManager.
        RetrofitManger.getInstance(UrlHost.getEpgSearchHost())
                .create(RetrofitServiceApi.class)
                .getBaikeUrl(name,"1",searchtype,shownav,UrlValue.sVersion,"PPTVATVSafe","atv", PPIManager.getPPI())
                .compose(RxSchedulers.<BaiKeInfo>io_main_observerable())
                .compose(mView.<BaiKeInfo>bindLifecycle())
                .subscribe(baiKeInfo -> {
                    // Every level must be non-null. For example, a response whose peopleResult is
                    // null takes the failure path even though the request itself succeeded.
                    if(baiKeInfo != null && baiKeInfo.getResult() != null && baiKeInfo.getResult().getPeopleResult() != null && baiKeInfo.getResult().getPeopleResult().getPeople() != null ) {
                        Log.d(TAG, "搜索人物结果：" + baiKeInfo.getResult().getPeopleResult().getPeople().getTitle());
                        mView.callbackSucess(baiKeInfo);
                }else{
                    mView.callbackFailed();
                    }

                }, throwable -> {
                    // Any error from the stream is reported to the view in the same way as an
                    // incomplete result.
                    Log.d (TAG,"Bad---> Search actor information Failed !");
                    mView.callbackFailed ();
                });
    }
}
