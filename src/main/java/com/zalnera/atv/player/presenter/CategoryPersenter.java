/*
 * Loads carousel categories and per-channel program lists over the network and reports them to a
 * weakly held view. Both loads share one Disposable, so starting either cancels whichever request
 * is still pending. Results are dropped once the view is detached or collected. Program entries
 * are converted to SimpleVideoBean before delivery. The first successful category response also
 * sets OTTPlayerConfig.showCarouseTime.
 */
package com.zalnera.atv.player.presenter;

import com.zalnera.atv.common.bean.player.CarouselCategoryBean;
import com.zalnera.atv.common.bean.player.CarouselProgram;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.player.manager.OTTPlayerConfig;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Function: 加载主题列表数据
 */

public class CategoryPersenter implements CategoryContrect.Presenter {
    /**
     * Held weakly so a pending request does not keep the view alive. Every callback checks
     * isDestroy before it uses the view.
     */
    private WeakReference<CategoryContrect.View> mView;
    /**
     * Ensures showCarouseTime is copied only from the first successful category response of this
     * presenter.
     */
    private boolean isFrist = true;
    /**
     * The one request in flight, whether a category or a program load.
     */
    private Disposable disposable;
    public void attachView(CategoryContrect.View mView) {
        this.mView = new WeakReference<>(mView);
    }

    /**
     * Cancels the pending request and drops the view. After this, isDestroy returns true and the
     * load methods return at once.
     */
    public void detachView() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }
    public void diaposable() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void loadData() {
        // Cancels any earlier category or program request first, so only the newest one reports
        // back.
        diaposable();
        if (isDestroy()) {
            return;
        }
        disposable = NetworkHelper.getInstance().getCarouselCategory()
                .subscribe((Consumer<CarouselCategoryBean>) carouselCategoryBean -> {
                    if (isDestroy()) {
                        return;
                    }
                    // A null body, data or roll-category list is reported as a failure with a null
                    // Throwable.
                    if (carouselCategoryBean != null && carouselCategoryBean.getData() != null && carouselCategoryBean.getData().getRollCata() != null) {
                        if (isFrist) {
                            OTTPlayerConfig.showCarouseTime = carouselCategoryBean.getData().isShow_data();
                            isFrist = false;
                        }
                        mView.get().onLoadDataSuccess(carouselCategoryBean.getData().getRollCata());
                    } else {
                        mView.get().onLoadDataFailed(null);
                    }
                }, (Consumer<Throwable>) e -> {
                    if (!isDestroy()) {
                        mView.get().onLoadDataFailed(e);
                    }
                    // Logs the error even when the view is gone.
                    TLog.e(e.toString());
                });
    }

    /**
     * Keeps only entries whose dp_vt is "1000" or "3" and skips the rest. For example, entries
     * typed "1000", "3" and "7" yield two beans. Type "1000" becomes videoType 1 with times and
     * duration. Type "3" becomes videoType 0 with title, url from cid, and extra slots 1 (episode
     * title), 2 (duration), 4 (pid) and 5 (title).
     */
    public List<SimpleVideoBean> changeData(List<CarouselProgram.DataBean.VideoListBean> list){

        List<SimpleVideoBean> data = new ArrayList<>();
        for(int i = 0;i < list.size(); i++){
            SimpleVideoBean bean =new SimpleVideoBean();
            if (list.get(i).getDp_vt().equals("1000")) {
                bean.endTime = list.get(i).getEnd_on();
                bean.beginTime = list.get(i).getStart_on();
                bean.videoType = 1;
                // Only extra[2] is set, and the other five slots stay null.
                bean.extra = new String[6];
                bean.extra[2] = list.get(i).getDp_durationSeconds();
                data.add(bean);
            } else if (list.get(i).getDp_vt().equals("3")) {
                bean.videoType = 0;
                bean.endTime = list.get(i).getEnd_on();
                bean.beginTime = list.get(i).getStart_on();
                bean.title = list.get(i).getTitle();
                bean.url  = list.get(i).getCid() + "";
                bean.extra = new String[6];

                // A pid that is null or shorter than two characters leaves extra[4] null.
                if (list.get(i).getDp_pid() != null && list.get(i).getDp_pid().length() > 1 && list.get(i).getDp_pid().length() > 1) {
                    bean.extra[4] = list.get(i).getDp_pid();
                }

                bean.extra[2] = list.get(i).getDp_durationSeconds();
                bean.extra[5]  = list.get(i).getTitle();
                bean.extra[1] = list.get(i).getDp_epTitle();
                data.add(bean);
            }
        }
        return  data;
    }
    /**
     * The type is echoed back to both success and failure callbacks.
     */
    @Override
    public void loadDataProgram(int type) {
        diaposable();
        if (isDestroy()) {
            return;
        }
        String chanleId = "";
        // type 11 loads the programs of the channel currently playing
        if (type == 11) {
            chanleId = mView.get().getCurrentPlayChanleId();
        } else {
            chanleId = mView.get().getChanleId();
        }
        disposable = NetworkHelper.getInstance().getCarouselProgram(chanleId)
                .subscribe((Consumer<CarouselProgram>) carouselProgram -> {
                    if (isDestroy()) {
                        return;
                    }
                    // A missing body, data or video list is reported to the view with a null error
                    // and the same type.
                    if (carouselProgram != null && carouselProgram.getData() != null && carouselProgram.getData().getVideoList() != null) {
                        List<SimpleVideoBean> data = changeData(carouselProgram.getData().getVideoList());
                        mView.get().onLoadDataSuccessProgram(data, type);
                    } else {
                        mView.get().onLoadDataFailedProgram(null, type);
                    }
                }, (Consumer<Throwable>) e -> {
                    if (!isDestroy()) {
                        mView.get().onLoadDataFailedProgram(e, type);
                    }
                    TLog.e(e.toString());
                });
    }
    /**
     * True once detachView has run, the view was never attached, or the weak reference has been
     * cleared.
     */
    public boolean isDestroy() {
        return mView == null || mView.get() == null;
    }
}
