/*
 * Drives a live-sports page with two lists: a vertical schedule list, whose selected entry decides
 * what the horizontal play list shows, and the play list itself, whose items feed the activity's
 * video player. Schedule data arrives through LiveCenterManager.selectCompetition callbacks into
 * onDataUpdate. D-pad handling on play-list items moves the selection, and playSchedule debounces
 * header and detail loads on a WeakHandler. loadDetailInfo then fetches details, and postPlayEvent
 * broadcasts an AppSettings event on EventBus. Score messages from a long connection are applied
 * to the in-memory schedules, and visibility and lifecycle calls start and stop refreshing, the
 * connection and playback together.
 */
package com.zalnera.atv.main.livecenter;

import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.selterel.chat.WsStatus;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.livecenter.DetailInfoBean;
import com.zalnera.atv.common.bean.livecenter.LiveMatchBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.u.ChatStatusListener;
import com.zalnera.atv.common.u.LongConnectManager;
import com.zalnera.atv.common.event.AppSettings;
import com.zalnera.atv.common.event.Counter;
import com.zalnera.atv.common.log.Logger2;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.NetworkReceiver;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.WeakHandler;
import com.zalnera.atv.common.view.CommonDialog;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.CenterLinearLayoutManager;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.MainResourceIds;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.fragment.BaseFragment;
import com.zalnera.atv.main.livecenter.view.CompetitionDialog;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.zalnera.atv.main.view.HomeActivity;
import com.zalnera.atv.player.validity.VideoValidityChecker;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: 直播页
 */
public class LiveCenterFragment extends BaseFragment implements NetworkReceiver.NetworkStateListener {
    /**
     * Passed to CompetitionDialog.show when the picker opens. It takes the dialog's position only
     * after a switch succeeds, and is reset to 1 when the page falls back to all schedules.
     */
    private int competitionType = 1;
    private RecyclerView scheduleRecyclerView;
    private LinearLayoutManager scheduleLayoutManager;
    private ScheduleAdapter scheduleAdapter;

    private RecyclerView playListRecyclerView;
    private ScheduleDetailAdapter playListAdapter;
    private CenterLinearLayoutManager playListLayoutManager;

    private View noDataView;
    private View leftArrowView;
    private View loadingView2;
    private CompetitionDialog competitionDialog;
    private CommonDialog retryDialog;
    /**
     * The list last handed to scheduleAdapter.setData; key handling reorders it in place and score
     * updates mutate its entries. It is set to null while a competition switch is pending, so
     * updateMatchScores drops messages during that time.
     */
    private List<ScheduleBean.DataBean> schedules;
    private LongConnectManager chatClient;
    private Gson gson;

    /**
     * Holds the fragment weakly. playSchedule clears all of its queued work on every call, and
     * onDestroyView clears it as well.
     */
    private WeakHandler<LiveCenterFragment> handler = new WeakHandler<>(this);
    private Disposable requestDisposable;
    /**
     * Computed by updateKeyPressState and passed to swapItems. When it is false, the schedule
     * list's scroll listener rebinds the whole adapter once scrolling stops.
     */
    private boolean isNewKeyPress;
    private long lastKeyPressTime;
    /**
     * A request for the first play-list item to take focus once the list settles. Whichever runs
     * first consumes it: the play-list scroll-idle listener or the one-shot layout listener set in
     * loadDetailInfo.
     */
    private boolean pendingFocus;

    @Override
    protected int getLayoutId() {
        return LayoutRes2.livecenter_fragment_layout;
    }

    @Override
    public boolean isPreloadEnabled() {
        return true;
    }

