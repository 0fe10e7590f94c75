/*
 * Requests data from NetworkHelper.getKrData using the view's id and vt plus the fixed string
 * "kuran", and shows the result through a weakly held KrView. Lifecycle: attachView, then
 * loadKrData, which first cancels any running request, and finally detachView, which disposes the
 * request and drops the view.
 */
package com.zalnera.atv.player.presenter;

import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.LogUtil;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class KrPresenterImpl implements KrPresenter {

    /** 接口调用 */
    private Disposable disposable;
    /** View层弱引用 */
    private WeakReference<KrView> viewRef;

    public void attachView(KrView view) {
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

    public void loadKrData() {
        cancelRequest();
        if (isViewDetached()) return;
        // The id and vt are read from the view at the moment the request starts, not when the view
        // is attached.
        this.disposable = NetworkHelper.getInstance().getKrData(viewRef.get().getKrId(), viewRef.get().getKrVt(),"kuran")

                .subscribe(bean -> {
                    if(isViewDetached()) return;
                    // Success needs a non-empty videos list; recommendations are passed on as
                    // returned, with no null check. Any other response leads to showError(null).
                    if (bean != null && bean.getData() != null && bean.getData().getBaseInfo() != null
                            && bean.getData().getBaseInfo().getVideos() != null && bean.getData().getBaseInfo().getVideos().size() > 0) {
                        this.viewRef.get().showKrData(bean.getData().getBaseInfo().getVideos(), bean.getData().getKrRecommend());
                    } else {
                        viewRef.get().showError(null);
                    }
                }, e -> {
                    if(!isViewDetached()) {
                        this.viewRef.get().showError(e);
                    }
                    // The error is logged whether or not a view is still attached.
                    LogUtil.logError(e.toString());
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
}
