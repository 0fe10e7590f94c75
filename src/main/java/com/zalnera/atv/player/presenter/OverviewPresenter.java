/*
 * Loads a detail overview. It first gets a local code from AppConfigInfo, then calls
 * getDetailOverview with that code and the view's id, and finally normalizes the bean through
 * DetailUtil and converts it to a ListVideoBean for OverviewView. It uses the same attach, load
 * and detach lifecycle with one disposable, so a new load cancels the previous one.
 */
package com.zalnera.atv.player.presenter;

import android.text.TextUtils;

import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.AppConfigInfo;
import com.zalnera.atv.common.utils.DetailUtil;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.RxUtils;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * 详情页面Overview相关数据
 */

public class OverviewPresenter implements DetailPresenter {

    /**
     * View层弱引用
     */
    private WeakReference<OverviewView> viewRef;
    /**
     * 接口调用
     */
    private Disposable disposable;

    private String tag = OverviewPresenter.class.getSimpleName();

    public void attachView(OverviewView view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void cancelRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            this.disposable.dispose();
        }
    }


    public boolean isViewDetached() {
        return viewRef == null || viewRef.get() == null;
    }

    public void loadOverview() {
        cancelRequest();
        if (isViewDetached()) return;
        // The order matters. flatMap starts the request only after getLocalCode emits, and
        // onErrorReturn, placed after ioToMain, turns an error in either step into an empty
        // DetailOverviewBean. That is why subscribe needs no error handler: failures reach the
        // view as showError(null) through the empty check.
        disposable = AppConfigInfo.getLocalCode()
                .flatMap(s -> {
                    return NetworkHelper.getInstance()
                            .getDetailOverview(s,viewRef.get().getOverviewId());
                })
                .compose(RxUtils.ioToMain())
                .onErrorReturn(e -> {
                    LogUtil.logException(tag, "requestData", e);
                    return new DetailOverviewBean();
                }).subscribe(bean -> {
                    // A bean is shown only if it has a non-null video list with at least one item
                    // and a non-empty title.
                    if (bean == null || bean.getVideo_list() == null
                            || bean.getVideo_list().getList() == null
                            || bean.getVideo_list().getList().size() == 0
                            || TextUtils.isEmpty(bean.getTitle())) {
                        if (!isViewDetached()) viewRef.get().showError(null);
                    } else {
                        showOverview(bean);
                    }
                });

    }

    public void detachView() {
        if (disposable != null && !disposable.isDisposed()) {
            this.disposable.dispose();
        }
        if (viewRef != null) {
            viewRef.clear();
            this.viewRef = null;
        }
    }

    public void showOverview(DetailOverviewBean bean) {
        // This is public, so a bean from elsewhere can be shown. If the view is detached it
        // returns before normalizing; otherwise normalizeOverview runs before toListVideoBean
        // converts the bean.
        if (isViewDetached()) return;
        DetailUtil.normalizeOverview(bean);
        viewRef.get().showOverview(DetailUtil.toListVideoBean(bean));
    }
}
