/*
 * Presenter that runs the About Us network requests and hands the results to its view.
 * checkUpdateApp asks the update host for version info, and checkAboutUsImage asks the CMS host
 * for background images. Each request composes the view's lifecycle transformer and an
 * RxSchedulers transformer, sends success to the matching view callback and sends every error to
 * loadFail. init must run before checkAboutUsImage, because only that request passes the stored
 * context to its transformer.
 */
package com.zalnera.androidxl.tmvp.module.aboutUs;

import android.content.Context;

import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.zalnera.androidxl.rxjava.RetrofitServiceApi;
import com.zalnera.androidxl.rxjava.RxSchedulers;
import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.atv.url.UrlValue;

import javax.inject.Inject;

public class AboutUsPresenter extends AboutUsContract.Presenter {
    private static final String TAG = "AboutUsPresenter";
    //上下文对象，由 init 方法设置
    private Context mContext;
    /***
     * 定义对象初始化方法
     *
     * @param context
     */
    public void init(Context context) {
        mContext = context;
    }
    //根据Dagger 模版规定，提供带注释的构造方法类
    @Inject
    public AboutUsPresenter(AboutUsContract.IAboutUsView view) {
        super(view);
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onDetached() {

    }

    @Override
    public void checkUpdateApp() {
        // Sends the platform, channel and version from UrlValue. Unlike the image request, this
        // one composes the schedulers before the lifecycle binding and needs no context.
        RetrofitManger.getInstance(UrlHost.getUpdateHost()).create(RetrofitServiceApi.class).getAppCheckUpdateUrl(UrlValue.sPlatform, UrlValue.sChannel, UrlValue.sVersion)
                .compose(RxSchedulers.io_main_observerable())
                .compose(mView.bindLifecycle())
                .subscribe(
                /*onNext*/
                        info -> {
                    mView.loadCheckUpdateSuccessed(info);
                },
                /*onError*/
                        throwable -> {
                    mView.loadFail(throwable);
                });
    }

    @Override
    public void checkAboutUsImage() {
        RetrofitManger.getInstance(UrlHost.getCmsHost()).create(RetrofitServiceApi.class).getAboutUsImageUrl(UrlValue.sVersion, "1")
                .compose(mView.bindLifecycle()) //绑定生命周期
                .compose(RxSchedulers.io_main_flowable(mContext))
                .subscribe(
                        aboutInfo -> {
                            mView.loadAboutUsImageSuccessed(aboutInfo);
                        },
                        throwable -> {
                            mView.loadFail(throwable);
                        }
                );
    }

}
