/*
 * Shows the subscribed games stored in a local database as a vertical list, with a count line and
 * an empty-state view. loadGames reads every game on a background executor, then sends message 1
 * to the handler. On the main thread the handler either shows the no-data view or builds a fresh
 * adapter, restores the scroll position and fetches team icons if the cache has none. Holding the
 * right key makes accepts delete the focused game from the database, cancel its notification and
 * remove its row. The views are found in onActivityCreated, and coming back after a pause reloads
 * the list.
 */
package com.zalnera.atv.sports.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.BaseActivity;
import com.zalnera.atv.sports.adapter.SubscribeScheduleAdapter;
import com.zalnera.atv.sports.common.AsyncExecutor;
import com.zalnera.atv.sports.common.SubscribeNotifyManager;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.common.utils.VideoLaunchUtil;
import com.zalnera.atv.sports.database.GamesDatabaseHelper;
import com.zalnera.atv.sports.l.IndexFilter;
import com.zalnera.atv.sports.model.TeamIconBean;
import com.zalnera.atv.sports.model.TeamIcons;
import com.zalnera.atv.sports.model.TeamInfo;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.view.MyLinearLayoutManager;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeListFragment extends BaseFragment implements IndexFilter {

    private RecyclerView recyclerView;

    /**
     * A firstKeyTime of 0 means no hold is in progress; lastKeyTime is the previous right-key
     * press and is used to detect a gap between repeats.
     */
    private long firstKeyTime = 0;
    private long lastKeyTime = 0;
    private BaseActivity activity;
    private LinearLayout noDataView;
    private TextView countView;
    /**
     * The background load replaces this list as a whole, while the main thread reads it and
     * removes from it. Each adapter is built from it, so list indexes and adapter positions must
     * stay aligned.
     */
    private List<GameItem> games = new ArrayList<>();
    private SubscribeScheduleAdapter adapter;
    /**
     * Set in onPause so that onResume reloads only after a real pause; the first load comes from
     * onActivityCreated instead.
     */
    private boolean paused = false;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Message 1 is sent when a load finishes and again when a delete leaves the list
            // empty.
            if (msg.what == 1) {
                if (games == null || games.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    countView.setVisibility(View.GONE);
                    if (recyclerView != null) {
                        recyclerView.setAdapter(null);
                    }
                } else {
                    // Read before the adapter is replaced, so a reload scrolls back to the row the
                    // user was on instead of jumping to the top.
                    int position = getFirstVisiblePosition();
                    noDataView.setVisibility(View.GONE);
                    adapter = new SubscribeScheduleAdapter(activity, games);
                    setItemListener();
                    recyclerView.setAdapter(adapter);
                    recyclerView.scrollToPosition(position);
                    countView.setText(getResources().getString(TextResourceIds.subscribe_list_size) + games.size());
                    countView.setVisibility(View.VISIBLE);
                    // Icons are fetched only while the cache is empty, so later reloads reuse the
                    // cached map.
                    if (CacheUtil.getTeamIcons() == null) {
                        loadTeams();
                    }
                }
            }
        }
    };

    private int getFirstVisiblePosition() {
        int position = 0;
        if (recyclerView != null) {
            // The cast relies on the MyLinearLayoutManager installed in onActivityCreated.
            position = ((MyLinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }

        return position;
    }

    private void loadTeams(){
        SenderProvider.getSender().sendGetTeams(new DefaultCallback<ArrayList<TeamIconBean>>() {
            @Override
            public void onSuccess(ArrayList<TeamIconBean> result) {
                // The reply can arrive after the fragment is detached; nothing is touched then.
                if(getActivity()==null){
                    return;
                }
                if(result!=null){
                    LogUtils2.logDebug("result != null");
                    TeamIcons teamicons = new TeamIcons();
                    Map<String , TeamInfo> map = new HashMap<String, TeamInfo>();
                    for(TeamIconBean team : result){
                        // Entries are keyed by team name, so a repeated name keeps its last entry.
                        // pc_icon is used unless it is null or empty, in which case icon is used.
                        map.put(team.getName(), new TeamInfo(team.getName(), TextUtils.isEmpty(team.getPc_icon()) ? team.getIcon() : team.getPc_icon()));
                    }
                    teamicons.setTeamicons(map);
                    CacheUtil.setTeamIcons(teamicons);
                    // Every row is rebound so that icons show in rows already drawn.
                    adapter.refreshTeamIcons();
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                if(getActivity()==null){
                    return;
                }
            }
        });
    }

    private void loadGames() {
        AsyncExecutor.execute(new Runnable() {

            @Override
            public void run() {
                // Runs off the main thread; the result reaches the views only through the handler.
                games = GamesDatabaseHelper.getInstance(getActivity()).getAllGames();
                handler.sendEmptyMessage(1);
            }
        });
    }

    private void setItemListener() {
        adapter.setItemListener(new SubscribeScheduleAdapter.ItemListener() {

            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onItemFocusChange(View view, boolean hasFocus, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                // Position indexes games directly because the adapter was built from this list.
                GameItem gameItem = games.get(position);
                VideoLaunchUtil.playGameItem(activity,gameItem,null,0L);
            }
        });
    }

    private void deleteFocusedGame() {
        // This is the index among the visible child views, not the adapter position, and it is -1
        // when no row has focus.
        int focusedIndex = findFocusedIndex(recyclerView);
        if (focusedIndex > -1) {
            int position = 0;
            View view = recyclerView.findFocus();
            // The adapter position selects the data, while focusedIndex is used only to move focus
            // afterwards.
            position = recyclerView.getChildAdapterPosition(view);
            GamesDatabaseHelper.getInstance(getActivity()).deleteSubscribed(games.get(position).id, null);
            SubscribeNotifyManager.getInstance(getActivity()).cancelNotification(games.get(position));
            SportsUtils.showToast(activity, getResources().getString(TextResourceIds.subscribe_delete_ok), 5);
            games.remove(position);
            adapter.notifyItemRemoved(position);
            int count = games.size();
            countView.setText(getResources().getString(TextResourceIds.subscribe_list_size) + count);
            if (count == 0) {
                // An empty list switches to the no-data view and drops the adapter.
                handler.sendEmptyMessage(1);
            }
            // Focus moves to the row above. For example, deleting visible child 2 focuses child 1,
            // while deleting the top visible row focuses child 1 if at least two children remain.
            if (focusedIndex > 0) {
                View v = recyclerView.getChildAt(focusedIndex - 1);
                v.requestFocus();
            } else {
                int total = recyclerView.getChildCount();
                if (total > 1) {
                    recyclerView.getChildAt(1).requestFocus();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up in the activity, not in the fragment's inflated view.
        recyclerView = activity.findViewById(ViewIdConstants.lv_games);
        countView = activity.findViewById(ViewIdConstants.count_subscribe);
        recyclerView.setHasFixedSize(true);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(MyLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(2));
        recyclerView.setAnimation(null);
        recyclerView.setFocusable(false);
        noDataView = activity.findViewById(ViewIdConstants.lay_no_data);
        loadGames();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the handler, the adapter and launching playback.
        activity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes2.fragment_subscribelist, container, false);
        SizeUtil.getInstance(getActivity()).scaleViewTree(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any queued list refresh, so the handler does not touch views after the
            // fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            loadGames();
            paused = false;
        }
    }

    // Holding the right key (repeats at most 200 ms apart) for two seconds deletes the focused game.
    @Override
    public boolean accepts(int keyCode) {
        // Any other key returns false and leaves the timers alone. For example, with repeats every
        // 50 ms from t=0, the press at 0 starts the hold. The presses from 50 to 1950 return true,
        // so they are consumed. At 2000 the game is deleted and the hold resets, so a repeat at
        // 2050 starts a new hold. A gap over 200 ms also restarts the hold.
        long now = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            long diff = now - lastKeyTime;
            lastKeyTime = now;
            if (firstKeyTime == 0 || (diff > 200)) {
                firstKeyTime = now;
                return false;
            }
            long hold = now - firstKeyTime;
            if (hold < 2000) {
                return true;
            }
            deleteFocusedGame();
            firstKeyTime = 0;
        }
        return false;
    }

    /**
     * Returns the first visible child whose subtree holds focus.
     */
    private int findFocusedIndex(RecyclerView v) {
        int index = -1;
        if (v != null) {
            int total = v.getChildCount();
            for (int i = 0; i < total; i++) {
                if (v.getChildAt(i).hasFocus()) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

}
