/*
 * Shows the games returned by the local games database's queryRecentGames in a vertical list, with
 * a count label and an empty-state view. loadGames runs the query on a thread pool, stores the
 * result in games, and posts message 1 to handler. The handler then rebuilds the adapter, restores
 * the first visible row and, if the shared cache has none, fetches team icons. Holding the right
 * D-pad key calls deleteSubscription, which removes the focused game from the database, its
 * notification, the list and the adapter. The list reloads after the fragment returns from a
 * pause, and queued handler messages are dropped on destroy.
 */
package com.ixraren.tvsports.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.BaseActivity;
import com.ixraren.tvsports.adapter.GameListAdapter;
import com.ixraren.tvsports.listener.KeyEventHandler;
import com.ixraren.tvsports.common.SubscribeNotifyManager;
import com.ixraren.ottplayer.protocols.utils.ThreadPoolUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.PlayVideoUtil;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.database.GamesDatabaseHelper;
import com.ixraren.tvsports.model.TeamIconBean;
import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.model.TeamInfo;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.view.MyLinearLayoutManager;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeListFragment extends BaseFragment implements KeyEventHandler {

    private RecyclerView recyclerView;
    private GameListAdapter gamesAdapter;
    private LinearLayout noDataView;
    private BaseActivity activity;
    /**
     * Time of the first right-key event in the current hold; 0 means no hold is in progress.
     */
    private long firstPressTime = 0;
    /**
     * Time of the previous right-key event, used to tell auto-repeats (within 200 ms) from a fresh
     * press.
     */
    private long lastPressTime = 0;
    private TextView countView;

    /**
     * Replaced whole by the background query; the adapter receives this same list, so adapter
     * positions index into it, and deleteSubscription removes entries from it in place.
     */
    private List<GameItem> games = new ArrayList<>();
    /**
     * Set in onPause so that onResume reloads only after a real pause, not on the first resume
     * that follows the load started in onActivityCreated.
     */
    private boolean paused = false;
    private int selectedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribelist, container, false);
        SizeUtil.getInstance(getActivity()).scaleView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are found through the activity rather than the inflated view, so they must be in
        // the activity's hierarchy by the time this runs.
        recyclerView = (RecyclerView) activity.findViewById(R.id.lv_games);
        countView = (TextView) activity.findViewById(R.id.count_subscribe);
        recyclerView.setHasFixedSize(true);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(2));
        recyclerView.setAnimation(null);
        recyclerView.setFocusable(false);
        noDataView = (LinearLayout) activity.findViewById(R.id.lay_no_data);
        loadGames();
    }

    /**
     * Returns the adapter position of the first visible row, or 0 before the list exists, so a
     * reload can scroll back to where the user was after the adapter is replaced.
     */
    private int getFirstVisiblePosition() {
        int first = 0;
        if (recyclerView != null) {
            first = ((MyLinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }
        return first;
    }

    private void loadGames() {
        // The query runs off the calling thread, and its result reaches the views only through
        // handler.
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                games = GamesDatabaseHelper.getInstance(getActivity()).queryRecentGames();
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; message 1 means games has
     * just been refreshed or emptied.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A null or empty result shows the empty state, hides the count and detaches
                    // the adapter so stale rows disappear; deleteSubscription also lands here
                    // after removing the last game.
                    if (games == null || games.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                        countView.setVisibility(View.GONE);
                        if (recyclerView != null) {
                            recyclerView.setAdapter(null);
                        }
                    } else {
                        int first = getFirstVisiblePosition();
                        noDataView.setVisibility(View.GONE);
                        // setAdapterListener reads gamesAdapter, so it must come after this
                        // assignment and before the list starts handling clicks.
                        gamesAdapter = new GameListAdapter(activity, games);
                        setAdapterListener();
                        recyclerView.setAdapter(gamesAdapter);
                        recyclerView.scrollToPosition(first);
                        // The label string is followed by the count, for example the label then 3
                        // when three games were loaded.
                        countView.setText(getResources().getString(R.string.subscribe_list_size) + games.size());
                        countView.setVisibility(View.VISIBLE);

                        // Icons are fetched only while the shared cache is empty, so later reloads
                        // reuse them.
                        if (CacheUtil.getTeamIcons() == null) {
                            loadTeamIcons();
                        }
                    }
                    break;
            }
        }
    };

    private void loadTeamIcons() {
        RequestSender.getInstance().sendGetTeams(new ResponseCallback<ArrayList<TeamIconBean>>() {
            @Override
            public void onSuccess(ArrayList<TeamIconBean> respose) {
                onTeamsReceived(respose);
            }

            public void onTeamsReceived(ArrayList<TeamIconBean> result) {
                // The response can arrive after the fragment has been detached, in which case it
                // is ignored.
                if (getActivity() == null) return;
                if (result != null) {
                    TLog.d("result != null");
                    TeamIcons storeIcons = new TeamIcons();
                    Map<String, TeamInfo> maps = new HashMap<>();
                    // Builds a map keyed by team name, using pc_icon when it is non-empty and icon
                    // otherwise; if two entries share a name, the later one wins.
                    for (TeamIconBean teamIconBean : result) {
                        maps.put(teamIconBean.getName(), new TeamInfo(teamIconBean.getName(), TextUtils.isEmpty(teamIconBean.getPc_icon()) ? teamIconBean.getIcon() : teamIconBean.getPc_icon()));
                    }
                    storeIcons.setTeamicons(maps);
                    CacheUtil.setTeamIcons(storeIcons);
                    // The icons are cached first so the adapter can pick them up, then every row
                    // is rebound to show them.
                    gamesAdapter.reloadTeamIcons();
                    gamesAdapter.notifyItemRangeChanged(0, gamesAdapter.getItemCount());
                }
            }

            @Override
            public void onFail(ErrorResponseModel result) {
                if (getActivity() == null) return;
            }
        });
    }

    private void setAdapterListener() {
        gamesAdapter.setOnItemActionListener(new GameListAdapter.OnItemActionListener() {

            @Override
            public void onItemClick(View view, int position) {
                // position indexes games, the list the adapter was built from.
                PlayVideoUtil.playOnDetailPage(activity, games.get(position), null, 0);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onItemFocus(View view, int position) {
            }

            @Override
            public void onItemBlur(View view, int position) {
            }
        });
    }

    // Holding the right key for two seconds deletes the focused subscription.
    @Override
    public boolean onKeyDown(int keyCode) {
        long currentPressTime = System.currentTimeMillis();
        boolean needDeal = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                long duration = currentPressTime - lastPressTime;
                lastPressTime = currentPressTime;
                // A right-key event more than 200 ms after the previous one, or with no hold in
                // progress, starts a new hold. With repeats every 50 ms from t=0, events up to
                // t=1999 return true. The first repeat at t>=2000 deletes, resets firstPressTime
                // to 0 and returns false, and the next repeat starts a new hold.
                if (firstPressTime == 0 || duration > 200) {
                    firstPressTime = currentPressTime;
                } else {
                    if (currentPressTime - firstPressTime < 2000) {
                        needDeal = true;
                        break;
                    } else {
                        deleteSubscription();
                        firstPressTime = 0;
                    }
                }
                break;

        }
        return needDeal;
    }

    private void deleteSubscription() {
        // This is the index among the currently attached child views, not the adapter position; it
        // is used later to choose a neighbour to focus.
        int index = findFocusedChildIndex(recyclerView);
        if (index > -1) {
            View view = recyclerView.findFocus();
            // The adapter position of the focused row is what indexes games and the adapter.
            int position = recyclerView.getChildAdapterPosition(view);
            // The record is removed from the database and its notification cancelled before the
            // in-memory list changes, because both use games.get(position).
            GamesDatabaseHelper.getInstance(getActivity()).deleteReservation(games.get(position).id, null);
            SubscribeNotifyManager.getInstance(getActivity()).cancelNotification(games.get(position));
            TVSportsUtils.showErrorToast(activity, getResources().getString(R.string.subscribe_delete_ok), 5);
            games.remove(position);
            gamesAdapter.notifyItemRemoved(position);
            int count = games.size();
            countView.setText(getResources().getString(R.string.subscribe_list_size) + count);
            // Once the last game is gone, message 1 switches the screen to the empty state.
            if (count == 0) {
                handler.sendEmptyMessage(1);
            }
            // Focus moves to the row above on screen; if the removed row was the first child, it
            // moves to child 1, the row that followed it.
            if (index > 0) {
                recyclerView.getChildAt(index - 1).requestFocus();
            } else if (recyclerView.getChildCount() > 1) {
                recyclerView.getChildAt(1).requestFocus();
            }
        }
    }

    /**
     * Returns the index of the first attached child that holds or contains focus, or -1 when none
     * does or the list is null.
     */
    private int findFocusedChildIndex(RecyclerView recyclerView) {
        int result = -1;
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                if (recyclerView.getChildAt(i).hasFocus()) {
                    result = i;
                    break;
                }
            }
        }
        return result;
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued messages so a pending refresh does not run against the destroyed
        // fragment's views.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

}
