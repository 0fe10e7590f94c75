/*
 * Shows a game detail page's list in a 6-span grid of highlights, recommended videos, competition
 * entries and game rows, and keeps the game rows current. bindGame builds a VideoInfo from the
 * game and asks DetailDataHandlers to load. The loader answers through refreshDetailData, which
 * fills the adapter and stores the game, highlight and recommend lists. It then posts a
 * RefreshHandler message after getNextRefreshDelay, at least 10 s. Each message runs refreshItems,
 * which rebuilds up to six game rows and schedules the next run. Clicks start playback or open a
 * competition page and are reported through reportItemClick, while setSelected moves the list and
 * hides the badge overlay.
 */
package com.ixraren.tvsports.detail;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.CompetitionActivity;
import com.ixraren.tvsports.activity.CompetitionDetailActivity;
import com.ixraren.tvsports.bip.BipDetailButtonKeyLog;
import com.ixraren.tvsports.bip.BipDetailKeyLog;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.ResourceUtil;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.utils.BadgeFinder;
import com.ixraren.tvsports.common.utils.PlayVideoUtil;
import com.ixraren.tvsports.common.utils.PlayTool;
import com.zalnera.atv.sports.common.utils.LogoCoverUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.MatchStatusUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.zalnera.atv.common.bean.sport.AllComptitionBean;
import com.ixraren.tvsports.model.GameDetailBean;
import com.ixraren.tvsports.model.TechStaticsEvent;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.manager.RealTimeDataManager;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.LayoutItemDecoration;
import com.zalnera.atv.sports.view.VerticalViewPager;
import com.ixraren.tvsports.widget.TVRecyclerView;
import com.ixraren.tvsports.widget.VoiceBadgeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailListFragment extends DetailPageFragment implements BaseRecyclerAdapter.ItemEventListener, DetailDataHandlers.DetailDataListener {
    private final String tag3 = getClass().getSimpleName();
    private String videoType;// 视频类型
    private DetailDataHandlers dataLoader;
    /**
     * Extra object from the last refreshDetailData; it is passed back to the adapter on every
     * 24-hour row update.
     */
    private Object extraData;
    private MultiTypeAdapter adapter;
    private TVRecyclerView recyclerView;
    private DetailLayoutManager layoutManager;

    private View loadingView;
    private GameDetailBean.GameInfo gameInfo;
    private GameDetailBean.MatchData matchData;
    /**
     * Games the periodic refresh draws from; refreshItems replaces this list with exactly the
     * games it kept.
     */
    private List<GameItem> todayItems = new ArrayList<>();
    /**
     * Games not yet due; refreshItems moves those that enter the 24-hour window or reach status 12
     * into the shown rows and keeps the rest here for later runs.
     */
    private List<GameItem> liveItems = new ArrayList<>();
    /**
     * Copies of the loader's lists, handed over as the play queue when a highlight or recommended
     * video is clicked.
     */
    private List<EpisodeItem> highlights = new ArrayList<>();
    private List<EpisodeItem> recommends = new ArrayList<>();
    private VideoInfo videoInfo;
    private String sourceId;
    /**
     * Starts empty, so the skip check in refreshItems matches no game until bindGame has run.
     */
    private String currentGameId = "";
    /**
     * 外部传入的起始时间，来源缺失时置为 -1
     */
    private long originTime;
    private ArrayList<Integer> focusPositions = new ArrayList<>();
    /**
     * Only ever receives delayed messages that run refreshItems. Every send is preceded by
     * removeCallbacksAndMessages(null), so at most one refresh is waiting at a time.
     */
    private RefreshHandler handler = new RefreshHandler(this);
    private RealTimeDataManager statsHelper;
    /**
     * Views found by the last badge search; null while badges are hidden or none were found, which
     * setSelected checks before clearing.
     */
    private SparseArray<View> focusedView = null;
    private VoiceBadgeView voiceBadgeView;
    private View topMask;
    /**
     * These five sizes are scaled in onCreateView and read by applyTopOffset.
     */
    private int topMargin;
    private int bottomMargin;
    private int paddingLeft;
    private int paddingRight;
    private int topPadding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loading view starts visible and is hidden only by refreshDetailData. The sizes are
        // scaled before applyTopOffset(false) reads them.
        View rootView = View.inflate(getActivity(), R.layout.fragment_list_detail_layout, null);
        voiceBadgeView = (VoiceBadgeView) rootView.findViewById(R.id.voice_badge_view);
        topMask = rootView.findViewById(R.id.top_mask);
        loadingView = rootView.findViewById(R.id.schedule_table_loading);
        loadingView.setBackgroundResource(R.color.transparent);
        loadingView.setVisibility(View.VISIBLE);
        initRecyclerView(rootView);
        SizeUtil sizeUtil = SizeUtil.getInstance(getActivity());
        topMargin = sizeUtil.scale(54);
        bottomMargin = sizeUtil.scale(50);
        paddingLeft = sizeUtil.scale(78);
        paddingRight = sizeUtil.scale(78);
        topPadding = sizeUtil.scale(70);
        sizeUtil.scaleView(rootView);
        voiceBadgeView.setXEdge(sizeUtil.scale(24));
        voiceBadgeView.setYEdge(sizeUtil.scale(54));
        applyTopOffset(false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            // Stays -1 when the intent carries no origin_time extra.
            originTime = getActivity().getIntent().getLongExtra("origin_time", -1);
        }
    }

    private void initRecyclerView(View view) {
        SizeUtil sizeUtil = SizeUtil.getInstance(getContext());
        recyclerView = (TVRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setOffset(sizeUtil.scale(ResourceUtil.getDimension(R.dimen.recyclerview_scroll_space)));
        recyclerView.setLeftInterceptFocus(true);
        recyclerView.setRightInterceptFocus(true);
        recyclerView.setFlipPages(true);
        // The grid has 6 spans per row, and each item's share comes from adapter.getSpanSize; an
        // item of span 3, for example, fills half a row.
        layoutManager = new DetailLayoutManager(getActivity().getApplicationContext(),
                6, SizeUtil.getInstance(CommonApplication.mContext).scale(102));
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the adapter field when layout asks, not when the lookup is created; the
                // field is assigned further down in this method.
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView
                .addItemDecoration(new LayoutItemDecoration(getActivity().getApplicationContext(), sizeUtil.scale(0), sizeUtil.scale(24),
                        false, false));
        adapter = new MultiTypeAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setTopMaskListener(new TVRecyclerView.TopMaskListener() {
            @Override
            public void onTopMaskChanged(boolean hiddenHead) {
                topMask.setVisibility(hiddenHead ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Stores the game once info is non-null, so setVideoType can rebind it later. Nothing is
     * loaded unless both a GameItem and a VideoInfo can be built from it. Results come back
     * through refreshDetailData and refresh24HourData.
     */
    public void bindGame(GameDetailBean.GameInfo info, GameDetailBean.MatchData matchData) {
        if (info == null) {
            return;
        }
        this.gameInfo = info;
        this.matchData = matchData;
        GameItem gameItem = GameItem.fromGameDetail(info, matchData);
        if (gameItem == null) {
            return;
        }
        videoInfo = VideoInfo.fromGameItem(gameItem);
        if (videoInfo == null) {
            return;
        }
        // The loading view is shown only while the list is empty, so a rebind keeps existing rows
        // on screen.
        if (adapter == null || adapter.getItemCount() == 0) {
            loadingView.setVisibility(View.VISIBLE);
        }
        currentGameId = info.id;
        // Offline, nothing is requested and the loading view stays as set above.
        if (NetworkUtil2.isNetworkAvailable(CommonApplication.mContext)) {
            // dataLoader exists only after onViewCreated, so binding must happen after the view is
            // created.
            dataLoader.loadData(info, currentGameId, videoInfo.getChannelId());
        }
    }

    @Override
    public void setSelected(boolean selected) {
        applyTopOffset(selected);
        if (!selected) {
            if (focusedView != null) {
                showBadges(false);
            }
            if (topMask != null) {
                topMask.setVisibility(View.INVISIBLE);
            }
            if (adapter != null) {
                adapter.refreshTitle(-1);
            }
        }
        if (adapter != null) {
            adapter.setVisibility(selected);
        }
    }

    /**
     * When selected, the list gets the scaled top margin (54) and top padding (70) and then
     * scrolls back by that padding. When unselected, both are 0. Side and bottom padding are the
     * same either way.
     */
    private void applyTopOffset(boolean hasTopMargin) {
        if (recyclerView == null) {
            return;
        }
        // Requires the layout to give the RecyclerView margin-capable layout params.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        lp.setMargins(0, hasTopMargin ? topMargin : 0, 0, 0);
        recyclerView.setLayoutParams(lp);
        recyclerView.setPadding(paddingLeft, hasTopMargin ? topPadding : 0, paddingRight, bottomMargin);
        if (hasTopMargin) {
            recyclerView.scrollBy(0, -topPadding);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindGame and setVideoType use this loader, so they must not run before this point.
        dataLoader = new DetailDataHandlers(getActivity(), this);
    }

    @Override
    public void refreshDetailData(List items, List<EpisodeItem> highlights,
                             List<EpisodeItem> recommends, List<GameItem> todayItems,
                             List<GameItem> liveItems, String sourceId, Object extra) {

        // Vertical paging of the detail activity is allowed only while the loader returned rows; a
        // null or empty list locks the pager on this page.
        if (getActivity() instanceof DetailActivity) {
            VerticalViewPager viewPager = ((DetailActivity) getActivity()).getViewPager();
            if (items == null || items.isEmpty()) {
                if (viewPager != null) {
                    viewPager.setCanPageScroll(false);
                }
            } else {
                if (viewPager != null) {
                    viewPager.setCanPageScroll(true);
                }
            }
        }
        this.extraData = extra;
        loadingView.setVisibility(View.GONE);
        // Tracking params for the adapter; videoType is null until setVideoType has run.
        Map<String, String> params = new HashMap<>();
        params.put("video_type", videoType);
        params.put("match_id", videoInfo.getSdspMatchId2());
        params.put("section_id", videoInfo.getSectionId2());
        adapter.setExtMap(params);
        // When rows are already shown, they are replaced from position 0 instead of the item list
        // being reset.
        if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            adapter.replaceAll(adapter.getItems(), items, 0);
        } else {
            adapter.setItems(items);
        }

        // A null highlights or recommends list keeps the previous copy. todayItems and liveItems
        // below must not be null, since addAll is called on them directly.
        if (highlights != null) {
            this.highlights.clear();
            this.highlights.addAll(highlights);
        }
        if (recommends != null) {
            this.recommends.clear();
            this.recommends.addAll(recommends);
        }
        this.sourceId = sourceId;
        this.todayItems.clear();
        this.liveItems.clear();
        this.todayItems.addAll(todayItems);
        this.liveItems.addAll(liveItems);
        dataLoader.clear();
        // Scheduling runs only while some game remains. A delay of -1 schedules nothing. For
        // example, a game starting in 4000 ms is raised to a 10000 ms wait.
        if (!this.todayItems.isEmpty() || !this.liveItems.isEmpty()) {
            handler.removeCallbacksAndMessages(null);
            long nextRefreshDelay = getNextRefreshDelay();
            if (nextRefreshDelay >= 0) {
                // 刷新间隔至少 10 秒
                if (nextRefreshDelay <= 10000) {
                    nextRefreshDelay = 10000;
                }
                handler.sendMessageDelayed(handler.obtainMessage(), nextRefreshDelay);
            }
        }
    }

    /**
     * Unlike refreshItems, this schedules no next refresh; it only swaps the rows and the two
     * lists.
     */
    @Override
    public void refresh24HourData(List<GameItem> schedules24, List<GameItem> afterSchedules) {
        // The loader's new 24-hour lists replace the game rows shown and the games kept for later.
        adapter.refresh24Hour(todayItems, schedules24, extraData);
        this.todayItems.clear();
        this.todayItems.addAll(schedules24);
        this.liveItems.clear();
        this.liveItems.addAll(afterSchedules);
    }

    /**
     * Returns the milliseconds until the game rows may next change, or -1. From todayItems it
     * takes the nearest start still ahead and the nearest end still ahead and returns the smaller
     * positive one. Only when neither is positive does it use the first liveItems entry's start
     * minus now, which can be negative.
     */
    public long getNextRefreshDelay() {
        long curr = DateUtils2.currentTimeMillis();
        long minScheduleTime = -1;
        long maxScheduleTime = -1;
        long todayGameNearestTime = -1;
        long liveGameNearestTime = -1;
        if (todayItems != null && !todayItems.isEmpty()) {
            for (GameItem item : todayItems) {
                // Keeps the smallest non-negative start-minus-now; -1 means none has been seen
                // yet.
                if (item.matchTimeCompare >= curr && ((item.matchTimeCompare - curr <= todayGameNearestTime) || todayGameNearestTime == -1)) {
                    todayGameNearestTime = item.matchTimeCompare - curr;
                }
                // The same is done for end times, so maxScheduleTime holds the nearest end still
                // ahead, not the latest one.
                if (item.endTime >= curr && ((item.endTime - curr <= maxScheduleTime) || maxScheduleTime == -1)) {
                    maxScheduleTime = item.endTime - curr;
                }
            }
        }
        // Example: at now 1000, a game starting at 5000 and ending at 9000 gives 4000 and 8000, so
        // the result is 4000. After kickoff its start no longer counts (-1), and the end still
        // ahead is taken through the inner else.
        if (todayGameNearestTime > 0 || maxScheduleTime > 0) {
            if (todayGameNearestTime < maxScheduleTime) {
                if (todayGameNearestTime > 0) {
                    minScheduleTime = todayGameNearestTime;
                } else {
                    minScheduleTime = maxScheduleTime;
                }
            } else if (maxScheduleTime > 0) {
                minScheduleTime = maxScheduleTime;
            } else {
                minScheduleTime = todayGameNearestTime;
            }
        } else if (this.liveItems != null && !this.liveItems.isEmpty()) {
            // Only the first live entry is read, so its start alone decides the delay.
            liveGameNearestTime = this.liveItems.get(0).matchTimeCompare - curr;
            minScheduleTime = liveGameNearestTime;
        }
        return minScheduleTime;
    }

    @Override
    public void onItemClick(View v, final int pos) {
        if (getActivity() == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (!NetworkUtil2.isNetworkAvailable(getActivity())) {
            DialogUtil.showNetErrorDialog(getActivity(), new DialogUtil.RetryCallback() {
                @Override
                public void onRetry() {
                    onItemClick(v, pos);
                }
            }, new DialogUtil.BackCallback() {
                @Override
                public void onBack() {

                }
            });
            return;
        }
        Object item = adapter.getItem(pos);
        if (item == null) {
            return;
        }
        // The grid position passed to the click report; both values stay 0 when the adapter
        // returns no pair.
        Pair<Integer, Integer> pair = adapter.getRowColumnByPosition(pos);
        int columnScreen = 0;
        int positionScreen = 0;
        if (pair != null) {
            columnScreen = pair.first;
            positionScreen = pair.second;
        }
        if (item instanceof GameDetailBean.HighlightVideo) {
            GameDetailBean.HighlightVideo video = (GameDetailBean.HighlightVideo) item;
            // The whole highlight list becomes the play queue, and playback starts at the clicked
            // video's channel id.
            PlayTool.with(getContext()).playId(video.channelId).vodList(highlights)
                    .markViewPosition(LogoCoverUtil.getCoverType(sourceId)).competitionId(sourceId).playSource("44").playVod();
            BipDetailButtonKeyLog.logClick(BipDetailButtonKeyLog.CLICK_TYPE.DETAIL_HIGHLIGHT);

            reportItemClick(video.title, video.channelId, BipDetailKeyLog.TITLE_TYPE.DETAIL_HIGHLIGHT, columnScreen, positionScreen);

        } else if (item instanceof RecommendVideos.ItemsBean) {
            RecommendVideos.ItemsBean recommend = (RecommendVideos.ItemsBean) item;
            PlayTool.with(getContext()).playId(recommend.getVideoId()).vodList(recommends)
                    .markViewPosition(LogoCoverUtil.getCoverType(sourceId)).competitionId(sourceId).playSource("44").playVod();
            BipDetailButtonKeyLog.logClick(BipDetailButtonKeyLog.CLICK_TYPE.DETAIL_RECOMMEND);
            reportItemClick(recommend.getTitle(), recommend.getVideoId(), BipDetailKeyLog.TITLE_TYPE.DETAIL_RECOMMEND, columnScreen, positionScreen);

        } else if (item instanceof AllComptitionBean.DataBean.ListBlockElementBean) {
            AllComptitionBean.DataBean.ListBlockElementBean element = (AllComptitionBean.DataBean.ListBlockElementBean) item;
            openCompetition(element, getActivity());
            // -1 is reported when the element has no competition id; openCompetition opens nothing
            // in that case.
            String clickCompetitionId = "-1";
            if (element != null && element.getLink_package() != null &&
                    element.getLink_package().getAction_para() != null &&
                    element.getLink_package().getAction_para().getPptv_competition_id() != null) {

                clickCompetitionId = element.getLink_package().getAction_para().getPptv_competition_id();
            }
            reportItemClick(element.getElement_title(), clickCompetitionId, BipDetailKeyLog.TITLE_TYPE.DETAIL_ALL_COMPITITION, columnScreen, positionScreen);

        } else if (item instanceof GameItem) {
            GameItem game = (GameItem) item;
            PlayVideoUtil.playOnDetailPage(getActivity(), game, BipDetailKeyLog.FROME_TYPE.DETAIL,
                    DateUtils2.currentTimeMillis());
            BipDetailButtonKeyLog.logClick(BipDetailButtonKeyLog.CLICK_TYPE.DETAIL_24H);
            reportItemClick(game.title, game.id, BipDetailKeyLog.TITLE_TYPE.DETAIL_24H, columnScreen, positionScreen);

        } else if (item instanceof TechStaticsEvent) {
            // The casts require a DetailActivity whose page 0 is a DetailFragment; any other
            // activity throws here.
            DetailFragment detailFragment = (DetailFragment) ((DetailActivity) getActivity()).pageFragments.get(0);
            detailFragment.loadDataAnalysis(true, 1, "1");
        }
    }

    /**
     * Sends the click to BipDetailKeyLog and ClickSA. Nothing is sent when offline, when
     * there is no video title, or once the fragment is detached. Play statuses other than 11, 12
     * and 13 leave videoType null.
     */
    public void reportItemClick(String title, String sdspId, BipDetailKeyLog.TITLE_TYPE titleType, int positionScreen, int currentGameColumnNum) {
        if (!NetworkUtil2.isNetworkAvailable(getContext()) || videoInfo == null || videoInfo.getTitle() == null || getActivity() == null) {
            return;
        }
        // This local enum shadows the videoType string field.
        BipDetailKeyLog.VIDEO_TYPE_ENM videoType = null;
        String cid = null;
        switch (videoInfo.getPlayStatus()) {
            case 11://未开球
                videoType = BipDetailKeyLog.VIDEO_TYPE_ENM.PREPARE;
                cid = videoInfo.cid;
                break;
            case 12://走地
                videoType = BipDetailKeyLog.VIDEO_TYPE_ENM.LIVE;
                cid = videoInfo.cid;
                break;
            case 13://已完场
                videoType = BipDetailKeyLog.VIDEO_TYPE_ENM.DEMAND;
                cid = videoInfo.channelId;
                break;
        }
        // Season and competition name are read from VideoInfo statics; a null name stops the
        // report.
        String season = VideoInfo.sFallbackText;
        String competitonName = VideoInfo.sHiddenText;
        if (competitonName == null) {
            return;
        }
        // When the page_from extra is missing, originTime stays -1 for this and every later
        // report, and the source is logged as EXCEPTION.
        BipDetailKeyLog.FROME_TYPE fromeType = (BipDetailKeyLog.FROME_TYPE) getActivity().getIntent().getSerializableExtra("page_from");
        if (fromeType == null) {
            originTime = -1;//判断如果外部没传值过来无法获取值说明是异常
            fromeType = BipDetailKeyLog.FROME_TYPE.EXCEPTION;
        }
        // Logs the bound video's title together with the clicked item's title, id, type and grid
        // position.
        BipDetailKeyLog.logDetailWithTitle(BipDetailKeyLog.DETAIL_DATA_ACTION.CLICK_DETAIL_POSITION, DateUtils2.format2(new Date(), "yyyy-MM-dd HH:mm:ss"),
                videoInfo.getTitle(), competitonName, videoType, fromeType,
                originTime, title, sdspId, titleType, positionScreen, currentGameColumnNum);

        Map<String, String> pagemap = new HashMap<>();
        // The page id is built from a title made of a fixed label, the season and the competition
        // name, joined by "-".
        pagemap.put("pgtitle", "比赛详情页" + "-" + season + "-" + competitonName);
        String pageParams = ClickSA.getPageId(pagemap);

        // The event type is the title type's value, and the content id is the clicked item's id.
        String eventType = titleType.getValue();
        Map<String, String> params = new HashMap<>();
        params.put("content_id", sdspId);

        String blockParams = ClickSA.getVdid(params, "90000051");

        ClickSA.sendClickEvent(getContext(), pageParams, eventType, "90000051", blockParams);
    }

    /**
     * Opens nothing unless the element carries a competition id. The id "51" goes to
     * CompetitionActivity, and any other id goes to CompetitionDetailActivity with the link's
     * from_internal value as the name.
     */
    private void openCompetition(AllComptitionBean.DataBean.ListBlockElementBean item, Context context) {
        if (item != null && item.getLink_package() != null &&
                item.getLink_package().getAction_para() != null &&
                item.getLink_package().getAction_para().getPptv_competition_id() != null) {
            String clickCompetitionId = item.getLink_package().getAction_para().getPptv_competition_id();
            String clickCompetitionName = item.getLink_package().getAction_para().getFrom_internal();
            String clickLevel = item.getElement_title();
            switch (clickCompetitionId) {
                case "51":
                    CompetitionActivity.startFromDetail(context, clickCompetitionId);
                    break;
                default:
                    CompetitionDetailActivity.start(context, clickCompetitionId, clickCompetitionName);
                    break;
            }
        }
    }

    @Override
    public void onItemFocusChange(View lastView, View view, boolean hasFocus, int pos, boolean isNew) {
        recyclerView.setLastBorderView(view);
        adapter.refreshTitle(pos, hasFocus);
    }


    /**
     * 设置视频类型
     */
    public void setVideoType(String videoType, boolean needShowToast) {
        this.videoType = videoType;
        dataLoader.updateMatchStatus(videoType, needShowToast);
        bindGame(gameInfo, matchData);
    }

    /**
     * 单独更新24小时视频列表数据
     */
    public void refreshItems() {

        List<GameItem> items = new ArrayList<>();
        List<GameItem> changeList = new ArrayList<>();
        long curTime = DateUtils2.currentTimeMillis();
        // threeHour holds now plus 24 hours (86,400,000 ms).
        long threeHour = (curTime + 24 * 60 * 60 * 1000L);
        if (todayItems != null) {
            for (GameItem item : todayItems) {
                int status = MatchStatusUtil.getMatchStatus(item.matchTimeCompare, item.endTime);
                // Example: a game starting in 2 hours is kept, while one that started an hour ago
                // is kept only while its status is 12.
                if (isWithinRange(curTime, threeHour, item.matchTimeCompare) || status == 12) {
                    if (!TextUtils.isEmpty(currentGameId) && currentGameId.equals(item.id)) {
                        continue;//正在播放的比赛跳过
                    }
                    items.add(item);
                }
            }
        }
        if (liveItems != null) {
            for (GameItem item : liveItems) {
                int status = MatchStatusUtil.getMatchStatus(item.matchTimeCompare, item.endTime);
                if (isWithinRange(curTime, threeHour, item.matchTimeCompare) || status == 12) {
                    if (!TextUtils.isEmpty(currentGameId) && currentGameId.equals(item.id)) {
                        continue;//正在播放的比赛跳过
                    }
                    items.add(item);
                } else {
                    changeList.add(item);
                }
            }
            liveItems.clear();
            liveItems.addAll(changeList);
        }

        // The old todayItems is passed before being replaced below. With 9 kept games, only the
        // first 6 are shown.
        adapter.refresh24Hour(todayItems, items.size() > 6 ? items.subList(0, 6) : items, extraData);
        this.todayItems.clear();
        this.todayItems.addAll(items);

        // Uses the same scheduling as refreshDetailData, so each refresh plans the next one until both
        // lists are empty or no delay is left.
        if (!this.todayItems.isEmpty() || !this.liveItems.isEmpty()) {
            handler.removeCallbacksAndMessages(null);
            long nextRefreshDelay = getNextRefreshDelay();
            if (nextRefreshDelay >= 0) {
                // 刷新间隔至少 10 秒
                if (nextRefreshDelay <= 10000) {
                    nextRefreshDelay = 10000;
                }
                handler.sendMessageDelayed(handler.obtainMessage(), nextRefreshDelay);
            }
        }

    }

    /**
     * Inclusive at both ends, so a time equal to begin or end counts.
     */
    public static boolean isWithinRange(long begin, long end, long time) {
        if (time >= begin && time <= end) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (adapter != null) {
            adapter.release();
        }
        if (dataLoader != null) {
            dataLoader.clear();
            dataLoader.remove24HourMessages();
        }
        if (recyclerView != null) {
            recyclerView.getRecycledViewPool().clear();
        }
        if (todayItems != null) {
            todayItems.clear();
        }
        if (liveItems != null) {
            liveItems.clear();
        }
        if (highlights != null) {
            highlights.clear();
        }
        if (recommends != null) {
            recommends.clear();
        }
        if (statsHelper != null) {
            statsHelper.destroy();
        }
    }

    @Override
    public boolean scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        return true;
    }

    /**
     * Holds the fragment weakly, so a message arriving after the fragment is collected does
     * nothing. The no-argument Handler constructor binds it to the looper of the thread that
     * creates the fragment.
     */
    static class RefreshHandler extends Handler {

        private WeakReference<DetailListFragment> fragment;

        public RefreshHandler(DetailListFragment fragment) {
            super();
            this.fragment = new WeakReference<DetailListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment != null && fragment.get() != null) {
                fragment.get().refreshItems();
            }
        }
    }

    /**
     * Hiding clears the badges and forgets the found views. Showing searches the layout manager's
     * visible rect for badge targets and clears the overlay when none are found. The return value
     * is always false.
     */
    public boolean showBadges(boolean focused) {
        if (!focused) {
            voiceBadgeView.clearBadges();
            voiceBadgeView.setVisibility(View.GONE);
            focusedView = null;
        } else {
            voiceBadgeView.setVisibility(View.VISIBLE);
            Rect range = layoutManager.getVisibleRect();
            BadgeFinder.FocusResult result = BadgeFinder.getInstance().find(recyclerView, range, GridLayoutManager.VERTICAL, 0, 0);
            if (result != null) {
                focusedView = result.views;
                voiceBadgeView.setBadges(result.badges);
            } else {
                focusedView = null;
                voiceBadgeView.clearBadges();
            }
        }

        return false;
    }

}
