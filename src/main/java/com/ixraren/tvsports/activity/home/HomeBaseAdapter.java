/*
 * Feeds the home and competition-detail grids. Each position's wrapper supplies a view type, which
 * picks both the layout and holder built in onCreateViewHolder and the row's width in
 * HomeSpanSizeLookup. A data observer registered in the constructor rebuilds the map of title rows
 * whenever the list is reset, inserted into, removed from or moved. refreshTitles(int) then
 * selects the titles that belong to the focused item's page. Callers hand in position-keyed sparse
 * arrays of schedule, recommended-schedule, race-data, knockout and group-match wrappers through
 * setScheduelRaceData; the refresh methods then find one wrapper, optionally apply new data to it,
 * and redraw its position after a delay on the adapter's handler. setBipKV must be called before
 * binding, clicking or reading the index, since those use the logging map it stores.
 */
package com.ixraren.tvsports.activity.home;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.CompetitionDetailActivity;
import com.ixraren.tvsports.activity.HomeActivity;
import com.ixraren.tvsports.activity.home.holder.HomeBipBaseHolder;
import com.ixraren.tvsports.activity.home.holder.HomeEntrancesHolder;
import com.ixraren.tvsports.activity.home.holder.HomeFourSmallItemHolder;
import com.ixraren.tvsports.activity.home.holder.HomeGroupMatchHolder;
import com.ixraren.tvsports.activity.home.holder.HomeKnockoutHolder;
import com.ixraren.tvsports.activity.home.holder.HomeNoneItemHolder;
import com.ixraren.tvsports.activity.home.holder.HomeNormalItemHolder;
import com.ixraren.tvsports.activity.home.holder.HomeNormalItemHolder2;
import com.ixraren.tvsports.activity.home.holder.HomePlayWindowHolder;
import com.ixraren.tvsports.activity.home.holder.HomeRaceDataHolder;
import com.ixraren.tvsports.activity.home.holder.HomeSchedulesHolder;
import com.ixraren.tvsports.activity.home.holder.HomeThreeSchedulesHolder;
import com.ixraren.tvsports.activity.home.holder.HomeThreeSmallItemHolder;
import com.ixraren.tvsports.activity.home.holder.HomeTitleHolder;
import com.ixraren.tvsports.activity.home.holder.HomeTwoSmallItemHolder;
import com.ixraren.tvsports.activity.home.holder.HomeVipScheduleHolder;
import com.ixraren.tvsports.activity.home.holder.HomeVipSportHolder;
import com.ixraren.tvsports.bip.BipCompetitionDetailKeyLog;
import com.ixraren.tvsports.bip.BipHomeKeyLog;
import com.ixraren.tvsports.bip.BipLogUtil;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.utils.IntentUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.model.home.HomeThreeGameScheduleBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.ixraren.tvsports.model.homenew.holder.HomeGroupMatchDataWrapper;
import com.ixraren.tvsports.model.homenew.holder.HomeItemDataBaseWrapper;
import com.ixraren.tvsports.model.homenew.holder.HomeKnockoutDataWrapper;
import com.ixraren.tvsports.model.homenew.holder.HomeRaceDataWrapper;
import com.ixraren.tvsports.model.homenew.holder.HomeScheduleDataWrapper;
import com.ixraren.tvsports.model.homenew.holder.HomeThreeScheduleDataWrapper;
import com.ixraren.tvsports.model.schedule.GameItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeBaseAdapter extends BaseRecyclerAdapter<HomeItemDataBaseWrapper, HomeBipBaseHolder> {
    /**
     * Page index of the item most recently passed to refreshTitles(int), or -1 before any call or
     * after a call with position -1. A call whose page equals this value returns without touching
     * the titles.
     */
    protected int leastFocusType = -1;

    /**
     * Parses the value stored under KEY_INDEX_INACTIVITY in the logging map on first use and
     * caches it. While the field still holds the -3 sentinel, each call retries, so a missing,
     * empty or non-numeric value yields -3 every time. For example, a stored "0" is parsed once,
     * and later calls return 0 without reading the map. Reads bipkv, so setBipKV must come first.
     */
    public int getIndexInActivity() {
        if (indexInActivity == defaultIntV) {
            String s = bipkv.get("KEY_INDEX_INACTIVITY");
            if (!TextUtils.isEmpty(s)) {
                try {
                    indexInActivity = Integer.parseInt(s);
                } catch (NumberFormatException e) {
                }
            }
        }
        return indexInActivity;
    }

    /**
     * Kept so onAdapterDetached can unregister the same instance that the constructor registered.
     */
    private RecyclerView.AdapterDataObserver dataObserver;

    /**
     * Span lookup for a GridLayoutManager. Each row's width in spans is picked from its view type,
     * read back from the adapter passed in, so this lookup must be given the same adapter that the
     * RecyclerView shows.
     */
    public static class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private RecyclerView.Adapter adapter;

        public HomeSpanSizeLookup(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getSpanSize(int position) {
            // Without an adapter, every row takes a single span.
            if (null == adapter) {
                return 1;
            }
            // Types fall into width groups. For example, a type 3 wrapper spans 600, a type 7 one
            // spans 215, type 1 gets 0, and any type not listed, such as 21, falls through to 100.
            int type = adapter.getItemViewType(position);
            switch (type) {
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 24:
                case 29:
                case 100:
                    return 200;

                case 2:
                case 3:
                case 4:
                case 23:
                case 25:
                case 26:
                case 27:
                    return 600;

                case 7:
                case 8:
                    return 215;

                case 5:
                case 6:
                    return 300;

                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 22:
                case 30:
                    return 185;

                case 1:
                    return 0;
                default:
                    break;
            }
            return 100;
        }
    }

    /**
     * Logging key-value map held by reference. Holders receive it on each bind, click logging
     * reads it, and setScheduleFirstVisible writes into it.
     */
    private Map<String, String> bipkv;
    /**
     * These sparse arrays map adapter positions to wrappers. The refresh methods pass the key
     * straight to notifyItemChanged, so the keys must match the current list order. All are null
     * until setScheduelRaceData is called.
     */
    private SparseArray<HomeItemDataBaseWrapper> scheduleListItems;
    private SparseArray<HomeItemDataBaseWrapper> threeScheduleListItems;
    private SparseArray<HomeItemDataBaseWrapper> knockoutListItems;
    private SparseArray<HomeItemDataBaseWrapper> groupMatchListItems;
    private SparseArray<HomeItemDataBaseWrapper> raceDataListItems;
    /**
     * View whose focus clear() drops; when it is null there is nothing to clear.
     */
    private View focusView = null;

    /**
     * Sentinel meaning indexInActivity has not been parsed yet; it stays in place if parsing
     * fails.
     */
    private final int defaultIntV = -3;
    private int indexInActivity = defaultIntV;

    /**
     * The handler is created on the constructing thread's looper, so the adapter must be built on
     * a thread with a looper, such as the main thread. Every posted and delayed refresh then runs
     * there.
     */
    public HomeBaseAdapter(Context context, BaseRecyclerAdapter.ItemEventListener onItemListener) {
        super(context, onItemListener);
        // Stable ids let RecyclerView match rows across updates; the ids come from getItemId.
        setHasStableIds(true);
        mHandler = new Handler();
        // Every structural change and full reset rebuilds the title map. Item-change callbacks are
        // not overridden, so the notifyItemChanged calls made by the refresh methods do not
        // trigger a rebuild.
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                refreshTitles();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                refreshTitles();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                refreshTitles();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                refreshTitles();
            }
        };
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Maps each adapter position whose view type is 2, the title type built as HomeTitleHolder, to
     * its wrapper. The whole map is rebuilt by refreshTitles().
     */
    private SparseArray<HomeItemDataBaseWrapper> titleItems = new SparseArray<>();

    /**
     * Scans every position and records the type 2 wrappers; for example, a list whose types are 2,
     * 3, 4, 2, 9 yields keys 0 and 3. Clearing first drops positions that stopped being titles
     * after removals or moves.
     */
    private synchronized void refreshTitles() {
        titleItems.clear();
        int size = getItemCount();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                HomeItemDataBaseWrapper item = getItem(i);
                if (null != item) {
                    if (2 == item.getViewType()) {
                        titleItems.put(i, item);
                    }
                }
            }
        }
    }


    /**
     * Posts deferred notifications and delayed refreshes onto the looper of the thread that built
     * the adapter.
     */
    private Handler mHandler;

    /**
     * Highlights the titles of the page that the item at position belongs to. Each title is
     * selected when its page index matches the item's and deselected otherwise, then redrawn with
     * the "refreshcolor" payload. A call for an item on the same page as the previous call returns
     * early. For example, focus moving from one page 2 item to another does nothing, while moving
     * to a page 3 item selects the page 3 title and deselects the page 2 title.
     */
    public synchronized void refreshTitles(int position) {
        HomeItemDataBaseWrapper itemWrapper = getItem(position);
        int type = -1;
        if (null != itemWrapper) {
            type = itemWrapper.getPageIndexInRv();
        }
        // Position -1 maps to page -1, which resets the cached page; the bounds check below then
        // returns before any title changes, so a following call for a real page is processed.
        if (position == -1) {
            type = -1;
        }
        if (leastFocusType == type) {
            return;
        }
        leastFocusType = type;
        // leastFocusType is updated before this bounds check, so an out-of-range position still
        // replaces the cached page.
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        HomeItemDataBaseWrapper item = getItem(position);
        int size = titleItems.size();
        if (size > 0) {
            HomeItemDataBaseWrapper homeItem;
            int target = item.getPageIndexInRv();
            for (int i = 0; i < size; i++) {
                homeItem = titleItems.valueAt(i);
                if (null != homeItem) {
                    homeItem.setSelected(homeItem.getPageIndexInRv() == target);
                    final int key = titleItems.keyAt(i);
                    // Each title gets its own post carrying its captured key. RecyclerView rejects
                    // change notifications made while it is computing a layout or scrolling, so
                    // posting moves the notification to a later pass of the looper.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyItemChanged(key, "refreshcolor");
                        }
                    });

                }
            }
        }
    }

    /**
     * Stores the five position-keyed maps by reference. The refresh methods read them only when
     * their delayed task runs, so a change the caller makes to a map before then is seen. Until
     * this is called, the refresh methods that take a wrapper do nothing.
     */
    public void setScheduelRaceData(SparseArray<HomeItemDataBaseWrapper> scheduleListItems, SparseArray<HomeItemDataBaseWrapper> threeScheduleListItems, SparseArray<HomeItemDataBaseWrapper> raceDataListItems, SparseArray<HomeItemDataBaseWrapper> knockoutListItems, SparseArray<HomeItemDataBaseWrapper> groupMatchListItems) {
        this.scheduleListItems = scheduleListItems;
        this.threeScheduleListItems = threeScheduleListItems;
        this.raceDataListItems = raceDataListItems;
        this.knockoutListItems = knockoutListItems;
        this.groupMatchListItems = groupMatchListItems;
    }

    /**
     * Last view inflated for type 10, the recommended three-schedule row; it is replaced each time
     * another type 10 holder is created.
     */
    private View RecommedThreeScheduleV;

    /**
     * False until a type 10 row has been created.
     */
    public boolean isRecommedThreeScheduleVisible() {
        return null != RecommedThreeScheduleV && View.VISIBLE == RecommedThreeScheduleV.getVisibility();
    }

    /**
     * Writes into the shared logging map, so setBipKV must come first.
     */
    public void setScheduleFirstVisible(String v) {
        bipkv.put("first_visible", v);
    }

    public boolean hasSchedueItem() {
        return null != scheduleListItems && 0 != scheduleListItems.size();
    }

    /**
     * Turns on setInitRequestFocus unless the navigation bar holds focus; in HomeActivity it does
     * so only for the screen at index 0. For other activity types the index is never read, because
     * the condition short-circuits. For example, in HomeActivity with index 2 nothing is
     * requested, while in CompetitionDetailActivity focus is requested whatever the index. Returns
     * this for chaining.
     */
    public HomeBaseAdapter setBipKV(Map<String, String> bipkv, boolean isNavigationBarFocus) {
        this.bipkv = bipkv;
        if ((1 != getActivityType() || 0 == getIndexInActivity()) && !isNavigationBarFocus) {
            setInitRequestFocus(true);
        }
        return this;
    }


    /**
     * 赛事数据更新
     */
    public void refreshData(final HomeRaceDataWrapper.HomeRaceDataListWrapper race, final HomeItemDataBaseWrapper itemData,
                            final int dataType) {
        // After 400 ms, finds itemData in the race-data map by reference identity, since
        // SparseArray.indexOfValue compares with ==. It then applies race under dataType and
        // redraws that position. A wrapper absent from the map, or keyed at position 0, is left
        // unchanged. The cast requires the wrapper to be a HomeRaceDataWrapper.
        TLog.d("refreshData ");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != raceDataListItems && 0 < raceDataListItems.size()) {
                    Integer index = raceDataListItems.indexOfValue(itemData);
                    if (index < 0) {
                        //没有找到在第几个位置
                        return;
                    } else {
                        // The key is the adapter position of this wrapper.
                        int key = raceDataListItems.keyAt(index);
                        if (key > 0) {
                            HomeRaceDataWrapper item = (HomeRaceDataWrapper) itemData;
                            if (null != item) {
                                item.setRaceData(race, dataType);
                                notifyItemChanged(key);
                            }
                        }
                    }
                }
            }
        }, 400);
    }

    /**
     * 淘汰赛更新
     */
    public void refreshKnockoutData(final HomeItemDataBaseWrapper itemData) {
        // Applies no data itself. After 400 ms, it redraws the position where itemData sits in the
        // knockout map, including position 0, so the wrapper must already hold its new data when
        // the task runs.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != knockoutListItems && 0 < knockoutListItems.size()) {
                    Integer index = knockoutListItems.indexOfValue(itemData);
                    if (index < 0) {
                        //没有找到在第几个位置
                        return;
                    } else {
                        int key = knockoutListItems.keyAt(index);
                        if (key >= 0) {
                            HomeKnockoutDataWrapper item = (HomeKnockoutDataWrapper) itemData;
                            if (null != item) {
                                notifyItemChanged(key);
                            }
                        }
                    }
                }
            }
        }, 400);
    }

    /**
     * 分组赛更新
     */
    public void refreshGroupMatchData(final HomeItemDataBaseWrapper itemData) {
        // Works like refreshKnockoutData against the group-match map: it only redraws, after 400
        // ms, the position keyed to itemData, including position 0.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != groupMatchListItems && 0 < groupMatchListItems.size()) {
                    Integer index = groupMatchListItems.indexOfValue(itemData);
                    if (index < 0) {
                        //没有找到在第几个位置
                        return;
                    } else {
                        int key = groupMatchListItems.keyAt(index);
                        if (key >= 0) {
                            HomeGroupMatchDataWrapper item = (HomeGroupMatchDataWrapper) itemData;
                            if (null != item) {
                                notifyItemChanged(key);
                            }
                        }
                    }
                }
            }
        }, 400);
    }

    /**
     * 更新赛程数据
     */
    public void refreshSchedue(final List<GameItem> games, final int size, final HomeItemDataBaseWrapper itemData, final int dataType) {
        // Uses the same delayed identity lookup as refreshData, against the schedule map. games,
        // size and dataType go into the wrapper through setScheduleData before the position is
        // redrawn; position 0 is skipped.
        TLog.d("refreshSchedue ");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != scheduleListItems && 0 < scheduleListItems.size()) {
                    Integer index = scheduleListItems.indexOfValue(itemData);
                    if (index < 0) {
                        //没有找到在第几个位置
                        return;
                    } else {
                        int key = scheduleListItems.keyAt(index);
                        if (key > 0) {
                            HomeScheduleDataWrapper item = (HomeScheduleDataWrapper) itemData;
                            if (null != item) {
                                item.setScheduleData(games, size, dataType);
                                notifyItemChanged(key);
                            }
                        }
                    }
                }
            }
        }, 400);
    }

    /**
     * 更新推荐赛程数据
     */
    public void refreshThreeSchedue(final List<HomeThreeGameScheduleBean.RecommendScheduleItem> games, final String size, final HomeItemDataBaseWrapper itemData, final int dataType) {
        // Recommended-schedule variant of refreshSchedue. Here size is a string, logged as the
        // hot-match size and passed unchanged to the wrapper; position 0 is skipped.
        TLog.d("refreshThreeSchedue hotMatchSize = " + size);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != threeScheduleListItems && 0 < threeScheduleListItems.size()) {
                    Integer index = threeScheduleListItems.indexOfValue(itemData);
                    if (index < 0) {
                        //没有找到在第几个位置
                        return;
                    } else {
                        int key = threeScheduleListItems.keyAt(index);
                        if (key > 0) {
                            HomeThreeScheduleDataWrapper item = (HomeThreeScheduleDataWrapper) itemData;
                            if (null != item) {
                                item.setScheduleData(games, size, dataType);
                                notifyItemChanged(key);
                            }
                        }
                    }
                }
            }
        }, 400);
    }

    /**
     * 刷新全部赛程条目
     */
    public void refreshSchedue() {
        // After 200 ms, redraws every schedule position above 0 with the "refrehitem" payload and
        // leaves wrapper data as it is. The map is read without a null check, so
        // setScheduelRaceData must have been called first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int size = scheduleListItems.size();
                for (int i = 0; i < size; i++) {
                    int key = scheduleListItems.keyAt(i);
                    if ((key > 0)) {
                        notifyItemChanged(key, "refrehitem");
                    }
                }
            }
        }, 200);
    }

    /**
     * Several types share a layout and holder. Types 3, 5, 8, 9 and 15 all build
     * HomeNormalItemHolder on the same horizontal layout, types 11 to 13 and 17 to 19 build
     * HomeRaceDataHolder, and unknown types fall back to the empty layout with HomeNoneItemHolder.
     * A new type must therefore be added both here and in HomeSpanSizeLookup.
     */
    @Override
    public HomeBipBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        HomeBipBaseHolder holder;
        switch (viewType) {
            case 2:
                view = mLayoutInflater.inflate(R.layout.item_home_type_title, parent, false);
                holder = new HomeTitleHolder(view);
                break;
            case 3:
                view = mLayoutInflater.inflate(R.layout.item_home_type_big_horizontal_1_tvsports, parent, false);
                holder = new HomeNormalItemHolder(view);
                break;
            case 4:
                view = mLayoutInflater.inflate(R.layout.item_home_type_two_small_vertical_1, parent, false);
                holder = new HomeTwoSmallItemHolder(view);
                break;
            case 5:
                view = mLayoutInflater.inflate(R.layout.item_home_type_big_horizontal_1_tvsports, parent, false);
                holder = new HomeNormalItemHolder(view);
                break;
            case 6:
                view = mLayoutInflater.inflate(R.layout.item_home_type_two_small_vertical_1, parent, false);
                holder = new HomeTwoSmallItemHolder(view);
                break;
            case 7:
                view = mLayoutInflater.inflate(R.layout.item_home_type_window, parent, false);
                holder = new HomePlayWindowHolder(view);
                break;
            case 8:
                view = mLayoutInflater.inflate(R.layout.item_home_type_big_horizontal_1_tvsports, parent, false);
                holder = new HomeNormalItemHolder(view);
                break;
            case 9:
                view = mLayoutInflater.inflate(R.layout.item_home_type_big_horizontal_1_tvsports, parent, false);
                holder = new HomeNormalItemHolder(view);
                break;

            case 10:
                // Keeps this view so isRecommedThreeScheduleVisible can check it later.
                RecommedThreeScheduleV = view = mLayoutInflater.inflate(R.layout.item_home_type_schedules_tvsports, parent, false);
                holder = new HomeThreeSchedulesHolder(view);
                break;

            case 11:
            case 17:
                view = mLayoutInflater.inflate(R.layout.item_home_type_data_tvsports, parent, false);
                holder = new HomeRaceDataHolder(view);
                break;
            case 12:
            case 18:
                view = mLayoutInflater.inflate(R.layout.item_home_type_data_tvsports, parent, false);
                holder = new HomeRaceDataHolder(view);
                break;
            case 13:
            case 19:
                view = mLayoutInflater.inflate(R.layout.item_home_type_data_tvsports, parent, false);
                holder = new HomeRaceDataHolder(view);
                break;
            case 14:
                view = mLayoutInflater.inflate(R.layout.item_home_type_two_small_vertical_2_tvsports, parent, false);
                holder = new HomeTwoSmallItemHolder(view);
                break;

            case 15:
                view = mLayoutInflater.inflate(R.layout.item_home_type_big_horizontal_1_tvsports, parent, false);
                holder = new HomeNormalItemHolder(view);
                break;
            case 16:
            case 100:
                view = mLayoutInflater.inflate(R.layout.item_home_type_schedules_tvsports, parent, false);
                holder = new HomeSchedulesHolder(view);
                break;
            case 20:
                view = mLayoutInflater.inflate(R.layout.item_home_type_two_small_vertical_1, parent, false);
                holder = new HomeTwoSmallItemHolder(view);
                break;
            case 21:
                view = mLayoutInflater.inflate(R.layout.item_home_type_v1_tvsports, parent, false);
                holder = new HomeNormalItemHolder2(view);
                break;
            case 22:
                view = mLayoutInflater.inflate(R.layout.item_home_type_3entrances_tvsports, parent, false);
                holder = new HomeEntrancesHolder(view);
                break;
            case 23:
                view = mLayoutInflater.inflate(R.layout.item_home_type_vip_schedule_tvsports, parent, false);
                holder = new HomeVipScheduleHolder(mContext, view);
                break;
            case 24:
                view = mLayoutInflater.inflate(R.layout.item_home_type_vip_sport_tvsports, parent, false);
                holder = new HomeVipSportHolder(view);
                break;
            case 25:
                view = mLayoutInflater.inflate(R.layout.item_home_type_three_small_vertical_tvsports, parent, false);
                holder = new HomeThreeSmallItemHolder(view);
                break;
            case 26:
                view = mLayoutInflater.inflate(R.layout.item_home_type_four_small_vertical_tvsports, parent, false);
                holder = new HomeFourSmallItemHolder(view);
                break;
            case 27:
                view = mLayoutInflater.inflate(R.layout.item_home_type_knockout_tvsports, parent, false);
                holder = new HomeKnockoutHolder(mContext, view);
                holder.setFocusMonitor(false);
                break;

            case 29:
            case 30:
                view = mLayoutInflater.inflate(R.layout.item_home_type_data_tvsports, parent, false);
                holder = new HomeGroupMatchHolder(view);
                break;
            default:
                view = mLayoutInflater.inflate(R.layout.item_home_type_none, parent, false);
                holder = new HomeNoneItemHolder(view);
                break;
        }
        return holder;
    }

    /**
     * 焦点
     */
    public static void focusStatus(View itemView) {
        // Marks the view selected and moves it in front of its siblings. updateViewLayout then
        // asks the parent to lay it out again with its existing params, so the new drawing order
        // takes effect. The parent must be a ViewGroup.
        if (null != itemView) {
            itemView.setSelected(true);
            ViewGroup parent = (ViewGroup) itemView.getParent();
            itemView.bringToFront();
            parent.updateViewLayout(itemView, itemView.getLayoutParams());
        }
    }

    /**
     * Runs on each bind and hands the holder the current logging map and activity type, so a map
     * swapped in by a later setBipKV reaches a holder on its next bind.
     */
    @Override
    public void onBindInvokingChild(HomeBipBaseHolder holder, int position) {
        holder.setBipKV(bipkv).setActivityType(getActivityType());
    }

    /**
     * Undoes the selection made by focusStatus; the view keeps the drawing position that
     * bringToFront gave it.
     */
    public static void normalStatus(View itemview) {
        if (null != itemview) {
            itemview.setSelected(false);
        }
    }

    /**
     * Classifies the hosting context: 1 for HomeActivity, 2 for CompetitionDetailActivity, 3 when
     * its class name equals the launcher name below, and -1 otherwise or when there is no context.
     * The launcher is matched by class name, so no reference to its class is needed here.
     */
    protected int getActivityType() {
        int activity_type = -1;
        if (null != mContext) {
            if (mContext instanceof HomeActivity) {
                activity_type = 1;
            } else if (mContext instanceof CompetitionDetailActivity) {
                activity_type = 2;
            } else if (TextUtils.equals(mContext.getClass().getName(), "com.ixraren.launcher.LauncherNew")) {
                activity_type = 3;
            }
        }
        return activity_type;
    }

    /**
     * A click on a view whose id is do_not_pop_error_toast stops after the base handling.
     * Otherwise the wrapper's first detail bean decides the outcome: with none, an offline toast
     * shows. With one, its URI gets logging parameters and the recommend_title extra, the page
     * opens, and the click is logged with the same timestamp ts used for the URI. Type 1 logs to
     * the home log, and every other type, the launcher included, logs to the competition-detail
     * log.
     */
    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        if (R.id.do_not_pop_error_toast == view.getId()) {
            return;
        }
        HomeItemDataBaseWrapper item = getItem(position);
        HomeNavigationScreenItemDetailDataBean detailBean = item.getDetailBean(0);
        if (null != detailBean) {
            long ts = System.currentTimeMillis();
            boolean isHomeActivity = 1 == getActivityType();
            Uri uri = BipLogUtil.check2AddBipParams(detailBean, ts, isHomeActivity);
            HashMap<String, String> extra_params = new HashMap<>(1);
            extra_params.put("recommend_title", detailBean.getElement_title());
            IntentUtil.gotoUriPage(mContext, IntentUtil.appendExtraParams(uri, extra_params));
            if (isHomeActivity) {
                BipHomeKeyLog.onItemClick(item.getScreenIndex(), bipkv, view, detailBean, ts);
            } else {
                BipCompetitionDetailKeyLog.onItemClick(bipkv, item.getScreenIndex(), view, detailBean, ts);
            }
        } else {
            TVSportsUtils.showErrorToast(mContext, mContext.getResources().getString(R.string.content_offline), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The type comes from the wrapper, and a null item falls back to the base class's type. The
     * same value drives both the span lookup and onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        HomeItemDataBaseWrapper item = getItem(position);
        if (null != item) {
            return item.getViewType();
        }
        return super.getItemViewType(position);
    }

    /**
     * Synchronized on the adapter, like both refreshTitles methods, so a clear cannot interleave
     * with a title rebuild or highlight running on another thread.
     */
    @Override
    public synchronized void clear() {
        super.clear();
        //主动清除焦点
        if (focusView != null) {
            focusView.clearFocus();
        }
    }

    /**
     * The id is the wrapper's hashCode, so a row keeps its id across moves for as long as that
     * hashCode is unchanged.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    /**
     * Unregisters the observer added in the constructor, so the title map is no longer rebuilt
     * once the adapter is detached.
     */
    @Override
    public void onAdapterDetached() {
        super.onAdapterDetached();
        if (null != dataObserver) {
            unregisterAdapterDataObserver(dataObserver);
        }
    }
}
