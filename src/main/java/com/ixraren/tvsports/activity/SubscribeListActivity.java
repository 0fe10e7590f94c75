/*
 * Shows the user's reserved games as a vertical TV list grouped under date headers, and lets the
 * user delete reservations one at a time. loadGames reads reservations on a pool thread and
 * groupByDate sorts them and inserts header rows. The result is posted to uiHandler, which fills
 * gameItems and binds or refreshes SubscribeListAdapter. The menu key, or the management button in
 * touch mode, toggles sliderLayout with its delete button; pressing that button puts the adapter
 * in delete mode, where clicking a row runs deleteSelectedGame. gameItems is the list the adapter
 * reads, and gameAdapter.mItemSelectPosition is kept on a game row so focus can be restored after
 * changes.
 */
package com.ixraren.tvsports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.SubscribeListAdapter;
import com.ixraren.ottplayer.protocols.utils.ThreadPoolUtil;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.SubscribeNotifyManager;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.PlayVideoUtil;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.database.GamesDatabaseHelper;
import com.ixraren.tvsports.model.TeamIconBean;
import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.model.TeamInfo;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.view.MetroCursorView;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.ixraren.tvsports.widget.TVRecyclerView;
import com.mivaro.ottstatistics.OttStatistics;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manage the page of SubscribeListActivity
 */
