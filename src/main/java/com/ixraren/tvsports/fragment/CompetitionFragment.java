/*
 * Shows a remote-control-driven list of games for one competition, narrowed by a three-tier
 * season, format and round filter that opens in a dialog on the menu key. On creation the
 * competition id comes from the packed parameter string or from saved state. A timer reloads the
 * list every ten minutes, and a handler rewrites the clock text once a second. Creating the view
 * starts the filter request; when it returns, either the saved ids are used or pickCurrentRound
 * chooses them, and loadGameList then fetches the games, fetching team icons only while none are
 * cached. The filter tiers are built on the first menu press, and picking a round closes the
 * dialog and reloads.
 */
package com.ixraren.tvsports.fragment;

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

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.BaseActivity;
import com.ixraren.tvsports.activity.VIPBuyActivity;
import com.ixraren.tvsports.adapter.GameListAdapter;
import com.ixraren.tvsports.listener.KeyEventHandler;
import com.ixraren.tvsports.bip.BipDetailKeyLog;
import com.ixraren.tvsports.common.utils.PlayVideoUtil;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.gson.GameScheduleGson;
import com.ixraren.tvsports.model.LiverCenterFilter;
import com.ixraren.tvsports.model.TeamIconBean;
import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.model.TeamInfo;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.model.schedule.GameSchedule;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.view.FilterPartView;
import com.ixraren.tvsports.view.MyLinearLayoutManager;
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

public class CompetitionFragment extends BaseFragment implements KeyEventHandler {

    /**
     * Starts as an empty string so the menu-key check treats a missing id like an empty one;
     * otherwise it is the text after the first "=" in the packed parameter.
     */
    private String competitionId = "";
    /**
     * Round, season and format ids of the current filter, kept as strings. They stay null until
     * saved state, pickCurrentRound or a round pick sets them, and onSaveInstanceState stores
     * them.
     */
    private String roundId;
    private String seasonId;
    private String formatId;

    private View emptyView = null;
    private View loadingView = null;
    private View errorView = null;

    private TextView dateText = null;

    private RecyclerView gameList = null;

    /**
     * Last non-empty schedule shown; the menu key will not open the filter until one exists.
     */
    private GameSchedule schedule = null;

    private LinearLayout roundLayout = null;
    private TextView roundText = null;

    private GameListAdapter adapter;
    private BaseActivity activity;

    private Dialog filterDialog = null;
    private LinearLayout filterContainer = null;
    private LiverCenterFilter filterData;//筛选数据

    /**
     * Keys are tier depths: 0 season, 1 format, 2 round. A value of -1 marks a tier reset by a
     * higher pick, and get on an absent key yields 0.
     */
    private SparseIntArray selectedIndexes = new SparseIntArray(3);//储存当前级联筛选的选中项
    /**
     * Set once applyFilterData has built the tiers, so later menu presses reuse the existing
     * dialog content.
     */
    private boolean filterLoaded = false;

    private Timer refreshTimer;//自动刷新

    private String paramString;//打包的参数

    private boolean paused;
    /**
     * -1 means no item was clicked since the last resume; focusedPosition is -1 while no game item
     * has focus.
     */
    private int clickedPosition = -1;
    private int focusedPosition = -1;

    private View vipButton;
    /**
     * View that DPAD_RIGHT hands focus to; it starts as the VIP button and follows the last
     * focused game item.
     */
    private View focusView;//焦点的item

    private String currentTime;
    /**
     * SimpleDateFormat pattern with two-digit month, unpadded day and 24-hour time.
     */
    private String dateFormat = "MM月d日 HH:mm";

