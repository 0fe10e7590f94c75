/*
 * Shows a panel that slides in and holds match tabs (events, lineup, data) for one game, with one
 * tab's view in the content area. When the entry animation ends it shows the loading view and asks
 * for competition info, using ids read from the host activity's intent. A successful reply stores
 * the game info and match data, passes the match status to the DetailPollingLoader, starts loads
 * and rebuilds the tabs. The loader calls back through PollingListener to fill content views that
 * are created lazily, and focusing a tab swaps its view in. The presenter must exist, from
 * onViewCreated, before any refresh runs; onDestroyView cancels polling and drops the views.
 */
package com.zalnera.atv.sports.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.CommonBaseFragment;
import com.zalnera.atv.sports.AnimRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.PlayerActivity;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.detail.lineup.LineupTabView;
import com.zalnera.atv.sports.model.DetailPageDataBean;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.model.HistoryTabEvent;
import com.zalnera.atv.sports.model.LineUpTabBean;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.view.DetailPageDataView;
import com.zalnera.atv.sports.view.HistoryEventsView;
import com.zalnera.atv.sports.view.LastFocusLayout;
import com.zalnera.atv.sports.view.TabItem;

import java.util.ArrayList;
import java.util.List;

// 悬浮区，比赛数据、阵容等
public class SuspendDataFragment extends CommonBaseFragment implements DetailPollingLoader.PollingListener {
    private static final String TAG = "SuspendDataFragment";

    @BindView(ViewIdConstants.fl_content)
    FrameLayout fl_content;
    @BindView(ViewIdConstants.ll_tab)
    LastFocusLayout ll_tab;
    @BindView(2131428647)
    View v_loading;
    @BindView(ViewIdConstants.cl_root)
    ConstraintLayout cl_root;

    /**
     * Content views are built on first need and cleared in onDestroyView, so a new view lifecycle
     * creates fresh ones.
     */
    private LineupTabView lineupView;
    private DetailPageDataView detailPageView;
    private HistoryEventsView historyView;
    private DetailPollingLoader presenter;
    private VideoInfo videoInfo;
    private GameDetailBean.GameInfo gameInfo;
    private GameDetailBean.MatchData matchData;
    /**
     * Reused list; buildTabs clears it before each rebuild.
     */
    private ArrayList<TabItem> tabs = new ArrayList<>();
    /**
     * Last status passed to updateMatchStatus; buildTabs picks the tab set from it.
     */
    private String matchStatus;
    private String gameId;

    /**
     * Each missing step (null game info, no GameItem, no VideoInfo, no network) ends the call
     * quietly, with no load started. Otherwise the loader gets the game, its id, the channel id
     * from VideoInfo and the isOnlyRefreshEvent flag.
     */
    public void refreshData(GameDetailBean.GameInfo gameInfo, GameDetailBean.MatchData matchData, boolean isOnlyRefreshEvent) {
        Log.e(TAG, "refreshData......");
        if (gameInfo == null)
            return;
        this.gameInfo = gameInfo;
        this.matchData = matchData;
        MatchStatusUtil.getMatchStatus(gameInfo.lives);
        GameItem gameItem = GameItem.fromGameDetail(gameInfo, matchData);
        if (gameItem == null)
            return;
        videoInfo = VideoInfo.fromGameItem(gameItem);
        if (videoInfo == null)
            return;
        gameId = gameInfo.id;
        if (!NetworkUtil2.isNetworkAvailable(SportsApplication.application))
            return;
        // Dereferences presenter, so this needs onViewCreated to have run.
        presenter.load(gameInfo, gameId, videoInfo.getChannelId(), isOnlyRefreshEvent);
    }

    /**
     * Hands the status to the loader, reloads the stored game with a full refresh and rebuilds the
     * tabs. A null or unknown status gives an empty tab list, so buildTabs changes nothing.
     */
    public void updateMatchStatus(String matchStatus, boolean haveLiveData) {
        Log.e(TAG, "updateMatchStatus...... ");
        if (!TextUtils.equals(this.matchStatus, matchStatus)) {
            this.matchStatus = matchStatus;
        }
        presenter.setMatchStatus(matchStatus, haveLiveData);
        // Uses the fields stored by the last refreshData or request; if gameInfo is still null
        // this returns at once.
        refreshData(gameInfo, matchData, false);
        buildTabs();
    }

    private void ensureDetailPageView() {
        if (detailPageView == null) {
            detailPageView = new DetailPageDataView(getActivity());
        }
    }

