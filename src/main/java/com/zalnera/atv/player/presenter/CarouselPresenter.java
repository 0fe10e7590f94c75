/*
 * Fetches carousel categories and a channel's program list through NetworkHelper and passes the
 * results to a CarouselView held by a weak reference. Call attachView first. Each load calls
 * cancelRequest, checks the view, and stores its subscription in the one shared disposable field,
 * so starting either load cancels a request the other still has running. Success callbacks check
 * the view again, then pass data on or call an error method with null; failures pass the throwable
 * and are logged. toSimpleVideos turns program entries into player beans, and detachView disposes
 * the request and drops the view so late callbacks do nothing.
 */
package com.zalnera.atv.player.presenter;

import com.zalnera.atv.common.bean.player.CarouselProgram;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.common.PlayerInit;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放界面轮播框相关Presenter
 */

public class CarouselPresenter implements Presenter {

    /** 接口调用 */
    private Disposable disposable;
    /** View层弱引用 */
    private WeakReference<CarouselView> viewRef;

    /**
     * 首次加载表示
     */
    private boolean firstLoad = true;

    public void attachView(CarouselView view) {
        // The weak reference lets the view be garbage-collected even without detachView; once it
        // is, isViewDetached returns true and every callback stops touching it.
        this.viewRef = new WeakReference<>(view);
    }


    /**
     * Disposing stops the pending subscription from delivering; the field keeps the disposed
     * object until the next load replaces it.
     */
    public void cancelRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            this.disposable.dispose();
        }
    }


    /**
     * True before attachView, after detachView, or once the view has been collected.
     */
    public boolean isViewDetached() {
        return viewRef == null || viewRef.get() == null;
    }

    public void loadRollCatas() {
        cancelRequest();
        if (isViewDetached()) return;
        this.disposable = NetworkHelper.getInstance().getCarouselCategory()
                .subscribe(bean -> {
                    // The view can go away while the request is in flight, so it is checked again
                    // before each use.
                    if(isViewDetached()) return;

                    if (bean != null && bean.getData() != null && bean.getData().getRollCata() != null) {

                        // PlayerInit.ready is taken from isShow_data only on the first response
                        // that carries rollCata; later responses leave it unchanged. firstLoad is
                        // kept per presenter instance.
                        if (firstLoad) {
                            PlayerInit.ready = bean.getData().isShow_data();
                            firstLoad = false;
                        }

                        this.viewRef.get().showRollCatas(bean.getData().getRollCata());
                    } else {
                        // A response without data or rollCata is reported with a null throwable,
                        // which lets the view tell it apart from a network failure.
                        viewRef.get().showError(null);
                    }

                }, e -> {
                    if (!isViewDetached()) {
                        this.viewRef.get().showError(e);
                    }
                    // The failure is logged even when the view is already gone.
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

    /**
     * 转化成通用播放数据格式
     */
    public List<SimpleVideoBean> toSimpleVideos(List<CarouselProgram.DataBean.VideoListBean> videoList,String chanelID) {
        // Only entries whose dp_vt is "1000" or "3" produce a bean, and other entries are skipped,
        // so the result can be shorter than the input. Each bean gets an 8-slot extra array with
        // only some slots filled; the rest stay null.
        List<SimpleVideoBean> simpleVideoBeans = new ArrayList<>();
        for (int i = 0; i < videoList.size() - 1; i++) {
            SimpleVideoBean simpleVideoBean = new SimpleVideoBean();

            // equals is called on getDp_vt(), so every entry that is examined needs a non-null
            // dp_vt. A "1000" entry gets videoType 1, its begin and end times, its duration in
            // extra[2] and the channel id in extra[7], but no title or url.
            if (videoList.get(i).getDp_vt().equals("1000")) {
                simpleVideoBean.endTime = videoList.get(i).getEnd_on();
                simpleVideoBean.beginTime = videoList.get(i).getStart_on();
                simpleVideoBean.videoType = 1;

                String[] extra = new String[8];
                extra[2] = videoList.get(i).getDp_durationSeconds();      //时长
                extra[7] = chanelID;
                simpleVideoBean.extra = extra;
                simpleVideoBeans.add(simpleVideoBean);

            } else if (videoList.get(i).getDp_vt().equals("3")) {

                // A "3" entry gets videoType 0, and its url is the cid turned into text by
                // concatenation, so cid 123 gives "123".
                simpleVideoBean.videoType = 0;
                simpleVideoBean.endTime = videoList.get(i).getEnd_on();
                simpleVideoBean.beginTime = videoList.get(i).getStart_on();
                simpleVideoBean.title = videoList.get(i).getTitle();

                String[] extra = new String[8];
                String url = videoList.get(i).getCid() + "";

                simpleVideoBean.url = url;

                // extra[4] is filled only when dp_pid is longer than one character; a null or
                // one-character pid leaves it null.
                if (videoList.get(i).getDp_pid() != null && videoList.get(i).getDp_pid().length() > 1) {

                        if (videoList.get(i).getDp_pid().length() > 1) {
                            extra[4] = videoList.get(i).getDp_pid();
                        }

                }
                // Slot layout for this type: [1] episode title, [2] duration, [4] pid, [5] title,
                // [6] title of the following entry, [7] channel id.
                extra[2] = videoList.get(i).getDp_durationSeconds();
                extra[5] = videoList.get(i).getTitle();
                extra[1] = videoList.get(i).getDp_epTitle();

                /** 判断是否是最后一个元素 */
                if (i + 1 < videoList.size()) {
                    extra[6] = videoList.get(i + 1).getTitle();
                }

                extra[7] = chanelID;
                simpleVideoBean.extra = extra;
                simpleVideoBeans.add(simpleVideoBean);
            }
        }
        return simpleVideoBeans;
    }

    public void loadVideoList(int loadType) {
        cancelRequest();
        if (isViewDetached()) return;

        String chanleID;
        // A loadType of 11 uses the currently playing channel's id, and any other value uses
        // getChanleId. loadType is passed unchanged to showVideos or showErrorWithType, so the
        // view can tell the requests apart.
        if (loadType == 11) {
            chanleID = this.viewRef.get().getCurrentPlayChanleId();
        } else {
            chanleID = this.viewRef.get().getChanleId();
        }


        this.disposable = NetworkHelper.getInstance().getCarouselProgram(chanleID)
                .subscribe(bean -> {
                    if(isViewDetached()) return;

                    if (bean != null && bean.getData() != null && bean.getData().getVideoList() != null) {
                        // The channel id used for the request is also written into extra[7] of
                        // every converted bean.
                        List<SimpleVideoBean> simpleVideoBeans = toSimpleVideos(bean.getData().getVideoList(),chanleID);
                        this.viewRef.get().showVideos(simpleVideoBeans, loadType);
                    } else {
                        viewRef.get().showErrorWithType(null, loadType);
                    }
                }, e -> {
                    if(!isViewDetached()) {
                        this.viewRef.get().showErrorWithType(e, loadType);
                    }
                    LogUtil.logError(e.toString());
                });
    }

}