public class SubscribeListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Used as the log prefix in setSaPageAction.
     */
    private final String className = getClass().getSimpleName();

    private long lastBackTime = 0;
    private long lastClickTime = 0;
    /**
     * Action of the local broadcast sent after each deletion made from this list.
     */
    private static final String DELETE_SUBSCRIBE_ACTION = "deleteSubscribeGame";

    /**
     * Panel holding the delete button. Its visibility acts as state: while visible, arrow keys are
     * swallowed and back or menu closes it.
     */
    private RelativeLayout sliderLayout;

    private SubscribeListAdapter gameAdapter;

    private TVRecyclerView gameList;

    private MetroCursorView cursorView;

    private Button deleteButton;

    private View dialogView;

    private LinearLayout noDataLayout;

    private TextView subscribeCountView;

    /**
     * Flat list of header rows (type 1) and game rows (type 0). The adapter is built over this
     * same instance, so it is edited in place and never reassigned.
     */
    private List<GameItem> gameItems = new ArrayList<>();
    private View menuContainer;
    private View scheduleManageView;
    /**
     * True while the touch management button shows its exit label and icon; reset to false
     * whenever the management label is restored.
     */
    private boolean manageMode;

    /**
     * Opens this page, passing the caller's source under the extra key from_internal.
     */
    public static void start2(Activity activity, String from) {
        Intent intent = new Intent(activity, SubscribeListActivity.class);
        intent.putExtra("from_internal", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_subscribelist);

        gameList = (TVRecyclerView) findViewById(R.id.lv_games);
        subscribeCountView = (TextView) findViewById(R.id.count_subscribe);

        menuContainer = findViewById(R.id.menu_container);

        scheduleManageView = findViewById(R.id.touch_schedule_management);
        menuContainer.setOnClickListener(this);
        // In touch mode the menu container is hidden and the on-screen management button is shown
        // instead; both are routed to onClick.
        if (DeviceUtil.isTouchMode()) {
            menuContainer.setVisibility(View.GONE);
            scheduleManageView.setVisibility(View.VISIBLE);

            View touchIconManage = scheduleManageView.findViewById(R.id.touch_icon_manage);
            touchIconManage.setBackgroundResource(R.drawable.btn_management);
            scheduleManageView.setOnClickListener(this);
            manageMode = false;
        }

        sliderLayout = (RelativeLayout) findViewById(R.id.tv_slider);
        deleteButton = (Button) findViewById(R.id.tv_del);
        deleteButton.setOnClickListener(this);
        // Grows the delete button by 5% over 200 ms when it gains focus and shrinks it back when
        // it loses focus.
        deleteButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    view.animate()
                            .scaleX(1.05f)
                            .scaleY(1.05f)
                            .setDuration(200)
                            .start();
                } else {
                    view.animate()
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setDuration(200)
                            .start();
                }
            }
        });

        cursorView = (MetroCursorView) findViewById(R.id.metrocursor);
        cursorView.setBorderDuration(200);
        cursorView.addCursors("sportScaleCursor", null, 0);

        gameList.setHasFixedSize(true);

        // The local subclass pads focus rectangles so the list scrolls before a focused row
        // reaches the edge.
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        gameList.setLayoutManager(layoutManager);
        gameList.addItemDecoration(new SpaceItemDecoration(
                -SizeUtil.getInstance(this).scale(32)));
        gameList.setAnimation(null);
        // The list itself is not focusable, so focus lands on its item views, whose focus
        // callbacks drive the cursor in bindAdapterListeners.
        gameList.setFocusable(false);
        gameList.setChildrenDrawingOrder(true);
        gameList.setOffset(SizeUtil.getInstance(getApplicationContext()).scale(102));
        gameList.setLeftInterceptFocus(true);
        gameList.setRightInterceptFocus(true);
        gameList.setUpInterceptFocus(true);
        gameList.setFlipPages(true);

        noDataLayout = (LinearLayout) findViewById(R.id.lay_no_data);

        dialogView = findViewById(R.id.dialog_view);

        // dialogView stays visible until uiHandler handles the result of this load.
        loadGames();
    }

    /**
     * Sorts data in place by start time, then returns a new list in which every run of games with
     * the same relative-day label is preceded by a header item (type 1). Each game gets its
     * section's dateString and a 1-based gameItemIndex within that section. Returns null for null
     * input and an empty list for empty input. Example: games on day A at 10:00 and 14:00 and on
     * day B at 09:00 give [header A, game 1, game 2, header B, game 1].
     */
    public List<GameItem> groupByDate(List<GameItem> data) {
        if (data == null) {
            return null;
        }

        // Sorting first is required because a header is added only when the label differs from the
        // previous item's label; unsorted input would repeat headers for the same day.
        Collections.sort(data, new GameStartTimeComparator());

        List<GameItem> result = new ArrayList<>();
        int pos = 0;
        String curSectionDate = "";
        String itemDate = "";
        for (int i = 0; i < data.size(); i++) {
            itemDate = DateUtils2.formatRelativeDay(data.get(i).startTime);

            // The first item always opens a section.
            if (i == 0) {
                curSectionDate = itemDate;
                GameItem section = new GameItem();
                section.type = 1;
                section.dateString = curSectionDate;
                result.add(section);
                pos = 0;
            } else {
                if (!itemDate.equals(DateUtils2.formatRelativeDay(data.get(i - 1).startTime))) {  //此时是section
                    // Resetting pos restarts numbering at 1 in each new section.
                    pos = 0;
                    curSectionDate = itemDate;
                    GameItem section = new GameItem();
                    section.type = 1;
                    section.dateString = curSectionDate;
                    result.add(section);
                }
            }

            data.get(i).dateString = curSectionDate;
            // Pre-increment makes the first game in a section number 1.
            data.get(i).gameItemIndex = ++pos;
            result.add(data.get(i));
        }
        return result;
    }

    /**
     * Shows the loading view, then queries and groups reservations on a pool thread so the
     * database read stays off the main thread. The grouped list is handed to uiHandler before
     * gameItems is touched.
     */
    private void loadGames() {
        dialogView.setVisibility(View.VISIBLE);
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<GameItem> dataList = GamesDatabaseHelper
                        .getInstance(SubscribeListActivity.this).queryRecentGames();
                final List<GameItem> grouped = groupByDate(dataList);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and refilling keeps the same list instance the adapter already
                        // holds.
                        gameItems.clear();
                        gameItems.addAll(grouped);
                        // Any message makes handleMessage hide the loading view and rebuild the
                        // list state.
                        uiHandler.sendEmptyMessage(0);
                    }
                });
            }
        });
    }

    /**
     * Fetches the team list and caches a map from team name to TeamInfo, using pc_icon when it is
     * non-empty and icon otherwise. It then has the adapter rebuild its icon map and redraw every
     * row. It is called only when CacheUtil holds no icons, and a failure is ignored, so icons
     * stay absent until a later refresh finds the cache still empty.
     */
    private void loadTeamIcons() {
        RequestSender.getInstance().sendGetTeams(new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                ArrayList<TeamIconBean> result = (ArrayList<TeamIconBean>) data;
                if (this != null && result != null) {
                    TLog.d("result != null");
                    TeamIcons teamIcons = new TeamIcons();
                    Map<String, TeamInfo> teamicons = new HashMap<>();
                    for (TeamIconBean bean : result) {
                        // For teams with the same name, the later entry replaces the earlier one
                        // in the HashMap.
                        teamicons.put(bean.getName(), new TeamInfo(bean.getName(),
                                TextUtils.isEmpty(bean.getPc_icon()) ? bean.getIcon()
                                        : bean.getPc_icon()));
                    }
                    teamIcons.setTeamicons(teamicons);
                    CacheUtil.setTeamIcons(teamIcons);
                    // gameAdapter is set at this point because this request starts only after
                    // handleMessage has created or reused the adapter.
                    gameAdapter.refreshTeamIconMap();
                    gameAdapter.notifyItemRangeChanged(0,
                            gameAdapter.getItemCount());
                }
            }

            @Override
            public void onFail(ErrorResponseModel model) {
            }
        });
    }

    /**
     * Created on the main thread, so handleMessage and posted runnables run there. Each message is
     * handled the same way: hide loading, update the count, then show the empty layout or bind or
     * refresh the list.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialogView.setVisibility(View.INVISIBLE);
            showSubscribeCount();
            if (gameItems == null || gameItems.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                if (gameList != null) {
                    // Detaching the adapter clears rows left from before the list became empty.
                    gameList.setAdapter(null);
                }

            } else {
                noDataLayout.setVisibility(View.GONE);
                if (gameAdapter != null) {
                    // Clamps the remembered selection to the last index; for example, a selection
                    // of 5 with 4 items becomes 3.
                    if (gameItems.size() <= gameAdapter.mItemSelectPosition) {
                        gameAdapter.mItemSelectPosition = (gameItems.size() - 1);
                    }
                    // Scans forward from the selection to the first game row so restored focus
                    // never lands on a header. If there is no game row at or after it, the
                    // selection is left unchanged.
                    for (int i = gameAdapter.mItemSelectPosition; (gameItems.size() > gameAdapter.mItemSelectPosition
                            && i < gameItems.size()); i++) {
                        if (gameItems.get(i).type == 0) {
                            gameAdapter.mItemSelectPosition = i;
                            break;
                        } else {
                            continue;
                        }
                    }
                    // The adapter is attached again after the empty case removed it; otherwise a
                    // notify is enough, since gameItems is the same list.
                    if (gameList.getAdapter() != gameAdapter) {
                        gameList.setAdapter(gameAdapter);
                    } else {
                        gameAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On the first load, the adapter is created over gameItems.
                    gameAdapter = new SubscribeListAdapter(SubscribeListActivity.this, gameItems);
                    bindAdapterListeners();
                    gameList.setAdapter(gameAdapter);

                }
                if (CacheUtil.getTeamIcons() == null) {
                    loadTeamIcons();
                }
            }
        }
    };

    /** The count of reserved matches (the game rows, not the date headers) over the list. */
    private void showSubscribeCount() {
        int count = 0;
        for (GameItem item : gameItems) {
            if (item.type == 0) count++;
        }
        subscribeCountView.setText(getString(R.string.subscribe_list_size) + count);
    }

    private void bindAdapterListeners() {
        gameAdapter.setOnItemClickListener(new SubscribeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In delete mode a click removes the focused game and broadcasts the deletion;
                // otherwise it opens the detail page for the clicked row.
                if (gameAdapter.isDelete()) {
                    deleteSelectedGame();
                    LocalBroadcastManager.getInstance(SubscribeListActivity.this).sendBroadcast(
                            new Intent(DELETE_SUBSCRIBE_ACTION));

                } else {
                    PlayVideoUtil.playOnDetailPage(
                            SubscribeListActivity.this,
                            gameItems.get(position),
                            null,
                            0);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onFocusChange(View view, boolean hasFocus, int position) {
                if (hasFocus) {
                    // Position 0 is always the first header, so when the first game gains focus,
                    // scrolling to 0 keeps its header on screen.
                    if (position == 1) {
                        gameList.scrollToPosition(0);
                    }
                }

                // Any focus change on a row while in delete mode closes the slider.
                if (gameAdapter.isDelete() && sliderLayout.getVisibility() == View.VISIBLE) {
                    sliderLayout.setVisibility(View.GONE);
                }


                // 显示metroCursor(与阴影边框类似)
                View focusView = view.findViewById(R.id.focus_view);
                // The focused row's focus_view is remembered as the list's last border view and
                // handed to FocusManager to draw the cursor.
                if (focusView != null && hasFocus) {
                    gameList.setLastBorderView(focusView);
                    FocusManager.getInstance().onFocusGained(view, focusView);
                } else if (focusView != null) {
                    FocusManager.getInstance().onFocusLost(view, focusView);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Enters delete mode; notifying makes every row rebind to show that state.
        if (id == R.id.tv_del) {
            // 进入删除模式
            if (gameAdapter != null) {
                gameAdapter.setDelete(true);
                gameAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.menu_container || id == R.id.touch_schedule_management) {
            // Flips the management label and icon between the management and exit forms.
            if (manageMode) {
                TextView touchFilter = (TextView) scheduleManageView.findViewById(R.id.touch_filter);
                touchFilter.setText(R.string.subscribe_management);
                View touchIconManage = scheduleManageView.findViewById(R.id.touch_icon_manage);
                touchIconManage.setBackgroundResource(R.drawable.btn_management);
                manageMode = false;
            } else {
                TextView touchFilter = (TextView) scheduleManageView.findViewById(R.id.touch_filter);
                touchFilter.setText(R.string.exit);
                View touchIconManage = scheduleManageView.findViewById(R.id.touch_icon_manage);
                touchIconManage.setBackgroundResource(R.drawable.btn_quit);
                manageMode = true;
            }
            // If delete mode is already on, this acts like back, which leaves it; otherwise it
            // simulates the menu key to open or close the slider.
            if (gameAdapter != null && gameAdapter.isDelete()) {
                onBackPressed();
            } else {
                onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_MENU));
            }
        }

    }

    /**
     * Unwinds one level at a time. With the slider open, it restores focus to the remembered game
     * row and closes the slider. In delete mode it leaves delete mode and stays on the page while
     * rows exist. Otherwise the page closes normally.
     */
    @Override
    public void onBackPressed() {
        if (sliderLayout.getVisibility() == View.VISIBLE) {
            // 返回时重新定位焦点的位置，如果所有管理时删除了个条目需要重新定位管理图标的默认焦点
            if (gameAdapter != null && gameList.getChildCount() > 0) {
                // The first attached child's tag is used as the adapter position it shows, so the
                // selection minus that value is a child index. For example, a first child at
                // position 4 and selection 6 focus child 2, provided at least 3 children are
                // attached.
                int firstFocusPosition = (int) gameList.getChildAt(0).getTag();
                if (gameAdapter.mItemSelectPosition != -1 && gameAdapter.mItemSelectPosition >= firstFocusPosition
                        && gameList.getChildCount() > gameAdapter.mItemSelectPosition - firstFocusPosition) {
                    gameList.getChildAt(gameAdapter.mItemSelectPosition - firstFocusPosition).requestFocus();
                } else {
                    gameList.getChildAt(0).requestFocus();
                }
            }
            sliderLayout.setVisibility(View.GONE);
            TextView touchFilter = (TextView) scheduleManageView.findViewById(R.id.touch_filter);
            touchFilter.setText(R.string.subscribe_management);
            View touchIconManage = scheduleManageView.findViewById(R.id.touch_icon_manage);
            touchIconManage.setBackgroundResource(R.drawable.btn_management);
            manageMode = false;
        } else {
            if (gameAdapter != null && gameAdapter.isDelete()) {
                TextView touchFilter = (TextView) scheduleManageView.findViewById(R.id.touch_filter);
                touchFilter.setText(R.string.subscribe_management);
                View touchIconManage = scheduleManageView.findViewById(R.id.touch_icon_manage);
                touchIconManage.setBackgroundResource(R.drawable.btn_management);
                manageMode = false;
                gameAdapter.setDelete(false);
                gameAdapter.notifyDataSetChanged();
                // The page stays open when rows are shown; with no children the call falls through
                // and closes the page.
                if (gameList.getChildCount() > 0) {
                    return;
                }
            }
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // While the slider is open, arrow keys are consumed so focus stays on the delete
            // button.
            if (sliderLayout.getVisibility() == View.VISIBLE) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && gameList.getChildCount()>0
                    && gameList.getChildAdapterPosition(gameList.findFocus()) == 1) {
                // 第一个条目上方只有日期头，焦点不再上移
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                && event.getRepeatCount() == 5) {
            // Reached for the menu key, or for center on its fifth repeat; either one toggles the
            // slider.
            if (sliderLayout.getVisibility() == View.VISIBLE) {
                // 按menu键时，重新定位焦点的位置，如果所有管理时删除了个条目需要重新定位管理图标的默认焦点
                if (gameAdapter != null && gameList.getChildCount() > 0) {
                    int firstFocusPosition = (int) gameList.getChildAt(0).getTag();
                    if (gameAdapter.mItemSelectPosition != -1 && gameAdapter.mItemSelectPosition >= firstFocusPosition
                            && gameList.getChildCount() > gameAdapter.mItemSelectPosition - firstFocusPosition) {
                        gameList.getChildAt(gameAdapter.mItemSelectPosition - firstFocusPosition).requestFocus();
                    } else {
                        gameList.getChildAt(0).requestFocus();
                    }
                }
                sliderLayout.setVisibility(View.GONE);
            } else if (gameList.getChildCount()>0 && !gameAdapter.isDelete()){
                sliderLayout.setVisibility(View.VISIBLE);
                deleteButton.requestFocus();
            }

        }
        // The key is still passed on after the slider is toggled.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes the focused game from the database, SubscribeNotifyManager and gameItems. It then
     * renumbers the rest of its section and drops a header left with no games. Finally it moves
     * lastFocusPosition onto a game row.
     */
    private void deleteSelectedGame() {
        // The child index only confirms that some row holds focus; the adapter position is then
        // taken from the focused view itself.
        int focusedIndex = findFocusedIndex(gameList);
        if (focusedIndex > -1) {
            View selectedView = gameList.findFocus();
            int position = gameList.getChildAdapterPosition(selectedView);
            // The reservation is deleted from the database and its notification cancelled while
            // the item is still at this position, before removal shifts the list.
            GamesDatabaseHelper.getInstance(SubscribeListActivity.this).deleteReservation(
                    gameItems.get(position).id, null);

            SubscribeNotifyManager.getInstance(this).cancelNotification(gameItems.get(position));

            TVSportsUtils.showErrorToast(SubscribeListActivity.this,
                    getResources().getString(R.string.subscribe_delete_ok), 5);

            gameItems.remove(position);


            // Games after the removed one in the same section move their number down by one,
            // stopping at the next header. For example, deleting game 2 of games 1, 2, 3 renumbers
            // the old game 3 as 2.
            for(int i = position; gameItems.size() > position && i < gameItems.size(); i++) {
                if (gameItems.get(i).type != 1) {
                    gameItems.get(i).gameItemIndex = gameItems.get(i).gameItemIndex - 1;
                } else {
                    break;
                }
            }

            // When the removed game sat directly under a header, the selection moves two rows up,
            // onto the last game of the previous section. That header is also removed when its
            // section is now empty, meaning the next row is a header or the list ends there.
            // Example: [header A, game, header B, game] minus position 3 leaves [header A, game]
            // with selection 1.
            if (position > 0 && gameItems.get(position - 1).type == 1) {
                gameAdapter.mItemSelectPosition = position - 2;
                if (gameItems.size() > position && gameItems.get(position).type == 1) {
                    // 删除中间的日期头部
                    gameItems.remove(position - 1);
                } else if (gameItems.size() == position) {
                    // 删除末尾的日期头部
                    gameItems.remove(position - 1);
                }
            }

            // Clamps the selection to the last index after the removals.
            if (gameItems.size() <= gameAdapter.mItemSelectPosition) {
                gameAdapter.mItemSelectPosition = gameItems.size() - 1;
            }

            // Moves the selection forward to the next game row; the i > -1 check covers a
            // selection of -1, left when the first game of the list was removed.
            for (int i = gameAdapter.mItemSelectPosition; (gameItems.size() > gameAdapter.mItemSelectPosition
                    && i > -1 && i < gameItems.size()); i++) {
                if (gameItems.get(i).type == 0) {
                    gameAdapter.mItemSelectPosition = i;
                    break;
                } else {
                    continue;
                }
            }

            gameAdapter.notifyDataSetChanged();
            showSubscribeCount();

            // With nothing left, handleMessage shows the no-data layout and detaches the adapter.
            if (gameItems.size() == 0) {
                uiHandler.sendEmptyMessage(0);
            }
        }

    }

    /**
     * Returns the child index, not the adapter position, of the first attached child that has
     * focus or contains it, or -1 when no child has focus or the list is null.
     */
    private int findFocusedIndex(RecyclerView recyclerView) {
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                if (recyclerView.getChildAt(i).hasFocus()) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Set on pause so the first resume after onCreate, which already loaded, does nothing, while a
     * return to the page reloads.
     */
    private boolean pendingResume = false;

    @Override
    public void onPause() {
        super.onPause();
        pendingResume = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingResume) {
            pendingResume = false;
            // With the slider open, only the delete button's focus is restored and the list is not
            // reloaded.
            if (sliderLayout.getVisibility() == View.VISIBLE) {
                deleteButton.requestFocus();
            } else {

                // load games
                loadGames();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and posted runnables so handleMessage does not run against a
        // destroyed page.
        uiHandler.removeCallbacksAndMessages(null);
    }



    /**
     * Orders games by ascending startTime, using comparisons rather than subtraction so large gaps
     * between long values cannot overflow an int result.
     */
    static class GameStartTimeComparator implements Comparator {
        public int compare(Object obj1, Object obj2) {
            GameItem game1 = (GameItem) obj1;
            GameItem game2 = (GameItem) obj2;
            return compareByStartTime(game1, game2);
        }

        public int compareByStartTime(GameItem item1, GameItem item2) {
            return item1.startTime > item2.startTime ? 1 : (item1.startTime < item2.startTime ? -1 : 0);
        }
    }

    private static class MyLinearLayoutManager extends com.ixraren.tvsports.view.MyLinearLayoutManager {

        /**
         * The default of 150 is replaced in the constructor with 150 scaled to the screen.
         */
        private int scrollMargin = 150;

        public MyLinearLayoutManager(Context context) {
            super(context);
            scrollMargin = SizeUtil.getInstance(context).scale(150);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                     boolean immediate, boolean focusedChildVisible) {
            // Enlarging the requested rectangle by scrollMargin on both sides makes the list
            // scroll early enough to keep neighbouring rows visible. For example, a rectangle from
            // 0 to 200 with a margin of 150 becomes -150 to 350.
            rect.top -= scrollMargin;
            rect.bottom += scrollMargin;

            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
    }

    /**
     * Reports this page being shown or hidden, with a fixed page title stored under the curl key,
     * as an ONRESUME or ONPAUSE event.
     */
    @Override
    protected void setSaPageAction(boolean onResume) {
        Map<String, String> saMap = getSaMap();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=\u4e2a\u4eba\u4e2d\u5fc3-\u9884\u7ea6\u7ba1\u7406\u9875");
        saMap.put("curl", stringBuilder.toString());
        TLog.w("ott_statistics setSaPageAction", className + " onResume: " + onResume);
        TLog.w("ott_statistics setSaPageAction", className + " stringBuilder: " + stringBuilder.toString());
        OttStatistics.trackPageAction(this, onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE,
                saMap);
    }
}
