/*
 * Builds the detail page for 4K streams and passes other streams to the parent presenter.
 * setPlayInfo fetches and checks the 4K detail data. requestHotDrama then stores it in the data
 * source, sets up the player adapter and assembles all rows into one list. Of the four row
 * builders zipped there, the recommend and placeholder builders fill the list as soon as they are
 * called, while the trailer and series builders add rows later on io threads, locking on the list.
 * The finished list goes to the view and to the rows field on the main thread.
 */
package com.zalnera.atv.detail.presenter;

import android.text.TextUtils;

import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.bean.detail.SeriesGroupBean;
import com.zalnera.atv.common.bean.search.fullbean.VideosBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.AppConfigInfo;
import com.zalnera.atv.common.utils.DetailUtil;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.leanback.widget.EventData;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>详情页</p>
 */

public class DetailPresenter2 extends DetailPresenter {

    public DetailPresenter2() {
        tag = "DetailFragmentPresenter";
    }

    /**
     * 构造占位行
     */
    private Observable<String> buildPlaceholderRow(List<EventData> rows, DetailOverviewBean overviewBean) {
        // The placeholder row's id equals its type, 10, and updateRow is passed that same type.
        EventData cardInfo = new EventData();
        cardInfo.setType(10);
        cardInfo.setId((long) cardInfo.getType());
        updateRow(rows, cardInfo.getType(), cardInfo);
        // The row is added before this returns; the empty string only gives zip a value.
        return Observable.just("").subscribeOn(Schedulers.io());
    }

    /**
     * 构造猜你喜欢和其它影片
     */
    private Observable<String> buildRecommendRows(List<EventData> rows, DetailOverviewBean overviewBean) {
        initExcludedIds();

        // The guess-you-like list is filtered only when isSeriesVt22 holds, and this happens
        // before that list is added as a row.
        if (dataSource.isSeriesVt22()) {
            removeExcludedDramas(overviewBean.getPartnerVideo().getGuessLike());
        }

        addRowWithRows(4, "猜你喜欢", overviewBean.getPartnerVideo().getGuessLike(), rows);
        addRowWithRows(6, "相关明星", mergeActors(overviewBean.getDirectors(), overviewBean.getActors(), true), rows);
        addRowWithRows(7, "这些演员还演了哪些剧", overviewBean.getPartnerVideo().getActorMovies(), rows);
        addRowWithRows(8, "近期热播", overviewBean.getPartnerVideo().getHotDrama(), rows);
        addRowWithRows(9, "专题", overviewBean.getPartnerVideo().getSpecialTopic(), rows);

        excludedIds = null;
        return Observable.just("").subscribeOn(Schedulers.io());
    }

    /**
     * 构造精彩花絮
     */
    private Observable<List<VideosBean.SubChannelsBean>> buildTrailerRows(List<EventData> rows, DetailOverviewBean overviewBean) {
        return Observable.create((ObservableOnSubscribe<List<VideosBean.SubChannelsBean>>) e -> {
            ArrayList<VideosBean.SubChannelsBean> subChannels = new ArrayList<>();
            List<VideosBean> trailers = overviewBean.getPartnerVideo().getTrailer();
            if (trailers != null && trailers.size() > 0) {
                for (VideosBean trailer : trailers) {
                    collectSubChannels(subChannels, trailer);
                }
            }
            // Locks the shared list because the series builder may be adding rows at the same time
            // on another io thread.
            synchronized (rows) {
                addRowWithRows(2, "精彩花絮", trailers, rows);
            }
            e.onNext(subChannels);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 用详情数据刷新所有行
     *
     * @param overviewBean
     */
    private void requestHotDrama(DetailOverviewBean overviewBean) {
        view.onError(4);

        dataSource.setOverviewBean(overviewBean);
        dataSource.initOverview();
        dataSource.setRecommendList(overviewBean.getRecommend());
        setupPlayerAdapter(overviewBean);

        List<EventData> rows = new ArrayList<>();
        // Arguments are evaluated left to right, so the recommend and placeholder rows are added
        // here, before subscription, while trailer and series rows follow on io threads. The
        // combiner ignores all four values.
        view.addDisposable(Observable.zip(buildTrailerRows(rows, overviewBean), loadSeriesRows(rows, overviewBean), buildRecommendRows(rows, overviewBean),
                buildPlaceholderRow(rows, overviewBean),
                (list, series, recommend, placeholder) -> "")
                //把异常转化为空值
                .onErrorReturn(e -> {
                    // Any failure from the four sources is logged and turned into "", so the
                    // subscriber still runs and shows whatever rows were added.
                    LogUtil.e(tag, "refreshAllRows: " + e);
                    return "";
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {

                    view.onLoadFinished(4);

                    //将数据集合赋值给rows集合，保存
                    this.rows = rows;
                    view.setRows(rows);
                }));
    }

    /**
     * 非4K码流走父类逻辑，4K码流单独请求详情数据
     */
    @Override
    public void setPlayInfo(String cid, String plinkid, String streamId) {
        if (!"4k".equals(streamId)) {
            super.setPlayInfo(cid, plinkid, streamId);
            return;
        }
        initialDelay = true;
        view.setPlayerVisible(false);
        //设置数据
        dataSource.initArgs(cid, plinkid, streamId);
        // Only cid and the fixed "6" and "4k" arguments go into the fetch; plinkid reaches the
        // data source through initArgs only.
        view.addDisposable(AppConfigInfo.getLocalCode()
            .flatMap(input -> NetworkHelper
                .getInstance()
                .fetchDetailVideo(cid,"6", "4k"))
            .onErrorReturn(e -> {
                // Fetch or local-code errors become an empty RootBean, so the chain goes on
                // through toOverview to the check below instead of terminating.
                LogUtil.logException(tag, "requestData", e);
                return new RootBean<>();
            })
            .map(DetailUtil::toOverview)
            .compose(RxUtils.ioToMain())
            .subscribe(overviewBean -> {
                view.setLoading(false);
                // Rejects a null overview, a missing partner video, a null or empty episode list,
                // or an empty title, since the row builders read the partner video without null
                // checks.
                if (overviewBean == null || overviewBean.getPartnerVideo() == null ||
                        overviewBean.getVideo_list() == null || overviewBean.getVideo_list().getList() == null ||
                        overviewBean.getVideo_list().getList().size() == 0 || TextUtils.isEmpty(overviewBean.getTitle())) {
                    LogUtil.logError(tag, "requestData overviewBean is invalid");
                    view.onError(2);
                    return;
                }
                requestHotDrama(overviewBean);
            }));
    }

    /**
     * Adds the episode row and then the series group row in one locked block, so trailer rows
     * cannot be added between them.
     */
    protected Observable<ArrayList<SeriesGroupBean>> loadSeriesRows(List<EventData> rows, DetailOverviewBean overviewBean) {
        return requestSeriesGroups(overviewBean)
                .subscribeOn(Schedulers.io())
                .map(seriesGroups -> {
                    synchronized (rows) {
                        addEpisodeRow(rows, overviewBean);
                        addRowWithRows(1, null, seriesGroups, rows);
                    }
                    return seriesGroups;
                });
    }
}
