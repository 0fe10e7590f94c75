/*
 * Drives a TV detail screen: it loads one program's overview, then fills a list of typed rows
 * (EventData, mostly ListRow) that is kept sorted by type and handed to DetailView. It also keeps
 * episode and episode-group selection in step with clicks and with the playing episode. attachView
 * must come first. setPlayInfo then fetches the overview, sets up the episode presenters and page
 * size, and calls loadAllSections; its zipped trailer, recommendation and group results are
 * applied before loadAssociatedData starts the actor and hot-drama requests. Rows built without
 * autoRefresh reach the view only at a later view.setRows, such as the one for row 5 or the final
 * placeholder row 10.
 */
package com.zalnera.atv.detail.presenter;

import android.support.annotation.NonNull;
import android.support.v4.util.ArraySet;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.ActorsBean;
import com.zalnera.atv.common.bean.detail.DetailHotDramaBean;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.bean.detail.DetailRecommendBean;
import com.zalnera.atv.common.bean.detail.SeriesGroupBean;
import com.zalnera.atv.common.bean.search.fullbean.BkVideosBean;
import com.zalnera.atv.common.bean.search.fullbean.GlobalVideoBean;
import com.zalnera.atv.common.bean.search.fullbean.MainVideosBean;
import com.zalnera.atv.common.bean.search.fullbean.ScopedVideosListBean;
import com.zalnera.atv.common.bean.search.fullbean.VideosBean;
import com.zalnera.atv.common.cards.BottomMenuPresenter;
import com.zalnera.atv.common.cards.SizedRowPresenter;
import com.zalnera.atv.common.analytics.action.SAAtvDetailAction;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.AppConfigInfo;
import com.zalnera.atv.common.utils.CardManager;
import com.zalnera.atv.common.utils.ChannelUtils2;
import com.zalnera.atv.common.utils.DetailUtil;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.common.utils.UiUtils;
import com.zalnera.atv.detail.bean.PostToGridItemRunnable;
import com.zalnera.atv.detail.contract.DetailView;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.leanback.widget.BaseOnItemViewClickedListener;
import com.zalnera.atv.leanback.widget.EventData;
import com.zalnera.atv.leanback.widget.RowPresenter;
import com.zalnera.atv.leanback.widget.HeaderItem;
import com.zalnera.atv.leanback.widget.ListRow;
import com.zalnera.atv.leanback.widget.ListRowPresenter;
import com.zalnera.atv.leanback.widget.ArrayObjectAdapter;

import io.reactivex.functions.Function;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Row types used here: 0 episodes, 1 episode groups, 2 trailers, 3 similar, 4 guess-you-like, 5
 * cooperation, 6 people, 7 those people's other works, 8 recent hot dramas, 9 special topics and
 * 10 bottom menu. Screen order follows these numbers, because inserts sort the row list by type.
 */
public class DetailPresenter implements com.zalnera.atv.detail.contract.DetailPresenter {
    /**
     * Log tag passed to the LogUtil calls in this class.
     */
    protected String tag = "DetailFragment DetailPresenter";
    /**
     * Set only by attachView, and nearly every method dereferences it, so nothing else may run
     * before attachView.
     */
    protected DetailView view;
    /**
     * Row presenter for the episode row, replaced on each setupPlayerAdapter; its items-per-column
     * value becomes pageSize.
     */
    private ArrowRecyclerRowPresenter playerPresenter;
    /**
     * Created in initRowAdapter and bound to the view. It holds the overview bean, episode list,
     * ids and current play index that the loaders and selection code read.
     */
    protected DetailOverviewPresenter dataSource;

    /**
     * Selector given to the view. Its presenter map supplies the item presenter that buildRow
     * installs for each row type, while addPresenter registers row-level presenters for types 0
     * and 10.
     */
    private DetailPresenterSelector rowAdapter;
    /**
     * Shared row list. updateRow matches rows by the first one of a type, and inserts re-sort it
     * by type ascending. buildRow with autoRefresh may replace this reference with the list it was
     * given.
     */
    protected List<EventData> rows = new ArrayList<>();
    /**
     * Holds the last clicked row holder of type ListRowPresenter.ViewHolder. A click on another holder type leaves the
     * previous one in place.
     */
    private ListRowPresenter.ViewHolder selectedItem;

    // 不需要显示的视频ID
    protected ArraySet<String> excludedIds;

    // 每个分组的集数
    private static int pageSize = 10;
    private int lastRowType;
    /**
     * Card sizing state shared by the selector and the card presenters; getCardInfo turns a card
     * presenter's size into the layout info for the episode row presenter.
     */
    private CardManager rowState = new CardManager();


