/*
 * Shows one competition's game schedule on a TV screen and lets the remote pick a season, format
 * and round from a filter dialog. onCreate reads the competition id from the query returned by
 * getTimePad, or restores all four ids from saved state, then starts a ten-minute refresh timer
 * and a one-second clock tick. onCreateView builds the list and calls initFilterDialog, which
 * requests the filter data; its callback either reloads with the restored ids or lets
 * applyFilterData choose a default round, and loadGameList then fetches and binds the games. The
 * menu key builds the three cascading filter columns on first use and shows the dialog, and
 * picking a round reloads the list.
 */
package com.zalnera.atv.sports.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.StyleResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.BaseActivity;
import com.zalnera.atv.sports.activity.VIPBuyActivity;
import com.zalnera.atv.sports.adapter.GameListAdapter;
import com.zalnera.atv.sports.bip.BipDetailKeyLog;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.VideoLaunchUtil;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.gson.GameScheduleGson;
import com.zalnera.atv.sports.l.IndexFilter;
import com.zalnera.atv.sports.model.LiverCenterFilter;
import com.zalnera.atv.sports.model.TeamIconBean;
import com.zalnera.atv.sports.model.TeamIcons;
import com.zalnera.atv.sports.model.TeamInfo;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.model.schedule.GameSchedule;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.template.ExtraReader;
import com.zalnera.atv.sports.view.FilterPartView;
import com.zalnera.atv.sports.view.MyLinearLayoutManager;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class CompetitionFragment extends BaseFragment implements IndexFilter {
    private RecyclerView gameList;
    private GameListAdapter adapter;
    private LinearLayout currentRoundLayout;
    private TextView roundText;
    private View noDataView;
    private View loadingView;
    private View netErrorView;
    /**
     * Adapter position of the focused game row, or -1 while no row has focus; it is set by the
     * item focus and blur callbacks, reset to 0 by onFilterConfirmed, and read by handleKeyEvent
     * and by the list reload to choose the scroll position.
     */
    private int selectedPosition = -1;
    /**
     * View that DPAD_RIGHT sends focus to; it starts as the VIP button and then tracks the last
     * focused game row.
     */
    private View focusView;
    private LiverCenterFilter filter;
    private Timer refreshTimer;
    private GameSchedule schedule;
    /**
     * Split at "=", with the second piece taken as the competition id, so "id=123" yields "123"; a
     * query without "=" leaves competitionId empty.
     */
    private String initialQuery;
    
    /**
     * An empty id makes accepts refuse to open the filter dialog.
     */
    private String competitionId = "";
    private TextView titleDate;
    private View vipButton;
    private BaseActivity activity;
    /**
     * roundId, seasonId and formatId hold numeric ids as strings; they stay null until restored,
     * defaulted by applyFilterData or picked in the round column, and are written to the saved
     * state.
     */
    private String roundId;
    private String seasonId;
    private String formatId;
    private Dialog filterDialog = null;
    private LinearLayout filterContainer = null;
    /**
     * Keys 0, 1 and 2 are the season, format and round columns; each value is the selected index
     * in that column, -1 after a parent column changes, and SparseIntArray.get yields 0 for a key
     * never put.
     */
    private SparseIntArray selectedIndexes = new SparseIntArray(3);
    /**
     * Set once applyFilter has built the columns, so later menu presses only show the dialog
     * again.
     */
    private boolean filterLoaded = false;
    private boolean isPaused = false;
    /**
     * Position of the game last opened; onResume rebinds only that row instead of the whole list,
     * then clears it back to -1.
     */
    private int changedPosition = -1;
    /**
     * Called by a filter column when one of its items is picked, with the item's index and label.
     */
    private static interface FilterItemListener {
        public void onSelected(int index, String text);
    }
    private String currentTime;//当前时间

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity)getActivity();
        // A fresh start derives the competition id from the query; a restore reuses all four ids,
        // which lets loadFilterData skip choosing a default round.
        if(savedInstanceState == null) {
            initialQuery = getTimePad();
            String[] strs = initialQuery.split("=");
            if(strs.length > 1)
                competitionId = strs[1];
        }else{
            competitionId = savedInstanceState.getString("competition_id");
            roundId = savedInstanceState.getString("round_id");
            seasonId = savedInstanceState.getString("season_id");
            formatId = savedInstanceState.getString("format_id");
        }
        refreshTimer = new Timer();
        // First refresh fires after 600000 ms, ten minutes, and then every ten minutes on the
        // Timer's own background thread.
        refreshTimer.schedule(new RefreshTask(), 600000L, 600000L);
        // Starts the clock tick; timeRunnable reposts itself every second until onDestroy clears
        // the handler.
        handler.post(timeRunnable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes2.fragment_list_competition, container, false);
        SizeUtil.getInstance(getActivity()).scaleViewTree(view);
        titleDate = (TextView) view.findViewById(ViewIdConstants.title_date);
        noDataView = view.findViewById(ViewIdConstants.lay_no_data);
        loadingView = view.findViewById(ViewIdConstants.lay_data_loading);
        netErrorView = view.findViewById(ViewIdConstants.lay_net_error);
        gameList = (RecyclerView) view.findViewById(ViewIdConstants.lv_games);
        // With no item animator, the notifyItemChanged and notifyDataSetChanged calls in onResume
        // and after loads rebind rows without change animations.
        gameList.setItemAnimator(null);
        gameList.setHasFixedSize(true);
        // The RecyclerView itself takes no focus, so key focus lands on its rows or on the VIP
        // button.
        gameList.setFocusable(false);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gameList.setLayoutManager(layoutManager);
        gameList.addItemDecoration(new SpaceItemDecoration(4));
        adapter = new GameListAdapter(activity, new ArrayList<GameItem>());
        gameList.setAdapter(adapter);
        currentRoundLayout = (LinearLayout) view.findViewById(ViewIdConstants.content_current_round);
        roundText = (TextView) view.findViewById(ViewIdConstants.tv_round);
        // The filter request starts here, after the list and status views are found, because its
        // callback can show the net error view or call loadGameList, which touch those views.
        initFilterDialog();
        vipButton = view.findViewById(ViewIdConstants.competition_top_vip_button);
        if (SportIds.isSecondPlatform(getActivity())) {
            // INVISIBLE keeps the button's layout space; the click and focus listeners below are
            // still set.
            vipButton.setVisibility(View.INVISIBLE);
        }
        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VIPBuyActivity.start(getContext());
            }
        });
        vipButton.setBackgroundResource(SportsUtils.getDefaultVipBgRes());
        vipButton.setOnFocusChangeListener(SportsUtils.getVipBgFocusChangeListener());
        // Until a game row gains focus, DPAD_RIGHT sends focus to the VIP button.
        focusView = vipButton;
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops further ten-minute refreshes, and clearing the handler stops
        // the clock tick.
        refreshTimer.cancel();
        refreshTimer = null;
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds only after a real pause, so the first onResume after creation does nothing here.
        if (isPaused && adapter != null) {
            if(changedPosition != -1){
                adapter.notifyItemChanged(changedPosition);
                changedPosition = -1;
            }else{
                adapter.notifyDataSetChanged();
            }
            isPaused = false;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("round_id", roundId);
        outState.putString("season_id", seasonId);
        outState.putString("format_id", formatId);
        outState.putString("competition_id", competitionId);
    }
    
    /**
     * Linear search for a season with this id; returns 0 when none matches, so an unknown id
     * selects the first season.
     */
    private int findSeasonIndex(List<LiverCenterFilter.Season> seasons, int id) {
        for (int i = 0; i < seasons.size(); ++i) {
            if (seasons.get(i).seasonid == id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same search over formats, also falling back to index 0.
     */
    private int findFormatIndex(List<LiverCenterFilter.Format> formats, int id) {
        for (int i = 0; i < formats.size(); ++i) {
            if (formats.get(i).formatid == id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same search over rounds, also falling back to index 0.
     */
    private int findRoundIndex(List<LiverCenterFilter.Round> rounds, int id) {
        for (int i = 0; i < rounds.size(); ++i) {
            if (rounds.get(i).roundid == id) {
                return i;
            }
        }
        return 0;
    }
    /**
     * Turns the current seasonId, formatId and roundId into column indexes 0, 1 and 2, so the
     * dialog opens on the round being shown; each lookup uses the list chosen by the previous
     * index, so they must run in this order.
     */
    private void restoreSelection(final List<LiverCenterFilter.Season> seasons) {
        int si = findSeasonIndex(seasons, ExtraReader.parseIntOr(seasonId, 0));
        selectedIndexes.put(0, si);
        List<LiverCenterFilter.Format> formats = seasons.get(si).format;
        int fi = findFormatIndex(formats, ExtraReader.parseIntOr(formatId, 0));
        selectedIndexes.put(1, fi);
        List<LiverCenterFilter.Round> rounds = seasons.get(si).format.get(fi).round;
        int ri = findRoundIndex(rounds, Integer.valueOf(roundId));
        selectedIndexes.put(2, ri);
        LogUtils2.logDebugTagged("TAG", si + "--" + fi + "--" + ri);
    }
    
    private void addSeasonFilter(final List<LiverCenterFilter.Season> seasons) {
        // Column 0, items 170 by 120 with spacing 5; picking a season sets the format and round
        // indexes to -1 and rebuilds the format column, which also drops the round column.
        addFilterPart(0, "赛季", seasonTitles(seasons), 170, 120, 5, false, new FilterItemListener() {
            @Override
            public void onSelected(final int index, String text) {
                selectedIndexes.put(0, index);
                selectedIndexes.put(1, -1);
                selectedIndexes.put(2, -1);
                final List<LiverCenterFilter.Format> formats = seasons.get(index).format;
                addFormatFilter(formats);
            }
        });
    }
    
    private void addFormatFilter(final List<LiverCenterFilter.Format> formats) {
        // Column 1; picking a format clears the round index and rebuilds column 2 from the rounds
        // of that format.
        addFilterPart(1, "赛制", formatTitles(formats), 170, 120, 5, false, new FilterItemListener() {
            @Override
            public void onSelected(int index, String text) {
                selectedIndexes.put(1, index);
                selectedIndexes.put(2, -1);
                addRoundFilter(formats);
            }
        });
    }
    
    private void addRoundFilter(final List<LiverCenterFilter.Format> formats) {
        // Column 2 lists the rounds of the format at selectedIndexes index 1 with narrower 125 by
        // 110 items, and passes true so that picking a round also confirms the dialog.
        addFilterPart(2, "轮次", roundTitles(formats.get(selectedIndexes.get(1)).round), 125, 110, 8, true, new FilterItemListener() {
            @Override
            public void onSelected(int index, String text) {
                // The three ids are read from the current indexes before onFilterConfirmed reloads
                // with them; the season id always comes from the first competition in the filter
                // data.
                roundId = "" + formats.get(selectedIndexes.get(1)).round.get(index).roundid;
                formatId = "" + formats.get(selectedIndexes.get(1)).formatid;
                seasonId = "" + filter.root.cata.competition.get(0).season.get(selectedIndexes.get(0)).seasonid;
            }
        });
    }
    
    /**
     * Builds one filter column and inserts it at idIndex. If a column already sits there, it and
     * every later one are removed first; with three columns, rebuilding column 1 removes columns 1
     * and 2. A null item list returns false after that removal, leaving that column and the later
     * ones absent.
     */
    private boolean addFilterPart(int idIndex, String title, ArrayList<String> itemText, int itemWidth, int itemHeight, int itemDistance, boolean finishOnSelected, FilterItemListener listener) {
        LogUtils2.logDebug("build one--begin--" + idIndex);
        if (filterContainer.getChildAt(idIndex) != null) {
            filterContainer.removeViews(idIndex, filterContainer.getChildCount() - idIndex);
        }
        final boolean closeOnSelect = finishOnSelected;
        final FilterItemListener itemListener = listener;
        if (itemText == null) {
            LogUtils2.logDebug("filter string array null, stop!!");
            return false;
        }
        Context context = filterContainer.getContext();
        FilterPartView one = new FilterPartView(context, idIndex, null);
        SizeUtil.getInstance(context).scaleViewTree(one);

        // A -1 here comes from a parent column having changed; a key never put reads as 0, the
        // first item.
        int selected = selectedIndexes.get(idIndex);
        one.setCurrentPosition(selected);
        one.setSelectedPosition(selected);

        one.setData(itemText);
        one.setItemClickListener(new FilterPartView.OnItemClickListener() {

            @Override
            public void onItemClick(String item, int position) {
                if (itemListener != null) {
                    itemListener.onSelected(position, item);
                }
                // Only the round column passes true, so picking a season or format keeps the
                // dialog open.
                if (closeOnSelect) {
                    onFilterConfirmed();
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 27 px gap is scaled by SizeUtil like the rest of the dialog.
        params.bottomMargin = SizeUtil.getInstance(context).scaleWidthPx(27);
        filterContainer.addView(one, idIndex, params);
        filterContainer.invalidate();
        LogUtils2.logDebug("ADD ONE--index=" + idIndex);
        return true;
    }
    
    /**
     * Returns null for a null or empty list, which makes addFilterPart skip the column.
     */
    private ArrayList<String> seasonTitles(List<LiverCenterFilter.Season> seasons) {
        if (seasons == null || seasons.size() <= 0) {
            return null;
        }
        ArrayList<String> strings = new ArrayList<String>();
        for (int i = 0; i < seasons.size(); ++i) {
            strings.add(seasons.get(i).seasonTitle);
        }
        return strings;
    }
    
    private ArrayList<String> formatTitles(List<LiverCenterFilter.Format> formats) {
        if (formats == null || formats.size() <= 0) {
            return null;
        }
        ArrayList<String> strings = new ArrayList<String>();
        for (int i = 0; i < formats.size(); ++i) {
            strings.add(formats.get(i).formatTitle);
        }
        return strings;
    }
    
    /**
     * Labels come from extractRoundNumber, so a title such as "Round 12" shows as "12".
     */
    private ArrayList<String> roundTitles(List<LiverCenterFilter.Round> rounds) {
        if (rounds == null || rounds.size() <= 0) {
            return null;
        }
        ArrayList<String> strings = new ArrayList<String>();
        for (int i = 0; i < rounds.size(); ++i) {
            strings.add(extractRoundNumber(rounds.get(i).roundTitle));
        }
        return strings;
    }

    /**
     * Builds all three columns in order 0, 1, 2 from the first competition, after restoreSelection
     * has filled the indexes each column starts on; does nothing when that competition has no
     * season list.
     */
    protected void applyFilter(LiverCenterFilter filterData) {
        if(!(filterData.root.cata.competition.get(0).season != null))    return;
        List<LiverCenterFilter.Season> seasons = filterData.root.cata.competition.get(0).season;
        restoreSelection(seasons);
        addSeasonFilter(seasons);
        List<LiverCenterFilter.Format> formats = seasons.get(selectedIndexes.get(0)).format;
        addFormatFilter(formats);
        addRoundFilter(formats);
        filterLoaded = true;
    }

    /**
     * Setting selectedPosition to 0 makes the next successful load scroll back to the top of the
     * list.
     */
    protected void onFilterConfirmed() {
        filterDialog.dismiss();
        selectedPosition = 0;
        loadGameList(competitionId, roundId, seasonId, formatId);
    }
    
    /**
     * Runs on the Timer thread; loadGameList posts its loading view change to the UI thread, and
     * the sender callbacks update the rest.
     */
    class RefreshTask extends TimerTask {

        @Override
        public void run() {
            loadGameList(competitionId, roundId, seasonId, formatId);
        }

    }

    /**
     * Fetches every team, builds a name to TeamInfo map that prefers the non-empty pc icon over
     * the plain icon, and caches it for the adapter; with a duplicate name the later entry wins.
     */
    private void loadTeamIcons() {
        LogUtils2.logWarn("getAllTeamIcons");
        SenderProvider.getSender().sendGetTeams(new DefaultCallback<ArrayList<TeamIconBean>>() {
            @Override
            public void onSuccess(final ArrayList<TeamIconBean> result) {
                if (getActivity() == null) {
                    return;
                }
                if (result != null) {
                    LogUtils2.logDebug("result != null");
                    // The first visible position is read before the rebind so the list can scroll
                    // back to it afterwards.
                    int position =  SportsUtils.getFirstVisiblePosition(gameList);
                    TeamIcons teamIcons = new TeamIcons();
                    Map<String, TeamInfo> teamMap = new HashMap<String, TeamInfo>();
                    for (TeamIconBean teamIconBean: result) {
                        TeamInfo teamInfo = new TeamInfo(teamIconBean.getName(), TextUtils.isEmpty(teamIconBean.getPc_icon()) ?teamIconBean.getIcon() : teamIconBean.getPc_icon());
                        teamMap.put(teamIconBean.getName(), teamInfo);
                    }
                    teamIcons.setTeamicons(teamMap);
                    CacheUtil.setTeamIcons(teamIcons);
                    // The adapter rereads the cached icons, then the whole list is rebound with
                    // the current focus position.
                    adapter.reloadTeamIcons();
                    adapter.setFocusPosition(selectedPosition);
                    adapter.notifyDataSetChanged();
                    gameList.scrollToPosition(position);
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorModel) {
                if (getActivity() == null) {
                    return;
                }
            }
        });
    }

    /**
     * Created with the fragment on the main thread, so posted runnables update views there.
     */
    Handler handler = new Handler();

    Runnable timeRunnable = new Runnable() {

        @Override
        public void run() {
            //Handler 每周期刷一次UI界面上的时间
            handler.postDelayed(timeRunnable, 1000);
            SimpleDateFormat sDateFormat = new SimpleDateFormat(dateFormatPattern);
            // The clock shows the cached server time rather than the device clock.
            Date date = new Date(CacheUtil.getServerTime());
            currentTime = sDateFormat.format(date);
            LogUtils2.logDebug("当前时间" + currentTime);
            titleDate.setText(currentTime);
        }
    };
    /**
     * Pattern for month, day, hour and minute; it is a field initializer, so it is set before the
     * tick first runs.
     */
    private String dateFormatPattern = "MM月d日 HH:mm";

    @SuppressWarnings("deprecation")
	private void setupItemListener() {
        adapter.setOnItemActionListener(new GameListAdapter.OnItemActionListener() {

            @Override
            public void onItemClick(View itemView, int position) {
                // Recorded so that, when the player returns, onResume rebinds only this row.
                changedPosition = position;
                GameItem item = (GameItem) itemView.getTag();
                long timestamp = System.currentTimeMillis();
                VideoLaunchUtil.playGameItem(getContext(), item, BipDetailKeyLog.FROME_TYPE.COMPETE, timestamp);
            }

			@Override
			public void onItemFocus(View itemView, int position) {
                selectedPosition = position;
                focusView = itemView;
			}

			@Override
			public void onItemBlur(View itemView, int position) {
				// Blur clears the position, so handleKeyEvent treats the state as no row focused.
				selectedPosition = -1;
			}

			@Override
			public void onItemLongClick(View itemView, int position) {
			}
        });
    }


    /**
     * The dialog and its container are made only once, while the filter request is sent on every
     * call; the container holds the season, format and round columns at child indexes 0, 1 and 2.
     */
    private void initFilterDialog() {
        loadFilterData(competitionId);
        if(filterDialog == null)
            filterDialog = new Dialog(getContext(), StyleResourceIds.dialog_filter);
        if(filterContainer == null){
            View filterView = LayoutInflater.from(getActivity()).inflate(LayoutRes2.activity_filter, null);
            SizeUtil.getInstance(getActivity()).scaleViewTree(filterView);
            filterContainer = (LinearLayout) filterView.findViewById(ViewIdConstants.filter_container);
            filterDialog.setContentView(filterView);
        }
    }

    private void showFilterDialog() {
        if (filterDialog != null && !filterDialog.isShowing()) {
            filterDialog.show();
        }
    }

    @Override
    public boolean accepts(int keyCode) {
        LogUtils2.logDebugTagged("GameScheduleFragmet", "keyCode:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (competitionId == null || "".equals(competitionId)) {
                LogUtils2.logDebugTagged("GameScheduleFragmet", "未获取筛选id！");
                return false;
            }
            if(filter == null || schedule == null){
                Toast.makeText(getActivity(),"筛选数据没获取",Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!filterLoaded) {
                applyFilter(filter);
            }
            showFilterDialog();
        }
        return false;
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        int position = selectedPosition;
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        if(action == KeyEvent.ACTION_DOWN){
            switch(keyCode){
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if(focusView != null){
                        focusView.setFocusable(true);
                        focusView.requestFocus();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if(position <= 0){
                        vipButton.setFocusable(true);
                        focusView = vipButton ;
                    }else{
                        vipButton.setFocusable(false);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // DOWN from the first row or with no row focused only makes the VIP button the
                    // next RIGHT target.
                    if(position <= 0){
                        focusView = vipButton ;
                    }
                    break;
            }
        }
        return super.handleKeyEvent(event);
    }

    /**
     * The do/while(false) lets the null checks break out to the error log. Otherwise it walks
     * seasons, formats and rounds: the first round found becomes the default while roundId is
     * empty, and the first round marked as current overrides it and ends the search. With season A
     * holding rounds 1 and 2 and season B holding current round 3, the ids end at round 3 of
     * season B.
     */
    private void applyFilterData(LiverCenterFilter filterData) {
        do{
            if(filterData == null ||
               filterData.root == null ||
               filterData.root.cata == null ||
               filterData.root.cata.competition == null ||
               filterData.root.cata.competition.size() == 0
              )   break;
            List<LiverCenterFilter.Season> seasons = filterData.root.cata.competition.get(0).season;
            if(seasons != null && seasons.size() > 0) {
                SEARCH: for (LiverCenterFilter.Season season : seasons) {
                    List<LiverCenterFilter.Format> format = season.format;
                    if(format != null && format.size() > 0){
                        for (LiverCenterFilter.Format output : format) {
                            List<LiverCenterFilter.Round> rounds = output.round;
                            if(rounds == null || rounds.size() <= 0)   continue;
                            for (LiverCenterFilter.Round round : rounds) {
                                if(TextUtils.isEmpty(roundId)){//默认取第一个轮次
                                    roundId = String.valueOf(round.roundid);
                                	formatId = String.valueOf(output.formatid);
                                	seasonId = String.valueOf(season.seasonid);
								}
                				if("1".equals(round.nowRound)){
									roundId = String.valueOf(round.roundid);
									formatId = String.valueOf(output.formatid);
									seasonId = String.valueOf(season.seasonid);
									break SEARCH;
								}
							}
                    	}
                    }
                }
            }
            // A round id means the list can load; with none, the no-data view replaces the loading
            // and error views.
            if(!TextUtils.isEmpty(roundId)){
                loadGameList(competitionId, roundId, seasonId, formatId);
            }else{//暂无比赛数据
                noDataView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.GONE);
            }
            return;
        }while(false);
        LogUtils2.logDebug("filterData is error___");
    }


    /**
     * Returns the first "digits/digits" or plain digit run in the title, so "1/8 final" gives
     * "1/8" and "Round 12" gives "12"; a title with no digits is returned unchanged, and an empty
     * one gives "".
     */
    private String extractRoundNumber(String roundTitle) {
        if(TextUtils.isEmpty(roundTitle))  return "";
        Pattern p = Pattern.compile("\\d+\\/\\d+|\\d+");
        Matcher m = p.matcher(roundTitle);
        return !m.find() ? roundTitle : m.group();
    }

    /**
     * Can run on the Timer thread, so the loading view is shown through runOnUiThread; the sender
     * callback hides it again on success, on an empty result and on failure.
     */
    private void loadGameList(String competitionId, String roundId, String seasonId, String formatId) {
        getActivity().runOnUiThread(new Runnable(){
            @Override
            public void run() {
                loadingView.setVisibility(View.VISIBLE);
            }

        });
        SenderProvider.getSender().getFilteredGameList(new DefaultCallback<GameScheduleGson>() {
            @Override
            public void onSuccess(GameScheduleGson result) {
                if (getActivity() == null) {
                    return;
                }
            	GameSchedule schedule = GameSchedule.fromGameScheduleGson(result);
            	// A null or empty schedule shows the no-data view and returns, keeping the
            	// previous schedule field and list contents.
            	if (schedule != null && schedule.getList() != null && schedule.getList().size() != 0) {
            		noDataView.setVisibility(View.GONE);
            	} else {
	                noDataView.setVisibility(View.VISIBLE);
					loadingView.setVisibility(View.GONE);
					netErrorView.setVisibility(View.GONE);
					return;
            	}
                CompetitionFragment.this.schedule = schedule;
                if(schedule.getList().size() > 0){
                    // The round label is taken from the first game's round.
                    roundText.setText(schedule.getList().get(0).round);
                    currentRoundLayout.setVisibility(View.VISIBLE);
                }else{
                    currentRoundLayout.setVisibility(View.INVISIBLE);
                }
                int position = 0;
                // After a filter confirm the list scrolls to the top; otherwise it stays on the
                // row that was first visible.
                if(selectedPosition != 0){
                    position = SportsUtils.getFirstVisiblePosition(gameList);
                }
                adapter.setFocusPosition(selectedPosition);
                adapter.setGames(schedule.getList());
                // Setting the listener after setGames installs it on every successful load.
                setupItemListener();
                gameList.scrollToPosition(position);

                // Team icons are fetched only while none are cached.
                if (CacheUtil.getTeamIcons() == null) {
                    loadTeamIcons();
                }

                loadingView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.GONE);
            }

            @Override
            public void onFail(ErrorResponseModel errorModel) {
                if (getActivity() == null) {
                    return;
                }
                // A failed load shows the net error view and closes the activity's progress
                // dialog.
                noDataView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.VISIBLE);
                ((BaseActivity) getActivity()).dismissProgressDialog();
            }
        }, competitionId, roundId, seasonId,formatId, AppKeys.platform, "YOUR_APP_ID", AppKeys.appId);
    }

    /**
     * Requests the season, format and round tree for the competition and stores it in filter. If
     * any of the three ids is empty, applyFilterData chooses a default round; if all are set, as
     * after a restore, the list loads with them directly. Null data only shows a toast, so no list
     * loads.
     */
    private void loadFilterData(String competitionId) {
        SenderProvider.getSender().getFilterDate(new DefaultCallback<LiverCenterFilter>() {
            @Override
            public void onSuccess(LiverCenterFilter data) {
                if (getActivity() == null) {
                    return;
                }
                if(data != null){
                    filter = data;
                    if (TextUtils.isEmpty(roundId) || TextUtils.isEmpty(seasonId) || TextUtils.isEmpty(formatId)) {
                        applyFilterData(filter);
                    } else {
                        // Passes the field competitionId, which is the same value as this method's
                        // competitionId argument when it is called from initFilterDialog.
                        loadGameList(CompetitionFragment.this.competitionId, roundId, seasonId, formatId);
                    }
                }
                else{
                    Toast.makeText(getActivity(),"暂无筛选数据",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorModel) {
                if (getActivity() == null) {
                    return;
                }
                // A failed filter request shows the net error view along with a toast.
                noDataView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.VISIBLE);
                SportsUtils.showToast(getActivity(), "筛选数据获取失败", Toast.LENGTH_SHORT);
            }
        }, competitionId, AppKeys.platform, "YOUR_APP_ID", AppKeys.appId);
    }
}
