/*
 * Loads a video's detail record and builds the rows of the detail page. requestData shows loading
 * and fetches the detail after obtaining the ppi value, then parses the result into a
 * DetailOverviewBean with a recomputed type. On the main thread it either shows load status 2 for
 * an unusable bean or calls refreshAllRows. refreshAllRows binds the overview and passes four row
 * builders to Observable.a, all of them writing into one temporary list. That list replaces mRows
 * and goes to the view only in the final subscribe callback, and every subscription is registered
 * through the view's addDisposable.
 */
package com.zalnera.atv.detail.presenter;

import android.text.TextUtils;

import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.bean.detail.SeriesGroupBean;
import com.zalnera.atv.common.bean.search.fullbean.VideosBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.common.utils.WayPpiInfo;
import com.zalnera.atv.detail.contract.IDetailContract.IDetailView;
import com.zalnera.atv.detail.util.DetailOperationUtil;
import com.zalnera.atv.leanback.widget.Row;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DetailFragmentPresenter extends DetailPresenter{

    public DetailFragmentPresenter() {
        super();
        // Replaces the inherited TAG so log lines name this subclass.
        TAG = DetailFragmentPresenter.class.getSimpleName();
    }

    @Override
    public void requestData(String vid, String title,String cid) {
        // Set on each load so the next playing-position update counts as the first one for this
        // video.
        mFirstUpdatePlayingPosition = true;
        mView.showLoading(false);
        mOverviewRowPresenter.initOverviewView(vid,title);

        // Any failure in getting the ppi value or in the detail request is turned into an empty
        // RootBean, so the chain carries on to parsing instead of reaching an error callback.
        mView.addDisposable(WayPpiInfo.getPpi()
                .b(ppi -> NetworkHelper.getInstance().getVideoDetail(vid, "6",
                        "4k", ppi))
                .onErrorReturn(throwable -> {
                    TLog.e(TAG,"requestData",throwable);
                    return new RootBean<>();
                })
                .map(DetailOperationUtil::parseDetailVideoBean)
                .map(overviewBean -> {
                    // The type is recomputed from the top category id, the category title and the
                    // original type before any row is built.
                    overviewBean.setType(DetailOperationUtil.fixVideoType(overviewBean.getTopBppCataId(), overviewBean.getBppCataTitle(), overviewBean.getType()));
                    return overviewBean;
                })
        .compose(RxUtils.ioToMain())
                .subscribe(overviewBean -> {
                    mView.hideLoading(false);
                    // A bean is unusable when it lacks partner video data, a non-empty video list
                    // or a title; in that case status 2 is shown and no rows are built. The row
                    // builders call getPartnerVideo() without null checks, so this guard must run
                    // before refreshAllRows.
                    if (null == overviewBean || null == overviewBean.getPartnerVideo() || overviewBean.getVideo_list() == null
                            || overviewBean.getVideo_list().getList() == null || overviewBean.getVideo_list().getList().size() == 0
                            || TextUtils.isEmpty(overviewBean.getTitle())) {
                        TLog.e(TAG,"requestData overviewBean is invalid");
                        mView.showLoadStatusView(2);
                        return;
                    }
                    refreshAllRows(overviewBean);
                }));
    }

    private void refreshAllRows(DetailOverviewBean overviewBean){
        // Status 4 is shown while the rows load and is hidden again in the completion callback
        // below.
        mView.showLoadStatusView(4);
        mOverviewRowPresenter.setOverviewBean(overviewBean);
        mOverviewRowPresenter.onBindRowViewHolder();

        initSeriesRowPresenter(overviewBean);
        // All four builders share this list. The bottom row and the guess-like rows are added
        // while the arguments are evaluated, before subscription, and the trailer and series-group
        // rows are added only when their observables run.
        List<Row> tempRowlist = new ArrayList<>();
        mView.addDisposable(Observable.a(requestTrailerData(tempRowlist, overviewBean),
                requestSeriesGroupData(tempRowlist, overviewBean),
                requestGuessLikeData(tempRowlist, overviewBean),
                requestBottomRow(tempRowlist, overviewBean),
                (trailerData, seriesGroupBeans, guessLikeData,bottomRow) -> "")
                .onErrorReturn(throwable -> {
                    TLog.w(TAG,"refreshAllRows: "+String.valueOf(throwable));
                    return "";
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mView.hideLoadStatusView(4);
                    mRows=tempRowlist;
                    mView.showRows(mRows);
                }));
    }

    /**
     * Adds the bottom row at once, with its row type as its id, and returns a one-value
     * placeholder observable.
     */
    private Observable<String> requestBottomRow(List<Row> rowlist, DetailOverviewBean overviewBean){
        Row row= new Row();
        row.setRowType(IDetailView.ROW_TYPE_BOTTOM);
        row.setId(row.getRowType());
        updateRow(rowlist, row.getRowType(), row);
        return Observable.just("").subscribeOn(Schedulers.b());
    }

    /**
     * The row is refreshed with the raw trailer list, which may be null or empty. dataArray,
     * filled by handleTrailerItemData, is only emitted downstream.
     */
    private Observable<List<VideosBean.SubChannelsBean>> requestTrailerData(List<Row> rowlist,DetailOverviewBean overviewBean){
        return Observable.create((ObservableOnSubscribe<List<VideosBean.SubChannelsBean>>) e -> {
            List<VideosBean.SubChannelsBean> dataArray = new ArrayList<>();
            List<VideosBean> trailerList = overviewBean.getPartnerVideo().getTrailer();
            if (trailerList != null && trailerList.size() > 0) {
                for (VideosBean trailer : trailerList) {
                    handleTrailerItemData(dataArray, trailer);
                }
            }
            refreshRow(IDetailView.ROW_TYPE_TRAILER, "精彩花絮", trailerList, rowlist);
            e.onNext(dataArray);
        }).subscribeOn(Schedulers.b());
    }

    /**
     * The series row and the series-group row are both refreshed in the map step, after the
     * inherited requestSeriesGroupData(overviewBean) emits its groups.
     */
    protected Observable<ArrayList<SeriesGroupBean>> requestSeriesGroupData(List<Row> rowlist, DetailOverviewBean overviewBean) {
        return requestSeriesGroupData(overviewBean)
                .subscribeOn(Schedulers.b())
                .map(seriesGroupBeans -> {
                    refreshSeriesRow(rowlist,overviewBean);
                    refreshRow(IDetailView.ROW_TYPE_SERIES_GROUP, null, seriesGroupBeans, rowlist);
                    return seriesGroupBeans;
                });
    }

    private Observable<String> requestGuessLikeData(List<Row> rowlist, DetailOverviewBean overviewBean){
        // ensureAllVids runs first, and for a collection the guess-like list goes through
        // filterGuessLikeData before it becomes a row.
        ensureAllVids();
        if (mOverviewRowPresenter.isCollection()){
            filterGuessLikeData(overviewBean.getPartnerVideo().getGuessLike());
        }
        refreshRow(IDetailView.ROW_TYPE_GUESS_YOU_MAY_LIKE, "猜你喜欢", overviewBean.getPartnerVideo().getGuessLike(), rowlist);
        // mergeActors combines directors and actors into the single related-stars row.
        refreshRow(IDetailView.ROW_TYPE_RELATED_ACTORS, "相关明星", mergeActors(overviewBean.getDirectors(),overviewBean.getActors(),true),rowlist);
        refreshRow(IDetailView.ROW_TYPE_ACTOR_MOVIES, "这些演员还演了哪些剧", overviewBean.getPartnerVideo().getActorMovies(),rowlist);
        refreshRow(IDetailView.ROW_TYPE_HOT, "近期热播", overviewBean.getPartnerVideo().getHotDrama(),rowlist);
        refreshRow(IDetailView.ROW_TYPE_TOPIC, "专题", overviewBean.getPartnerVideo().getSpecialTopic(),rowlist);
        // Every row here has already been added, so the returned observable only supplies a
        // placeholder value to Observable.a.
        return Observable.just("").subscribeOn(Schedulers.b());
    }
}
