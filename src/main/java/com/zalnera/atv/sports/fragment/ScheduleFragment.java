/*
 * Shows the game schedule list for the date chosen in a DateAdapter, moves a focus cursor over the
 * list and syncs the host activity's date with the focused game. If no schedule is cached, a
 * request chain starts: loadWhiteList fetches competition ids, setSportName fetches the schedules
 * for them and caches them, applyGames fills the adapter and scrolls, and loadTeams fetches team
 * icons when none are cached. VIP status changes reload the data right away when the fragment is
 * resumed, or defer the reload through pendingRefresh until onResume. setDateProvider must be
 * called before applyGames or refreshSchedule, because both read dateProvider.
 */
package com.zalnera.atv.sports.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.BaseActivity;
import com.zalnera.atv.sports.activity.ScheduleActivity;
import com.zalnera.atv.sports.adapter.DateAdapter;
import com.zalnera.atv.sports.adapter.ScheduleListAdapter;
import com.zalnera.atv.sports.bip.BipDetailKeyLog;
import com.zalnera.atv.sports.common.FixedLinearLayoutManager;
import com.zalnera.atv.sports.common.UserInfoManager;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.common.utils.VideoLaunchUtil;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.model.GameScheduleBean;
import com.zalnera.atv.sports.model.TeamIconBean;
import com.zalnera.atv.sports.model.TeamIcons;
import com.zalnera.atv.sports.model.TeamInfo;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.model.schedule.GameSchedule;
import com.zalnera.atv.sports.model.schedule.WhiteListInfo;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.view.MetroCursorView;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleFragment extends BaseFragment {
    private MyLinearLayoutManager layoutManager;
    private List<GameItem> gameItems;
    private BaseActivity activity;
    private RecyclerView recyclerView;
    private ScheduleListAdapter adapter;
    private View loadingView;
    private View noDataView;
    private View netErrorView;
    private DateAdapter dateProvider;
    /**
     * paused and resumed mirror the lifecycle: onResume uses paused to refresh rows, and
     * VipCheckListener uses resumed to choose between reloading now or later.
     */
    private boolean paused;
    private boolean resumed;
    private boolean pendingRefresh;
    private View focusedView;
    private MetroCursorView cursorView;
    /**
     * Positions as adapter indexes. clickedPosition is the last clicked item, kept until onResume
     * redraws it; focusedIndex is the focused item, or -1 when nothing is focused.
     */
    private int focusedPosition;
    private VipCheckListener vipListener;
    private int clickedPosition = -1;
    private int focusedIndex = -1;

    /**
     * Fetches team icons, caches them, then redraws the list so the new icons appear. Failures are
     * ignored, and the list keeps whatever icons it already had.
     */
    private void loadTeams() {
        SenderProvider.getSender().sendGetTeams(new DefaultCallback<ArrayList<TeamIconBean>>() {
            @Override
            public void onSuccess(ArrayList<TeamIconBean> result) {
                if(getActivity() == null){
                    return;
                }
                if (result != null) {
                    LogUtils2.logDebug("result != null");
                    TeamIcons teamIcons = new TeamIcons();
                    Map<String, TeamInfo> infoList = new HashMap<>();
                    for (TeamIconBean p : result) {
                        // Keyed by team name, so a later duplicate name replaces an earlier one.
                        // pc_icon is used unless it is empty, in which case icon is used.
                        infoList.put(p.getName(), new TeamInfo(p.getName(), TextUtils.isEmpty(p.getPc_icon()) ? p.getIcon() : p.getPc_icon()));
                    }
                    teamIcons.setTeamicons(infoList);
                    CacheUtil.setTeamIcons(teamIcons);
                    adapter.reloadTeamIcons();
                    applyGames();
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                if(getActivity() == null){}
            }
        });
    }

    /**
     * 从网络加载
     */
    private void loadWhiteList() {
        SenderProvider.getSender().sendGetScheduleWhiteList(new DefaultCallback<WhiteListInfo>() {
            @Override
            public void onSuccess(WhiteListInfo whiteListInfo) {
                if(getActivity() == null){
                    return;
                }
                if (whiteListInfo != null && whiteListInfo.getData().size() > 0) {
                    // Joins the competition ids with commas: for ids 12 and 7, "12,7," is built
                    // and the last comma removed to give "12,7".
                    StringBuilder raws = new StringBuilder();
                    for (WhiteListInfo.DataBean dataBean : whiteListInfo.getData()) {
                        raws.append(dataBean.getCompetition_id())
                                .append(",");
                    }
                    if (!TextUtils.isEmpty(raws)) {
                        raws.deleteCharAt(raws.lastIndexOf(","));
                    }
                    CacheUtil.setSportName(raws.toString());
                    setSportName(raws.toString());
                } else {
                    LogUtils2.logErrorTagged("ScheduleFragment", "httpSuccessHandler: white list is null");
                    // An empty whitelist ends the chain here, showing the no-data layout and never
                    // requesting schedules.
                    noDataView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    netErrorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                if(getActivity() == null){
                    return;
                }
                // On failure the schedule request still goes out, with an empty competition list.
                setSportName("");
            }
        }, AppKeys.getSignPassword(), AppKeys.appId);
    }

    private void loadData() {
        LogUtils2.logDebug("getData()__");
        loadWhiteList();
    }

    private void bindItemListener() {
        adapter.setItemListener(new ScheduleListAdapter.GameItemListener() {
            @Override
            public void onItemClick(View view, int p) {
                // Remembered so that onResume, after playback returns, only needs to redraw this
                // row.
                clickedPosition = p;
                long clickTime = System.currentTimeMillis();
                VideoLaunchUtil.playGameItem(view.getContext(), gameItems.get(p),
                        BipDetailKeyLog.FROME_TYPE.SCHEDULE,clickTime);
            }

            @Override
            public void onItemFocus(View view, boolean focus, int position, int uid, String date) {
                cursorView.setFocusView(focus ? view : null);
                if(focus) {
                    ScheduleFragment.this.focusedIndex = position;
                    ScheduleFragment.this.focusedView = view;
                    // Keeps the host ScheduleActivity's date selection in step with the focused
                    // game's date.
                    jumpToDate(date);
                    ScheduleFragment.this.focusedPosition = position;
                }else {
                    ScheduleFragment.this.focusedIndex = -1;
                }
            }

            @Override
            public void onItemLongClick(View view, int p) {
            }
        });
    }

    /**
     * Returns the first visible position so a refresh can keep the current scroll, and passes the
     * focused index to the adapter (-1 when nothing is focused).
     */
    private int calcScrollPosition() {
        int position =  SportsUtils.getFirstVisiblePosition(recyclerView);
        adapter.setFocusPosition(focusedIndex);
        return position;
    }

    public void reloadData() {
        loadData();
    }

    /**
     * Rebuilds the list for the selected date from the cached schedule. It tries to stay at the
     * current first visible row and only falls back to the date's own position when that row is 0
     * or unknown.
     */
    public void applyGames() {
        final String curDate = dateProvider.getSelectedDateString();
        focusedView = null;
        // Nothing happens without a selected date or a cached schedule; the request chain calls
        // this again once the schedule has arrived.
        if (!TextUtils.isEmpty(curDate)) {
            if (CacheUtil.getGameSchedule() == null) {
                return;
            }
            adapter.refreshSchedule(curDate);
            int pos = calcScrollPosition();
            if (pos <= 0) {
                pos = CacheUtil.getGameSchedule().getCurrentDatePosition(curDate);
            }
            // gameItems must be replaced with the adapter's new list before the listener is
            // rebound, because click positions index into it.
            gameItems = adapter.getGames();
            bindItemListener();
            scrollToPosition(pos);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity; the cast fails otherwise.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes2.fragment_list_schedule, container, false);
        SizeUtil.getInstance(getActivity()).scaleViewTree(v);
        noDataView =  v.findViewById(ViewIdConstants.lay_no_data);
        loadingView = v.findViewById(ViewIdConstants.lay_data_loading);
        netErrorView = v.findViewById(ViewIdConstants.lay_net_error);
        recyclerView = (RecyclerView) v.findViewById(ViewIdConstants.lv_games);
        // With no item animator, redrawing a single row in onResume does not animate it.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        layoutManager = new MyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(-36));
        recyclerView.setFocusable(false);
        // The adapter starts empty and receives the no-data view, so it can show that view itself.
        adapter = new ScheduleListAdapter(activity,
                new ArrayList<GameItem>(), noDataView);
        recyclerView.setAdapter(adapter);
        // A cached schedule skips the network chain; only team icons are fetched if they are
        // missing too.
        if(CacheUtil.getGameSchedule() == null) {
            loadData();
        }else {
            loadingView.setVisibility(View.GONE);
            if(CacheUtil.getTeamIcons() == null){
                loadTeams();
            }else {
                adapter.reloadTeamIcons();
            }
        }
        // onCreateView can run more than once for the same fragment, so the listener is registered
        // only once and removed in onDestroy.
        if (vipListener == null) {
            vipListener = new VipCheckListener();
            UserInfoManager.getInstance().addListener(vipListener);
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserInfoManager.getInstance().removeListener(vipListener);
    }



    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if(paused) {
            if(adapter != null){
                // After returning from a clicked game, only that row is redrawn; any other pause
                // redraws the whole list.
                if(clickedPosition != -1) {
                    adapter.notifyItemChanged(clickedPosition);
                    clickedPosition = -1;
                }else {
                    adapter.notifyDataSetChanged();
                }
                paused = false;
            }
        }
        // Runs a VIP-triggered reload that arrived while the fragment was not resumed.
        if(pendingRefresh) {
            loadingView.setVisibility(View.VISIBLE);
            reloadData();
            pendingRefresh = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cursorView = (MetroCursorView)view.findViewById(ViewIdConstants.metrocursor);
        cursorView.setBorderDuration(200);
        int size = SizeUtil.getInstance(getContext()).scaleWidthPx(8);
        cursorView.addCursors("sportScaleCursor", null, 0);
        // The left padding is negative, so the cursor is inset on the left and extends on the
        // other three sides.
        cursorView.setCursorPadding(-size, size, size, size);
    }

    private class VipCheckListener implements UserInfoManager.CheckVipListener {
        @Override
        public void onVipChanged() {
            LogUtils2.logDebug("CheckVipImpl---onSuccess");
            // Reloading only while resumed avoids changing views the user cannot see; otherwise
            // the reload waits for onResume.
            if(resumed) {
                loadingView.setVisibility(View.VISIBLE);
                reloadData();
            }else {
                pendingRefresh = true;
            }
        }
    }

    private void scrollToPosition(int pos) {
        // An offset of 0 puts the item at the top edge of the list.
        layoutManager.scrollToPositionWithOffset(pos, 0);
    }

    /**
     * Like applyGames, but always scrolls to the selected date's position instead of keeping the
     * current scroll.
     */
    public void refreshSchedule(boolean goLive) {
        final String curDate = dateProvider.getSelectedDateString();
        focusedView = null;
        if (!TextUtils.isEmpty(curDate)) {
            if (CacheUtil.getGameSchedule() == null) {
                return;
            }
            adapter.refreshSchedule(curDate);
            int pos = CacheUtil.getGameSchedule().getCurrentDatePosition(curDate);
            gameItems = adapter.getGames();
            bindItemListener();
            scrollToPosition(pos);
        }
    }

    private void setSportName(String raw) {
        SenderProvider.getSender().sendGetGameSchedules(new DefaultCallback<GameScheduleBean>() {
            @Override
            public void onSuccess(GameScheduleBean result) {
                if(getActivity() == null){
                    return;
                }
                if (result == null || getActivity() == null) {
                    LogUtils2.logErrorTagged("ScheduleFragment", "httpSuccessHandler: schedule list is null");
                    noDataView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    netErrorView.setVisibility(View.GONE);
                }else {
                    // A time offset of 0 means no network time has been fetched yet, so one is
                    // requested before schedule times are used.
                    if (CacheUtil.getTimePad() == 0) {
                        CacheUtil.requestNtpTime((Runnable) null);
                    }
                    CacheUtil.setGameSchedule2(GameSchedule.fromGameScheduleBean(result));
                    loadingView.setVisibility(View.GONE);
                    netErrorView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                    adapter.reloadTeamIcons();
                    // The schedule must be cached by setGameSchedule2 before applyGames, which
                    // returns early when no schedule is cached.
                    applyGames();
                    if(CacheUtil.getTeamIcons() == null) {
                        loadTeams();
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                if(getActivity() == null){
                    return;
                }
                loadingView.setVisibility(View.GONE);
                // The error layout appears only when there is no cached schedule to show;
                // otherwise the old list stays visible.
                if (CacheUtil.getGameSchedule() == null) {
                    netErrorView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                }
            }
        },raw);
    }

    private static class MyLinearLayoutManager extends FixedLinearLayoutManager {

        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
            // Keeps 90 pixels above and 100 below a focused row when scrolling to it. These values
            // are not scaled.
            rect.top -= 90;
            rect.bottom += 100;
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate);
        }
    }

    /**
     * Only a ScheduleActivity host has a date list to sync; other hosts ignore the call.
     */
    private void jumpToDate(String date) {
        if(getActivity() instanceof ScheduleActivity){
            ((ScheduleActivity)getActivity()).scrollToMatch(date);
        }
    }

    public void setDateProvider(DateAdapter adapter) {
        this.dateProvider = adapter;
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if(action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // RIGHT gives focus back to the last focused game item, making it focusable first
                // so that requestFocus can take effect.
                if (focusedView != null) {
                    focusedView.setFocusable(true);
                    focusedView.requestFocus();
                }
            }else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                // LEFT moves focus out of the list, so the cursor is hidden.
                cursorView.setFocusView(null);
            }
        }
        return super.handleKeyEvent(event);
    }

}
