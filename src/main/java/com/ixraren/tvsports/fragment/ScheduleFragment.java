/*
 * Shows the game schedule for whichever date the attached date adapter reports as focused, and
 * draws a cursor over the focused game row for D-pad navigation. When no schedule is cached in
 * CacheUtil it runs a request chain: competition white list, then schedules filtered by those IDs,
 * then team icons. When a schedule is already cached it skips the network and only fetches team
 * icons if they are missing; rows appear once refreshSchedule or reloadSchedule is called. Each
 * successful response is written to CacheUtil, and both refresh methods rebuild the adapter rows
 * from that cache, re-attach the item listeners and scroll. A VIP-check success triggers a full
 * reload, deferred to onResume while the fragment is not resumed.
 */
package com.ixraren.tvsports.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.BaseActivity;
import com.ixraren.tvsports.activity.ScheduleActivity;
import com.ixraren.tvsports.adapter.ScheduleListAdapter;
import com.ixraren.tvsports.adapter.ScheduleListDateAdapter;
import com.ixraren.tvsports.bip.BipDetailKeyLog;
import com.ixraren.tvsports.common.FixedLinearLayoutManager;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.utils.PlayVideoUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.model.GameScheduleBean;
import com.ixraren.tvsports.model.TeamIconBean;
import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.model.TeamInfo;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.model.schedule.GameSchedule;
import com.ixraren.tvsports.model.schedule.WhiteListInfo;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.view.MetroCursorView;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleFragment extends BaseFragment {

    /**
     * Supplies the currently focused date through getCurFocusedDate; it must be set through
     * setListener before refreshSchedule or reloadSchedule runs, since both call it
     * unconditionally.
     */
    private ScheduleListDateAdapter listener;
    private View noDataView;
    private View loadingView;
    private View netErrorView;

    private MetroCursorView cursorView;
    /**
     * Last game row that gained focus, kept so D-pad right can send focus back to it; both refresh
     * methods clear it because they rebuild the rows.
     */
    private View focusedView;

    private RecyclerView gamesList;
    private ScheduleListAdapter adapter;
    private MyLinearLayoutManager layoutManager;
    private BaseActivity activity;

    /**
     * Row opened for playback, so onResume can redraw just that row; -1 means no pending redraw.
     */
    private int clickedPosition = -1;
    private boolean paused;
    private boolean resumed;

    private VipCheckListener vipCheckListener;
    /**
     * Set when a VIP check succeeds while the fragment is not resumed; onResume then shows the
     * loading view, reloads and clears it.
     */
    private boolean pendingRefresh;
    /**
     * Snapshot of the adapter's games taken on each refresh; the click handler indexes into it, so
     * it must match the rows the adapter is showing.
     */
    private List<GameItem> gameItems;
    /**
     * Adapter position of the row holding focus, or -1 when no row has it.
     */
    private int focusedPosition = -1;
    private int lastFocusedPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_schedule, container, false);
        SizeUtil.getInstance(getActivity()).scaleView(view);
        noDataView = view.findViewById(R.id.lay_no_data);
        loadingView = view.findViewById(R.id.lay_data_loading);
        netErrorView = view.findViewById(R.id.lay_net_error);

        gamesList = (RecyclerView) view.findViewById(R.id.lv_games);
        // With no item animator, notifyItemChanged in onResume redraws the row in place without a
        // change animation.
        gamesList.setItemAnimator(null);
        gamesList.setHasFixedSize(true);
        layoutManager = new MyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        gamesList.setLayoutManager(layoutManager);
        gamesList.addItemDecoration(new SpaceItemDecoration(-36));
        // The RecyclerView itself does not take focus, so D-pad focus lands on the individual
        // rows.
        gamesList.setFocusable(false);
        adapter = new ScheduleListAdapter(activity, new ArrayList<>(), noDataView);
        gamesList.setAdapter(adapter);

        // With a cached schedule the loading view is hidden at once, and only the team icons may
        // still need a request; otherwise the full request chain starts.
        if (CacheUtil.getGameSchedule() == null) {
            loadData();
        } else {
            loadingView.setVisibility(View.GONE);
            if (CacheUtil.getTeamIcons() == null) {
                requestTeams();
            } else {
                adapter.refreshTeamIconMap();
            }
        }

        // The null check keeps the listener from being registered again if the view is recreated
        // on the same fragment instance; onDestroy removes it.
        if (vipCheckListener == null) {
            vipCheckListener = new VipCheckListener();
            UserInfoManager.getInstance().addCheckVipListener(vipCheckListener);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cursorView = (MetroCursorView) view.findViewById(R.id.metrocursor);
        cursorView.setBorderDuration(200);
        // The cursor padding is the scaled size of 8, negated on the left side only.
        int padding = SizeUtil.getInstance(getContext()).scaleSize(8);
        cursorView.addCursors("sportScaleCursor", null, 0);
        cursorView.setCursorPaddings(-padding, padding, padding, padding);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserInfoManager.getInstance().deleteCheckVipListener(vipCheckListener);
    }

    public void setListener(ScheduleListDateAdapter listener) {
        this.listener = listener;
    }

    /**
     * Called after every refresh, right after gameItems is updated, so clicks and focus changes
     * act on the rows currently shown.
     */
    private void addAdapterListeners() {
        adapter.setOnItemClickListener(new ScheduleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickedPosition = position;
                // The click time is passed to the detail page together with the game and the
                // schedule source type.
                long timestampZero = System.currentTimeMillis();
                PlayVideoUtil.playOnDetailPage(view.getContext(), gameItems.get(position),
                        BipDetailKeyLog.FROME_TYPE.SCHEDULE, timestampZero);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus, int position, int line, String date) {
                // The cursor follows the focused row and is detached when that row loses focus.
                cursorView.setFocusView(hasFocus ? view : null);
                if (hasFocus) {
                    focusedPosition = position;
                    focusedView = view;
                    // Lets a ScheduleActivity host highlight the date of the row that just gained
                    // focus; other hosts are ignored.
                    notifyActivity(date);
                    lastFocusedPosition = position;
                } else {
                    focusedPosition = -1;
                }
            }
        });
    }

    /**
     * On key-down, right makes the remembered row focusable and focuses it, so moving right from
     * the date list returns to the last focused game, and left hides the cursor as focus leaves;
     * the event is always passed on to the base class.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int position = focusedPosition;
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (focusedView != null) {
                    focusedView.setFocusable(true);
                    focusedView.requestFocus();
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                cursorView.setFocusView(null);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void loadData() {
        TLog.d("getData()__");
        requestWhiteList();
    }

    /**
     * sendGetScheduleWhiteList->sendGetGameSchedules->sendGetTeams
     */
    private void requestWhiteList() {
        RequestSender.getInstance().sendGetScheduleWhiteList(new ResponseCallback() {

            @Override
            public void onSuccess(Object result) {
                handleWhiteList((WhiteListInfo) result);
            }

            public void handleWhiteList(WhiteListInfo whiteListInfo) {
                // Callbacks can arrive after the fragment has left its activity; returning early
                // keeps them from touching its views.
                if (getActivity() == null) {
                    return;
                }

                // Joins the competition IDs with commas, e.g. IDs 12 and 34 build "12,34," and
                // then "12,34" once the trailing comma is removed.
                if (whiteListInfo != null && whiteListInfo.getData().size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (WhiteListInfo.DataBean data : whiteListInfo.getData()) {
                        builder.append(data.getCompetition_id()).append(",");
                    }

                    // The list has at least one entry here, so the builder ends with a comma that
                    // is removed before the string is cached and sent.
                    if (!TextUtils.isEmpty(builder)) {
                        builder.deleteCharAt(builder.lastIndexOf(","));
                    }

                    // 缓存白名单
                    CacheUtil.setWhiteCompetitionIDs(builder.toString());
                    requestSchedules(builder.toString());
                } else {
                    // An empty or missing white list shows the no-data view and stops the chain
                    // without requesting schedules.
                    TLog.e("ScheduleFragment", "httpSuccessHandler: white list is null");
                    noDataView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    netErrorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                if (getActivity() == null) {
                    return;
                }
                // If the white list request fails, schedules are still requested, with an empty ID
                // string.
                requestSchedules("");
            }
        }, ApiConstants.getWhiteListParam(), ApiConstants.WHITE_LIST_FLAG);
    }

    // 请求赛程
    private void requestSchedules(String competitionIds) {
        RequestSender.getInstance().sendGetGameSchedules(new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSchedule((GameScheduleBean) result);
            }

            public void handleSchedule(GameScheduleBean gameScheduleBean) {
                if (getActivity() == null) {
                    return;
                }

                if (gameScheduleBean != null && getActivity() != null) {
                    // An NTP time of 0 is treated as not yet fetched, so the time request is
                    // started once alongside the schedule.
                    if (CacheUtil.getNtpTime() == 0) {
                        CacheUtil.sendGetNTPTime(null);
                    }
                    CacheUtil.setGameSchedule(GameSchedule.fromGameScheduleBean(gameScheduleBean));
                    loadingView.setVisibility(View.GONE);
                    netErrorView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                    // Icons are refreshed before the rows are rebuilt; if no icons are cached yet,
                    // requestTeams runs afterwards and refreshes the rows again when it succeeds.
                    adapter.refreshTeamIconMap();
                    refreshSchedule();
                    if (CacheUtil.getTeamIcons() == null) {
                        requestTeams();
                    }
                } else {
                    TLog.e("ScheduleFragment", "httpSuccessHandler: schedule list is null");
                    noDataView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    netErrorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                if (getActivity() == null) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                // The error view appears only when nothing is cached, so a previously loaded
                // schedule stays on screen after a failed refresh.
                if (CacheUtil.getGameSchedule() == null) {
                    netErrorView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                }
            }
        }, competitionIds);
    }

    private void requestTeams() {
        RequestSender.getInstance().sendGetTeams(new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleTeams((ArrayList<TeamIconBean>) result);
            }

            public void handleTeams(ArrayList<TeamIconBean> teamIconPackage) {
                if (getActivity() == null) {
                    return;
                }

                if (teamIconPackage != null) {
                    TLog.d("result != null");
                    TeamIcons teamIcons = new TeamIcons();
                    Map<String, TeamInfo> map = new HashMap<>();
                    for (TeamIconBean teamIcon : teamIconPackage) {
                        // Builds a map keyed by team name that prefers pc_icon and falls back to
                        // icon when pc_icon is empty; a repeated name keeps the last entry.
                        map.put(teamIcon.getName(),
                                new TeamInfo(teamIcon.getName(),
                                        TextUtils.isEmpty(teamIcon.getPc_icon()) ? teamIcon.getIcon() : teamIcon.getPc_icon()));
                    }
                    teamIcons.setTeamicons(map);
                    CacheUtil.setTeamIcons(teamIcons);
                    adapter.refreshTeamIconMap();
                    refreshSchedule();
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                if (getActivity() == null) {
                    return;
                }
            }
        });
    }

    /**
     * Rebuilds the rows for the focused date and always jumps to the position the cached schedule
     * gives for that date; nothing happens when the date is empty or no schedule is cached.
     */
    public void reloadSchedule(boolean isScrollToTop) {
        String date = listener.getCurFocusedDate();
        focusedView = null;
        if (!TextUtils.isEmpty(date) && CacheUtil.getGameSchedule() != null) {
            adapter.refreshScheduleList(date);
            int position = CacheUtil.getGameSchedule().getCurrentDatePosition(date);
            gameItems = adapter.getGames();
            addAdapterListeners();
            scrollToPosition(position);
        }
    }

    public void refreshSchedule() {
        String date = listener.getCurFocusedDate();
        focusedView = null;
        if (!TextUtils.isEmpty(date) && CacheUtil.getGameSchedule() != null) {
            adapter.refreshScheduleList(date);
            // Keeps the current scroll place: e.g. if the first visible row is 5 the list stays at
            // 5, but if it is 0 or -1 (nothing laid out) it jumps to the date's position in the
            // cached schedule.
            int position = getFirstVisiblePosition();
            if (position <= 0) {
                position = CacheUtil.getGameSchedule().getCurrentDatePosition(date);
            }
            gameItems = adapter.getGames();
            addAdapterListeners();
            scrollToPosition(position);
        }
    }

    private int getFirstVisiblePosition() {
        int position = TVSportsUtils.findFirstVisibleItemPosition(gamesList);
        // Also hands the current focused position (-1 when none) to the adapter before its rows
        // are rebuilt.
        adapter.setItemFocusedPosition(focusedPosition);
        return position;
    }

    private void scrollToPosition(int position) {
        // An offset of 0 puts the target row at the top edge of the list.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    public void reload() {
        loadData();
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
        // After returning from the detail page only the clicked row is redrawn; any other pause
        // redraws the whole list.
        if (paused && adapter != null) {
            if (clickedPosition != -1) {
                adapter.notifyItemChanged(clickedPosition);
                clickedPosition = -1;
            } else {
                adapter.notifyDataSetChanged();
            }
            paused = false;
        }

        // Runs a reload that a VIP check requested while the fragment was not resumed.
        if (pendingRefresh) {
            loadingView.setVisibility(View.VISIBLE);
            reload();
            pendingRefresh = false;
        }
    }

    private void notifyActivity(String date) {
        if (getActivity() instanceof ScheduleActivity) {
            ((ScheduleActivity) getActivity()).highlightDate(date);
        }
    }

    /**
     * A successful VIP check reloads the whole chain at once when resumed, otherwise marks it for
     * onResume; failures are ignored.
     */
    private class VipCheckListener implements UserInfoManager.CheckVipListener {
        @Override
        public void onSuccess() {
            TLog.d("CheckVipImpl---onSuccess");
            if (resumed) {
                loadingView.setVisibility(View.VISIBLE);
                reload();
            } else {
                pendingRefresh = true;
            }
        }

        @Override
        public void onFail() {
        }
    }

    private static class MyLinearLayoutManager extends FixedLinearLayoutManager {
        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        /**
         * Widens the rectangle a focused child asks to show, 90 pixels above and 100 below, so
         * scrolling keeps that much of the neighbouring rows visible around it.
         */
        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
            //上移一些位置
            rect.top -= 90;
            rect.bottom += 100;
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate);
        }
    }
}
