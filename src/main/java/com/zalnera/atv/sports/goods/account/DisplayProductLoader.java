/*
 * Loads the product display list for a category and section and hands it to a ProductView. load
 * shows the loading state, then subscribes an Observable whose subscribe step runs on the io
 * scheduler. That step checks the network, calls the sender with the ids plus the user's name,
 * token and app version, and unwraps the response envelope to its data. Results arrive on the main
 * thread, where the products are shown and, in debuggable builds, written as JSON to display.txt.
 * Failures travel as the messages "net_error" or "data_failed" and map to showNetError or
 * showError.
 */
package com.zalnera.atv.sports.goods.account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.AppUtils;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.StorageUtils;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.goods.model.ProductDisplayBean;
import com.zalnera.atv.sports.goods.model.RootProductDisplayBean;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;

public class DisplayProductLoader implements ProductLoader{
    private ProductView view;
    /**
     * Sent unchanged with every request, unlike RecommendProductLoader, which may clear it.
     */
    private String categoryId;
    private String sectionId;
    /**
     * Caller-owned; each load adds its subscription here.
     */
    private CompositeDisposable disposables;

    public DisplayProductLoader(ProductView view, String categoryId, String sectionId, CompositeDisposable disposables) {
        this.view = view;
        this.categoryId = categoryId;
        this.sectionId = sectionId;
        this.disposables = disposables;
    }

    @Override
    public void load() {
        // Without a view, no loading state is shown and no request is made.
        if(view==null){
            return;
        }
        view.showLoading();
        Disposable loadProductDisposable;
        loadProductDisposable = Observable.create(new ObservableOnSubscribe<ProductDisplayBean>() {
            public void subscribe(final ObservableEmitter<ProductDisplayBean> emitter) throws Exception {
                // Checked inside subscribe, so on the io thread when the subscription starts
                // rather than when load was called.
                if (!NetworkUtil2.isNetworkAvailable(view.getContext())) {
                    emitter.onError(new Throwable("net_error"));
                    return;
                }
                //获取数据
                SenderProvider.getSender().getProductDisplay(new DefaultCallback<RootProductDisplayBean>() {
                    @Override
                    public void onSuccess(RootProductDisplayBean rootProductDisplayBean, Date date) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        // Unwraps the envelope: a missing envelope and missing data both become
                        // data_failed.
                        if (rootProductDisplayBean != null && rootProductDisplayBean.getData()!=null) {
                            emitter.onNext(rootProductDisplayBean.getData());
                        }else{
                            emitter.onError(new Throwable("data_failed"));
                        }
                    }

                    @Override
                    public void onFail(ErrorResponseModel errorResponseModel) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        // The failure model is dropped; only the marker text travels on.
                        emitter.onError(new Throwable("data_failed"));
                    }
                }, categoryId, sectionId, AtvUtils.getUserName(), AtvUtils.getUserToken(), AppKeys.appVersion);

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<ProductDisplayBean>() {
                    @Override
                    public void accept(ProductDisplayBean rootProductDisplayBean) {
                        if (view != null) {
                            if (rootProductDisplayBean != null) {
                                // Products are shown first, then the debug file is written, then
                                // loading is hidden.
                                view.showProducts(rootProductDisplayBean);
                                //在debug下 输出json到本地
                                if (AppUtils.isDebuggable(BaseApplication.sContext)) {
                                    // The same path is used on every load: <filesDir>/display.txt.
                                    String path = BaseApplication.sContext.getFilesDir() + File.separator + "display.txt";
                                    StorageUtils.writeFile(new Gson().toJson(rootProductDisplayBean), path);
                                }
                                view.hideLoading();
                            }else{
                               view.showError();
                            }
                        }
                    }
                },
                // 异常处理
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if(throwable==null){
                            return;
                        }
                        if(view==null){
                            return;
                        }
                        // Only the two marker messages reach the view; other errors get no view
                        // call.
                        String message = throwable.getMessage();
                        if(TextUtils.equals(message,"net_error")){
                            view.showNetError();
                        }else if(TextUtils.equals(message,"data_failed")){
                            view.showError();
                        }
                    }
                });
        // Clearing the composite disposes this subscription, and the callbacks then skip emitting.
        disposables.add(loadProductDisposable);
    }
}
