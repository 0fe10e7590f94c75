/*
 * Fetches hot-search data and search results over Retrofit and reports them to the injected search
 * view. queryHot() and addSearchFactory() each build a request from the shared host and URL values
 * and compose it with the view's bindLifecycle transformer. Each then sends the outcome to a
 * success or failure callback on mView. mSearchDispos holds the subscription of the latest search,
 * so that an all-type search can cancel an earlier one that is still running.
 */
package com.zalnera.androidxl.tmvp.module.search;

import android.content.Context;
import android.util.Log;

import com.zalnera.androidxl.PPI.PPIManager;
import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.zalnera.androidxl.rxjava.RetrofitServiceApi;
import com.zalnera.androidxl.rxjava.RxSchedulers;
import com.zalnera.androidxl.tmvp.module.search.data.SearchInfo;
import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.atv.url.UrlValue;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SearchPresenter extends SearchContract.Presenter {

    private Context mContext;
    /**
     * Every search call overwrites this in onSubscribe, so it only ever refers to the most recent
     * request.
     */
    private Disposable mSearchDispos;
    private static final String TAG = "SearchPresenter";

    @Inject
    public SearchPresenter(SearchContract.ISearchView view) {
        super(view);
    }

    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onDetached() {
    }


    @Override
    public void queryHot() {
        RetrofitManger.getInstance(UrlHost.getCmsHost())
                .create(RetrofitServiceApi.class)
                .getHotSearchUrl(UrlValue.sVersion, "8", PPIManager.getPPI())
                .compose(RxSchedulers.io_main_observerable())
                .compose(mView.bindLifecycle())
                .subscribe(hotInfo -> {
                    // Only a non-null response whose code is exactly 1 counts as success. Any
                    // other code, for example 0, goes to the failed callback, the same as a
                    // network error.
                    if (hotInfo != null && hotInfo.getCode() == 1) {
                        mView.updateViewHotSearchQuerySuccess(hotInfo);
                    } else {
                        mView.updateViewHotSearchQueryFailed();
                    }
                }, e -> {
                    mView.updateViewHotSearchQueryFailed();
                    Log.d(TAG, "Bad---> Search actor information Failed !");
                });
    }

    @Override
    public void addSearchFactory(boolean isSearchAll,int pagno, String query, int type) {
        Log.d(TAG,"addSearchFactory ------>isAllType="+isSearchAll);
        // Cancellation happens only when isSearchAll is true. A typed search leaves an earlier
        // request running, and the view can then receive both results.
        if(isSearchAll && mSearchDispos != null && !mSearchDispos.isDisposed()){
            mSearchDispos.dispose();
        }
        RetrofitManger.getInstance(UrlHost.getEpgSearchHost())
                .create(RetrofitServiceApi.class)
                .getSearchInfoUrl("1",
                        UrlValue.sVersion,
                        "atv",
                        "PPTVATVSafe",
                        UrlValue.sVirtual,
                        32,
                        pagno,
                        query,
                        type,
                        PPIManager.getPPI(),
                        "true",
                        UrlValue.sUserLevel,
                        "yes",
                        "0",
                        "CIBN")
                .compose(RxSchedulers.io_main_observerable())
                .compose(mView.bindLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle is recorded here, before any value arrives, which is what
                        // lets the dispose check above reach this request on the next call.
                        mSearchDispos = d;
                    }

                    @Override
                    public void onNext(Object value) {
                        SearchInfo searchInfo = (SearchInfo) value;
                        // Success here means errorCode 0, unlike queryHot, which needs code 1.
                        // isSearchAll then picks the callback: true calls
                        // updateViewSearchTypeQuerySuccess, and false calls
                        // updateViewSearchSuccess.
                        if (searchInfo != null && ((SearchInfo) value).getErrorCode() == 0) {
                            if(isSearchAll){
                                mView.updateViewSearchTypeQuerySuccess((SearchInfo) value);
                            }else{
                                mView.updateViewSearchSuccess((SearchInfo) value);
                            }
                        } else {
                            mView.loadSearchFail(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request error uses the same loadSearchFail(false) as a rejected
                        // response, so the view cannot tell the two cases apart.
                        mView.loadSearchFail(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