    Handler handler = new Handler();
    /**
     * Runs on the main thread through handler, so it may set text directly; onDestroy stops it by
     * clearing all handler callbacks.
     */
    Runnable clockTicker = new Runnable() {

        @Override
        public void run() {
            // Reposting first keeps the one-second cadence going even when the rest of the tick is
            // slow.
            handler.postDelayed(clockTicker, 1000);

            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            // Time comes from CacheUtil.realCurrentTimeMillis rather than
            // System.currentTimeMillis.
            Date d = new Date(CacheUtil.realCurrentTimeMillis());
            currentTime = sdf.format(d);
            TLog.d("当前时间" + currentTime);
            dateText.setText(currentTime);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode) {
        TLog.d("GameScheduleFragmet", "keyCode:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (competitionId == null || "".equals(competitionId)) {
                TLog.d("GameScheduleFragmet", "未获取筛选id！");
                return false;
            }
            if (filterData == null || schedule == null) {
                Toast.makeText(getActivity(), "筛选数据没获取", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Tiers are built lazily on the first press, when the saved ids can be mapped to
            // selections by restoreSelection.
            if (!filterLoaded) {
                applyFilterData(filterData);
            }
            showFilterDialog();
            return false;
        }
        return false;
    }

    /**
     * Shows the dialog only if it exists and is not already visible; initFilterDialog creates it.
     */
    private void showFilterDialog() {
        if (filterDialog != null && !filterDialog.isShowing()) {
            filterDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        if (savedInstanceState == null) {
            // The id is the second piece after splitting on "="; for example "key=123" gives
            // "123". Without an "=" the id stays empty. On the restore path paramString is left
            // unset.
            paramString = getParam();

            String[] params = paramString.split("=");
            if (params.length > 1)
                competitionId = params[1];
        } else {
            competitionId = savedInstanceState.getString("competition_id");
            roundId = savedInstanceState.getString("round_id");
            seasonId = savedInstanceState.getString("season_id");
            formatId = savedInstanceState.getString("format_id");
        }

        // Both the first delay and the period are 600000 ms, so the first reload happens ten
        // minutes after creation. The task runs on the timer's own thread.
        refreshTimer = new Timer();
        refreshTimer.schedule(new RefreshTask(), 10 * 60 * 1000, 10 * 60 * 1000);

        //时间
        handler.post(clockTicker);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // All four ids are saved so a restored fragment skips the parameter parsing and can load
        // its last filter directly.
        super.onSaveInstanceState(outState);
        outState.putString("round_id", roundId);
        outState.putString("season_id", seasonId);
        outState.putString("format_id", formatId);
        outState.putString("competition_id", competitionId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_competition, container, false);

        //控件
        dateText = (TextView) rootView.findViewById(R.id.title_date);

        emptyView = rootView.findViewById(R.id.lay_no_data);
        loadingView = rootView.findViewById(R.id.lay_data_loading);
        errorView = rootView.findViewById(R.id.lay_net_error);

        gameList = (RecyclerView) rootView.findViewById(R.id.lv_games);

        // With no item animator, notifyItemChanged in onResume redraws the row without a change
        // animation; the list itself is not focusable so focus lands on its items.
        gameList.setItemAnimator(null);
        gameList.setHasFixedSize(true);
        gameList.setFocusable(false);
        MyLinearLayoutManager mLayouMgr = new MyLinearLayoutManager(getActivity());
        mLayouMgr.setOrientation(LinearLayoutManager.VERTICAL);
        gameList.setLayoutManager(mLayouMgr);
        gameList.addItemDecoration(new SpaceItemDecoration(4));

        // Starts with an empty list; handleSchedule fills it after each successful load.
        adapter = new GameListAdapter(activity, new ArrayList<GameItem>());
        gameList.setAdapter(adapter);

        roundLayout = (LinearLayout) rootView.findViewById(R.id.content_current_round);
        roundText = (TextView) rootView.findViewById(R.id.tv_round);

        //筛选
        initFilterDialog();

        //vip  visibility
        vipButton = rootView.findViewById(R.id.competition_top_vip_button);
        if (DeviceUtil.isSpecialDevice(getActivity())) {
            // INVISIBLE keeps the button's space in the layout while hiding it.
            vipButton.setVisibility(View.INVISIBLE);
        }

        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VIPBuyActivity.start(getContext());
            }
        });
        vipButton.setBackgroundResource(TVSportsUtils.getDefaultTopVipButtonBgResId());
        vipButton.setOnFocusChangeListener(TVSportsUtils.getTopVipButtonFocusChangeListener());

        // Until a game item gains focus, DPAD_RIGHT moves focus to the VIP button.
        focusView = vipButton;

        return rootView;
    }

