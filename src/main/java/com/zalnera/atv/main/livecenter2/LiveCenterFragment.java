/*
 * Shows a vertical schedule of date-header strings and ScheduleBean.DataBean items, with a detail
 * area for whichever item is selected. Schedule lists arrive through LiveCenterManager listeners.
 * fetchRealtimeStatus merges fresh statuses into each list before refreshSchedule hands it to the
 * adapter. A long connection pushes live status changes that updateLiveMatches applies in place.
 * When focus lands on an item, delayed tasks on uiHandler load its background and bind it to
 * MatchInfoController. The controller then reports views, and these drive the commentator panel or
 * the subscribe, home and data buttons. The visibility hint and onStart/onStop start and stop the
 * manager refresh and the socket, and initViews must run before loadData, which uses the views and
 * adapters it creates.
 */
package com.zalnera.atv.main.livecenter2;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selterel.chat.WsStatus;
import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.livecenter.LiveMatchBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.bean.livecenter.refresh.RealTimeBean;
import com.zalnera.atv.common.bean.livecenter.refresh.RootRealTimeBean;
import com.zalnera.atv.common.bean.sport.GameItem;
import com.zalnera.atv.common.u.ChatStatusListener;
import com.zalnera.atv.common.u.LongConnectManager;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.cloudsubscribe.SubscribeManager;
import com.zalnera.atv.common.focus.widget.DecorButton;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.log.Logger2;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.NetworkReceiver;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.UserUtils;
import com.zalnera.atv.common.utils.WeakHandler;
import com.zalnera.atv.common.view.CommonDialog;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.CenterLinearLayoutManager;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.fragment.BaseFragment;
import com.zalnera.atv.main.livecenter2.adapter.CommentatorAdapter;
import com.zalnera.atv.main.livecenter2.adapter.ScheduleAdapter;
import com.zalnera.atv.main.livecenter2.dataanalysis.DataAnalysisActivity;
import com.zalnera.atv.main.livecenter2.listener.OnFinishListener;
import com.zalnera.atv.main.livecenter2.listener.OnItemSelectListener;
import com.zalnera.atv.main.livecenter2.listener.OnViewsChangedListener;
import com.zalnera.atv.main.livecenter2.view.CompetitionDialog;
import com.zalnera.atv.main.livecenter.view.GradientVerticalGridView;
import com.zalnera.atv.main.livecenter2.view.SpacingItemDecoration;
import com.zalnera.atv.main.livecenter2.view.content.MatchInfoController;
import com.zalnera.atv.main.view.HomeActivity;
import com.zalnera.atv.main.widget.HomeTabView;
import com.alibaba.android.arouter.launcher.ARouter;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LiveCenterFragment extends BaseFragment implements View.OnClickListener,
        View.OnFocusChangeListener, NetworkReceiver.NetworkStateListener, View.OnKeyListener {

    /**
     * Schedule list; the key listener set in loadData handles LEFT (competition dialog), UP on the
     * first row (back to the tab bar) and RIGHT (blocked while loading).
     */
    private GradientVerticalGridView scheduleGrid;
    private LinearLayoutManager scheduleLayoutManager;
    /**
     * Its items mix String date headers and ScheduleBean.DataBean entries, which is why positions
     * are type-checked before use everywhere in this class.
     */
    ScheduleAdapter scheduleAdapter;

    /**
     * 比赛数据信息
     */
    private LinearLayout matchInfoContainer;
    /**
     * 直播列表和预约按钮
     */
    private ViewGroup matchInfoAll;

    /**
     * 解说嘉宾数据
     */
    private RecyclerView commentatorList;
    /**
     * Created in initViews and attached again in updateCommentatorPanel each time the commentator
     * panel is shown.
     */
    private CommentatorAdapter commentatorAdapter;

    /**
     * 预约，直播间
     */
    private LinearLayout buttonContainer;
    /**
     * The three DecorButtons share this fragment as click, focus and key listener, and the
     * handlers tell them apart by identity.
     */
    private DecorButton subscribeButton;
    private DecorButton homeButton;

    /**
     * 数据分析
     */
    private DecorButton dataButton;
    /**
     * Visible only when the current item has match info and the controller reported a non-zero
     * start position; see updateButtons.
     */
    private LinearLayout dataContainer;

    /**
     * 加载中
     */
    private ImageView loadingProgress;
    /**
     * Empty-state text, shown by resetScheduleState and hidden again by every showMatchInfoLoading
     * call.
     */
    private TextView noDataView;

    /**
     * 背景图
     */
    private AsyncImageView backgroundImage;

    /**
     * The grid's focused child, captured just before each schedule refresh; a non-null value makes
     * hasFocusedChild true, which makes later restores request real focus instead of only styling
     * the row.
     */
    private View focusedView;

    /**
     * 现在选中项的View
     */
    private View selectedItemView;

    /**
     * Builds the detail views for a bound DataBean and delivers them through the
     * OnViewsChangedListener set in loadData.
     */
    private MatchInfoController matchInfoController;

    /**
     * Adapter position that last received focus, or -1 when none; updateLiveMatches uses it to
     * give focus back to a row it rebinds.
     */
    private int focusedPosition = -1;

    /**
     * Read by onPageShown, clampPosition and the delayed tasks; reset to 0 by resetScheduleState
     * and moved into range by clampPosition after a refresh.
     */
    private int selectedPosition;      //选中的位置

    /**
     * Every delayed background and detail load goes through this handler, and onItemFocusChanged
     * drops pending work on it before scheduling new loads.
     */
    WeakHandler<LiveCenterFragment> uiHandler = new WeakHandler<>(this);

    private TextView timeTextView;
    private HomeTabView homeTabView;
    /**
     * 比赛详情和解说嘉宾区域的展示状态
     */
    private boolean isLoading;

    /**
     * Only the first refreshSchedule scrolls to the manager's nearest index; later refreshes
     * restore the previous selection through clampPosition.
     */
    boolean isFirstLoad = true;

    /**
     * Updated only in setUserVisibleHint; onStart and onStop act only while it is true, and the
     * network dialog is shown only then.
     */
    private boolean isVisibleToUser;
    /* 网络异常弹窗 */
    private CommonDialog networkDialog;
    /**
     * A new dialog instance is created on each DPAD_LEFT from the grid, then wired by
     * setupCompetitionDialog.
     */
    private CompetitionDialog competitionDialog;
    /**
     * Dialog更改过后，调用接口自动选中的Key
     */
    private String competitionKey;

    private View leftArrowView;
    private View leftLineView;
    private View timeView;

    /**
     * Created on the first pushed message and reused for later ones.
     */
    private Gson gson;

    /**
     * Created once and reused; its listener is cleared before each disconnect so late callbacks
     * stop reaching this fragment.
     */
    private LongConnectManager liveSocket;

    /**
     * Kept in step with the NetworkReceiver callbacks; the home button refuses to navigate while
     * it is false.
     */
    private boolean isNetworkConnected = true;


    /**
     * Negative action of the network dialog; it only closes the dialog.
     */
    private View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (networkDialog != null && networkDialog.isShowing()) {
                networkDialog.dismiss();
            }
        }
    };

    /**
     * Positive action: shows loading and asks the manager for a fresh schedule, which comes back
     * through the listener attached in loadData.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoading(true);
            LiveCenterManager.getInstance().scheduleRefreshMessage();
            if (networkDialog != null && networkDialog.isShowing()) {
                networkDialog.dismiss();
            }
        }
    };

    /**
     * Passed to CompetitionDialog.newInstance and replaced by the position of the last selection
     * that returned items.
     */
    private int competitionPosition = 1;
    /**
     * Last DataBean bound by updateMatchInfoAt or loadBackground; null until the first bind, and
     * read by the panel, button and click code.
     */
    private ScheduleBean.DataBean currentData;

    /**
     * Dismisses the error dialog first, then requests a schedule refresh whose result arrives
     * through the attached listener.
     */
    @Override
    public void onNetworkConnected() {
        isNetworkConnected = true;
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
        LiveCenterManager.getInstance().scheduleRefreshMessage();
        showLoading(true);
    }

    /**
     * Only the flag changes here; existing content stays on screen until the connection returns.
     */
    @Override
    public void onNetworkDisconnected() {
        isNetworkConnected = false;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes2.livecenter_fragment_layout2;
    }


    /**
     * Covers coming back to a started activity while this tab is already the visible one, when the
     * visibility hint does not change.
     */
    @Override
    public void onStart() {
        super.onStart();
        Logger2.log("mIsVisibleToUser=" + isVisibleToUser);
        if (isVisibleToUser) {
            LiveCenterManager.getInstance().scheduleRefreshMessage();
            connectLiveSocket();
        }
    }

    /**
     * Stops work only if this tab is visible, mirroring onStart; the competition dialog is closed
     * in either case.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isVisibleToUser) {
            LiveCenterManager.getInstance().stopRefresh();
            if (liveSocket != null) {
                liveSocket.setListener(null);
                liveSocket.disconnect();
            }
        }
        dismissCompetitionDialog();
    }


    /**
     * Can run before initViews, hence the null checks on the controller and the tab view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger2.log("isVisibleToUser=" + isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        if (matchInfoController != null) {
            matchInfoController.setVisible(isVisibleToUser);
        }

        if (isVisibleToUser) {
            // Focus goes back to the selected row only when the tab bar holds no focus, so
            // switching tabs does not steal focus from the tab bar.
            if (selectedItemView != null && homeTabView != null && homeTabView.getFocusedChild() == null) {
                selectedItemView.requestFocus();
            }

            LiveCenterManager.getInstance().scheduleRefreshMessage();
            connectLiveSocket();
        } else {
            LiveCenterManager.getInstance().stopRefresh();
            if (liveSocket != null) {
                liveSocket.setListener(null);
                liveSocket.disconnect();
            }
            dismissCompetitionDialog();
        }
    }

    /**
     * getDialog() is checked as well, because the dialog's inner Dialog may not exist yet when
     * this runs.
     */
    private void dismissCompetitionDialog() {
        if (competitionDialog != null && competitionDialog.getDialog() != null && competitionDialog.getDialog().isShowing()) {
            competitionDialog.dismiss();
        }
    }

    /**
     * Only triggers manager requests; their results reach this fragment through the listeners
     * attached in loadData and setupCompetitionDialog.
     */
    @Override
    public void updateUi() {
        LiveCenterManager.getInstance().fetchCompetition();
        LiveCenterManager.getInstance().fetchCompetitionSubject();
        LiveCenterManager.getInstance().refreshScheduleIfNeeded();
    }


    /**
     * Registers every listener. It relies on the adapters and views created in initViews, and the
     * listeners registered here are removed in onDestroyView.
     */
    @Override
    public void loadData() {
        scheduleAdapter.setItemFocusListener((view, position, hasFocus) -> onItemFocusChanged(view, position, hasFocus));

        scheduleGrid.setOnKeyListener((v, keyCode, event) -> {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    competitionDialog = CompetitionDialog.newInstance(getActivity(), competitionPosition);
                    setupCompetitionDialog(competitionDialog);
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Only from the first adapter position does UP leave the list; the first row's
                    // focus style is cleared by hand because focus moves outside the grid.
                    if (scheduleGrid.getChildAdapterPosition(scheduleGrid.getFocusedChild()) == 0) {
                        homeTabView.focusDefaultTab();
                        RecyclerView.ViewHolder viewHolder = scheduleGrid.findViewHolderForAdapterPosition(0);
                        scheduleAdapter.updateHolderFocus(viewHolder, false);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Consumed while the detail area is loading, so focus cannot move into it;
                    // passed on otherwise.
                    return isLoading;
            }
            return false;
        });
        // Default schedule listener. It always hides the page loading state. A non-empty list
        // reveals the date rail and arrow and is refreshed, while a null or empty list brings up
        // the network dialog, which itself appears only when the manager holds no schedule data.
        LiveCenterManager.getInstance().attachListener("", list -> {
            showLoading(false);
            if (list != null && list.size() > 0) {
                focusedView = scheduleGrid.getFocusedChild();
                leftLineView.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.VISIBLE);
                leftArrowView.setVisibility(View.VISIBLE);
                refreshSchedule(list);
                showNetworkDialog(false);
            } else {
                showNetworkDialog(true);
            }
            return true;
        });

        // Any commentator event asks for a schedule refresh; the exit callback returns focus to
        // the selected row through onPageShown.
        commentatorAdapter.setEventListener((commentatorItem, position) -> LiveCenterManager.getInstance().scheduleRefreshMessage());
        commentatorAdapter.setExitListener(() -> onPageShown());

        // Keeps the floating date label in line with the first visible row. Scrolling down shows
        // that row's date. Scrolling up, when that date differs from the label, shows the previous
        // row's date instead: with row 10 first visible and dated differently from the label, the
        // date of row 9 is shown.
        scheduleGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = scheduleLayoutManager.findFirstVisibleItemPosition();
                String preDate = getDateAt(position - 1);
                String currentDate = getDateAt(position);
                if (dy >= 0) {
                    if (!currentDate.contentEquals(timeTextView.getText())) {
                        timeTextView.setText(currentDate);
                    }
                } else {
                    if (!currentDate.contentEquals(timeTextView.getText())) {
                        timeTextView.setText(preDate);
                    }
                }
            }
        });


        subscribeButton.setOnFocusChangeListener(this);
        subscribeButton.setOnClickListener(this);
        subscribeButton.setOnKeyListener(this);
        homeButton.setOnFocusChangeListener(this);
        homeButton.setOnClickListener(this);
        homeButton.setOnKeyListener(this);

        dataButton.setOnFocusChangeListener(this);
        dataButton.setOnClickListener(this);
        dataButton.setOnKeyListener(this);
        BaseApplication.sNetworkReceiver.addListener(this);

        // Replaces the detail rows with the controller's new views, then lays out the commentator
        // panel or buttons for the reported start position, and only then hides the spinner.
        matchInfoController.setListener(new OnViewsChangedListener() {
            @Override
            public void onViewsChanged(List<View> itemViews, int startPosition) {
                matchInfoContainer.removeAllViews();
                for (View itemView : itemViews) {
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    matchInfoContainer.addView(itemView);
                }
                updateCommentatorPanel(startPosition);
                showMatchInfoLoading(false);
            }
        });

        // When the adapter reports no data, the default competition list is loaded again.
        scheduleAdapter.setDataEmptyListener(new OnFinishListener() {
            @Override
            public void onFinish() {
                reloadCompetitionList();
            }
        });
    }

    /**
     * findViewByPosition returns null for rows that are not laid out, in which case focus is left
     * where it is.
     */
    @Override
    public void onPageShown() {
        if (scheduleLayoutManager == null) {
            return;
        }
        View viewByPosition = scheduleLayoutManager.findViewByPosition(selectedPosition);
        Logger2.log("mCurrentSelectedPosition=" + selectedPosition + ", viewByPosition=" + viewByPosition);
        if (null != viewByPosition) {
            viewByPosition.requestFocus();
        }
    }

    /**
     * 网络错误展示对话框
     */
    private void showNetworkDialog(boolean show) {
        if (show) {
            if (!LiveCenterManager.getInstance().hasScheduleData() && isVisibleToUser) {
                if (networkDialog == null) {
                    networkDialog = new CommonDialog(getContext());
                    networkDialog.setDialogTitle("")
                            .setNoBackground(true)
                            .setNegativeButton("", dismissClickListener)
                            .setPositiveButton("", retryClickListener)
                            .useDefaultLayout();
                }
                networkDialog.show();
            }
        } else {
            if (networkDialog != null && networkDialog.isShowing()) {
                networkDialog.dismiss();
            }
        }
    }

    /**
     * Clears the old detail rows before binding, so stale content never appears; out-of-range
     * positions and date headers bind nothing.
     */
    private void updateMatchInfoAt(int position) {
        matchInfoContainer.removeAllViews();
        matchInfoController.setVisible(isVisibleToUser);
        Logger2.log("position=" + position);
        if (position >= 0 && position < scheduleAdapter.getItems().size()) {
            Object object = scheduleAdapter.getItems().get(position);
            if (object instanceof ScheduleBean.DataBean) {
                // currentData and currentSectionInfo are set before bindSchedule, because the
                // controller's callback reads them in updateCommentatorPanel.
                currentData = (ScheduleBean.DataBean) object;
                currentSectionInfo = currentData.getSectionInfo();
                matchInfoController.bindSchedule(currentData);
            }
        }
    }


    /**
     * With focus inside the page, requesting focus on the row lets the adapter's focus listener
     * run onItemFocusChanged. Otherwise the row is only marked selected, its background loaded and
     * its focused style applied, without taking focus from elsewhere. Either way the detail area
     * reloads one second later.
     */
    final void focusPosition(int position) {
        if (hasFocusedChild()) {
            View viewByPosition = scheduleLayoutManager.findViewByPosition(position);
            Logger2.log("itemByPosition=" + viewByPosition);
            if (null != viewByPosition && viewByPosition.isFocusable()) {
                viewByPosition.requestFocus();
            }
        } else {
            RecyclerView.ViewHolder viewHolder = scheduleGrid.findViewHolderForLayoutPosition(position);
            if (null != viewHolder) {
                viewHolder.itemView.setSelected(true);
                loadBackground(position);
                scheduleAdapter.updateHolderFocus(viewHolder, true);
            }
        }
        showMatchInfoLoading(true);
        uiHandler.postDelayed(() -> updateMatchInfoAt(position), 1000);
    }

    /**
     * 滚动到指定位置
     */
    final void scrollToBestPosition(int position) {
        Logger2.log("bestExhibitionPosition=" + position);
        if (position < 0) {
            resetScheduleState();
            return;
        }
        selectedPosition = position;
        RecyclerView.ViewHolder firstVH = scheduleGrid.findViewHolderForAdapterPosition(0);
        View firstView = null;
        // Only a match row's height is used; if the first row is a header, the offset assumes a
        // zero-height child.
        if (firstVH instanceof ScheduleAdapter.MatchViewHolder) {
            firstView = ((ScheduleAdapter.MatchViewHolder) firstVH).itemView;
        }
        int scheduleChildCenterY = (firstView != null) ? firstView.getHeight() / 2 : 0;
        int scheduleViewCenterY = scheduleGrid.getHeight() / 2;

        Logger2.log("scheduleChildCenterY=" + scheduleChildCenterY + ", scheduleViewCenterY+" + scheduleViewCenterY);

        // Example: a grid 800 px high and a first row 120 px high give an offset of 400 - 60 =
        // 340, placing the row's top 340 px down so that its centre is at 400.
        scheduleLayoutManager.scrollToPositionWithOffset(position, scheduleViewCenterY - scheduleChildCenterY);

        scheduleGrid.postDelayed(() -> {
            RecyclerView.ViewHolder viewHolder = scheduleGrid.findViewHolderForLayoutPosition(position);
            if (null != viewHolder) {
                viewHolder.itemView.setSelected(true);
                loadBackground(position);
                scheduleAdapter.updateHolderFocus(viewHolder, true);
            }

        }, 100);

        showMatchInfoLoading(true);
        // Reads selectedPosition when it runs rather than capturing the argument, so a focus
        // change within the second wins.
        uiHandler.postDelayed(() -> updateMatchInfoAt(selectedPosition), 1000);
    }

    /**
     * 条目的焦点变化的逻辑
     *
     * @param view       条目View
     * @param position   当前item的位置
     * @param hasFocus   是否获得焦点
     */
    private void onItemFocusChanged(View view, int position, boolean hasFocus) {
        Logger2.log("position=" + position + ", hasFocus=" + hasFocus + ", view=" + view);
        if (hasFocus) {
            leftArrowView.setBackgroundResource(DrawableResourceIds.livecenter_left_selected);
            // 获取焦点的逻辑
            focusedPosition = position;
            if (selectedPosition == position && selectedItemView == view) {
                return;
            }
            selectedPosition = position;
            selectedItemView = view;
            uiHandler.removeCallbacksAndMessages(null);

            showMatchInfoLoading(true);
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Uses selectedPosition at run time, which equals the captured position unless
                    // a later focus change arrived.
                    loadBackground(selectedPosition);
                }
            }, 300);

            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateMatchInfoAt(position);
                }
            }, 1000);
        } else {
            //失去焦点的逻辑
            leftArrowView.setBackgroundResource(DrawableResourceIds.livecenter_left_unselected);
        }
    }

    /**
     * Falls back to the default competition: clears the screen state and the remembered key, shows
     * a toast, then reattaches the default listener. The open competition dialog is closed only
     * when that listener receives items.
     */
    private void reloadCompetitionList() {
        resetScheduleState();
        ToastManager.getInstance().show3("" + competitionKey + "");
        competitionKey = "";
        LiveCenterManager.getInstance().attachListener("", list -> {
            focusedView = scheduleGrid.getFocusedChild();
            if (list != null && !list.isEmpty()) {
                refreshSchedule(list);
                competitionDialog.dismiss();
            }
            return true;
        });
    }

    /**
     * 重置赛程列表状态
     */
    private void resetScheduleState() {
        noDataView.setVisibility(View.VISIBLE);  // 显示空状态
        matchInfoAll.setVisibility(View.GONE);           // 隐藏详情内容
        isLoading = false;                               // 状态标记为未加载
        focusedPosition = -1;                            // 重置焦点位置
        selectedPosition = 0;                            // 重置选择位置
        selectedItemView = null;                         // 清除选择视图
    }

    /**
     * Applies pushed statuses from the long connection to matching schedule rows. The pushed list
     * is scanned backwards so that remove(j) skips nothing. Each entry is removed once applied, so
     * every pushed status is used at most once, and the outer loop ends as soon as all entries are
     * consumed.
     */
    private void updateLiveMatches(String msg) {
        Logger2.log(msg);
        if (gson == null) {
            gson = new Gson();
        }
        LiveMatchBean liveMatchBean = gson.fromJson(msg, LiveMatchBean.class);
        if (liveMatchBean == null || liveMatchBean.getData() == null) {
            return;
        }
        LiveMatchBean.DataBean dataBean = liveMatchBean.getData();
        if (dataBean != null && dataBean.getList() != null) {
            List<LiveMatchBean.DataBean.ListBean> liveMatchList = dataBean.getList();
            if (liveMatchList.size() == 0) {
                return;
            }
            List<Object> scheduleList = scheduleAdapter.getItems();
            int size = scheduleList.size();
            //循环遍历，更新列表信息
            for (int i = 0; i < size; i++) {
                if (liveMatchList.isEmpty()) {
                    break;
                }
                Object object = scheduleList.get(i);
                if (object instanceof ScheduleBean.DataBean) {
                    ScheduleBean.DataBean scheduleData = (ScheduleBean.DataBean) object;
                    if (scheduleData.getMatchInfo() == null) {
                        continue;
                    }
                    ScheduleBean.DataBean.MatchInfoBean matchInfo = scheduleData.getMatchInfo();
                    for (int j = liveMatchList.size() - 1; j >= 0; j--) {
                        LiveMatchBean.DataBean.ListBean live = liveMatchList.get(j);
                        if (matchInfo.getMatchId() == live.getSdspMatchId()) {
                            Logger2.log("title=" + scheduleData.getSectionInfo().getTitle() + ", matchInfo.getMatchId()=" + matchInfo.getMatchId());
                            Logger2.log("position=" + i + ", mCurrentFocusedPosition=" + focusedPosition);
                            matchInfo.setStatus(live.getStatus());
                            // Rebinding the holder can drop the selected style or focus, so both
                            // are restored below for the affected row.
                            scheduleAdapter.notifyItemChanged(i);
                            if (!hasFocusedChild() && selectedPosition == i) {
                                // With focus outside the page, the selected look is applied again
                                // after 100 ms, giving the rebind time to finish.
                                uiHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        RecyclerView.ViewHolder viewHolder = scheduleGrid.findViewHolderForLayoutPosition(selectedPosition);
                                        if (null != viewHolder) {
                                            viewHolder.itemView.setSelected(true);
                                            scheduleAdapter.updateHolderFocus(viewHolder, true);
                                        }
                                    }
                                }, 100);
                            }
                            if (focusedPosition == i) {
                                View viewByPosition = scheduleLayoutManager.findViewByPosition(i);
                                if (null != viewByPosition && viewByPosition.isFocusable() && hasFocusedChild()) {
                                    viewByPosition.requestFocus();
                                }
                            }
                            liveMatchList.remove(j);
                        }
                    }
                }
            }
        }
    }

    /**
     * A negative position is clamped to 0, so asking for the row above the first returns the first
     * row's date. Header items are themselves the date string; an empty list gives an empty
     * string.
     */
    private String getDateAt(int position) {
        if (position < 0) {
            position = 0;
        }
        List<Object> items = scheduleAdapter.getItems();
        if (items.isEmpty()) {
            return "";
        }
        Object object = items.get(position);
        return object instanceof String ? (String) object : ((ScheduleBean.DataBean) items.get(position)).getMatchDate();
    }

    /**
     * Moves selectedPosition into range and off a header. Example: with 10 items, a selection of
     * 12 becomes 9. With a selection of 3 where item 3 is a header, the result is 4.
     */
    private int clampPosition(List<Object> list) {
        if (selectedPosition >= list.size() - 1) {
            selectedPosition = list.size() - 1;
            return selectedPosition;
        }
        if (selectedPosition < 0) {
            selectedPosition = 0;
        }
        // 日期标题项不可选中，跳到下一项
        if (list.get(selectedPosition) instanceof String) {
            selectedPosition++;
        }
        return selectedPosition;
    }

    /**
     * Lays out the detail side for the match status from MatchStatusUtils. For status 1 it shows
     * the commentator list, sized by how many entries it has; every other status shows the button
     * row instead.
     */
    private void updateCommentatorPanel(int startPosition) {
        int matchStatus = MatchStatusUtils.getScheduleMatchStatus(currentData);
        if (matchStatus == 1) {
            //显示解说嘉宾列表，不显示预约和跳转按钮
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commentatorList.getLayoutParams();

            List<ScheduleBean.DataBean.SectionInfoBean.ListBean> commentators = currentSectionInfo.getList();
            int padding = SizeUtil.getInstance(getContext()).scale(15);

            boolean hasOne = false;
            // 有比赛信息且起始位置不为0时，列表多一项
            if (currentData.getMatchInfo() != null && startPosition != 0) {
                hasOne = true;
            }

            // Example: two commentators plus the extra entry give 3, which takes the right-aligned
            // 1005-wide layout. Exactly one or two entries give a centred list 356 or 755 wide.
            if (commentators.size() + ((hasOne) ? 1 : 0) == 1) {
                // The layout params are reused between calls, so the opposite alignment rule is
                // cleared with 0 before the new one is added.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.width = SizeUtil.getInstance(getContext()).scale(356);
                commentatorList.setPadding(padding, 0, padding, 0);
            } else if (commentators.size() + ((hasOne) ? 1 : 0) == 2) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.width = SizeUtil.getInstance(getContext()).scale(755);
                commentatorList.setPadding(padding, 0, padding, 0);
            } else {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.width = SizeUtil.getInstance(getContext()).scale(1005);
                commentatorList.setPadding(0, 0, SizeUtil.getInstance(getContext()).scale(50), 0);
            }
            commentatorList.setLayoutParams(layoutParams);

            commentatorList.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.GONE);
            commentatorList.setAdapter(commentatorAdapter);
            commentatorAdapter.setData(commentators, currentData.getMatchInfo(), hasOne);
        } else {
            commentatorList.setVisibility(View.GONE);
            buttonContainer.setVisibility(View.VISIBLE);
            updateButtons(matchStatus, startPosition);
        }
    }

    /**
     * Status 0 asks the sports service whether the section is subscribed before setting the label;
     * status 2 sets a fixed label; other statuses leave the label as it is.
     */
    private void updateButtons(int matchStatus, int startPosition) {
        switch (matchStatus) {
            case 0:
                boolean subscribed = ARouter.getInstance().navigation(ISportsService.class).isSubscribed(String.valueOf(currentSectionInfo.getId()), ensureLoadingView());
                subscribeButton.setText(subscribed ? "" : "");
                break;
            case 2:
                subscribeButton.setText("");
                break;
        }

        // The data-analysis button is hidden when there is no match info or the start position is
        // 0, and the home button's layer flags change with it.
        if (currentData.getMatchInfo() == null) {
            dataContainer.setVisibility(View.GONE);
            homeButton.getViewLayer().setLayerFlags(12);
        } else {
            if (startPosition == 0) {
                dataContainer.setVisibility(View.GONE);
                homeButton.getViewLayer().setLayerFlags(12);
            } else {
                dataContainer.setVisibility(View.VISIBLE);
                homeButton.getViewLayer().setLayerFlags(8);
            }
        }
    }

    /**
     * Collects the section ids of currentSectionInfo's entries as strings, or returns an empty
     * list when it has none. currentSectionInfo must already be set.
     */
    public List<String> ensureLoadingView() {
        List<String> ids = new ArrayList<>();
        if (currentSectionInfo.getList() != null) {
            for (ScheduleBean.DataBean.SectionInfoBean.ListBean sectionInfoBean : currentSectionInfo.getList()) {
                ids.add(String.valueOf(sectionInfoBean.getSectionId()));
            }
        }
        return ids;
    }

    /**
     * Looks up every view and creates the controller and both adapters. The cast requires the host
     * activity to be a HomeActivity, or it throws ClassCastException.
     */
    @Override
    public void initViews(View view) {

        matchInfoController = new MatchInfoController(getContext());
        scheduleGrid = (GradientVerticalGridView) view.findViewById(ViewIds.livecenter_fragment_rv_schedule);
        scheduleLayoutManager = new CenterLinearLayoutManager(getContext());
        scheduleLayoutManager.setOrientation(RecyclerView.VERTICAL);
        scheduleGrid.setLayoutManager(scheduleLayoutManager);
        scheduleAdapter = new ScheduleAdapter();
        scheduleGrid.setAdapter(scheduleAdapter);

        loadingProgress = (ImageView) view.findViewById(ViewIds.livecenter_fragment_loading_progress);
        noDataView = (TextView) view.findViewById(ViewIds.livecenter_fragment_no_data);
        matchInfoAll = (ViewGroup) view.findViewById(ViewIds.livecenter_fragment_match_info_all);
        matchInfoContainer = (LinearLayout) view.findViewById(ViewIds.livecenter_fragment_ll_container);

        commentatorList = (RecyclerView) view.findViewById(ViewIds.livecenter_fragment_hgv_commentator_list);
        commentatorAdapter = new CommentatorAdapter(getActivity());
        commentatorList.setAdapter(commentatorAdapter);
        int spacing = SizeUtil.getInstance(getContext()).scale(73);
        commentatorList.addItemDecoration(new SpacingItemDecoration(spacing, 0));

        buttonContainer = (LinearLayout) view.findViewById(ViewIds.livecenter_fragment_ll_button);
        subscribeButton = (DecorButton) view.findViewById(ViewIds.livecenter_fragment_btn_subscribe);
        homeButton = (DecorButton) view.findViewById(ViewIds.livecenter_fragment_btn_home);

        dataButton = (DecorButton) view.findViewById(ViewIds.livecenter_fragment_btn_data);
        dataContainer = (LinearLayout) view.findViewById(ViewIds.livecenter_fragment_ll_data_container);

        HomeActivity act = (HomeActivity) getActivity();
        if (homeTabView == null && act != null) {
            homeTabView = act.getTabView();
        }
        backgroundImage = (AsyncImageView) view.findViewById(ViewIds.livecenter_fragment_background);
        timeTextView = (TextView) view.findViewById(ViewIds.livecenter_item_time_tv_time);
        leftArrowView = view.findViewById(ViewIds.livecenter_fragment_left_arrow);
        leftLineView = view.findViewById(ViewIds.livecenter_fragment_left_line);
        timeView = view.findViewById(ViewIds.livecenter_fragment_time);
    }

    /**
     * Also sets currentData, so the click handlers can act before the one-second detail bind.
     * Items with match info use a fixed title, others their section title, and the title is mapped
     * to an image by MatchStatusUtils.mapLabel.
     */
    private void loadBackground(int pos) {
        Logger2.log("mCurrentSelectedPosition=" + pos);
        List<Object> scheduleData = scheduleAdapter.getItems();
        int size = scheduleData.size();
        Logger2.log("scheduleData.scheduleDataSize()=" + size);
        if (size == 0) {
            return;
        }
        if (pos >= 0 && pos < size) {
            Object object = scheduleData.get(pos);
            Logger2.log("object=" + object);
            if (object instanceof ScheduleBean.DataBean) {
                currentData = (ScheduleBean.DataBean) object;
                String title;
                if (currentData.getMatchInfo() != null) {
                    title = "";
                } else {
                    title = currentData.getSectionInfo().getTitle();
                }

                // No image is requested once the host activity is gone or finishing.
                if (isActivityUnavailable()) return;
                GlideImageLoader.load(backgroundImage, MatchStatusUtils.mapLabel(title), 0);
            }

        }
    }

    private boolean isActivityUnavailable() {
        Activity activity = getActivity();
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older releases check
        // only null and isFinishing.
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /**
     * Set only in updateMatchInfoAt; the buttons and ensureLoadingView need it set before they are
     * used.
     */
    private ScheduleBean.DataBean.SectionInfoBean currentSectionInfo;

    /**
     * The subscribe button picks its action by comparing its current label. For the home button,
     * offline use is refused with a toast. The data button needs match info.
     */
    @Override
    public void onClick(View v) {
        final CharSequence text;
        if (v == subscribeButton) {
            text = ((Button) v).getText();
            SAMatchAction.SAMatchIdAction.trackButtonClick(getContext(), text.toString());
            if ("".contentEquals(text)) {
                // Builds the subscription record from the section, plus team names, logos and
                // match start time when match info exists. The title is cut at its first space in
                // that case; otherwise the section start time and catalogue logo are used.
                GameItem gameItem = new GameItem();
                gameItem.userName = UserUtils.getUserName();
                gameItem.title = currentSectionInfo.getTitle();
                gameItem.id = String.valueOf(currentSectionInfo.getId());
                gameItem.sectionId = String.valueOf(currentSectionInfo.getId());
                ScheduleBean.DataBean.MatchInfoBean matchInfo = currentData.getMatchInfo();
                if (matchInfo != null) {
                    gameItem.startTime = DateUtils2.parseTime(matchInfo.getMatchDatetime(), "yyyy-MM-dd HH:mm:ss");
                    gameItem.homeTeamName = matchInfo.getHomeTeam().getTitle();
                    gameItem.homeTeamBadgeUrl = matchInfo.getHomeTeam().getLogo();
                    gameItem.guestTeamName = matchInfo.getGuestTeam().getTitle();
                    gameItem.guestTeamBadgeUrl = matchInfo.getGuestTeam().getLogo();
                    if (gameItem.title.contains(" ")) {
                        gameItem.title = gameItem.title.split(" ")[0];
                    }
                } else {
                    gameItem.startTime = DateUtils2.parseTime(currentSectionInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss");
                    gameItem.homeTeamBadgeUrl = currentData.getCataLogo();
                }
                gameItem.endTime = currentSectionInfo.getEndTime();

                SubscribeManager subscribeManager = SubscribeManager.getInstance();
                // Only after the subscribe call reports success are the label updated and the game
                // and its notification registered with the sports service.
                subscribeManager.setResultListener(new SubscribeManager.ResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (isSuccess) {
                            subscribeButton.setText("");
                            ARouter.getInstance().navigation(ISportsService.class).subscribeGame(gameItem);
                            ARouter.getInstance().navigation(ISportsService.class).addNotification(gameItem);
                        }
                    }
                });

                subscribeManager.subscribeGame(gameItem);
                LogUtil.log("startTime=" + gameItem.startTime + "   endTime=" + gameItem.endTime);
            } else if ("".contentEquals(text)) {
                SubscribeManager subscribeManager = SubscribeManager.getInstance();
                subscribeManager.setResultListener(new SubscribeManager.ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            ARouter.getInstance().navigation(ISportsService.class).deleteSubscribed(String.valueOf(currentSectionInfo.getId()), ensureLoadingView());
                            ARouter.getInstance().navigation(ISportsService.class).cancelGameNotifications(String.valueOf(currentSectionInfo.getId()));

                            // After a successful cancel, the selected row is refocused only when
                            // the remembered competition key is the empty string.
                            if ("".equals(competitionKey)) {
                                scheduleAdapter.focusItemAt(scheduleLayoutManager, selectedPosition);
                            }

                            subscribeButton.setText("");
                            ToastManager.getInstance().show2("", 3000);
                        } else {
                            ToastManager.getInstance().show3("");
                        }
                    }
                });
                subscribeManager.cancelGameSubscription(String.valueOf(currentSectionInfo.getId()));
            } else if ("".contentEquals(text)) {
                String appShare = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_detail?section_id=" + currentSectionInfo.getId() + "&from_internal=1";
                AtvUtils.openUri(getContext(), appShare);
            }
        } else if (v == homeButton) {
            SAMatchAction.SAMatchIdAction.trackButtonClick(getContext(), "");
            if (!isNetworkConnected) {
                ToastManager.getInstance().show2("", 3000);
                return;
            }
            String competitionName = currentData.getCataTitle();
            // When the manager has no content id for the competition title, the fixed id in the
            // URI is used instead.
            String contentId = LiveCenterManager.getInstance().getContentId(competitionName);
            String uriStr = "pptv.atv://com.zalnera.androidtv/atv_sports/tvsports_competition_detail?pptv_competition_id=" + (TextUtils.isEmpty(contentId) ? "126" : contentId) + "&from_internal=1";
            AtvUtils.openUri(getContext(), uriStr);
        } else if (v == dataButton) {
            SAMatchAction.SAMatchIdAction.trackButtonClick(getContext(), "");
            ScheduleBean.DataBean.MatchInfoBean matchInfo = currentData.getMatchInfo();
            if (matchInfo == null) return;
            // The first argument is "1" for any non-zero match status and "0" otherwise.
            DataAnalysisActivity.start(getContext(), String.valueOf(MatchStatusUtils.getScheduleMatchStatus(currentData) != 0 ? 1 : 0), String.valueOf(matchInfo.getMatchId()));
        }
    }

    /**
     * Undoes the registrations made in loadData and closes the network dialog, so no callback
     * reaches the destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveCenterManager.getInstance().detachListener();
        showNetworkDialog(false);
        BaseApplication.sNetworkReceiver.removeListener(this);
    }


    /**
     * True when the buttons or commentators hold focus, or when the grid had a focused child at
     * the last capture before a refresh. It decides whether restores take real focus or only style
     * the row.
     */
    private boolean hasFocusedChild() {
        return buttonContainer.getFocusedChild() != null || commentatorList.getFocusedChild() != null || focusedView != null;
    }

    /**
     * Statuses are merged into the list before it reaches the adapter. The scroll or restore waits
     * 100 ms so that the new rows are laid out first.
     */
    private void refreshSchedule(List<Object> list) {
        fetchRealtimeStatus(list, new RefreshCallback() {
            @Override
            public void onRefresh() {
                scheduleAdapter.setItems(list);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFirstLoad) {
                            isFirstLoad = false;
                            scrollToBestPosition(LiveCenterManager.getInstance().getNearestIndex());
                        } else {
                            focusPosition(clampPosition(list));
                        }
                    }
                }, 100);
            }
        });
    }

    /**
     * Always hides the empty-state text, and does nothing else when the state is unchanged. The
     * drawable is read before setImageResource, so hiding stops the animation that was actually
     * running.
     */
    private void showMatchInfoLoading(boolean show) {
        Logger2.log("mLoadingShow=" + isLoading + ", show=" + show);
        noDataView.setVisibility(View.GONE);
        if (show == isLoading) {
            return;
        }
        isLoading = show;
        AnimationDrawable anim = (AnimationDrawable) loadingProgress.getDrawable();
        if (show) {
            matchInfoAll.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);
            // Setting the resource again gives a fresh AnimationDrawable each time, started from
            // its first frame.
            loadingProgress.setImageResource(DrawableResourceIds.common_anim_loading);
            ((AnimationDrawable) loadingProgress.getDrawable()).start();
        } else {
            matchInfoAll.setVisibility(View.VISIBLE);
            if (anim != null) {
                anim.stop();
            }
            loadingProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only Button views change background; other views passed in are ignored.
        if (v instanceof Button) {
            Button button = (Button) v;
            if (hasFocus) {
                button.setBackgroundResource(DrawableResourceIds.background_button_round_focused);
            } else {
                button.setBackgroundResource(DrawableResourceIds.background_button_round);
            }
        }
    }

    /**
     * Acts on key-down only. UP from any of the three buttons returns focus to the selected row;
     * LEFT does so only from the subscribe button.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                onPageShown();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && v == subscribeButton) {
                requestSavedFocus();
                return true;
            }
        }
        return false;
    }

    private void requestSavedFocus() {
        if (null != selectedItemView) {
            selectedItemView.requestFocus();
        }
    }

    /**
     * The socket is reused, but a new listener is installed on every connect, since the previous
     * one was cleared on disconnect.
     */
    private void connectLiveSocket() {
        if ("".equals(BaseApplication.sChannel)) {
            return;
        }

        if (liveSocket == null) {
            liveSocket = LongConnectManager.create();
        }

        liveSocket.setListener(new ChatStatusListener() {
            @Override
            public void onStatusChanged(WsStatus status) {
                // Only CONNECTED counts as connected; every other status, and any error, marks the
                // manager's long connection as down.
                LiveCenterManager.getInstance().setLongConnected(status.equals(WsStatus.CONNECTED));
            }

            @Override
            public void onMessage(final String msg) {
                // Messages are handed to uiHandler because updateLiveMatches changes adapter items
                // and views.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateLiveMatches(msg);
                    }
                });
            }

            @Override
            public void onError(String message) {
                LiveCenterManager.getInstance().setLongConnected(false);
            }
        });
        liveSocket.connect("10000");
    }


    /**
     * On selection, a listener keyed by the chosen competition is attached. A non-empty result
     * replaces the list, closes the dialog and remembers the key and position. An empty result
     * either reloads the default list or shows a toast naming the key, depending on the remembered
     * key.
     */
    private void setupCompetitionDialog(CompetitionDialog dialog) {
        if (dialog == null) {
            return;
        }
        dialog.setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onItemSelected(String key, int position) {
                LiveCenterManager.getInstance().attachListener(key, list -> {
                    if (list.size() > 0) {
                        focusedView = scheduleGrid.getFocusedChild();
                        refreshSchedule(list);
                        dialog.dismiss();
                        competitionKey = key;
                        competitionPosition = position;
                        return true;
                    } else {
                        if ("".equals(competitionKey)) {
                            reloadCompetitionList();
                        } else {
                            ToastManager.getInstance().show3("" + key + "");
                        }
                    }
                    return false;
                });
            }
        });
    }


    /**
     * Builds a comma-separated id list for the real-time request. Status "2" matches more than 5
     * hours from now are skipped. The first status "0" match more than 1 hour away ends the scan,
     * so no later row is requested. Example: ids 101 and 102 give "101,102" once the trailing
     * comma is cut.
     */
    private void fetchRealtimeStatus(List<Object> list, RefreshCallback callback) {
        StringBuilder matchids = new StringBuilder();
        for (Object obj : list) {
            if ((obj instanceof ScheduleBean.DataBean)) {
                ScheduleBean.DataBean bean = (ScheduleBean.DataBean) obj;
                if (bean.getMatchInfo() != null) {
                    if (bean.getMatchInfo().getStatus().equals("2") && !isWithinTimeRange(5 * 3600 * 1000, bean.getMatchInfo())) {
                        continue;
                    }
                    if (bean.getMatchInfo().getStatus().equals("0") && !isWithinTimeRange(60 * 60 * 1000, bean.getMatchInfo())) {
                        break;
                    }
                    matchids.append(bean.getMatchInfo().getMatchId()).append(",");
                }
            }
        }
        // Every path, including no ids, a null or empty response, success and failure, ends in
        // exactly one onRefresh, so the list is always shown.
        if (matchids.length() == 0) {
            callback.onRefresh();
            return;
        }
        String s = matchids.substring(0, matchids.length() - 1);
        NetworkHelper.getInstance().fetchRealTime(s).subscribe(new Consumer<RootRealTimeBean>() {
            @Override
            public void accept(RootRealTimeBean realTimeBean) {
                if (realTimeBean == null || realTimeBean.getData() == null) {
                    callback.onRefresh();
                    return;
                }
                RealTimeBean dataBean = realTimeBean.getData();
                if (dataBean != null && dataBean.getList() != null) {
                    List<RealTimeBean.RealTime> realTimes = dataBean.getList();
                    if (realTimes.size() == 0) {
                        callback.onRefresh();
                        return;
                    }
                    int size = list.size();
                    //循环遍历，更新列表信息
                    for (int i = 0; i < size; i++) {
                        if (realTimes.isEmpty()) {
                            break;
                        }
                        Object object = list.get(i);
                        if (object instanceof ScheduleBean.DataBean) {
                            ScheduleBean.DataBean scheduleData = (ScheduleBean.DataBean) object;
                            if (scheduleData.getMatchInfo() == null) {
                                continue;
                            }
                            ScheduleBean.DataBean.MatchInfoBean matchInfo = scheduleData.getMatchInfo();
                            // Scanning backwards keeps remove(j) from skipping entries; ids are
                            // compared as strings.
                            for (int j = realTimes.size() - 1; j >= 0; j--) {
                                RealTimeBean.RealTime realTime = realTimes.get(j);
                                if (String.valueOf(matchInfo.getMatchId()).equals(realTime.getSdspMatchId())) {
                                    matchInfo.setStatus(realTime.getStatus());
                                    realTimes.remove(j);
                                }
                            }
                        }
                    }
                }
                callback.onRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                callback.onRefresh();
            }
        });
    }

    /**
     * Uses the absolute difference, so matches inside the window both before and after now
     * qualify. 5 * 3600 * 1000 is 18,000,000, which fits in an int.
     */
    private boolean isWithinTimeRange(int delay, ScheduleBean.DataBean.MatchInfoBean matchInfo) {
        long data = DateUtils2.parseTime(matchInfo.getMatchDatetime(), "yyyy-MM-dd HH:mm:ss");
        Logger2.log("matchId: " + matchInfo.getMatchId() + ", matchStatus:" + matchInfo.getStatus() + ", matchDatetime: " + data + ", innerTimeRange: " + (Math.abs(System.currentTimeMillis() - data) < delay));
        return Math.abs(System.currentTimeMillis() - data) < delay;
    }

    @Override
    public void initData() {}

    @Override
    public void onPageHidden() {}

    /**
     * Called once the statuses are merged or the real-time fetch has given up, so that the list
     * can be handed to the adapter.
     */
    interface RefreshCallback {
        void onRefresh();
    }
}