    /**
     * Registers one click listener that first moves episode or group selection for row types 0 and
     * 1. It then sends an analytics event for types 2 to 9, using the item's id when the item has
     * the bean class expected for that row; items of other classes send nothing.
     */
    private void bindRowClickListener() {
        view.setOnRowItemClickListener(new BaseOnItemViewClickedListener<EventData>() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, EventData row) {
                // Only a ListRowPresenter holder replaces the cached one; for other holders the
                // previously cached holder stays, and pos below is read from it.
                if (rowViewHolder instanceof ListRowPresenter.ViewHolder) {
                    selectedItem = (ListRowPresenter.ViewHolder) rowViewHolder;
                }
                // 查找adapter及item，判断是否变化
                if (selectedItem == null) {
                    // Nothing to act on until some ListRow item has been clicked.
                    return;
                }
                int pos = selectedItem.getSelectedPosition();
                // Type 0 passes force false, so clicking the episode that is already selected
                // changes nothing; the type 1 group switch likewise ignores the current group.
                if (row.getType() == 0) {
                    // 选集列表row中的item点击
                    findPosition(selectedItem.getSelectedPosition(), false);
                } else if (row.getType() == 1) {
                    // “分集” 分组选择器点击
                    selectSeriesGroup(selectedItem.getSelectedPosition());
                }

                lastRowType = row.getType();
                // Each case checks the item's class before casting, since row 4 can hold
                // recommendation SimilarBeans or hot-drama beans depending on which request filled
                // it.
                switch (row.getType()) {
                    case 2:  // 精彩花絮
                        if (item instanceof VideosBean.SubChannelsBean) {
                            SAAtvDetailAction.trackPlayFinish(view.getActivityContext(), ((VideosBean.SubChannelsBean) item).getId(), pos);
                        }
                        break;
                    case 3: // 相关内容
                        if (item instanceof DetailRecommendBean.SimilarBean) {
                            DetailRecommendBean.SimilarBean bean = (DetailRecommendBean.SimilarBean) item;
                            SAAtvDetailAction.trackCollectFinish(view.getActivityContext(), bean.getVideoid(), pos);
                        }
                        break;
                    case 4: // 猜你喜欢
                        if (item instanceof DetailRecommendBean.SimilarBean) {
                            DetailRecommendBean.SimilarBean bean = (DetailRecommendBean.SimilarBean) item;
                            SAAtvDetailAction.trackSeriesEnd(view.getActivityContext(), bean.getVideoid(), pos);
                        } else if (item instanceof DetailHotDramaBean.DataBean.TvBean.HotDramaBean) {
                            DetailHotDramaBean.DataBean.TvBean.HotDramaBean bean = (DetailHotDramaBean.DataBean.TvBean.HotDramaBean) item;
                            SAAtvDetailAction.trackCollectFinish(view.getActivityContext(), bean.getCid(), pos);
                        }
                        break;
                    case 5: // 热播内容
                        if (item instanceof DetailRecommendBean.SimilarBean) {
                            DetailRecommendBean.SimilarBean bean = (DetailRecommendBean.SimilarBean) item;
                            SAAtvDetailAction.trackTicketFinish(view.getActivityContext(), bean.getVideoid(), pos);
                        }
                        break;
                    case 6: // 相关明星
                        if (item instanceof ActorsBean) {
                            ActorsBean bean = (ActorsBean) item;
                            SAAtvDetailAction.trackCommentEnd(view.getActivityContext(), pos);
                        }
                        break;
                    case 7: // 这些演员还演了哪些剧
                        if (item instanceof MainVideosBean) {
                            MainVideosBean bean = (MainVideosBean) item;
                            SAAtvDetailAction.trackSubscribeFinish(view.getActivityContext(), bean.getId(), pos);
                        }
                        break;
                    case 8: // 近期热播
                        if (item instanceof DetailHotDramaBean.DataBean.TvBean.HotDramaBean) {
                            DetailHotDramaBean.DataBean.TvBean.HotDramaBean bean = (DetailHotDramaBean.DataBean.TvBean.HotDramaBean) item;
                            SAAtvDetailAction.trackShareEnd(view.getActivityContext(), bean.getCid(), pos, bean.getGuid());
                        }
                        break;
                    case 9: // 专题
                        if (item instanceof DetailHotDramaBean.DataBean.TvBean.SpecialTopicBean) {
                            DetailHotDramaBean.DataBean.TvBean.SpecialTopicBean bean = (DetailHotDramaBean.DataBean.TvBean.SpecialTopicBean) item;
                            SAAtvDetailAction.trackDownloadEnd(view.getActivityContext(), pos, bean.getGuid());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Creates the data source and selector and registers the bottom menu presenter for row type
     * 10. isUnsupportedModel is read once here, so the menu callback always requests full screen
     * as the inverse of that captured value.
     */
    private void initRowAdapter() {
        dataSource = new DetailOverviewPresenter();
        dataSource.bindView(view);
        rowAdapter = new DetailPresenterSelector(rowState);
        boolean isNotFullScreen = ChannelUtils2.isUnsupportedModel();
        BottomMenuPresenter mBottomMenuPresenter = new BottomMenuPresenter(() -> view.setFullScreen(!isNotFullScreen));
        mBottomMenuPresenter.setCompact(true);
        rowAdapter.addPresenter(10, mBottomMenuPresenter);
        view.setAdapter(rowAdapter);
    }

    /**
     * Adds or replaces the type 10 row (id 10) with a bare EventData, which sorts last, then
     * pushes the whole row list to the view; this is where rows built without autoRefresh become
     * visible.
     */
    private void addPlaceholderRow() {
        EventData row = new EventData();
        row.setType(10);
        row.setId((long) row.getType());
        updateRow(rows, row.getType(), row);
        view.setRows(rows);
    }


    @Override
    public void onDestroy() {
        // Pushing the cleared list leaves the view with no rows, and any later row load starts
        // from an empty list.
        rows.clear();
        view.setRows(rows);
    }


    @Override
    public ListRowPresenter.ViewHolder getSelector() {
        // Null until the first click on a ListRowPresenter.ViewHolder holder.
        return selectedItem;
    }

    /**
     * Builds the set only while it is null, and applyHotDramaData resets it to null at the end of
     * each load, so the next setPlayInfo rebuilds it. It holds dataSource.getCid(), plus every
     * non-null episode id when isSeriesVt22 is true. It must run after the overview is stored,
     * because it reads the episode list.
     */
    protected void initExcludedIds() {
        if (excludedIds == null) {
            List<DetailOverviewBean.VideoListBean.ListBean> episodes = dataSource.getVideoList();
            // Capacity covers the cid plus at most one id per episode.
            excludedIds = new ArraySet<>(episodes.size() + 1);
            excludedIds.add(dataSource.getCid());
            if (dataSource.isSeriesVt22()) {
                for (DetailOverviewBean.VideoListBean.ListBean v : episodes) {
                    if (v != null) {
                        excludedIds.add(v.getId());
                    }
                }
            }
        }
    }

    /**
     * Turns any failure into an empty bean. It then picks the TvBean matching the overview type,
     * using an empty TvBean when none matches. Null or excluded entries are stripped from the
     * guess-like, hot and recommend lists; special topics are left unfiltered.
     */
    private Observable<DetailHotDramaBean.DataBean.TvBean> requestHotDrama(DetailOverviewBean overviewBean) {
        return AppConfigInfo.getLocalCode()
                .flatMap((Function<String, ObservableSource<DetailHotDramaBean>>) code -> NetworkHelper.getInstance().fetchHotDrama(overviewBean.getVid(), String.valueOf(overviewBean.getInfoId()))
                ).compose(RxUtils.ioToIo())
                .onErrorReturn(err -> {
                    LogUtil.info(tag, "hotDramaSource", err);
                    return new DetailHotDramaBean();
                })
                .map(dramaBean -> {
                    DetailHotDramaBean.DataBean.TvBean bean = DetailUtil.pickTvByCategory(dramaBean, overviewBean.getType());
                    if (bean == null) {
                        bean = new DetailHotDramaBean.DataBean.TvBean();
                    }
                    // 过滤掉不需要显示的节目
                    removeExcludedDramas(bean.getGuessLike());
                    removeExcludedDramas(bean.getHotDrama());
                    removeExcludedDramas(bean.getRecommend());
                    return bean;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 加载所有相关数据，
     */
    private void loadAssociatedData(DetailOverviewBean overview) {
        // The people chain adds rows 6 and 7 as side effects and its Boolean is dropped; only the
        // TvBean reaches applyHotDramaData on the main thread. zip pairs the first emission of
        // each source, so this runs once both have produced one.
        view.addDisposable(Observable.zip(requestMatchingActors(overview), requestHotDrama(overview), (found, dramaBean) -> new Object[]{dramaBean})
                .compose(RxUtils.ioToMain())
                .subscribe(objects -> applyHotDramaData(overview, objects)));
    }

    /**
     * 剧集分组（排期），方便快速跳到指定范围的集数。
     */
    protected Observable<ArrayList<SeriesGroupBean>> requestSeriesGroups(DetailOverviewBean overviewBean) {
        // Groups exist only in set-number mode. Otherwise an empty list removes row 1, and
        // findPosition then does nothing, since it needs groups.
        if (!dataSource.isSetNumberMode()) {
            return Observable.just(new ArrayList<>());
        }

        final List<DetailOverviewBean.VideoListBean.ListBean> videoList = dataSource.getVideoList();
        // Episodes are cut into consecutive chunks of pageSize: with 23 episodes and pageSize 10,
        // the groups cover indexes 0-9, 10-19 and 20-22. Any error yields an empty list.
        return Observable.fromIterable(dataSource.getVideoList())
                // 按 pageSize 分组
                .buffer(pageSize, pageSize)
                // map将传入Items数据组加工成SeriesGroupBean
                .map(new Function<List<DetailOverviewBean.VideoListBean.ListBean>, SeriesGroupBean>() {
                    // 元素位置
                    int startIndex = 0;
                    // list里元素个数
                    final int maxContent = dataSource.getVideoList().size();

                    // startIndex lives in this one mapper instance and advances by each group's
                    // length, so group k starts at k * pageSize. Titles join the first and last
                    // episode number titles with a dash, each prefixed with 预 when its content
                    // type is 1.
                    @Override
                    public SeriesGroupBean apply(List<DetailOverviewBean.VideoListBean.ListBean> group) {

                        SeriesGroupBean seriesBean = new SeriesGroupBean();

                        // For the last group of 23 episodes, startIndex 20 gives 29 here, clamped
                        // below to 22.
                        int endIndex = startIndex + pageSize - 1;
                        seriesBean.setStartPosition(startIndex);
                        endIndex = endIndex >= maxContent ? maxContent - 1 : endIndex;

                        DetailOverviewBean.VideoListBean.ListBean startBean = videoList.get(startIndex);
                        DetailOverviewBean.VideoListBean.ListBean endBean = videoList.get(endIndex);
                        String startTitle = 1 == startBean.getContentType() ?
                                "预" + startBean.getNumberTitle() :
                                startBean.getNumberTitle();
                        String endTitle = 1 == endBean.getContentType() ?
                                "预" + endBean.getNumberTitle() :
                                endBean.getNumberTitle();
                        String title = String.format(Locale.US, "%s-%s", startTitle, endTitle);

                        seriesBean.setTitle(title);
                        // Adds the group length, 10 or 3 in the example, so the next apply starts
                        // right after this group.
                        startIndex += (endIndex - startIndex + 1);
                        return seriesBean;
                    }
                }).collect(() -> new ArrayList<SeriesGroupBean>(), ArrayList::add)
                .onErrorReturnItem(new ArrayList<>())
                .toObservable()
                .subscribeOn(Schedulers.io());
    }


    // 切换剧集分组，并选中分组中间的剧集
    private void selectSeriesGroup(int groupIndex) {
        // Re-selecting the current group is ignored. The target episode is the group start plus
        // pageSize / 2: group 2 with pageSize 10 targets 25, clamped to 22 when only 23 episodes
        // exist. The group range always spans a full pageSize, even for a short last group.
        if (selectedGroupIndex == groupIndex) {
            return;
        }
        List<DetailOverviewBean.VideoListBean.ListBean> episodes = getItems(0);
        List<SeriesGroupBean> groups = getItems(1);
        // An out-of-range group index or an empty episode row leaves all state unchanged.
        if (groupIndex < 0 || episodes.isEmpty() || groups.size() <= groupIndex) {
            return;
        }

        int groupItemStart = groupIndex * pageSize;
        int groupItemEnd = groupItemStart + pageSize - 1;
        // 替换视频封面显示
        int targetPosition = (groupItemEnd - groupItemStart + 1) / 2 + groupItemStart;
        targetPosition = targetPosition >= episodes.size() ? episodes.size() - 1 : targetPosition;

        // 修改旧的bean
        if (selectedEpisodeIndex >= 0 && selectedEpisodeIndex < episodes.size()) {
            // The previously selected episode loses its selected mark and keeps the playing mark
            // only if it is the playing index.
            DetailOverviewBean.VideoListBean.ListBean bean = episodes.get(selectedEpisodeIndex);
            bean.setPlaying(playingIndex == selectedEpisodeIndex);
            bean.setSelected(false);
        }

        // 修改新的bean
        if (targetPosition >= 0 && targetPosition < episodes.size()) {
            // inRange is true when the playing episode falls in the group's full index range; then
            // the target is not marked selected, otherwise it is.
            boolean inRange = playingIndex >= groupItemStart && playingIndex <= groupItemEnd;
            DetailOverviewBean.VideoListBean.ListBean bean = episodes.get(targetPosition);
            bean.setPlaying(playingIndex == targetPosition);
            // 新项在正在播放的分组，而不是播放项，bean 选中
            bean.setSelected(!inRange);
        }
        // Passes the old index before selectedEpisodeIndex is overwritten, so the view can refresh
        // both items. Row 0 takes focus here; the group row update below does not.
        view.setSelectionWithFocus(0, selectedEpisodeIndex, targetPosition, true);
        selectedEpisodeIndex = targetPosition;

        // 把选择的分组状态变更
        groups.get(groupIndex).setSelected(true);
        // 旧Group失去选中状态
        if (selectedGroupIndex >= 0 && selectedGroupIndex < groups.size()) {
            // The new group is marked before the old one is cleared; the early return guarantees
            // they differ.
            groups.get(selectedGroupIndex).setSelected(false);
        }
        view.setSelectionWithFocus(1, selectedGroupIndex, groupIndex, false);
        selectedGroupIndex = groupIndex;

    }

    /**
     * Index of the playing episode in row 0, -1 until onResume sees one; the beans' playing flags
     * are derived from it.
     */
    private int playingIndex = -1;
    /**
     * Index of the episode carrying the selected mark, -1 for none; written by findPosition and
     * selectSeriesGroup.
     */
    private int selectedEpisodeIndex = -1;
    /**
     * Index of the selected group in row 1, -1 for none; findPosition derives it as position /
     * pageSize.
     */
    private int selectedGroupIndex = -1;


    /**
     * Set by setPlayInfo so that the first locate after a load may be delayed; cleared once a
     * delay is applied.
     */
    protected boolean initialDelay = true;

    @Override
    public void onResume() {
        // Acts only when the data source's current index differs from playingIndex. It clears the
        // old bean's playing flag, marks the new one, and asks the view to refresh both. It then
        // posts a runnable that forces selection onto the playing episode.
        int refreshPosition = dataSource.getCurrentVideoIndex();
        LogUtil.info(tag, "postUpdatePlayingSeriesPosition: " + refreshPosition);
        if (playingIndex != refreshPosition) {

            int oldPosition = playingIndex;
            playingIndex = refreshPosition;

            // 修改旧的bean
            setEpisodePlaying(oldPosition, false);
            // setEpisodePlaying ignores -1 and any index outside row 0, so the first change after
            // a load is harmless for the old position.
            view.setSelection(0, oldPosition, oldPosition);

            setEpisodePlaying(playingIndex, true); // 修改新的bean
            view.setSelection(0, playingIndex, playingIndex);

            PostToGridItemRunnable locateRunnable = new PostToGridItemRunnable(0, "postUpdatePlayingSeriesPosition") {
                // initialized belongs to this runnable instance, so the group-row refresh over
                // indexes 0 to size - 1 happens on its first run only; each change in onResume
                // builds a new instance.
                boolean initialized = false;

                @Override
                public void run() {
                    // force true makes findPosition act even when the playing episode is already
                    // the selected one.
                    findPosition(playingIndex, true);
                    if (!initialized) {
                        initialized = true;
                        List<SeriesGroupBean> rows = getItems(1);
                        if (!rows.isEmpty()) {
                            view.setSelection(1, 0, rows.size() - 1);
                        }
                    }

                }
            };
            // Only the first change after setPlayInfo gets the 800 ms delay, and only when the
            // playing index is at least pageSize - 1 (9 or more with pageSize 10). Other locates
            // keep the runnable's default delayTime.
            if (initialDelay && playingIndex >= (pageSize - 1)) {
                initialDelay = false;
                locateRunnable.delayTime = 800;
            }
            view.postToGrid(locateRunnable);
        }
    }

    /**
     * 相关推荐数据请求
     */
    protected Observable<DetailRecommendBean> requestRecommendations(DetailOverviewBean overviewBean) {
        // When the top category id fails isCategoryId, no request is made and an empty bean goes
        // through. Rows 3 to 5 are then removed, and row 4 is later filled from hot-drama
        // guess-like data instead.
        if (!DetailUtil.isCategoryId(overviewBean.getTopBppCataId())) {
            return Observable.just(new DetailRecommendBean());
        }
        // Asks for 12 items with the app-wide filterYourlike flag. A failure becomes an empty
        // bean, and each list gets its cover URLs rewritten, with null lists replaced by empty
        // ones.
        return NetworkHelper.getInstance()
                .fetchRecommendWithTags(
                        overviewBean.getInfoId(),
                        overviewBean.getVid(),
                        "" + overviewBean.getBppCataId(),
                        "" + overviewBean.getTopBppCataId(),
                        12,
                        BaseApplication.filterYourlike)
                .compose(RxUtils.ioToIo())
                .onErrorReturn(err -> {
                    LogUtil.info(tag, "requestRecommendData", err);
                    return new DetailRecommendBean();
                })
                .map(recommendBean -> {
                    recommendBean.setGuessyoulike(resolveCoverPics(recommendBean.getGuessyoulike()));
                    recommendBean.setSimilar(resolveCoverPics(recommendBean.getSimilar()));
                    recommendBean.setCooperation(resolveCoverPics(recommendBean.getCooperation()));
                    return recommendBean;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void attachView(DetailView detailView) {
        // The view is set first because initRowAdapter binds the data source and adapter to it,
        // and the click listener needs it too.
        view = detailView;
        initRowAdapter();
        bindRowClickListener();
    }

    /* 【相关影人】获取全网演员的作品 */
    private Observable<Boolean> requestMatchingActors(DetailOverviewBean overviewBean) {
        // Emits the overview's directors and actors, filtered to those with cover pictures,
        // without completing. It completes empty only when no such person exists or the first
        // one's cover is empty. concat subscribes to the search source only after this completes,
        // so the search serves as a fallback.
        Observable<List<ActorsBean>> detailApiSource = Observable.create(
                (ObservableOnSubscribe<List<ActorsBean>>) emitter -> {
                    List<ActorsBean> actors = mergeActors(overviewBean.getDirectors(), overviewBean.getActors(), true);
                    if (actors.size() == 0) {
                        emitter.onComplete();
                        LogUtil.debug(tag, "detailApiSource actors size is 0, onComplete");
                        return;
                    }
                    if (TextUtils.isEmpty(actors.get(0).getCoverPic())) {
                        emitter.onComplete();
                        LogUtil.debug(tag, "detailApiSource actors onComplete");
                    } else {
                        emitter.onNext(actors);
                        LogUtil.debug(tag, "detailApiSource actors onNext");
                    }
                });

        // Fallback that searches the title with the literal arguments shown and reads the first
        // entry of getBkVideos() from the first scoped list. It keeps the search-side people whose
        // id matches a person in the overview's unfiltered director and actor list. Any missing
        // level yields an empty list.
        Observable<List<ActorsBean>> globalSearchSource = NetworkHelper.getInstance().searchGlobalScoped(
                true,
                "atv",
                overviewBean.getTitle(),
                0).compose(RxUtils.ioToIo()).map(vBean -> {
            LogUtil.debug(tag, "globalSearchSource execute");

            List<ActorsBean> searchActors = new ArrayList<>();
            if (vBean != null && vBean.getResult() != null && vBean.getResult().getVideoResult() != null
                    && vBean.getResult().getVideoResult().getScopedVideosList() != null) {
                List<ScopedVideosListBean> scopedVideosList = vBean.getResult().getVideoResult().getScopedVideosList();
                if (scopedVideosList.size() > 0 && scopedVideosList.get(0).getBkVideos() != null && scopedVideosList.get(0).getBkVideos().size() > 0) {
                    BkVideosBean bkVideosBean = scopedVideosList.get(0).getBkVideos().get(0);
                    List<ActorsBean> actors = mergeActors(bkVideosBean.getDirectors(), bkVideosBean.getActors(), true);
                    List<ActorsBean> detailActors = mergeActors(overviewBean.getDirectors(), overviewBean.getActors(), false);
                    // 取交集
                    for (ActorsBean srcActor : actors) {
                        // Each search-side person is added once, at its first id match; nulls on
                        // either side are skipped.
                        for (ActorsBean dstActor : detailActors) {
                            if (srcActor == null || dstActor == null) {
                                continue;
                            }
                            if (srcActor.getId() == dstActor.getId()) {
                                searchActors.add(srcActor);
                                break;
                            }
                        }
                    }
                }
            }
            return searchActors;
        });

        // Errors before this point become an empty list. For each emitted list, on the main
        // thread, row 6 is set, or removed when the list is empty, and its people's other works
        // are looked up.
        return Observable.concat(detailApiSource, globalSearchSource)
                .compose(RxUtils.ioToMain()).onErrorReturn(throwable -> {
                    LogUtil.info(tag, "requestRecommendData", throwable);
                    return new ArrayList<>();
                }).flatMap((Function<List, ObservableSource<? extends Boolean>>) globalActors -> {
                    addRow(6, "相关明星", globalActors);
                    return requestGlobalPeopleVideos(globalActors);
                });
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public <T> List<T> getItems(int rowType) {
        // Returns the adapter's unmodifiable list from the first row of that type, or a new empty
        // list when the row is missing or has another adapter type. Callers therefore change bean
        // flags in place rather than the list. The element type is unchecked, so callers must
        // request the type that row holds.
        ListRow row = findRow(rows, rowType);
        if (row != null && row.getAdapter() instanceof ArrayObjectAdapter) {
            return ((ArrayObjectAdapter) row.getAdapter()).unmodifiableList();
        }
        return new ArrayList<>();
    }

    /**
     * 精彩花絮数据请求
     */
    private Observable<List<VideosBean.SubChannelsBean>> requestTrailers(DetailOverviewBean overviewBean) {
        // Scoped global search for the title with last argument 1. It keeps only videos whose
        // getContentTypeTrueValue is 2 and whose info id equals the current overview's, and
        // expands each into trailer items. A failure gives an empty list, which removes row 2.
        return NetworkHelper.getInstance().searchGlobalScoped(
                true,
                "atv",
                overviewBean.getTitle(),
                1).map(vBean -> {
            List<VideosBean.SubChannelsBean> trailers = new ArrayList<>();

            if (vBean != null && vBean.getResult() != null && vBean.getResult().getVideoResult() != null
                    && vBean.getResult().getVideoResult().getScopedVideosList() != null) {
                List<ScopedVideosListBean> scopedVideosList = vBean.getResult().getVideoResult().getScopedVideosList();
                if (scopedVideosList.size() > 0 && scopedVideosList.get(0).getVideos() != null) {
                    int cid = dataSource.getOverviewBean().getInfoId();
                    List<VideosBean> videos = scopedVideosList.get(0).getVideos();
                    for (VideosBean bean : videos) {
                        if (bean == null
                                || 2 != bean.getContentTypeTrueValue()
                                || bean.getInfoID() != cid) {       //排除非本节目
                            continue;
                        }
                        collectSubChannels(trailers, bean);
                    }
                }

            }
            LogUtil.debug(tag, "requestTrailerData size: " + trailers.size());
            return trailers;
        }).onErrorReturn(throwable -> {
            LogUtil.info(tag, "requestTrailerData", throwable);
            return new ArrayList<>();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 相关推荐 封面预处理
     */
    private List<DetailRecommendBean.SimilarBean> resolveCoverPics(List<DetailRecommendBean.SimilarBean> source) {
        // Rewrites covers in place and returns the same list, or a new empty one for null, so
        // callers can store the result without null checks.
        if (source == null) {
            source = new ArrayList<>(0);
        }
        for (DetailRecommendBean.SimilarBean similarBean : source) {
            similarBean.setCoverpic(DetailUtil.toFullImageUrl(similarBean.getCoverpic()));
        }
        return source;
    }

    /* 获取视频，逐个演员搜索 */
    private Observable<Boolean> requestGlobalPeopleVideos(List<ActorsBean> actorsBeans) {
        // Searches at most the first six people one after another; concatMap keeps their order,
        // and each failure becomes an empty result. From every getBkVideos() entry that has main
        // videos, it takes the first one.
        return Observable.fromIterable(actorsBeans)
                .take(6L)
                .concatMap((Function) ((Function<ActorsBean, ObservableSource>) actorsBean -> NetworkHelper.getInstance().searchGlobal(true, actorsBean.getTitle())
                        .onErrorReturn(throwable -> {
                            LogUtil.error(tag, "getGlobalPeople title: " + throwable);
                            return new GlobalVideoBean();
                        })))
                .flatMap((Function) ((Function<GlobalVideoBean, ObservableSource>) globalVideoBean -> {
                    List<MainVideosBean> mainVideos = new ArrayList<>();
                    if (globalVideoBean != null && globalVideoBean.getResult() != null && globalVideoBean.getResult()
                            .getPeopleResult() != null && globalVideoBean.getResult()
                            .getPeopleResult().getScopedVideosList() != null) {
                        List<ScopedVideosListBean> scopedVideosList = globalVideoBean.getResult().getPeopleResult()
                                .getScopedVideosList();
                        if (scopedVideosList.size() > 0 && scopedVideosList.get(0).getBkVideos() != null && scopedVideosList
                                .get(0)
                                .getBkVideos()
                                .size() > 0) {
                            List<BkVideosBean> bkVideos = scopedVideosList.get(0).getBkVideos();
                            for (BkVideosBean bkVideosBean : bkVideos) {
                                if (bkVideosBean != null && bkVideosBean.getPpSource() != null && bkVideosBean.getPpSource().getMainVideos() != null && bkVideosBean
                                        .getPpSource().getMainVideos().size() > 0) {
                                    MainVideosBean mainVideosBean = bkVideosBean.getPpSource().getMainVideos().get(0);
                                    if (mainVideosBean != null) {
                                        mainVideos.add(mainVideosBean);
                                    }
                                }
                            }
                            return Observable.just(mainVideos).take(10L);
                        }
                    }
                    return Observable.just(mainVideos);
                }))
                .collect(new Callable<List<MainVideosBean>>() {
                    @Override
                    public List<MainVideosBean> call() {
                        return new ArrayList<>();
                    }
                }, new BiConsumer<List<MainVideosBean>, List<MainVideosBean>>() {
                    // keys belongs to this collector instance and records ids already added, so a
                    // work found under two people appears once, in first-found order. Ids in
                    // excludedIds, the current program and for vt22 series its episodes, are
                    // skipped; a null set skips nothing.
                    SparseBooleanArray keys = new SparseBooleanArray();

                    @Override
                    public void accept(List<MainVideosBean> listValues, List<MainVideosBean> mainVideosBean) {
                        for (MainVideosBean bean : mainVideosBean) {
                            String beanId = String.valueOf(bean.getId());
                            if (keys.get(bean.getId())) {
                                continue;
                            }

                            // 跳过已在剧集列表中的节目
                            if (excludedIds == null || !excludedIds.contains(beanId)) {
                                bean.setShotPic(UiUtils.formatImageUrl(null, bean.getShotPic()));
                                listValues.add(bean);
                                keys.put(bean.getId(), true);
                            }
                        }
                    }
                })
                .compose(RxUtils.ioToMainSingle())
                .flatMap((Function) ((Function<List, SingleSource>) mainVideos -> {
                    // Runs on the main thread: sets row 7, or removes it when the list is empty,
                    // and emits TRUE, which loadAssociatedData's zip discards.
                    addRow(7,
                            "这些演员还演了哪些剧",
                            mainVideos);
                    return Single.just(Boolean.TRUE);
                })).toObservable();
    }

    @Override
    public int findPosition(int position, boolean force) {
        // Acts only for a non-negative position that differs from the selected one, or when
        // forced. It also needs row 0 to contain that index and row 1 to be non-empty. The given
        // position is returned whether or not anything changed.
        if (position >= 0 && (selectedEpisodeIndex != position || force)) {
            List<DetailOverviewBean.VideoListBean.ListBean> episodes = getItems(0);
            List<SeriesGroupBean> groups = getItems(1);
            if (episodes.size() > position && !groups.isEmpty()) {
                // 修改旧的bean
                if (selectedEpisodeIndex >= 0 && selectedEpisodeIndex < episodes.size()) {
                    DetailOverviewBean.VideoListBean.ListBean oldBean = episodes.get(selectedEpisodeIndex);
                    oldBean.setPlaying(playingIndex == selectedEpisodeIndex);
                    oldBean.setSelected(false);
                }
                // The new bean is always marked selected, and marked playing only if it is the
                // playing index.
                DetailOverviewBean.VideoListBean.ListBean newBean = episodes.get(position);
                newBean.setPlaying(playingIndex == position);
                newBean.setSelected(true);
                view.setSelectionWithFocus(0, selectedEpisodeIndex, position, force);
                selectedEpisodeIndex = position;

                // 同步所在分组的选中状态
                int groupIndex = position / pageSize;
                // The group follows the episode: position 23 with pageSize 10 gives group 2. The
                // view is told only when the group actually changes.
                if (selectedGroupIndex != groupIndex) {
                    if (selectedGroupIndex >= 0 && selectedGroupIndex < groups.size()) {
                        groups.get(selectedGroupIndex).setSelected(false);
                    }
                    if (groupIndex >= 0 && groupIndex < groups.size()) {
                        groups.get(groupIndex).setSelected(true);
                    }
                    view.setSelectionWithFocus(1, selectedGroupIndex, groupIndex, true);
                    selectedGroupIndex = groupIndex;
                }
            }
        }
        return position;
    }

    protected void loadAllSections(DetailOverviewBean overviewBean) {
        // zip waits for the first result of all three requests, so one slow request delays every
        // row. The people and hot-drama wave starts only after this first wave has been applied to
        // the rows.
        view.addDisposable(Observable.zip(requestTrailers(overviewBean), requestRecommendations(overviewBean), requestSeriesGroups(overviewBean),
                (trailers, recommendBean, series) -> new Object[]{trailers, recommendBean, series})
                .compose(RxUtils.ioToMain())
                .subscribe(objects -> {
                    applyRecommendData(objects);
                    loadAssociatedData(overviewBean);
                }));
    }


    @SuppressWarnings("SameParameterValue")
    private ListRow addRow(int rowType,
                     String desp,
                     java.util.List items) {

        // Builds or updates the row in the shared list without pushing it to the view, with no
        // subtitle and the presenter mapped to that type.
        return buildRow(
                rowType,
                desp,
                null,
                items,
                false,
                rows,
                (Presenter) rowAdapter.getPresenterMap().get(rowType)
        );
    }

    protected ListRow addRowWithRows(
            int rowType,
            String desp,
            java.util.List items,
            List<EventData> targetRows) {
        // Same as addRow but on a list supplied by the caller, so rows can be assembled apart from
        // the shared list.
        return buildRow(
                rowType,
                desp,
                null,
                items,
                false,
                targetRows,
                (Presenter) rowAdapter.getPresenterMap().get(rowType)
        );
    }


    @SuppressWarnings("SameParameterValue")
    protected void updateRow(List<EventData> rows, int rowType, EventData newRow) {
        if (rowType == 2) {
            LogUtil.debug(tag, "updateRow newRow: " + newRow + ", size: " + getItems(rowType).size());
        }
        // Only the first non-null row of the type counts. If none exists, a non-null newRow is
        // appended and the list re-sorted, while null does nothing. An existing row is replaced in
        // place, which keeps the order since the type is the same, or removed when newRow is null.
        int index = -1;
        // find exist row
        for (int i = 0; i < rows.size(); i++) {
            EventData r = rows.get(i);
            if (!(r == null || r.getType() != rowType)) {
                index = i;
                break;
            }
        }
        // not found exist row & newRow is not null: add to rows
        if (index < 0) {
            if (newRow != null) {
                rows.add(newRow);
                sortRowsByType(rows);
            }
            return;
        }

        if (newRow != null) {
            rows.set(index, newRow);
            return;
        }
        rows.remove(index);
    }

    /**
     * Returns the first row of the type only if it is a t. If that row is another EventData type, the
     * search stops and returns null.
     */
    private ListRow findRow(List<EventData> rows, int rowType) {
        for (EventData row : rows) {
            if (row == null || row.getType() != rowType) {
                continue;
            }
            if (row instanceof ListRow) {
                return (ListRow) row;
            }
            break;
        }
        return null;
    }

    /**
     * 添加剧集选择行,无刷新
     */
    protected void addEpisodeRow(List<EventData> rows, DetailOverviewBean overviewBean) {
        // Outside set-number mode the list is emptied, so buildRow removes row 0. The header reads
        // 合集列表 for vt22 series and 剧集列表 otherwise, with fixupdate in parentheses as its
        // description when present; nothing is pushed to the view.
        List<DetailOverviewBean.VideoListBean.ListBean> newItems = dataSource.getVideoList();
        newItems = !dataSource.isSetNumberMode() ? new ArrayList<>() : newItems;
        String subtitle = TextUtils.isEmpty(overviewBean.getFixupdate()) ? null : "(" + overviewBean.getFixupdate() + ")";
        buildRow(
                0,
                dataSource.isSeriesVt22() ? "合集列表" : "剧集列表",
                subtitle,
                newItems,
                false, rows,
                (Presenter) rowAdapter.getPresenterMap().get(0));
    }

    private void sortRowsByType(List<EventData> rows) {
        // Sorts ascending by type, with null rows counted as -1 and placed first; Collections.sort
        // is stable, so rows of equal type keep their order.
        Collections.sort(rows, (row, anotherRow) -> {
            int rowType = row != null ? row.getType() : -1;
            int anotherRowType = anotherRow != null ? anotherRow.getType() : -1;
            return rowType - anotherRowType;
        });
    }

    /**
     * 热播和专题
     */
    @SuppressWarnings("unchecked")
    private void applyHotDramaData(DetailOverviewBean overviewBean, Object[] dramaArr) {
        // Only the first array element is used; it is the TvBean from requestHotDrama.
        if (dramaArr == null || dramaArr.length < 1) {
            return;
        }
        DetailHotDramaBean.DataBean.TvBean dramaBean = (DetailHotDramaBean.DataBean.TvBean) dramaArr[0];
        LogUtil.debug(tag, "guess like size: " + (dramaBean.getGuessLike() != null ? dramaBean.getGuessLike().size() : -1));
        // Hot-drama recommendations go to the data source only when an overview exists and it has
        // no partner video.
        if (dataSource.getOverviewBean() != null && dataSource.getOverviewBean().getPartnerVideo() == null) {
            dataSource.setRecommendList(dramaBean.getRecommend());
        }
        addRow(8, "近期热播", dramaBean.getHotDrama());
        addRow(9, "专题", dramaBean.getSpecialTopic());
        // Row 4 comes from hot-drama guess-like data only when the recommendation request was
        // skipped for a non-category top id; otherwise row 4 keeps the recommendation list.
        if (!DetailUtil.isCategoryId(overviewBean.getTopBppCataId())) {
            addRow(4, "猜你喜欢", dramaBean.getGuessLike());
        }
        // Pushing the placeholder row also shows rows 6 to 9, which were built without a refresh.
        addPlaceholderRow();
        // Reset so that initExcludedIds rebuilds the set on the next load.
        excludedIds = null;
    }

    /**
     * 数据刷新
     */
    @Override
    public void onRefresh() {
        // Re-runs the whole load with the values the data source kept from the last setPlayInfo.
        setPlayInfo(
                dataSource.getCid(),
                dataSource.getCurrentVid(),
                dataSource.getPageSource());
    }

    @Override
    public DetailOverviewPresenter getDataModel() {
        return dataSource;
    }

    /**
     * 保存请求相关参数，发起请求
     */
    @Override
    public void setPlayInfo(String vid, String cid, String pageSource) {
        // Resets the first-locate delay and hides the player before the new load.
        initialDelay = true;
        view.setPlayerVisible(false);
        dataSource.initArgs(vid, cid, pageSource);
        // The locale code is fetched first and passed with vid to the overview request; a failure
        // yields an empty bean, which fails the check below.
        Observable<DetailOverviewBean> summarySource = AppConfigInfo.getLocalCode()
                .flatMap((Function<String, ObservableSource<DetailOverviewBean>>) code -> NetworkHelper.getInstance().fetchDetailOverviewRaw(code, vid))
                .compose(RxUtils.ioToMain())
                .onErrorReturn(throwable -> {
                    LogUtil.info(tag, "requestData", throwable);
                    return new DetailOverviewBean();
                });

        view.addDisposable(summarySource.subscribe(overviewBean -> {
            view.setLoading(false);
            // An overview without episodes or title counts as unusable: onError(2) is reported and
            // nothing else loads.
            if (overviewBean == null
                    || overviewBean.getVideo_list() == null
                    || overviewBean.getVideo_list().getList() == null
                    || overviewBean.getVideo_list().getList().size() == 0
                    || TextUtils.isEmpty(overviewBean.getTitle())) {
                LogUtil.info(tag, "requestData overviewBean is invalid");
                view.onError(2);
                return;
            }
            // The overview must be stored before the player adapter and excluded ids read it.
            // setupPlayerAdapter must set pageSize and the row 0 presenters before loadAllSections
            // builds the groups and the episode row.
            view.onError(4);
            dataSource.setOverviewBean(overviewBean);
            dataSource.initOverview();
            setupPlayerAdapter(overviewBean);
            initExcludedIds();
            loadAllSections(overviewBean);
        }));
    }


    private void setEpisodePlaying(int position, boolean playing) {
        List<DetailOverviewBean.VideoListBean.ListBean> episodes = getItems(0);
        // Indexes outside row 0, including -1, are ignored.
        if (position < episodes.size() && position >= 0) {
            DetailOverviewBean.VideoListBean.ListBean bean = episodes.get(position);
            bean.setPlaying(playing);
        }
    }

    protected void setupPlayerAdapter(DetailOverviewBean overviewBean) {
        SizedRowPresenter playingCardPresenter;
        // A null overview, a type other than 2, or category 133 selects PlayingCardPresenter with
        // the three-argument row presenter; anything else selects SeriesItemPresenter.
        if (overviewBean == null || overviewBean.getType() != 2 || overviewBean.getBppCataId() == 133) {
            playingCardPresenter = new PlayingCardPresenter(rowState); //秀场
            playerPresenter = new ArrowRecyclerRowPresenter(2, false, rowState.getCardInfo(playingCardPresenter.getSize()));
        } else {  // 长视频
            playingCardPresenter = new SeriesItemPresenter(rowState);
            playerPresenter = new ArrowRecyclerRowPresenter(rowState.getCardInfo(playingCardPresenter.getSize()));
        }
        // addPresenter registers the row presenter for type 0. The map entry put afterwards is the
        // card presenter that buildRow uses for row 0's items.
        rowAdapter.addPresenter(0, playerPresenter);
        rowAdapter.getPresenterMap().put(0, playingCardPresenter);
        // pageSize is static, so this value is shared by every instance and drives group size,
        // group index and the initial-delay threshold.
        pageSize = playerPresenter.getItemsPerColumn();
    }

    @NonNull
    protected List<ActorsBean> mergeActors(
            List<ActorsBean> directors,
            List<ActorsBean> actors,
            boolean nullCoverPicFilter) {
        // Directors come first, then actors whose id was not already taken by a director;
        // duplicate ids among the actors themselves are kept. With the filter on, people with
        // empty covers are dropped, and every kept bean's cover is rewritten in place. Example:
        // directors [id 1] and actors [id 1, id 2] give [director 1, actor 2].
        SparseBooleanArray addedIds = new SparseBooleanArray();
        List<ActorsBean> list = new ArrayList<>();
        if (directors != null) {
            for (ActorsBean bean : directors) {
                if (bean == null
                        || (nullCoverPicFilter && TextUtils.isEmpty(bean.getCoverPic()))) {
                    continue;
                }
                bean.setCoverPic(DetailUtil.toFullImageUrl(bean.getCoverPic()));
                list.add(bean);
                addedIds.put(bean.getId(), true);
            }
        }
        if (actors != null) {
            for (ActorsBean bean : actors) {
                if (bean == null
                        || (nullCoverPicFilter && TextUtils.isEmpty(bean.getCoverPic()))
                        || addedIds.get(bean.getId())) {
                    continue;
                }
                bean.setCoverPic(DetailUtil.toFullImageUrl(bean.getCoverPic()));
                list.add(bean);
            }
        }
        return list;
    }

    private ListRow buildRow(int rowType,
                       String desp,
                       String subtitle,
                       java.util.List newItems,
                       boolean autoRefresh,
                       List<EventData> rows,
                       Presenter presenter) {
        // Null or empty items remove the row of this type, so a row without data disappears.
        if (newItems == null || newItems.isEmpty()) {
            updateRow(rows, rowType, null);
            if (autoRefresh) {
                this.rows = rows;
                view.setRows(rows);
            }
            return null;
        }

        // An existing row keeps its header and only gets new items; desp and subtitle apply only
        // when the row is created.
        ListRow existRow = findRow(rows, rowType);
        HeaderItem headerItem = null;
        if (!TextUtils.isEmpty(desp)) {
            headerItem = new HeaderItem(desp);
            headerItem.setDescription(subtitle);
        }
        if (existRow == null) {//如果不存在此行，就创建一个
            // The given presenter becomes the item presenter of the new adapter, and the type is
            // set so that updateRow, findRow and the sort can find the row.
            ArrayObjectAdapter itemRowAdapter = new ArrayObjectAdapter(presenter);
            itemRowAdapter.setItems(newItems, null);

            existRow = new ListRow(headerItem, itemRowAdapter);
            existRow.setType(rowType);
        } else {
            ArrayObjectAdapter oldAdapter = (ArrayObjectAdapter) existRow.getAdapter();
            if (oldAdapter != null) {
                oldAdapter.setItems(newItems, null);
            }
        }

        updateRow(rows, rowType, existRow);
        // autoRefresh also makes the given list the shared one before pushing it.
        if (autoRefresh) {
            this.rows = rows;
            view.setRows(rows);
        }

        return existRow;
    }

    @SuppressWarnings("unchecked")
    private void applyRecommendData(Object[] eventArr) {
        // A malformed result still reports the load as finished, with no rows added.
        if (eventArr == null || eventArr.length < 3) {
            view.onLoadFinished(4);
            return;
        }

        DetailOverviewBean overviewBean = dataSource.getOverviewBean();

        // 预告和花絮
        List<VideosBean.SubChannelsBean> trailers = (List<VideosBean.SubChannelsBean>) eventArr[0];

        // 相关推荐
        DetailRecommendBean recommendBean = (DetailRecommendBean) eventArr[1];

        List<SeriesGroupBean> series = (List<SeriesGroupBean>) eventArr[2];

        // Rows 0 to 4 are built silently; row 5, built with autoRefresh, pushes the whole list, so
        // they appear together with it.
        addEpisodeRow(rows, overviewBean);

        // 排期
        addRow(1,
                null,
                series);
        // 精彩花絮
        addRow(2,
                "精彩花絮",
                trailers);
        // 相关内容
        addRow(3,
                "相关内容",
                recommendBean.getSimilar());


        // 猜你喜欢
        addRow(4,
                "猜你喜欢",
                recommendBean.getGuessyoulike());

        // 热播内容
        buildRow(5,
                "热播内容",
                null,
                recommendBean.getCooperation(),
                true, rows, (Presenter) rowAdapter.getPresenterMap().get(5));
        view.onLoadFinished(4);
    }

    protected void removeExcludedDramas(List<DetailHotDramaBean.DataBean.TvBean.HotDramaBean> newItems) {
        if (newItems == null) {
            return;
        }
        // Walks backwards so a removal does not shift entries not yet visited. Null beans are
        // always removed, and so are beans whose cid is in excludedIds when the set exists. The
        // caller's list is changed in place.
        for (int i = newItems.size() - 1; i >= 0; i--) {
            DetailHotDramaBean.DataBean.TvBean.HotDramaBean bean = newItems.get(i);
            if (bean == null || (excludedIds != null
                    && excludedIds.contains(String.valueOf(bean.getCid())))) {
                newItems.remove(i);
            }
        }
    }

    protected void collectSubChannels(List<VideosBean.SubChannelsBean> trailers, VideosBean bean) {
        // 全网搜本剧下的关联片花, 都是查询出来的VideosBean
        bean.setShotPic(UiUtils.formatImageUrl(bean.getRid(), bean.getShotPic()));
        // Each sub-channel is linked to its parent and added. A video without sub-channels becomes
        // one new sub-channel carrying its id and title, so every kept video yields at least one
        // trailer item.
        if (bean.getSubChannels() != null && bean.getSubChannels().size() > 0) {
            List<VideosBean.SubChannelsBean> subChannels = bean.getSubChannels();
            for (VideosBean.SubChannelsBean subBean : subChannels) {
                subBean.setParent(bean);
                trailers.add(subBean);
                LogUtil.debug(tag, String.format(Locale.US, "requestTrailerData id: %d, title: %s",
                        subBean.getId(), subBean.getTitle()));
            }
        } else {
            VideosBean.SubChannelsBean subBean = new VideosBean.SubChannelsBean();
            subBean.setParent(bean);
            subBean.setId(bean.getId());
            subBean.setTitle(bean.getTitle());
            trailers.add(subBean);
        }
    }


}