    @Override
    public void initViews(View root) {

        scheduleRecyclerView = root.findViewById(ViewIds.livecenter_fragment_rv_schedule);

        // Focus stays in the play list. The schedule list moves only in response to keys handled
        // on play-list items.
        scheduleRecyclerView.setFocusable(false);
        scheduleLayoutManager = new SmoothLinearLayoutManager(getContext());
        scheduleLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        scheduleRecyclerView.setLayoutManager(scheduleLayoutManager);
        scheduleRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtil.getInstance(getContext()).scaleSize(24)));

        scheduleAdapter = new ScheduleAdapter();
        scheduleRecyclerView.setAdapter(scheduleAdapter);
        // With no item animator, swapItems and the notify calls apply without change animations,
        // even during fast key repeats.
        scheduleRecyclerView.setItemAnimator(null);

        playListRecyclerView = root.findViewById(ViewIds.livecenter_fragment_rv_play_list);

        playListLayoutManager = new CenterLinearLayoutManager(getContext());
        playListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        playListRecyclerView.setLayoutManager(playListLayoutManager);
        playListRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtil.getInstance(getContext()).scaleSize(48)));
        playListAdapter = new ScheduleDetailAdapter();
        playListRecyclerView.setAdapter(playListAdapter);

        noDataView = root.findViewById(ViewIds.livecenter_fragment_no_data);

        leftArrowView = root.findViewById(ViewIds.livecenter_fragment_left_arrow);
        loadingView2 = root.findViewById(ViewIds.livecenter_fragment_loading);

    }

    @Override
    public void initData() {
    }

    @Override
    public void updateUi() {
        LiveCenterManager.instance.loadCompetitions();
        LiveCenterManager.instance.refreshSchedules();
    }

    @Override
    public void loadData() {
        // Registers the "全部" callback, which also shows the retry dialog when the result is null
        // or empty.
        loadAllSchedules();

        playListAdapter.setKeyListener((view, keyCode, event) -> {
            // 长按时每3次重复只处理1次
            int count = event.getRepeatCount() % 3;
            // With the modulo, repeat counts 0, 3, 6 and so on are handled, while 1, 2, 4, 5 and
            // so on are swallowed as consumed.
            if (count == 1 || count == 2) {
                return true;
            }
            // Only ACTION_DOWN is acted on. Key-up events fall through to return false.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK: {
                        // indexOfChild counts attached child views, not adapter positions. BACK
                        // from any child but the first scrolls the list back to its start and
                        // refocuses there.
                        if (playListRecyclerView.indexOfChild(view) != 0) {
                            scrollPlayListToStart(view, true);
                            return true;
                        }

                        int currentIndex = LiveCenterManager.instance.getCurrentIndex();
                        int scheduleSelectedIndex = scheduleAdapter.getSelectedPosition();
                        // Otherwise, if the selected slot differs from the manager's current
                        // index, the selected entry is put back there. For example, with current
                        // index 2 and selection 5, the entry at 5 is removed and reinserted at 2,
                        // undoing the move onDataUpdate makes.
                        if (currentIndex != scheduleSelectedIndex) {

                            ScheduleBean.DataBean firstPosition = schedules.remove(scheduleSelectedIndex);
                            schedules.add(currentIndex, firstPosition);

                            scheduleAdapter.setSelectedPosition(LiveCenterManager.instance.getCurrentIndex());

                            scheduleAdapter.setData(schedules);

                            // Moving the selection downward targets the row after it, as DPAD_DOWN
                            // does, and moving it upward targets the row itself.
                            if (currentIndex > scheduleSelectedIndex) {
                                scheduleRecyclerView.smoothScrollToPosition(currentIndex + 1);
                            } else {
                                scheduleRecyclerView.smoothScrollToPosition(currentIndex);
                            }

                            // The first play-list item is refocused once the play list goes idle
                            // or is laid out with the new details.
                            pendingFocus = true;
                            playSchedule(scheduleAdapter.getNextItem());

                            return true;
                        }

                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_UP: {

                        int selectedPosition = scheduleAdapter.getSelectedPosition();

                        // At the top row the event is left unhandled, so the framework's focus
                        // search can move focus away from the play list.
                        if (selectedPosition <= 0) {
                            return false;
                        }

                        // This must run before swapItems, which receives the flag it computes.
                        updateKeyPressState(keyCode, event);
                        scheduleAdapter.swapItems(selectedPosition, selectedPosition - 1, isNewKeyPress);
                        scheduleRecyclerView.smoothScrollToPosition(scheduleAdapter.getSelectedPosition());

                        // 播放
                        playSchedule(scheduleAdapter.getNextItem());
                        scrollPlayListToStart(view, false);
                        return true;
                    }
                    case KeyEvent.KEYCODE_DPAD_DOWN: {

                        // Once the selection reaches size - 2, further presses are swallowed. For
                        // example, with 10 schedules a DOWN at index 8 does nothing. Returning
                        // true still keeps focus from leaving the play list.
                        if (scheduleAdapter.getSelectedPosition() >= schedules.size() - 2) {
                            return true;
                        }

                        updateKeyPressState(keyCode, event);
                        scheduleAdapter.swapItems(scheduleAdapter.getSelectedPosition(), scheduleAdapter.getSelectedPosition() + 1, isNewKeyPress);
                        // Targets the row after the new selection so that it is also scrolled into
                        // view while moving down.
                        scheduleRecyclerView.smoothScrollToPosition(scheduleAdapter.getSelectedPosition() + 1);

                        // 播放
                        playSchedule(scheduleAdapter.getNextItem());
                        scrollPlayListToStart(view, false);
                        return true;
                    }
                    case KeyEvent.KEYCODE_DPAD_LEFT: {
                        // LEFT from the second child fades the schedule list back in. LEFT from
                        // the first child instead opens the competition picker and consumes the
                        // key.
                        if (playListRecyclerView.indexOfChild(view) == 1) {
                            animateScheduleAlpha(true);
                        }
                        if (playListRecyclerView.indexOfChild(view) == 0) {

                            // The callback attached in showCompetitionDialog is what changes
                            // competitionType, and only after a non-empty result.
                            competitionDialog = CompetitionDialog.show(getActivity(), competitionType);

                            showCompetitionDialog(competitionDialog);

                            return true;
                        }
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                        // RIGHT from the first child fades the schedule list out. DPAD_LEFT at the
                        // second child and scrollPlayListToStart fade it back in.
                        if (playListRecyclerView.indexOfChild(view) == 0) {
                            animateScheduleAlpha(false);
                        }
                        break;
                    }
                    default:
                }
            }

            return false;
        });

        playListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // pendingFocus is cleared even when findViewByPosition(0) returns null
                        // because item 0 is not laid out; in that case no focus is requested.
                        if (pendingFocus) {
                            pendingFocus = false;

                            View firstItem = playListLayoutManager.findViewByPosition(0);
                            if (firstItem != null) {
                                Logger2.debug("");
                                firstItem.requestFocus();
                            }
                        }
                        break;
                    }
                }
            }
        });

        scheduleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // When the last press was a repeat, or came within 300 ms of the previous
                        // new press, the adapter is rebound in full here once the scroll stops.
                        if (!isNewKeyPress) {
                            scheduleAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        });

        playListAdapter.setFocusListener((view, position, hasFocus) -> {
            // Only adapter position 0 controls the left arrow: it shows while that item has focus
            // and hides when it loses focus.
            if (position == 0) {
                if (hasFocus) {
                    leftArrowView.setVisibility(View.VISIBLE);
                } else {
                    leftArrowView.setVisibility(View.GONE);
                }
            }
        });

        playListAdapter.setItemClickListener((view, position) -> {
            Log.d("LiveCenterFragment", "onItemClick: position=" + position);
            String[] playParams = playListAdapter.getPlayParamsAt(position);
            postPlayEvent(playParams, position);
        });

        playListAdapter.setSubscribeListener(isSuccess -> {
            // Only failures are acted on, and only while the "我的预约" competition is selected. It is
            // then reloaded, and an empty result falls back to all schedules with a three-second
            // toast.
            if (isSuccess) return;

            // 如果是别的类型是点击预约，则忽略
            if (!TextUtils.equals(LiveCenterManager.instance.getCompetitionName(), "我的预约")) {
                return;
            }

            LiveCenterManager.instance.selectCompetition("我的预约", (allSchedules, shouldForceUpdate) -> {
                if (allSchedules != null && allSchedules.size() > 0) {
                    onDataUpdate(allSchedules, shouldForceUpdate);
                } else {
                    // Resets the picker's preselection so that it matches the fallback to all
                    // schedules.
                    competitionType = 1;
                    ToastManager.getInstance().show2(getResources().getText(MainResourceIds.main_livecenter_show_all_schedule).toString(), 3000);
                    loadAllSchedules();
                }
            });
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveCenterChangeEvent(Counter counter) {
        Logger2.debug("eventType=" + counter.count);

        // Player events are ignored while the page is not the visible one. Count values outside 0
        // to 3 are ignored as well.
        if (!getUserVisibleHint()) {
            return;
        }
        switch (counter.count) {
            case 0:
                int position = playListAdapter.advancePlayPosition();
                // Only a channel id is sent, with a null path. Unless the advanced position is 0,
                // fetchPlayUrlAndPost checks it by name alone.
                postPlayEvent(new String[]{playListAdapter.getCurrentChannelId(), null}, position);
                break;
            case 1:
                setLoadingLocked(true);
                break;
            case 2:
                setLoadingLocked(false);
                break;
            case 3:
                setLoadingLocked(false);
                ToastManager.getInstance().show3(String.format(getResources().getString(MainResourceIds.main_livecenter_play_unable_provisionally), "3"));
                break;
        }
    }

    @Override
    public void onPageShown() {
        // getChildAt(0) is the first attached view, which is not necessarily adapter position 0
        // when the list has scrolled.
        View itemView = playListRecyclerView.getChildAt(0);
        if (itemView == null) return;

        Logger2.debug("");
        itemView.requestFocus();
    }

    @Override
    public void onPageHidden() {
        Logger2.debug("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveCenterManager.instance.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        showRetryDialog(false);
        BaseApplication.sNetworkReceiver.removeListener(this);
        // Drops any pending header update, detail load and score update, so none of them runs
        // against views being destroyed.
        handler.removeCallbacksAndMessages(null);
        // Disposing the detail request keeps its callbacks from touching the adapter after the
        // view is gone.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    @Override
    public void onNetworkDisconnected() {

    }

    @Override
    public void onNetworkConnected() {
        if (retryDialog != null && retryDialog.isShowing()) {
            retryDialog.dismiss();
        }

        // A reconnect dismisses the retry dialog, asks the manager to refresh and shows the
        // loading state.
        LiveCenterManager.instance.scheduleRefresh();
        showLoading(true);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Lifecycle callbacks act only while the page is the visible one. Visibility changes
        // themselves are handled in setUserVisibleHint.
        if (getUserVisibleHint()) {
            LiveCenterManager.instance.scheduleRefresh();

            connectChat();

            // Replays the remembered play position so the player resumes the same item.
            postPlayEvent(playListAdapter.getPlayParamsAt(playListAdapter.getPlayPosition()), playListAdapter.getPlayPosition());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getUserVisibleHint()) {
            LiveCenterManager.instance.cancelRefresh();

            if (chatClient != null) {
                chatClient.setListener(null);
                chatClient.disconnect();
            }
        }

        // The competition dialog is dismissed on every stop, whether or not the page is visible.
        dismissCompetitionDialog();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            LiveCenterManager.instance.scheduleRefresh();

            connectChat();

            ensureLoadingView();
            // setUserVisibleHint can run before initViews while the adapter is still null. The
            // refresh, the connection and the loading view above are still started in that case.
            if (playListAdapter == null) return;

            postPlayEvent(playListAdapter.getPlayParamsAt(playListAdapter.getPlayPosition()), playListAdapter.getPlayPosition());

        } else {

            // When the page is hidden, the schedule list is faded back in and the play list is
            // reset to its start. Refreshing, the connection, the dialog and playback are then all
            // stopped.
            animateScheduleAlpha(true);
            if (playListRecyclerView != null) {
                playListRecyclerView.scrollToPosition(0);
            }

            LiveCenterManager.instance.cancelRefresh();
            if (chatClient != null) {
                chatClient.setListener(null);
                chatClient.disconnect();
            }

            dismissCompetitionDialog();

            // Posts a disabled event and also stops the activity's player directly.
            postStopPlayEvent();
            stopVideoPlayer();
        }
    }

    /**
     * Applies a schedule list delivered by LiveCenterManager. With shouldForceUpdate, the adapter
     * takes the list as it is, the selection jumps to the manager's current index, and that
     * schedule is played. Otherwise the current schedule is moved to the selected slot so the view
     * keeps its place, and only the header is refreshed, reacting to a change in its match status.
     */
    private void onDataUpdate(List<ScheduleBean.DataBean> allSchedules, boolean shouldForceUpdate) {
        Logger2.debug("");

        schedules = allSchedules;
        // 选中当前赛事
        int bestExhibitionPosition = LiveCenterManager.instance.getCurrentIndex();
        Logger2.debug("onDataUpdate: bestExhibitionPosition=" + bestExhibitionPosition + ", shouldForceUpdate=" + shouldForceUpdate+", "+allSchedules.get(bestExhibitionPosition+1).getSectionInfo().getTitle());
        if (shouldForceUpdate) {
            int viewOriPosition = scheduleAdapter.getSelectedPosition();
            scheduleAdapter.setData(allSchedules);
            scheduleAdapter.setSelectedPosition(bestExhibitionPosition);
            // The scroll target follows the direction of the jump. With no earlier selection, or
            // when moving up, it scrolls to the index itself; when moving down it scrolls to the
            // row after. For example, old 3 and new 6 scroll to 7, while old 6 and new 3 scroll to
            // 3.
            if(viewOriPosition < 0 || bestExhibitionPosition <= viewOriPosition){
                scheduleLayoutManager.scrollToPosition(bestExhibitionPosition);
            }else{
                scheduleLayoutManager.scrollToPosition(bestExhibitionPosition + 1);
            }
            scheduleRecyclerView.setVisibility(View.VISIBLE);

            playSchedule(scheduleAdapter.getNextItem());
        } else {
            // 把当前赛事移到选中位置
            ScheduleBean.DataBean firstPosition = allSchedules.remove(bestExhibitionPosition);
            allSchedules.add(scheduleAdapter.getSelectedPosition(), firstPosition);
            scheduleAdapter.setData(allSchedules);

            // Status is read before and after setScheduleData so that a change caused by the new
            // data can be detected.
            int playingMatchStatusOld = playListAdapter.getMatchStatus();
            playListAdapter.setScheduleData(scheduleAdapter.getNextItem());
            int playingMatchStatusNew = playListAdapter.getMatchStatus();

            // 赛事状态变化
            if (playingMatchStatusOld != playingMatchStatusNew) {
                playListAdapter.notifyItemChanged(0);

                // 播放正在比赛中的赛事
                if (playListAdapter.getPlayPosition() <= 0) {
                    if (playingMatchStatusOld == 0) {
                        postPlayEvent(playListAdapter.getPlayParamsAt(0), 0);
                    } else if (playingMatchStatusNew == 2) {
                        postPlayEvent(null, -1);
                    }
                } else {
                    // Another item is playing, so a change away from status 0 only shows a toast.
                    if (playingMatchStatusOld == 0) {
                        ToastManager.getInstance().show2(getResources().getText(MainResourceIds.main_livecenter_play_live_start).toString(), 3000);
                    }
                }
            }
        }

    }

    /**
     * Shows the pulsing loading view at once. loadDetailInfo hides it on success, on failure, or
     * when the schedule or its section info is null.
     */
    private void playSchedule(ScheduleBean.DataBean nextItem) {
        Logger2.debug("");

        showLoading2(true);
        // Clearing queued work debounces rapid moves: only the last schedule gets its header
        // update (150 ms) and detail load (500 ms). This also drops score updates still queued on
        // handler.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            playListAdapter.setScheduleData(nextItem);
            // Passes payload 1 to notifyItemChanged so that the adapter can rebind item 0
            // partially.
            playListAdapter.notifyItemChanged(0, 1);
        }, 150);

        handler.postDelayed(() -> loadDetailInfo(nextItem), 500);

    }

    /**
     * animDown true fades the schedule list in, from 0 to 1, and false fades it out, each over 100
     * ms. The start value is always set, so repeated calls jump to 0 or 1 before animating.
     */
    private void animateScheduleAlpha(boolean animDown) {
        if (scheduleRecyclerView == null) return;

        ObjectAnimator alpha;
        if (animDown) {
            alpha = ObjectAnimator.ofFloat(scheduleRecyclerView, "alpha", 0, 1f);
        } else {
            alpha = ObjectAnimator.ofFloat(scheduleRecyclerView, "alpha", 1f, 0);
        }
        alpha.setDuration(100);
        alpha.start();
    }

    /**
     * Created lazily on the first show and then reused. end() on hide stops its infinite repeat.
     */
    private ObjectAnimator loadingAnimator;

    private void showLoading2(boolean visible) {
        Logger2.debug("visible=" + visible);

        if (visible) {

            if (loadingAnimator == null) {
                loadingAnimator = ObjectAnimator.ofFloat(loadingView2, "alpha", 0.5f, 1f);
            }

            // A pulse that is already running is left alone, so repeated calls during rapid key
            // moves do not restart it.
            if (loadingAnimator.isRunning()) {
                return;
            }
            loadingView2.setVisibility(View.VISIBLE);
            loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            loadingAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            loadingAnimator.setDuration(500);
            loadingAnimator.start();
        } else {
            if (loadingAnimator != null) {
                loadingAnimator.end();
            }
            loadingView2.setVisibility(View.GONE);
        }
    }

    /**
     * pendingFocus is set before any early return, so the next scroll-idle or layout-completed
     * event refocuses item 0 even when no scroll happens here.
     */
    private void scrollPlayListToStart(View view, boolean animate) {
        if (playListRecyclerView == null) return;

        pendingFocus = true;

        // Returns when view is already the first attached child. A null view falls through to the
        // scroll.
        if (playListRecyclerView.indexOfChild(view) == 0 && view != null) return;

        animateScheduleAlpha(true);

        if (playListLayoutManager != null) {
            // When item 0 is already fully visible, no scroll will fire, so focus is requested
            // directly. pendingFocus stays set in that case.
            if (playListLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                View firstItem = playListLayoutManager.findViewByPosition(0);
                if (firstItem == null) return;

                Logger2.debug("");
                firstItem.requestFocus();

                return;
            }
        }

        // Only the BACK key path asks for a smooth scroll; the other callers jump straight to
        // position 0.
        if (animate) {
            playListRecyclerView.smoothScrollToPosition(0);
        } else {
            playListRecyclerView.scrollToPosition(0);
        }
    }

    private void loadDetailInfo(ScheduleBean.DataBean schedule) {
        Logger2.debug("");
        if (schedule == null || schedule.getSectionInfo() == null) {
            showLoading2(false);
            return;
        }

        int sectionId = schedule.getSectionInfo().getId();


        // Only the newest request may deliver. An earlier fetch still pending is disposed, so a
        // slow response cannot overwrite newer details.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }

        requestDisposable = NetworkHelper.getInstance()
            .fetchDetailInfo(sectionId)
            .subscribe(new Consumer<DetailInfoBean>() {
                @Override
                public void accept(DetailInfoBean bean) {
                    Logger2.debug("");

                    showLoading2(false);
                    playListAdapter.updateDetail(bean, true);
                    // Position -1 lets postPlayEvent choose 0 or 1 from the play params.
                    postPlayEvent(playListAdapter.getPlayParams(), -1);

                    // A one-shot listener that removes itself on the first completed layout. If
                    // pendingFocus is still set at that point, it focuses item 0, which covers the
                    // case where the list never scrolls.
                    playListLayoutManager.setListener(new CenterLinearLayoutManager.OnLayoutCompletedListener() {
                        @Override
                        public void onLayoutCompleted2(RecyclerView.State state) {
                            playListLayoutManager.removeListener(this);
                            Logger2.debug("1");
                            if (pendingFocus) {
                                Logger2.debug("2");
                                pendingFocus = false;
                                View firstItemView = playListLayoutManager.findViewByPosition(0);
                                if (firstItemView == null) return;
                                Logger2.debug("3");
                                firstItemView.requestFocus();
                            }
                        }
                    });
                }
            }, throwable -> {
                Logger2.error("", throwable);
                showLoading2(false);
                // On failure the detail is cleared with null, and nothing is posted to the player.
                playListAdapter.updateDetail(null, true);
            });

    }

    /**
     * A press counts as new only if it is not a repeat and comes more than 300 ms after the last
     * new press; keys other than up and down always count as new. lastKeyPressTime advances only
     * on new presses, so presses at 0, 200 and 600 ms yield true, false, true.
     */
    private void updateKeyPressState(int keyCode, KeyEvent event) {
        if (event.getRepeatCount() > 0) {
            isNewKeyPress = false;
            return;
        }
        boolean isUpOrDown = keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP;
        if (!isUpOrDown || System.currentTimeMillis() - lastKeyPressTime > 300) {
            lastKeyPressTime = System.currentTimeMillis();
            isNewKeyPress = true;
        } else {
            isNewKeyPress = false;
        }
    }

    private void ensureLoadingView() {
        // Requires the host activity to be a HomeActivity, because of the cast.
        if (getActivity() != null && ((HomeActivity) getActivity()).v_video != null) {
            ((HomeActivity) getActivity()).v_video.setLoadingVisible(true);
        }
    }

    /**
     * Requests the "全部" competition. A null or empty result shows the retry dialog, whose retry
     * button shows loading and calls scheduleRefresh.
     */
    private void loadAllSchedules() {
        LiveCenterManager.instance.selectCompetition("全部", (allSchedules, shouldForceUpdate) -> {
            showLoading(false);
            if (allSchedules != null && allSchedules.size() > 0) {
                leftArrowView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                onDataUpdate(allSchedules, shouldForceUpdate);
                showRetryDialog(false);
            } else {
                showRetryDialog(true);
            }
        });
    }

    private void showRetryDialog(boolean show) {
        // Built lazily once and afterwards only shown or hidden.
        if (retryDialog == null) {
            retryDialog = new CommonDialog(getContext());
            retryDialog.setDialogTitle("")
                .setNoBackground(true)
                .setNegativeButton("取消", cancelListener)
                .setPositiveButton("重试", retryListener)
                .useDefaultLayout();
        }

        if (show) {
            if (!retryDialog.isShowing()) {
                retryDialog.show();
            }
        } else {
            if (retryDialog.isShowing()) {
                retryDialog.dismiss();
            }
        }
    }

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (retryDialog != null && retryDialog.isShowing()) {
                retryDialog.dismiss();
            }
        }
    };

    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoading(true);
            LiveCenterManager.instance.scheduleRefresh();
            if (retryDialog != null && retryDialog.isShowing()) {
                retryDialog.dismiss();
            }
        }
    };

    private void showCompetitionDialog(CompetitionDialog competitionDialog2) {
        if (competitionDialog2 != null) {
            competitionDialog2.setCallback((sportName, position) -> {
                // The previous list is kept so that it can be restored if the chosen competition
                // has no schedules.
                List<ScheduleBean.DataBean> dataBeans = schedules;
                schedules = null; // 清空，等待赛事加载完成
                LiveCenterManager.instance.selectCompetition(sportName, (allSchedules, shouldForceUpdate) -> {
                    // 切换新的赛事数据
                    if (allSchedules != null && allSchedules.size() > 0) {
                        onDataUpdate(allSchedules, shouldForceUpdate);
                        competitionDialog2.dismiss();
                        // Dismissal and the new competitionType happen only after a non-empty
                        // result. A failed switch keeps the old preselection, leaves the dialog
                        // open and shows a toast.
                        competitionType = position;
                    } else {
                        ToastManager.getInstance().show3("暂无" + sportName + "赛事");
                        schedules = dataBeans; // 恢复原来的数据
                    }
                });
            });
        }
    }

    private void dismissCompetitionDialog() {
        if (competitionDialog != null && competitionDialog.getDialog() != null && competitionDialog.getDialog().isShowing()) {
            competitionDialog.dismiss();
        }
    }

    // ------ event related -----

    private void postPlayEvent(String[] playParams, int playPosition) {
        // Nothing is posted while the page is hidden, and the adapter's play position is then left
        // unchanged. scheduleAdapter.getNextItem must be non-null, because the background URL
        // comes from its category title.
        if (!getUserVisibleHint()) return;

        Logger2.debug(Arrays.toString(playParams) + ", position=" + playPosition);
        AppSettings event = new AppSettings();
        event.code = 0;
        event.enabled = true;
        if (playParams != null) {
            event.name = playParams[0];
            event.path = playParams[1];
        }
        event.url = LiveUtils.getBackgroundUrl(scheduleAdapter.getNextItem().getCataTitle());
        event.forced = playListAdapter.getItemCount() == 2;
        event.level = 2;
        event.description = playListAdapter.getCompetitionId();
        event.title = playListAdapter.getStartTime();


        // A negative position is derived from the params. Name and path both set give 0, a name
        // alone gives 1, and otherwise it stays negative. For example, {id, null} with -1 becomes
        // 1.
        if (playPosition < 0) {
            if (!TextUtils.isEmpty(event.name) && !TextUtils.isEmpty(event.path)) {
                playPosition = 0;
            } else if (!TextUtils.isEmpty(event.name) && TextUtils.isEmpty(event.path)) {
                playPosition = 1;
            }
        }

        Logger2.debug(Arrays.toString(playParams) + ", position=" + playPosition);
        // required is true only for position 0, which is also the only position checked as a live
        // video below.
        event.required = playPosition == 0;
        playListAdapter.setPlayPosition(playPosition);


        // With a name, the event is posted only after the validity check. Without a name, it goes
        // out immediately.
        if (!TextUtils.isEmpty(event.name)) {
            boolean isLiveVideo = playPosition == 0;
            fetchPlayUrlAndPost(event, isLiveVideo);
        } else {
            EventBus.getDefault().post(event);
        }
    }

    private void postStopPlayEvent() {
        AppSettings event = new AppSettings();
        event.code = 0;
        event.enabled = false;
        EventBus.getDefault().post(event);
    }

    private void fetchPlayUrlAndPost(AppSettings event, boolean isLiveVideo) {
        // The callback always posts the event. A null result or codes 1 to 3 clear name and path,
        // code 1 also replaces the background URL, and any other code leaves the event as it is.
        VideoValidityChecker.ValidityCallback body = result -> {
            if (result != null) {
                switch (result.resultCode) {
                    case 1:
                        event.url = "https://images.example/cms/39/90/ee96aaff782efe27cc85a7144433e336.png";
                        event.name = "";
                        event.path = "";
                        break;

                    case 2:
                    case 3:
                        event.name = "";
                        event.path = "";
                        break;
                }
            } else {
                event.name = "";
                event.path = "";
            }

            EventBus.getDefault().post(event);
        };

        if (isLiveVideo) {
            // Position 0 is checked within its section using the path and event.title. Every other
            // position is checked by name alone.
            VideoValidityChecker.getInstance().checkVideoValidityInSection("1", event.name, event.path, body, event.title);
        } else {
            VideoValidityChecker.getInstance().checkVideoValidity("0", event.name, body);
        }
    }

    private void stopVideoPlayer() {
        if (getActivity() != null && ((HomeActivity) getActivity()).v_video != null) {
            ((HomeActivity) getActivity()).v_video.stopPlayback();
        }
    }

    private void connectChat() {
        if ("150007".equals(BaseApplication.sChannel)) {
            return; // 此渠道不建立长连接
        }

        // One client is reused across connects. onStop and hidden visibility clear its listener
        // and disconnect it.
        if (chatClient == null) {
            chatClient = LongConnectManager.create();
        }

        // Replaces any earlier listener on each call. Messages go through handler so
        // updateMatchScores runs on its looper, not inside the listener callback.
        chatClient.setListener(new ChatStatusListener() {
            @Override
            public void onStatusChanged(WsStatus status) {

            }

            @Override
            public void onMessage(String text) {
                handler.post(() -> updateMatchScores(text));
            }

            @Override
            public void onError(String error) {

            }
        });
        chatClient.connect("10000");
    }

    /**
     * Scans schedules from the manager's current index, matching each schedule's match id against
     * the message entries. A match copies over the status and both scores, rebinds that row, and
     * refreshes the header when it is the next position. Matched entries are removed, so each
     * updates at most one schedule, and the scan stops once none remain.
     */
    private void updateMatchScores(String msg) {
        Logger2.debug(msg);
        if (gson == null) {
            gson = new Gson();
        }
        LiveMatchBean matchBean = gson.fromJson(msg, LiveMatchBean.class);
        if (matchBean == null || matchBean.getData() == null) {
            return;
        }

        LiveMatchBean.DataBean data = matchBean.getData();
        if (data == null || data.getList() == null) {
            return;
        }

        List<LiveMatchBean.DataBean.ListBean> sseList = data.getList();
        if (sseList.size() == 0) {
            return;
        }

        // schedules is null while a competition switch is pending, so messages that arrive then
        // are dropped.
        if (schedules == null) {
            return;
        }

        int size = schedules.size();
        int i = LiveCenterManager.instance.getCurrentIndex();

        for (; i < size; i++) {
            if (sseList.isEmpty()) break;

            final ScheduleBean.DataBean scheduleBean = schedules.get(i);

            if (scheduleBean.getMatchInfo() == null) continue;

            final ScheduleBean.DataBean.MatchInfoBean currentMatchInFo = scheduleBean.getMatchInfo();


            // Iterating backwards means removing entry j does not shift the entries still to be
            // visited.
            for (int j = sseList.size() - 1; j >= 0; j--) {
                LiveMatchBean.DataBean.ListBean sse = sseList.get(j);
                if (sse == null) continue;

                if (currentMatchInFo.getMatchId() != sse.getSdspMatchId()) {
                    continue;
                }

                currentMatchInFo.setStatus(sse.getStatus());

                currentMatchInFo.getHomeTeam().setScore(sse.getHomeTeamScore());
                currentMatchInFo.getGuestTeam().setScore(sse.getGuestTeamScore());

                scheduleAdapter.notifyItemChanged(i);
                if (scheduleAdapter.getNextPosition() == i) {
                    playListAdapter.setScheduleData(scheduleBean);
                    playListAdapter.notifyItemChanged(0);
                }

                sseList.remove(j);
            }
        }

    }

}