    /**
     * Called after every schedule load, replacing the adapter's listener each time.
     */
    private void setupItemListener() {
        adapter.setOnItemActionListener(new GameListAdapter.OnItemActionListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Remembered so onResume refreshes only this row when returning from the detail
                // page.
                clickedPosition = position;

                GameItem item = (GameItem) view.getTag();

                long clickTime = System.currentTimeMillis();

                PlayVideoUtil.playOnDetailPage(getContext(), item, BipDetailKeyLog.FROME_TYPE.COMPETE, clickTime);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onItemFocus(View view, int position) {
                // Remembering the focused view lets DPAD_RIGHT return focus to the last focused
                // game.
                focusedPosition = position;
                focusView = view;
            }

            @Override
            public void onItemBlur(View view, int position) {
                // Only the position is cleared; focusView still points at the item that lost
                // focus.
                focusedPosition = -1;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume that follows a pause refreshes: just the clicked row if there was one,
        // otherwise the whole list.
        if (paused && adapter != null) {

            if (clickedPosition != -1) {
                adapter.notifyItemChanged(clickedPosition);
                clickedPosition = -1;
            } else {
                adapter.notifyDataSetChanged();
            }

            paused = false;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further periodic reloads; the handler clearing below stops the clock
        // ticker.
        refreshTimer.cancel();
        refreshTimer = null;

        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Read before super dispatches the event, because moving focus fires onItemFocus or
        // onItemBlur and changes focusedPosition.
        final int position = focusedPosition;

        int action = event.getAction();
        int keyCode = event.getKeyCode();


        if (action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                if (focusView != null) {
                    focusView.setFocusable(true);
                    focusView.requestFocus();
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // A position of 0 or below covers both the top item and no focused item; only then
                // is the VIP button focusable, so from lower rows UP moves between games.
                if (position <= 0) {//焦点向上移动到vip，并且焦点不能上移动
                    vipButton.setFocusable(true);
                    focusView = vipButton;
                } else {
                    vipButton.setFocusable(false);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // With no focused item or at the top item, DOWN leaves DPAD_RIGHT pointing at the
                // VIP button.
                if (position <= 0) {
                    focusView = vipButton;
                }
            }
        }

        // The event is always passed on; this method only adjusts focusability and focusView
        // first.
        return super.dispatchKeyEvent(event);
    }

    //----------API相关----------------
    private void loadGameList(String competitionId, String roundId, String seasonId, String formatId) {
        // Posted to the UI thread because RefreshTask calls this from the timer thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.VISIBLE);
            }
        });
        // The reply comes back as a GameScheduleGson on success or an ErrorResponseModel on
        // failure.
        RequestSender.getInstance().getFilteredGameList(new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                GameScheduleGson gson = (GameScheduleGson) response;
                handleSchedule(gson);
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                // Views are touched only while the fragment is still attached to an activity.
                if (getActivity() != null) {
                    emptyView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);

                    errorView.setVisibility(View.VISIBLE);
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).dismissProgressDialog();
                    }
                }
            }

            // An empty or unparsable schedule shows the empty view and returns early, leaving the
            // previous schedule field in place.
            public void handleSchedule(GameScheduleGson gson) {
                if (getActivity() == null) {
                    return;
                }
                GameSchedule schedule = GameSchedule.fromGameScheduleGson(gson);
                if (schedule == null || schedule.getList() == null || schedule.getList().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    return;
                } else {
                    emptyView.setVisibility(View.GONE);
                }

                CompetitionFragment.this.schedule = schedule;

                if (schedule.getList().size() > 0) {
                    // The round label is taken from the first game in the list.
                    roundText.setText(schedule.getList().get(0).round);
                    roundLayout.setVisibility(View.VISIBLE);
                } else {
                    roundLayout.setVisibility(View.INVISIBLE);
                }

                // reloadGames sets focusedPosition to 0, so a filter change scrolls to the top; a
                // timer refresh keeps the first visible row, for example row 5 stays at the top.
                int top = 0;
                if (focusedPosition != 0) {
                    top = TVSportsUtils.findFirstVisibleItemPosition(gameList);
                }
                // The focus position is handed to the adapter before the new games are set.
                adapter.setFocusPosition(focusedPosition);
                adapter.setGames(schedule.getList());
                setupItemListener();
                gameList.scrollToPosition(top);

                // Team icons are requested only when the cache is empty, so later loads reuse
                // them.
                if (CacheUtil.getTeamIcons() == null) {
                    loadTeamIcons();
                }
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
            }
        }, competitionId, roundId, seasonId, formatId, ApiConstants.APP_PLATFORM, "YOUR_APP_ID", ApiConstants.APP_VERSION);
    }

    private void loadTeamIcons() {
        TLog.i("getAllTeamIcons");
        // A failed icon request is ignored; the list keeps showing without icons.
        RequestSender.getInstance().sendGetTeams(new ResponseCallback() {
            @Override
            public void onFail(ErrorResponseModel error) {
                if (getActivity() == null)
                    return;
            }

            @Override
            public void onSuccess(Object response) {
                ArrayList<TeamIconBean> result = (ArrayList<TeamIconBean>) response;
                handleTeams(result);
            }

            public void handleTeams(ArrayList<TeamIconBean> result) {
                if (getActivity() == null)
                    return;
                if (result != null) {
                    TLog.d("result != null");

                    int top = TVSportsUtils.findFirstVisibleItemPosition(gameList);
                    TeamIcons teamicons = new TeamIcons();


                    Map<String, TeamInfo> teamicon = new HashMap<>();
                    for (TeamIconBean teamIconBean : result) {

                        // The pc_icon URL wins whenever it is not empty, otherwise icon is used;
                        // entries are keyed by team name, so a repeated name keeps the later
                        // entry.
                        String tileIconUrl = teamIconBean.getIcon();
                        if (!TextUtils.isEmpty(teamIconBean.getPc_icon())) {
                            tileIconUrl = teamIconBean.getPc_icon();
                        }
                        teamicon.put(teamIconBean.getName(), new TeamInfo(teamIconBean.getName(), tileIconUrl));
                    }
                    teamicons.setTeamicons(teamicon);
                    CacheUtil.setTeamIcons(teamicons);
                    // The adapter rereads the cache, redraws every row and the list returns to the
                    // row that was first visible before.
                    adapter.reloadTeamIcons();
                    adapter.setFocusPosition(focusedPosition);
                    adapter.notifyDataSetChanged();
                    gameList.scrollToPosition(top);
                }
            }

        });
    }

    //----------筛选相关-------------
    private void initFilterDialog() {
        // The filter request is sent on every call, while the dialog and its content are created
        // only once.
        loadFilterData(competitionId);
        if (filterDialog == null) {
            filterDialog = new Dialog(getContext(), R.style.dialog_filter);
        }
        if (filterContainer == null) {
            View filterView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_filter, null);
            SizeUtil.getInstance(getActivity()).adapt(filterView);
            filterContainer = (LinearLayout) filterView.findViewById(R.id.filter_container);

            filterDialog.setContentView(filterView);
        }
    }

    /**
     * Replaces the tier at deep and every deeper tier: with three tiers shown, rebuilding depth 1
     * removes 3 - 1 = 2 views. When keyStrs is null it returns false after the removal, so the
     * deeper tiers stay gone.
     */
    private boolean buildFilterPart(int deep, String title, ArrayList<String> keyStrs, int titleWidth, int contentWidth, int topBottomMargin, boolean autoDismissAndReload, FilterSelectListener listener) {
        TLog.d("build one--begin--" + deep);
        int childCount = filterContainer.getChildCount();
        View childAt = filterContainer.getChildAt(deep);
        if (childAt != null) {//移除deep及后面的parts，一般移除的是前一次的。
            childCount = filterContainer.getChildCount();
            filterContainer.removeViews(deep, childCount - deep);
        }
        if (keyStrs == null) {
            TLog.d("filter string array null, stop!!");
            return false;
        }

        Context context = filterContainer.getContext();
        FilterPartView filterPartView = new FilterPartView(context, deep, null);
        SizeUtil.getInstance(context).adapt(filterPartView);
        // The stored index is used as both the focused and the selected item; it is -1 after a
        // higher tier reset it.
        int index = selectedIndexes.get(deep);//获取当前存储的选择索引
        filterPartView.setCurrentPosition(index);
        filterPartView.setSelectedPosition(index);
        filterPartView.setData(keyStrs);
        filterPartView.setItemClickListener(new FilterPartView.OnItemClickListener2() {

            @Override
            public void onItemClick(String title, int position) {
                // The tier's listener runs before any reload, so a round pick has set the ids by
                // the time reloadGames reads them.
                if (listener != null) {
                    listener.onItemSelected(position, title);
                }
                // Only the round tier passes true, so picking a season or format keeps the dialog
                // open.
                if (autoDismissAndReload) {
                    reloadGames();
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A bottom margin of 27, scaled by SizeUtil.
        lp.bottomMargin = SizeUtil.getInstance(context).scale(27);

        // Inserting at index deep keeps the tiers in season, format, round order.
        filterContainer.addView(filterPartView, deep, lp);
        if (deep != 0 && !filterLoaded) {
        }
        filterContainer.invalidate();
        TLog.d("ADD ONE--" + "index=" + deep);
        return true;
    }

    protected void applyFilterData(LiverCenterFilter filterData) {
        // Only the first competition in the filter data is used. Saved ids are mapped to indexes
        // first, then each tier is built from the selected entry of the tier above it.
        if (filterData.root.cata.competition.get(0).season != null) {
            List<LiverCenterFilter.Season> seasonList = filterData.root.cata.competition.get(0).season;
            restoreSelection(seasonList);
            buildSeasonFilter(seasonList);
            List<LiverCenterFilter.Format> formatList = seasonList.get(selectedIndexes.get(0)).format;
            buildFormatFilter(formatList);
            buildRoundFilter(formatList);
            filterLoaded = true;
        }
    }

    private void buildSeasonFilter(final List<LiverCenterFilter.Season> seasonList) {
        // A season pick rebuilds only the format tier; rebuilding depth 1 removes the round tier,
        // which returns once a format is picked.
        buildFilterPart(0, "赛季", seasonTitles(seasonList), 170, 120, 5, false, new FilterSelectListener() {
            @Override
            public void onItemSelected(int position, String title) {//选择第一项时，加载赛制，同时将三级轮次置为不显示
                selectedIndexes.put(0, position);//存储当前选择
                selectedIndexes.put(1, -1);//重置第二个选择
                selectedIndexes.put(2, -1);//重置第三个选择

                List<LiverCenterFilter.Format> format = seasonList.get(position).format;

                buildFormatFilter(format);
            }
        });

    }

    private void buildFormatFilter(final List<LiverCenterFilter.Format> formatList) {
        buildFilterPart(1, "赛制", formatTitles(formatList), 170, 120, 5, false, new FilterSelectListener() {
            @Override
            public void onItemSelected(int position, String title) {
                // A format pick stores its index, clears the round index and rebuilds the round
                // tier from the same format list.
                selectedIndexes.put(1, position);
                selectedIndexes.put(2, -1);//重置第三个选择
                buildRoundFilter(formatList);
            }

        });
    }

    private void buildRoundFilter(final List<LiverCenterFilter.Format> formatList) {
        // The format is chosen by the stored format index, so that index must be valid for
        // formatList.
        LiverCenterFilter.Format format = formatList.get(selectedIndexes.get(1));
        buildFilterPart(2, "轮次", roundTitles(format.round), 125, 110, 8, true, new FilterSelectListener() {
            @Override
            public void onItemSelected(int position, String title) {
                // A round pick turns the three stored indexes into ids, which the following
                // reloadGames sends.
                roundId = formatList.get(selectedIndexes.get(1)).round.get(position).roundid + "";
                formatId = formatList.get(selectedIndexes.get(1)).formatid + "";
                seasonId = filterData.root.cata.competition.get(0).season.get(selectedIndexes.get(0)).seasonid + "";
            }
        });
    }

    /**
     * Ids that do not parse fall back to 0 through ParseUtil, and an id missing from its list maps
     * to index 0, so the first season, format or round is selected.
     */
    private void restoreSelection(List<LiverCenterFilter.Season> seasonList) {
        int seasonPosition = findSeasonIndex(seasonList, ParseUtil.parseInt(seasonId, 0));
        selectedIndexes.put(0, seasonPosition);//存储当前选择
        int formatPosition = findFormatIndex(seasonList.get(seasonPosition).format, ParseUtil.parseInt(formatId, 0));
        selectedIndexes.put(1, formatPosition);
        int roundPosition = findRoundIndex(seasonList.get(seasonPosition).format.get(formatPosition).round, Integer.valueOf(roundId));
        selectedIndexes.put(2, roundPosition);
        TLog.d("TAG", seasonPosition + "--" + formatPosition + "--" + roundPosition);
    }

    /**
     * Linear search returning the index of the first matching roundid, or 0 when none matches; the
     * two methods below work the same way for formats and seasons.
     */
    private int findRoundIndex(List<LiverCenterFilter.Round> rounds, int roundId) {
        for (int i = 0; i < rounds.size(); i++) {
            if (rounds.get(i).roundid == roundId) {
                return i;
            }
        }
        return 0;
    }

    private int findFormatIndex(List<LiverCenterFilter.Format> formatList, int formatId) {
        for (int i = 0; i < formatList.size(); i++) {
            if (formatList.get(i).formatid == formatId) {
                return i;
            }
        }
        return 0;
    }

    private int findSeasonIndex(List<LiverCenterFilter.Season> seasonList, int seasonId) {
        for (int i = 0; i < seasonList.size(); i++) {
            if (seasonList.get(i).seasonid == seasonId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Setting focusedPosition to 0 makes handleSchedule scroll the new list to the top.
     */
    protected void reloadGames() {
        filterDialog.dismiss();
        focusedPosition = 0;
        loadGameList(competitionId, roundId, seasonId, formatId);
    }

    /**
     * Returns null for a null or empty list, which makes buildFilterPart stop after removing
     * tiers.
     */
    private ArrayList<String> formatTitles(List<LiverCenterFilter.Format> list) {
        ArrayList<String> titleList = null;
        if (list != null && list.size() > 0) {
            titleList = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                titleList.add(list.get(i).formatTitle);
            }
        }
        return titleList;
    }

    private ArrayList<String> seasonTitles(List<LiverCenterFilter.Season> seasonList) {
        ArrayList<String> titleList = null;
        if (seasonList != null && seasonList.size() > 0) {
            titleList = new ArrayList<String>();
            for (int i = 0; i < seasonList.size(); i++) {
                titleList.add(seasonList.get(i).seasonTitle);
            }
        }
        return titleList;
    }

    /**
     * Round labels are cut down to their number by extractRoundNumber; null or empty lists give
     * null, as above.
     */
    private ArrayList<String> roundTitles(List<LiverCenterFilter.Round> roundList) {
        ArrayList<String> titleList = null;
        if (roundList != null && roundList.size() > 0) {
            titleList = new ArrayList<String>();
            for (int i = 0; i < roundList.size(); i++) {
                String roundTitle = roundList.get(i).roundTitle;
                titleList.add(extractRoundNumber(roundTitle));
            }
        }
        return titleList;
    }

    /**
     * Returns the first "n/m" or run of digits; the slash form is tried first at each position, so
     * "3/8 final" gives "3/8" and "Round 12" gives "12". With no digits the title is returned
     * unchanged, and null or empty gives "".
     */
    private String extractRoundNumber(String roundTitle) {
        if (TextUtils.isEmpty(roundTitle)) {
            return "";
        }
        Pattern pattern = Pattern.compile("\\d+\\/\\d+|\\d+");
        Matcher matcher = pattern.matcher(roundTitle);
        if (matcher.find()) {
            roundTitle = matcher.group();
        }
        return roundTitle;
    }

    /**
     * On success the data is stored and the games are loaded, either with the saved ids or with
     * ids chosen by pickCurrentRound.
     */
    private void loadFilterData(String competitionId) {
        RequestSender.getInstance().getFilterDate(new ResponseCallback() {
            @Override
            public void onFail(ErrorResponseModel error) {
                if (getActivity() != null) {
                    emptyView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);

                    errorView.setVisibility(View.VISIBLE);
                    TVSportsUtils.showErrorToast(getActivity(), "筛选数据获取失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSuccess(Object response) {
                LiverCenterFilter resonse = (LiverCenterFilter) response;
                handleFilter(resonse);
            }

            public void handleFilter(LiverCenterFilter filterData) {
                if (getActivity() == null)
                    return;
                if (filterData != null) {
                    CompetitionFragment.this.filterData = filterData;

                    // All three ids are set at this point only when saved state supplied them.
                    if (!TextUtils.isEmpty(roundId) && !TextUtils.isEmpty(seasonId) && !TextUtils.isEmpty(formatId)) {
                        loadGameList(CompetitionFragment.this.competitionId, roundId, seasonId, formatId);
                    } else {
                        pickCurrentRound(filterData);
                    }

                } else {
                    Toast.makeText(getActivity(), "暂无筛选数据", Toast.LENGTH_SHORT).show();
                }
            }
        }, competitionId, ApiConstants.APP_PLATFORM, "YOUR_APP_ID", ApiConstants.APP_VERSION);
    }

    /**
     * Walks seasons, formats and rounds in list order. The first round seen fills any empty
     * roundId as a fallback, while the first round whose nowRound is "1" wins and loads at once.
     * Without such a round the fallback is loaded, and with no rounds at all the empty view is
     * shown.
     */
    private void pickCurrentRound(LiverCenterFilter filter) {
        if (filter == null || filter.root == null || filter.root.cata == null
                || filter.root.cata.competition == null
                || filter.root.cata.competition.size() == 0) {
            TLog.d("filterData is error___");
            return;
        }

        // A missing season or format list counts as empty. Round lists are read without a null
        // check, so each must be a list, possibly empty.
        List<LiverCenterFilter.Season> seasons = filter.root.cata.competition.get(0).season;

        if (seasons != null && seasons.size() > 0) {
            for (LiverCenterFilter.Season season : seasons) {
                List<LiverCenterFilter.Format> formats = season.format;
                if (formats == null || formats.size() <= 0) continue;

                for (LiverCenterFilter.Format format : formats) {
                    List<LiverCenterFilter.Round> rounds = format.round;
                    if (rounds.size() <= 0) continue;

                    for (LiverCenterFilter.Round round : rounds) {
                        if (TextUtils.isEmpty(roundId)) {
                            roundId = String.valueOf(round.roundid);
                            formatId = String.valueOf(format.formatid);
                            seasonId = String.valueOf(season.seasonid);
                        }

                        if ("1".equals(round.nowRound)) {
                            roundId = String.valueOf(round.roundid);
                            formatId = String.valueOf(format.formatid);
                            seasonId = String.valueOf(season.seasonid);

                            loadGameList(competitionId, roundId, seasonId, formatId);
                            return;
                        }
                    }

                }
            }
        }

        if (!TextUtils.isEmpty(roundId)) {
            loadGameList(competitionId, roundId, seasonId, formatId);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        }
    }


    /**
     * Runs on the Timer thread and reloads with whatever ids are current when it fires.
     */
    class RefreshTask extends TimerTask {

        @Override
        public void run() {
            loadGameList(competitionId, roundId, seasonId, formatId);
        }
    }

    /**
     * Per-tier callback that buildFilterPart invokes with the picked position and title.
     */
    private interface FilterSelectListener {
        void onItemSelected(int position, String title);
    }
}