    /**
     * A new focus listener is set on every call and replaces the earlier one. It makes the
     * scrollbar's focused state match the view's own focus.
     */
    private void ensureHistoryView() {
        if (historyView == null) {
            historyView = new HistoryEventsView(SportsApplication.application);
            SizeUtil.getInstance(getContext()).scaleViewTree(historyView);
        }
        historyView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (historyView == null) {
                    return;
                }
                if (hasFocus) {
                    historyView.setScrollbarFocused(true);

                } else {
                    historyView.setScrollbarFocused(false);
                }
            }
        });
    }

    private void ensureLineupView() {
        if (lineupView == null) {
            lineupView = new LineupTabView(SportsApplication.application);
            SizeUtil.getInstance(getContext()).scaleViewTree(lineupView);
        }
    }

    /**
     * fillAfter keeps the panel at the animation's end position until the end callback sets it to
     * GONE.
     */
    public void startExitAnimation() {
        Animation translate_suspenddata_out = AnimationUtils.loadAnimation(getContext(), AnimRes.translate_suspenddata_out);
        translate_suspenddata_out.setFillAfter(true);
        translate_suspenddata_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cl_root.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        cl_root.startAnimation(translate_suspenddata_out);
    }

    /**
     * The data request starts only when the entry animation ends, so the panel is fully in place
     * before the loading view appears.
     */
    @Override
    protected void initViews() {
        Animation translate_suspenddata_in = AnimationUtils.loadAnimation(getContext(), AnimRes.translate_suspenddata_in);
        translate_suspenddata_in.setFillAfter(true);
        translate_suspenddata_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v_loading.setVisibility(View.VISIBLE);
                requestData();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        cl_root.setVisibility(View.VISIBLE);
        cl_root.startAnimation(translate_suspenddata_in);
    }

    /**
     * Without a host activity or intent, no request is made and the loading view stays visible.
     */
    private void requestData() {
        Activity activity = getActivity();
        if (activity == null)
            return;
        Intent intent = activity.getIntent();
        if (intent == null)
            return;

        String sectionId;
        String sdspMatchId;
        String liveId;
        // The extra names depend on the host activity; any other host sends empty ids.
        if(activity instanceof PlayerActivity){
            sectionId = intent.getStringExtra("live_section_id");
            sdspMatchId = "";
            liveId = "";
        }else if(activity instanceof TVDetailActivity){
            sectionId = intent.getStringExtra("section_id");
            sdspMatchId = intent.getStringExtra("sdspmatch_id");
            liveId = intent.getStringExtra("live_id");
        }else{
            sectionId = "";
            sdspMatchId = "";
            liveId = "";
        }


        Log.e(TAG, "requestData: sectionId=" + sectionId + " sdspMatchId=" + sdspMatchId + " liveId=" + liveId);
        // Only sectionId is sent, together with an empty string and the app version.
        SenderProvider.getSender()
                .getCompetitionInfo(new DefaultCallback<CompetitionItemBean>() {
                    @Override
                    public void onSuccess(CompetitionItemBean competitionItemBean) {
                        Log.e(TAG, "onSuccess: Thread=" + Thread.currentThread().getName());
                        gameInfo = competitionItemBean.getGameInfo();
                        matchData = competitionItemBean.getMatchData();
                        // With no game info no tabs are built, so the loading view stays on
                        // screen.
                        if (gameInfo == null) {
                            Log.e(TAG, "详情页接口获取数据为空：" + competitionItemBean.toString());
                            return;
                        }
                        // An empty status is only logged; it falls through to updateMatchStatus,
                        // which builds no tabs for it.
                        if (matchData != null && TextUtils.isEmpty(matchData.matchStatus)) {
                            Log.e(TAG, "详情页接口获取数据异常：" + competitionItemBean.toString());
                        }
                        Log.e(TAG, "onSuccess: =" + new Gson().toJson(competitionItemBean));
                        // Two loads follow: updateMatchStatus starts a full one (flag false), then
                        // the next line starts one with the flag true.
                        updateMatchStatus(matchData != null ? matchData.matchStatus : null, true);
                        refreshData(gameInfo, matchData, true);
                    }

                    @Override
                    public void onFail(ErrorResponseModel errorResponseModel) {
                        Log.e(TAG, "onSuccess: Thread=" + Thread.currentThread().getName());
                        LogUtils2.logError("详情页接口获取数据异常：" + errorResponseModel.toString());
                    }
                }, sectionId, "", SportsApplication.appVersion);

    }

    @Override
    protected int getLayoutId() {
        return LayoutRes2.sports_fragment_suspenddata;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the views makes the ensure methods build new ones for the next view; cancelling
        // stops callbacks into the old views.
        lineupView = null;
        historyView = null;
        detailPageView = null;
        if (presenter != null) {
            presenter.cancelPolling();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here because refreshData and updateMatchStatus call it without a null check.
        presenter = new DetailPollingLoader(getActivity(), this);
    }

    /**
     * Only one tab view is shown at a time: the content area is emptied, then the view for the tag
     * is added. An unknown tag leaves it empty.
     */
    private void onTabFocused(View v, ImageView tabIndicator) {
        ll_tab.setFocusView(v);
        // The tag is the int that addTabItem stored from TabItem.tag.
        int tabTag = (int) v.getTag();
        tabIndicator.setVisibility(View.GONE);
        fl_content.removeAllViews();
        switch (tabTag) {
            case 10003:
                ensureDetailPageView();
                fl_content.addView(detailPageView);
                break;
            case 10001:
                ensureHistoryView();
                fl_content.addView(historyView);
                break;
            case 10002:
                ensureLineupView();
                fl_content.addView(lineupView);
                break;
            default:
                break;
        }
    }

    private void addTabItem(TabItem tabItem) {
        // Inflated with attachToRoot false so the layout params come from ll_tab, then added by
        // hand below.
        LinearLayout rootLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(LayoutRes2.item_matchdata_tab_title, ll_tab, false);
        rootLinearLayout.setTag(tabItem.tag);
        SizeUtil.getInstance(getContext()).scaleViewTree(rootLinearLayout);
        TextView tv_title = rootLinearLayout.findViewById(ViewIdConstants.tv_title);
        ImageView iv_indicator = rootLinearLayout.findViewById(ViewIdConstants.iv_indicator);
        tv_title.setText(tabItem.text);
        ll_tab.addView(rootLinearLayout);
        // Only gaining focus matters; losing it does nothing, so the last tab's content stays
        // until another tab takes focus.
        rootLinearLayout.setOnFocusChangeListener((v, hasFocus) -> {
            Log.e(TAG, "initTabItem: v=" + v + " hasFocus=" + hasFocus);
            if (hasFocus) {
                onTabFocused(v, iv_indicator);
            }
        });
    }

    // 根据比赛状态生成标签页
    private void buildTabs() {
        // Status "0" gives two tabs (lineup, data); "1" and "2" give three (events, lineup, data).
        tabs.clear();
        if ("0".equals(matchStatus)) {
            tabs.add(new TabItem("阵容", 10002));
            tabs.add(new TabItem("数据", 10003));
        } else if ("1".equals(matchStatus)) {
            tabs.add(new TabItem("事件", 10001));
            tabs.add(new TabItem("阵容", 10002));
            tabs.add(new TabItem("数据", 10003));
        } else if ("2".equals(matchStatus)) {
            tabs.add(new TabItem("事件", 10001));
            tabs.add(new TabItem("阵容", 10002));
            tabs.add(new TabItem("数据", 10003));
        }
        // With no tabs the old tab row and the loading view are left as they are.
        if (tabs.size() == 0) return;
        ll_tab.removeAllViews();
        for (TabItem tab : tabs) {
            addTabItem(tab);
        }
        if (ll_tab.getChildCount() > 0) {
            // Focusing the first tab runs its listener, which shows that tab's content. For status
            // "1" that is tag 10001, the history view.
            ll_tab.getChildAt(0).requestFocus();
        }
        v_loading.setVisibility(View.GONE);
    }

    @Override
    public void onHistoryEvent(HistoryTabEvent event) {
        if (event != null) {
            ensureHistoryView();
            // Copies each event field into the history view, creating the view if needed, even
            // when it is not on screen.
            historyView.setFinishedBefore(event.mFinishedBefore);
            historyView.setGameInfo(event.mGameInfo);
            historyView.setGameStatus(event.mMatchStatus);
            historyView.setSdspMatchId(event.mSdspMatchId);
            historyView.setStatusNotifier(event.mStatusNotifier);
            // Setting the scrollbar to focused and then unfocused leaves it unfocused after the
            // new data.
            historyView.setScrollbarFocused(true);
            historyView.setScrollbarFocused(false);
        }
    }

    @Override
    public void onLineUp(GameDetailBean.GameInfo gameInfo, String type, LineUpTabBean lineUpTabBean) {
        // A null bean leaves the lineup view as it was.
        if (lineUpTabBean != null) {
            ensureLineupView();
            lineupView.setLineupData(lineUpTabBean, type, gameInfo);
        }
    }

    @Override
    public void onPageData(DetailPageDataBean detailPageData, String type) {
        // Binds using the stored gameInfo field, not a parameter, so the game from the last
        // refresh is used.
        if (detailPageData != null) {
            if (detailPageView != null) {
                detailPageView.bindData(detailPageData, type, gameInfo);
            } else {
                ensureDetailPageView();
                detailPageView.bindData(detailPageData, type, gameInfo);
            }
        }
    }

    @Override
    public void onRecommend(List<GameItem> gameItems, GameDetailBean.GameInfo gameInfo) {

    }
}
