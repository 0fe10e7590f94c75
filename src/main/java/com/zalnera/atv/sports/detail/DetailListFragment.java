/*
 * Shows the detail page's content as a six-column grid, loads it through DetailDataHandler and
 * refreshes it periodically. reloadVideo or setGameInfo leads to playGame, which builds a
 * VideoInfo and calls dataLoader.load. The loader answers through onDataReady, which fills the
 * adapter and arms a five-minute refresh. FragmentHandler carries that refresh to refreshGames,
 * which re-arms it. The loader is created only in onViewCreated; before that, setGameInfo and
 * setVideoType just store values for the first load. Clicks are routed by item type to playback or
 * competition screens and logged through reportClick.
 */
package com.zalnera.atv.sports.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.common.bean.sport.AllComptitionBean;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.DimenRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.CompetitionActivity;
import com.zalnera.atv.sports.activity.CompetitionDetailActivity;
import com.zalnera.atv.sports.bip.BipDetailButtonKeyLog;
import com.zalnera.atv.sports.bip.BipDetailKeyLog;
import com.zalnera.atv.sports.common.AppResources;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.LogoCoverUtil;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.common.utils.PlayParamsBuilder;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.VideoLaunchUtil;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.model.Hour24GameList;
import com.zalnera.atv.sports.model.TechStaticsEvent;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.view.LayoutItemDecoration;
import com.zalnera.atv.sports.view.VerticalViewPager;
import com.zalnera.atv.sports.widget.TVRecyclerView;
import com.zalnera.atv.sports.widget.VoiceBadgeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailListFragment extends DetailPageFragment implements DetailDataHandler.DetailDataListener, BaseRecyclerAdapter.OnItemEventListener {

    private TVRecyclerView recyclerView;
    private VoiceBadgeView voiceBadgeView;
    /**
     * Passed to the loader as a history parameter in reloadVideo.
     */
    private boolean autoPlay;
    private View topMaskView;
    private DetailLayoutManager layoutManager;
    private DetailRecyclerAdapter adapter;
    private DetailDataHandler dataLoader;

    private String videoType;
    private String pageSource;
    /**
     * At most one refresh message is kept pending. Every scheduling call first removes all queued
     * messages.
     */
    private FragmentHandler handler = new FragmentHandler(this);
    private VideoInfo videoInfo;
    private GameDetailBean.GameInfo gameInfo;
    private GameDetailBean.MatchData matchData;
    /**
     * Replaced with the loader's schedule list on each onDataReady and handed back to the adapter
     * on every refresh.
     */
    private List<GameItem> scheduleGames = new ArrayList<>();
    /**
     * Checked together with scheduleGames: when both are empty, no refresh is scheduled.
     */
    private List<GameItem> extraGames = new ArrayList<>();
    /**
     * Given as the episode list to the player when a highlight item is clicked. This list and
     * recommendTags are overwritten only when the loader returns a non-null list.
     */
    private List<EpisodeBean> highlightTags = new ArrayList<>();
    private List<EpisodeBean> recommendTags = new ArrayList<>();
    /**
     * Kept so that the first load in onViewCreated uses the reload flag given to an earlier
     * setGameInfo.
     */
    private boolean forceReload;
    private Object scheduleExtra;
    private View loadingView;
    private Hour24GameList hour24List;
    /**
     * Taken from the "origin_time" intent extra, or -1 if absent. reportClick sets it to -1 when
     * the intent has no "page_from" value.
     */
    private long originTime;
    private String matchId = "";

    /**
     * When the page is hidden, the top mask is hidden and the adapter selection is cleared with
     * -1. Focus restore is enabled only while the page is visible.
     */
    @Override
    public void setVisible(boolean isBecomeVisible) {
        if (!isBecomeVisible) {
            if (topMaskView != null) {
                topMaskView.setVisibility(View.INVISIBLE);
            }
            if (adapter != null) {
                adapter.refreshSelection(-1);
            }
        }

        if (adapter != null)
            adapter.setFocusRestoreEnabled(isBecomeVisible);
    }

    /**
     * Always jumps the list back to its first item and always allows the scroll.
     */
    @Override
    public boolean canScrollDown() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        return true;
    }

    /**
     * Runs on the handler's timer and needs initViews to have created the adapter. The adapter is
     * refreshed even when both game lists are empty, but in that case no further refresh is
     * queued, which stops the cycle.
     */
    public void refreshGames() {
        adapter.refreshHour24Games(scheduleGames, scheduleExtra, hour24List);
        if (scheduleGames.isEmpty() && extraGames.isEmpty()) {
            return;
        }

        // Refresh the game list again in five minutes
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(), 300000);
        if(getActivity() instanceof TVDetailActivity){
            VerticalViewPager verticalViewPager = ((TVDetailActivity) getActivity()).getViewPager();
            // The pager may page away only when there is content. Otherwise it is forced back to
            // page 0 and locked there.
            if((scheduleGames!=null && !scheduleGames.isEmpty())||adapter.getItemCount()!=0){
                if(verticalViewPager!=null){
                    verticalViewPager.setCanPageScroll(true);
                }
            }
            else{
                if(verticalViewPager!=null){
                    verticalViewPager.setCurrentItem(0);
                    verticalViewPager.setCanPageScroll(false);

                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            originTime = getActivity().getIntent().getLongExtra("origin_time", -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent. Scaling is applied afterwards to the whole tree by SizeUtil.
        View view = View.inflate(getActivity(), LayoutRes2.fragment_list_detail_layout, null);

        voiceBadgeView = view.findViewById(ViewIdConstants.voice_badge_view);
        topMaskView = view.findViewById(ViewIdConstants.top_mask);

        //loadding
        loadingView = view.findViewById(ViewIdConstants.schedule_table_loading);
        // The loading view stays visible until onDataReady hides it.
        loadingView.setBackgroundResource(ColorRes.transparent);
        loadingView.setVisibility(View.VISIBLE);
        initViews(view);
        SizeUtil sizeUtil = SizeUtil.getInstance(getActivity());
        sizeUtil.scaleViewTree(view);
        // Edges are given in design pixels and scaled from width, like the other sizes in this
        // class.
        voiceBadgeView.setXEdge(sizeUtil.scaleWidthPx(24));
        voiceBadgeView.setYEdge(sizeUtil.scaleWidthPx(54));
        return view;
    }

    @Override
    public void onDestroy() {
        // Removing pending messages stops a delayed refresh from calling refreshGames after
        // teardown. The loader's polling is cancelled for the same reason.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (adapter != null) {
            adapter.clear();
        }
        if (dataLoader != null) {
            dataLoader.reset();
            dataLoader.cancelPolling();
        }

        if (recyclerView != null) {
            recyclerView.getRecycledViewPool().clear();
        }

        if (this.scheduleGames != null) {
            this.scheduleGames.clear();
        }

        if (this.extraGames != null) {
            this.extraGames.clear();
        }

        if (highlightTags != null) {
            highlightTags.clear();
        }

        if (recommendTags != null) {
            recommendTags.clear();
        }

    }

    /**
     * Holds the fragment weakly so that a queued five-minute message does not keep a destroyed
     * fragment alive. Any message triggers refreshGames.
     */
    static class FragmentHandler extends Handler {
        private WeakReference<DetailListFragment> fragmentRef;

        public FragmentHandler(DetailListFragment detailListFragment) {
            fragmentRef = new WeakReference<>(detailListFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            fragmentRef.get().refreshGames();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader exists only from here on, and reloadVideo does nothing before it. The first
        // load uses the videoType, autoPlay and forceReload stored by earlier setter calls.
        dataLoader = new DetailDataHandler(getActivity(), this);
        reloadVideo(videoType, autoPlay, forceReload);
    }

    private void initViews(View view) {
        SizeUtil sizeUtil = SizeUtil.getInstance(getContext());
        recyclerView = view.findViewById(ViewIdConstants.recyclerview);
        recyclerView.setOffset(sizeUtil.scaleWidthPx(AppResources.getPixelDimension(DimenRes.recyclerview_scroll_space)));
        recyclerView.setLeftInterceptFocus(true);
        recyclerView.setRightInterceptFocus(true);
        recyclerView.setFlipPages(true);
        // Design value 102 is scaled to screen pixels and becomes the DetailLayoutManager margin
        // added to focus scrolls.
        int scrollOffset = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(102);
        layoutManager = new DetailLayoutManager(getActivity().getApplicationContext(), 6, scrollOffset);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        // Column widths come from the adapter per position, out of the six spans. The adapter is
        // assigned below, before any layout pass can call this.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new LayoutItemDecoration(getActivity().getApplicationContext(),
                sizeUtil.scaleWidthPx(0), sizeUtil.scaleWidthPx(18),
                false, false));

        adapter = new DetailRecyclerAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);

        recyclerView.setTopMaskListener(new TVRecyclerView.TopMaskListener() {
            @Override
            public void onTopMaskChanged(boolean isShow) {
                topMaskView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);

            }
        });

        // Scaled top padding of 150. DetailLayoutManager takes its visible top from the padding,
        // so this sets where focus scrolling aligns rows.
        recyclerView.setPadding(0, SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(150), 0, 0);
    }

    /**
     * Always stores the data. It loads at once only if the view is already set up.
     */
    public void setGameInfo(GameDetailBean.GameInfo gameInfo, GameDetailBean.MatchData matchDataList, boolean isReload) {
        this.gameInfo = gameInfo;
        this.matchData = matchDataList;
        this.forceReload = isReload;
        if (dataLoader != null) {
            reloadVideo(videoType, autoPlay, forceReload);
        }
    }

    public void setVideoTypeAndLoad(String videoType, boolean autoPlay) {
        reloadVideo(videoType, autoPlay, false);
    }

    /**
     * Returns without loading if the view is not created yet, or if GameItem or VideoInfo cannot
     * be built. The loading view is shown only when the list is empty, so later reloads do not
     * cover content. Without a network nothing is requested and the loading view stays as it was.
     */
    public void playGame(GameDetailBean.GameInfo gameInfo, GameDetailBean.MatchData matchDataList, boolean isReload) {
        if (gameInfo == null || loadingView == null) {
            return;
        }
        this.gameInfo = gameInfo;
        this.matchData = matchDataList;
        GameItem gameItem = GameItem.fromGameDetail(gameInfo, matchDataList);
        if (gameItem == null) {
            return;
        }
        videoInfo = VideoInfo.fromGameItem(gameItem);
        if (videoInfo == null) {
            return;
        }
        if (adapter == null || adapter.getItemCount() == 0) {
            loadingView.setVisibility(View.VISIBLE);
        }
        matchId = gameInfo.id;
        if (NetworkUtil2.isNetworkAvailable(SportsApplication.application) && dataLoader != null) {

            // The result arrives later through onDataReady.
            dataLoader.load(gameInfo, matchId, videoInfo.getChannelId(), isReload);
        }
    }

    /**
     * Relies on playGame having set videoInfo before the load. The first result replaces the
     * adapter items; later results are inserted at position 0, ahead of what is already shown.
     */
    @Override
    public void onDataReady(List data, List<EpisodeBean> highlightVideos,
                            List<EpisodeBean> recommendVideos,
                            List<GameItem> scheduleGames,
                            List<GameItem> extraGames,
                            String pageSource, Object extra, Hour24GameList hour24List) {
        if(getActivity() instanceof TVDetailActivity){
            VerticalViewPager verticalViewPager = ((TVDetailActivity) getActivity()).getViewPager();
            if(data!=null && !data.isEmpty()){
                if(verticalViewPager!=null){
                    verticalViewPager.setCanPageScroll(true);
                }
            }
            else{
                if(verticalViewPager!=null){
                    verticalViewPager.setCurrentItem(0);
                    verticalViewPager.setCanPageScroll(false);

                }
            }
        }
        this.scheduleExtra = extra;
        loadingView.setVisibility(View.GONE);

        HashMap<String, String> map = new HashMap<>();
        map.put("video_type", videoType);
        // These report parameters are handed to the adapter before its items change.
        map.put("match_id", videoInfo.getSdspMatchId2());
        map.put("section_id", videoInfo.getSectionId2());
        adapter.setReportParams(map);
        if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
            adapter.setItems(data);
        } else {
            adapter.insertItems(adapter.getItems(), data, 0);
        }

        if (highlightVideos != null) {
            this.highlightTags.clear();
            this.highlightTags.addAll(highlightVideos);
        }

        if (recommendVideos != null) {
            this.recommendTags.clear();
            this.recommendTags.addAll(recommendVideos);
        }

        this.pageSource = pageSource;
        this.hour24List = hour24List;
        this.scheduleGames.clear();
        // The loader is reset once its result has been consumed.
        this.scheduleGames.addAll(scheduleGames);
        if (dataLoader != null) {
            dataLoader.reset();
        }

        if (this.scheduleGames.isEmpty() && this.extraGames.isEmpty()) {
            return;
        }
        // Arms the first refresh; refreshGames then keeps re-arming it every 300000 ms.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(), 300000);
    }

    @Override
    public void onItemClick(final View v, final int pos) {
        if (getActivity() == null || adapter == null) {
            return;
        }
        if (!NetworkUtil2.isNetworkAvailable(getActivity())) {
            DialogUtils.showNetworkErrorDialog(getActivity(), new DialogUtils.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // Confirming the network dialog retries the same click with the same
                            // view and position.
                            onItemClick(v, pos);
                        }
                    },
                    new DialogUtils.OnCancelCallback() {
                        @Override
                        public void onCancel() {
                        }
                    });
            return;
        }
        Object obj = adapter.getItem(pos);

        if (obj == null) {
            return;
        }
        Pair<Integer, Integer> groupPos = adapter.getPositionGroup(pos);
        int row = 0;
        int column = 0;
        if (groupPos != null) {
            row = groupPos.first;
            column = groupPos.second;
        }

        if (obj instanceof GameDetailBean.HighlightVideo) {
            GameDetailBean.HighlightVideo vid = (GameDetailBean.HighlightVideo) obj;

            PlayParamsBuilder builder = PlayParamsBuilder.create(getContext());
            builder.setVideoId(vid.channelId);
            builder.setEpisodeList(highlightTags);
            builder.setSourceType(LogoCoverUtil.getCoverType(pageSource));
            builder.setPlayTitle(pageSource);
            builder.setSource("44");
            builder.play();

            BipDetailButtonKeyLog.logClick(BipDetailButtonKeyLog.CLICK_TYPE.DETAIL_HIGHLIGHT);
            reportClick(vid.title, vid.channelId, BipDetailKeyLog.TITLE_TYPE.DETAIL_HIGHLIGHT, row, column);
        } else if (obj instanceof RecommendVideos.ItemsBean) {
            RecommendVideos.ItemsBean vid = (RecommendVideos.ItemsBean) obj;

            PlayParamsBuilder builder = PlayParamsBuilder.create(getContext());
            builder.setVideoId(vid.getVideoId());
            builder.setEpisodeList(recommendTags);
            builder.setSourceType(LogoCoverUtil.getCoverType(pageSource));
            builder.setPlayTitle(pageSource);
            builder.setSource("44");
            builder.play();

            BipDetailButtonKeyLog.logClick(BipDetailButtonKeyLog.CLICK_TYPE.DETAIL_RECOMMEND);

            reportClick(vid.getTitle(), vid.getVideoId(), BipDetailKeyLog.TITLE_TYPE.DETAIL_RECOMMEND, row, column);
        } else if (obj instanceof AllComptitionBean.DataBean.ListBlockElementBean) {
            AllComptitionBean.DataBean.ListBlockElementBean vid =
                    (AllComptitionBean.DataBean.ListBlockElementBean) obj;
            openCompetition(vid, getActivity());
            String competitionId = null;
            if (vid != null && vid.getLink_package() != null
                    && vid.getLink_package().getAction_para() != null
                    && vid.getLink_package().getAction_para().getPptv_competition_id() != null) {
                competitionId = vid.getLink_package().getAction_para().getPptv_competition_id();
            } else {
                // "-1" is reported when the element carries no competition id.
                competitionId = "-1";
            }
            reportClick(vid.getElement_title(), competitionId, BipDetailKeyLog.TITLE_TYPE.DETAIL_ALL_COMPITITION, row, column);
        } else if (obj instanceof GameItem) {
            GameItem item = (GameItem) obj;

            VideoLaunchUtil.playGameItem(getActivity(), item,
                    BipDetailKeyLog.FROME_TYPE.DETAIL,
                    DateUtils2.currentTimeMillis());
            BipDetailButtonKeyLog.logClick(BipDetailButtonKeyLog.CLICK_TYPE.DETAIL_24H);
            reportClick(item.title, item.id, BipDetailKeyLog.TITLE_TYPE.DETAIL_24H, row, column);
        } else if(obj instanceof  TechStaticsEvent){
            ((TVDetailFragment)((TVDetailActivity)getActivity()).pageFragments.get(0)).loadDataAnalysis(true,1,"1");
        }
    }

    /**
     * Returns without logging when there is no network, no video title or activity, or no cached
     * display text. The kind of video is chosen from getDuration(): 12 is live, 13 is on-demand
     * and 11 is upcoming; any other value leaves the type null.
     */
    public void reportClick(String title, String id,
                            BipDetailKeyLog.TITLE_TYPE titleType, int row, int column) {
        if (!NetworkUtil2.isNetworkAvailable(getContext())) {
            return;
        }
        if (videoInfo == null || videoInfo.getTitle() == null || getActivity() == null) {
            return;
        }
        BipDetailKeyLog.VIDEO_TYPE_ENM type = null;
        String matchId = null;
        switch (videoInfo.getDuration()) {
            case 12:
                matchId = videoInfo.cid;
                type = BipDetailKeyLog.VIDEO_TYPE_ENM.LIVE;
                break;
            case 13:
                type = BipDetailKeyLog.VIDEO_TYPE_ENM.DEMAND;
                matchId = videoInfo.channelId;
                break;
            case 11:
                type = BipDetailKeyLog.VIDEO_TYPE_ENM.PREPARE;
                matchId = videoInfo.cid;
                break;
        }
        String timeStr = VideoInfo.cachedTimeText;
        String cachedText = VideoInfo.cachedDisplayText;
        if (cachedText == null) {
            return;
        }

        // A missing "page_from" extra is logged as EXCEPTION, and originTime is cleared for this
        // and all later clicks.
        BipDetailKeyLog.FROME_TYPE type2 = (BipDetailKeyLog.FROME_TYPE) getActivity().getIntent().getSerializableExtra("page_from");

        if (type2 == null) {
            type2 = BipDetailKeyLog.FROME_TYPE.EXCEPTION;
            originTime = -1;
        }

        BipDetailKeyLog.logDetailWithTitle(
                BipDetailKeyLog.DETAIL_DATA_ACTION.CLICK_DETAIL_POSITION,
                DateUtils2.format2(new Date(), "yyyy-MM-dd HH:mm:ss"),
                videoInfo.getTitle(),
                cachedText,
                type,
                type2,
                originTime,
                title,
                id,
                titleType,
                row,
                column
        );

        Map pgTag = new HashMap();
        // Page tag is built as timeText-displayText. A null time text appears as "null" through
        // string concatenation.
        pgTag.put("pgtitle", "" + timeStr + "-" + cachedText);
        String page = ClickStatReporter.joinParams(pgTag);

        String titleTypeValue = titleType.getValue();
        Map<String, String> map = new HashMap<>();
        // The clicked item's id is sent as content_id, with the title type as the event name.
        map.put("content_id", id);
        String json = ClickStatReporter.buildJsonParams(map, "");
        ClickStatReporter.sendClickEvent(getContext(), page, titleTypeValue, "", json);
    }

    private void openCompetition(AllComptitionBean.DataBean.ListBlockElementBean edb, Context context) {
        // Any missing link in the chain means nothing is opened.
        if (edb == null) return;
        if (edb.getLink_package() == null) return;
        if (edb.getLink_package().getAction_para() == null) return;
        if (edb.getLink_package().getAction_para().getPptv_competition_id() == null) return;
        String competition_id = edb.getLink_package().getAction_para().getPptv_competition_id();
        String from_internal = edb.getLink_package().getAction_para().getFrom_internal();
        String title = edb.getElement_title();

        switch (competition_id) {
            // Competition "51" opens the competition page instead of its detail page
            case "51":
                CompetitionActivity.start(context, competition_id);
                break;
            default:
                CompetitionDetailActivity.start(context, competition_id, from_internal);
                break;
        }

    }

    @Override
    public void onItemFocusChange(View itemView, View v, boolean hasFocus, int pos, boolean isArrowClick) {
        // The focused view is recorded as the list's last border view.
        recyclerView.setLastBorderView(v);
    }

    /**
     * Only stores the values; the next reloadVideo or onViewCreated uses them.
     */
    public void setVideoType(String videoType, boolean autoPlay) {
        this.videoType = videoType;
        this.autoPlay = autoPlay;
    }

    /**
     * Does nothing until onViewCreated has created the loader. Otherwise it passes the history
     * parameters to the loader first and then starts playGame with the stored game data.
     */
    public void reloadVideo(String videoType, boolean autoPlay, boolean isReload) {
        if (dataLoader != null) {
            this.videoType = videoType;
            dataLoader.setHistoryParams(videoType, autoPlay);
            this.playGame(gameInfo, matchData, isReload);
        }
    }
}
