/*
 * Loads recommended products for a category or section and hands them to a ProductView. It follows
 * the same flow as DisplayProductLoader, with getProductRecommend as the request and recommend.txt
 * as the debug dump. When a section id is set, the category id is cleared before the request, so
 * only the section is sent. load shows the loading state, runs the network check and request on
 * the io scheduler, unwraps the envelope to its data and delivers on the main thread. Failures
 * travel as "net_error" or "data_failed" and map to showNetError or showError.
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

public class RecommendProductLoader implements ProductLoader{
    private ProductView view;
    /**
     * Set to null by load when sectionId is non-empty; the field keeps that null for later loads.
     */
    private String categoryId;
    private String sectionId;
    /**
     * Caller-owned; each load adds its subscription here.
     */
    private CompositeDisposable disposables;

    public RecommendProductLoader(ProductView view, String categoryId, String sectionId, CompositeDisposable disposables) {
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
        // 有sectionId时不传categoryId
        if (!TextUtils.isEmpty(sectionId)) {
            // Clears the field itself: with sectionId "5" and categoryId "12", this load and every
            // later one send null and "5".
            categoryId = null;
        }
        loadProductDisposable = Observable.create(new ObservableOnSubscribe<ProductDisplayBean>() {
            public void subscribe(final ObservableEmitter<ProductDisplayBean> emitter) throws Exception {
                // Runs on the io thread when the subscription starts.
                if (!NetworkUtil2.isNetworkAvailable(view.getContext())) {
                    emitter.onError(new Throwable("net_error"));
                    return;
                }
                //获取数据
                SenderProvider.getSender().getProductRecommend(new DefaultCallback<RootProductDisplayBean>() {
                    @Override
                    public void onSuccess(RootProductDisplayBean rootProductDisplayBean, Date date) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        // A missing envelope or missing data becomes data_failed; otherwise only
                        // the inner data is emitted.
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
                        // Failure details are dropped; only the marker text goes on.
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
                                //在debug下 输出json到本地
                                if (AppUtils.isDebuggable(BaseApplication.sContext)) {
                                    // Fixed path on every load: <filesDir>/recommend.txt.
                                    String path = BaseApplication.sContext.getFilesDir() + File.separator + "recommend.txt";
                                    StorageUtils.writeFile(new Gson().toJson(rootProductDisplayBean), path);
                                }
                                view.showProducts(rootProductDisplayBean);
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
        // Clearing the composite disposes this subscription, so late callbacks skip emitting.
        disposables.add(loadProductDisposable);
    }


}
