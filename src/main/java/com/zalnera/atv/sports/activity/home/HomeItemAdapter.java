/*
 * Backs a grid RecyclerView of home-screen rows by turning each wrapper's view type into a layout
 * and holder, with HomeSpanSizeLookup giving each type its width. Five position caches
 * (SparseArrays keyed by adapter position) come in through setRowCaches. The refresh methods
 * search a cache for a wrapper to find its row, update its data, then call notifyItemChanged on a
 * delayed Handler post. A self-registered data observer rebuilds the title-row cache after
 * structural changes, and updateSelection uses that cache to mark the focused page; release
 * unregisters the observer.
 */
package com.zalnera.atv.sports.activity.home;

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

import com.zalnera.atv.sports.activity.CompetitionDetailActivity;
import com.zalnera.atv.sports.activity.HomeActivity;
import com.zalnera.atv.sports.activity.home.holder.EmptyHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeBaseHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeCarouselListHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeCarouselPlayWindowHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeEntrancesHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeFourSmallItemHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeGroupMatchHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeKnockoutHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeNormalItemHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeNormalItemHolder2;
import com.zalnera.atv.sports.activity.home.holder.HomeRaceDataHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeSchedulesHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeSingleHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeThreeSchedulesHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeThreeSmallItemHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeTitleHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeTwoSmallItemHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeVipScheduleHolder;
import com.zalnera.atv.sports.activity.home.holder.HomeVipSportHolder;
import com.zalnera.atv.sports.bip.BipUtils;
import com.zalnera.atv.sports.bip.CompeteKeyLog;
import com.zalnera.atv.sports.bip.HomeKeyLog;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.common.utils.UriUtils;
import com.zalnera.atv.sports.LayoutRes;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.model.home.HomeThreeGameScheduleBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationScreenItemDetailDataBean;
import com.zalnera.atv.sports.model.homenew.holder.HomeGroupMatchDataWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeItemDataBaseWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeKnockoutDataWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeRaceDataWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeScheduleDataWrapper;
import com.zalnera.atv.sports.model.homenew.holder.HomeThreeScheduleDataWrapper;
import com.zalnera.atv.sports.model.schedule.GameItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items are HomeItemDataBaseWrapper rows, and getViewType on each one picks both the holder and
 * the span size.
 */
public class HomeItemAdapter extends BaseRecyclerAdapter<HomeItemDataBaseWrapper, HomeBaseHolder> {

    /**
     * Each cache maps an adapter position to the wrapper at that position. The caller fills them,
     * and only the refresh methods read them to turn a wrapper back into a row position.
     */
    private SparseArray<HomeItemDataBaseWrapper> scheduleItems;
    private SparseArray<HomeItemDataBaseWrapper> threeScheduleItems;
    private SparseArray<HomeItemDataBaseWrapper> raceDataItems;
    private SparseArray<HomeItemDataBaseWrapper> knockoutItems;
    private SparseArray<HomeItemDataBaseWrapper> groupMatchItems;
    /**
     * Holds the most recent holder created for view type 32; a recycled or second instance
     * replaces it.
     */
    public HomeCarouselListHolder carouselHolder;

    /**
     * Holds the last view inflated for type 10, which isSchedulesVisible reads.
     */
    private View schedulesView;
    private View focusedView = null;

    /**
     * -3 means not yet read from config. If the value is empty or fails to parse, it stays -3, so
     * each later call tries again.
     */
    private int inactivityIndex = -3;

    private Map<String, String> config;

    /**
     * Maps adapter position to title row (view type 2), rebuilt by rebuildSelectableItems.
     */
    private SparseArray<HomeItemDataBaseWrapper> selectableItems = new SparseArray<>();
    /**
     * Page index last passed through updateSelection; -1 means no page is selected.
     */
    protected int selectedPageIndex = -1;
    private RecyclerView.AdapterDataObserver dataObserver;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so every delayed
     * refresh and notify below runs there.
     */
    private Handler uiHandler;

    public HomeItemAdapter(Context context, OnItemEventListener listener) {
        super(context, listener);
        // Ids come from getItemId, which returns the wrapper's hashCode.
        setHasStableIds(true);
        uiHandler = new Handler();
        // Only full and structural changes rebuild the title cache. notifyItemChanged reaches
        // onItemRangeChanged, which is not overridden, so the frequent row refreshes below never
        // trigger a rescan.
        dataObserver = new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                rebuildSelectableItems();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                rebuildSelectableItems();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                rebuildSelectableItems();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                rebuildSelectableItems();
            }
        };
        // The adapter observes itself; release removes this registration.
        registerAdapterDataObserver(dataObserver);
    }

    // Caches the positions of title rows (view type 2) so their selection can follow the focused page.
    private synchronized void rebuildSelectableItems() {
        this.selectableItems.clear();
        // The scan is linear in item count. For example, types [32, 2, 3, 2, 5] leave
        // selectableItems as {1: row1, 3: row3}.
        int itemCount = getItemCount();
        if (itemCount > 0) {
            for (int pos = 0; pos < itemCount; pos++) {
                HomeItemDataBaseWrapper itemData = getItem(pos);
                if (itemData != null && 2 == itemData.getViewType()) {
                    this.selectableItems.put(pos, itemData);
                }
            }
        }
    }

    /**
     * False both before setRowCaches is called and when the schedule cache is empty.
     */
    public boolean hasScheduleItems() {
        return scheduleItems != null && scheduleItems.size() != 0;
    }

    @Override
    public long getItemId(int position) {
        HomeItemDataBaseWrapper data = getItem(position);
        // No null check here, unlike getItemViewType, so any position passed in must hold an item.
        return data.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        HomeItemDataBaseWrapper item = getItem(position);
        if (item != null) {
            return item.getViewType();
        }
        // A null item falls back to the base adapter's type, which matches no case in
        // onCreateViewHolder and so gets an EmptyHolder.
        return super.getItemViewType(position);
    }

    public boolean isSchedulesVisible() {
        // False if no type-10 row has been created yet.
        return schedulesView != null && schedulesView.getVisibility() == View.VISIBLE;
    }

    public void refreshScheduleItems() {
        // After 200 ms, repaints every cached schedule row with the "refrehitem" payload. Key 0 is
        // skipped by the key > 0 test. Unlike the other refreshers, scheduleItems is used without
        // a null check, so setRowCaches must have supplied it first.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int count = scheduleItems.size();
                for (int i = 0; i < count; i++) {
                    int key = scheduleItems.keyAt(i);
                    if (key > 0) {
                        notifyItemChanged(key, "refrehitem");
                    }
                }
            }
        }, 200);
    }

    /**
     * Runs after 400 ms, so the row position is looked up at that time, not at call time.
     */
    public void notifyKnockoutChanged(HomeItemDataBaseWrapper item) {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(knockoutItems != null ){
                    if(knockoutItems.size() > 0){
                        // SparseArray.indexOfValue compares by identity (==), so the caller must
                        // pass the same wrapper instance that is stored in the cache.
                        Integer itemPosition = knockoutItems
                                .indexOfValue(item);
                        if(itemPosition.intValue() < 0) {
                            return;
                        }
                        int key = knockoutItems
                                .keyAt(itemPosition);
                        // Here position 0 is accepted (>= 0), whereas refreshRaceData,
                        // refreshSchedule and refreshThreeSchedule require key > 0.
                        if (key >= 0) {
                            // The item must be a HomeKnockoutDataWrapper, or this cast throws
                            // inside the posted runnable.
                            HomeKnockoutDataWrapper knockoutItem = (HomeKnockoutDataWrapper) item;
                            if (knockoutItem != null) {
                                notifyItemChanged(key);
                            }
                        }
                    }
                }
            }
        }, 400);
    }

    @Override
    public void release() {
        // Base cleanup runs first, then the observer registered in the constructor is removed so
        // it no longer rebuilds the cache.
        super.release();
        if (dataObserver != null) {
            unregisterAdapterDataObserver(dataObserver);
        }
    }

    // Marks the title rows of the focused page as selected and repaints them.
    public synchronized void updateSelection(final int pos) {
        HomeItemDataBaseWrapper itemCurData = getItem(pos);
        // A null item or pos == -1 maps to page -1.
        int pageIndexInRv = itemCurData != null ? itemCurData.getPageIndexInRv() : -1;
        if (pos == -1) {
            pageIndexInRv = -1;
        }
        final int pageIndexInRvReal = pageIndexInRv;
        // When the page is unchanged, nothing is repainted, so moving focus within one page costs
        // nothing. selectedPageIndex is stored before the range check, so an out-of-range pos
        // records its page and returns.
        if (selectedPageIndex == pageIndexInRvReal) {
            return;
        } else {
            selectedPageIndex = pageIndexInRvReal;
        }
        if (pos < 0 || pos >= getItemCount()) {
            return;
        }

        HomeItemDataBaseWrapper itemCur = getItem(pos);
        int selectedItemsSize = selectableItems.size();
        if (selectedItemsSize > 0) {
            // Example: title rows at 1 (page 0) and 5 (page 1), and pos 7 on page 1. Row 5 is set
            // selected, row 1 is cleared, and both get a "refreshcolor" repaint.
            int pageIndexInRv2 = itemCur.getPageIndexInRv();
            for (int i = 0; i < selectedItemsSize; i++) {
                HomeItemDataBaseWrapper wrapper = selectableItems.valueAt(i);
                if (wrapper != null) {
                    wrapper.setSelected(wrapper.getPageIndexInRv() == pageIndexInRv2);
                    final int key = selectableItems.keyAt(i);
                    // Posting moves the notify out of the current call, since RecyclerView rejects
                    // change notifications while it is computing a layout or scrolling.
                    uiHandler.post(new Runnable() {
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
     * Returns 1 for HomeActivity, 2 for CompetitionDetailActivity, 3 when the context's class name
     * matches the launcher class string, and -1 otherwise, including a null context. setConfig,
     * onBindItem and onItemClick all branch on it.
     */
    protected int getPageType() {
        if (context != null) {
            if (context instanceof HomeActivity) {
                return 1;
            } else if (context instanceof CompetitionDetailActivity) {
                return 2;
            } else if (TextUtils.equals(context.getClass().getName(), "com.ixraren.launcher.LauncherNew")) {
                return 3;
            }
        }
        return -1;
    }

    public int getInactivityIndex() {
        if (inactivityIndex == -3) {
            // Reads config directly, so setConfig must have run first.
            String val = config.get("KEY_INDEX_INACTIVITY");
            if (!TextUtils.isEmpty(val)) {
                try {
                    inactivityIndex = Integer.parseInt(val);
                } catch (NumberFormatException e2) {
                }
            }
        }
        return inactivityIndex;
    }

    /**
     * A null view is ignored.
     */
    public static void deselectView(View v) {
        if (v == null) {
            return;
        }
        v.setSelected(false);
    }

    /**
     * Keeps the caller's arrays as given, so later changes the caller makes to them are visible to
     * the refresh methods. Any of them may be null; the refresh methods check for that, except
     * refreshScheduleItems.
     */
    public void setRowCaches(SparseArray<HomeItemDataBaseWrapper> scheduleItems, SparseArray<HomeItemDataBaseWrapper> threeScheduleItems, SparseArray<HomeItemDataBaseWrapper> raceDataItems, SparseArray<HomeItemDataBaseWrapper> knockoutItems, SparseArray<HomeItemDataBaseWrapper> groupMatchItems) {
        this.scheduleItems = scheduleItems;
        this.threeScheduleItems = threeScheduleItems;
        this.raceDataItems = raceDataItems;
        this.knockoutItems = knockoutItems;
        this.groupMatchItems = groupMatchItems;
    }

    /**
     * Spans are in units of the GridLayoutManager's span count, which is set elsewhere. For
     * example, two type-5 cells (300 each) take the same room as one type-2 title (600).
     */
    public static class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private RecyclerView.Adapter adapter;

        public HomeSpanSizeLookup(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getSpanSize(int position) {
            if (adapter == null) {
                // Without an adapter, every cell takes a single span.
                return 1;
            }
            switch (adapter.getItemViewType(position)) {
                case 1:
                    // Type 1 rows take no width.
                    return 0;
                case 2:
                case 3:
                case 4:
                    return 600;
                case 5:
                case 6:
                    return 300;
                case 7:
                case 8:
                    return 215;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    return 200;
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                    return 185;
                case 22:
                    return 185;
                case 23:
                case 25:
                case 26:
                case 27:
                    return 600;
                case 24:
                    return 200;
                case 29:
                    return 200;
                case 30:
                    return 185;
                case 31:
                    return 441;
                case 32:
                    return 159;
                case 100:
                    return 200;
                default:
                    // Unlisted types, such as 21, get 100.
                    return 100;
            }
        }
    }

    @Override
    public HomeBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeBaseHolder baseHolder = null;
        View view;
        // Several types share one layout and holder. For example, 11, 12, 13, 17, 18 and 19 all
        // become a HomeRaceDataHolder on item_home_type_data.
        switch (viewType) {
            case 100:
            case 16:
                view = inflater.inflate(LayoutRes.item_home_type_schedules, parent, false);
                baseHolder = new HomeSchedulesHolder(view);
                break;
            case 2:
                view = inflater.inflate(LayoutRes.item_home_type_title, parent, false);
                baseHolder = new HomeTitleHolder(view);
                break;
            case 3:
                view = inflater.inflate(LayoutRes.item_home_type_big_horizontal_1, parent, false);
                baseHolder = new HomeNormalItemHolder(view);
                break;
            case 5:
                view = inflater.inflate(LayoutRes.item_home_type_big_horizontal_1, parent, false);
                baseHolder = new HomeNormalItemHolder(view);
                break;
            case 8:
                view = inflater.inflate(LayoutRes.item_home_type_big_horizontal_1, parent, false);
                baseHolder = new HomeNormalItemHolder(view);
                break;
            case 4:
                view = inflater.inflate(LayoutRes.item_home_type_two_small_vertical_1, parent, false);
                baseHolder = new HomeTwoSmallItemHolder(view);
                break;
            case 6:
                view = inflater.inflate(LayoutRes.item_home_type_two_small_vertical_1, parent, false);
                baseHolder = new HomeTwoSmallItemHolder(view);
                break;
            case 7:
                view = inflater.inflate(LayoutRes.item_home_type_window, parent, false);
                baseHolder = new HomeSingleHolder(view);
                break;
            case 9:
                view = inflater.inflate(LayoutRes.item_home_type_big_horizontal_1, parent, false);
                baseHolder = new HomeNormalItemHolder(view);
                break;
            case 20:
                view = inflater.inflate(LayoutRes.item_home_type_two_small_vertical_1, parent, false);
                baseHolder = new HomeTwoSmallItemHolder(view);
                break;
            case 10:
                // Kept in a field so isSchedulesVisible can check this view later.
                schedulesView = inflater.inflate(LayoutRes.item_home_type_schedules, parent, false);
                baseHolder = new HomeThreeSchedulesHolder(schedulesView);
                break;
            case 11:
            case 17:
                view = inflater.inflate(LayoutRes.item_home_type_data, parent, false);
                baseHolder = new HomeRaceDataHolder(view);
                break;
            case 12:
            case 18:
                view = inflater.inflate(LayoutRes.item_home_type_data, parent, false);
                baseHolder = new HomeRaceDataHolder(view);
                break;
            case 13:
            case 19:
                view = inflater.inflate(LayoutRes.item_home_type_data, parent, false);
                baseHolder = new HomeRaceDataHolder(view);
                break;
            case 14:
                view = inflater.inflate(LayoutRes.item_home_type_two_small_vertical_2, parent, false);
                baseHolder = new HomeTwoSmallItemHolder(view);
                break;
            case 15:
                view = inflater.inflate(LayoutRes.item_home_type_big_horizontal_1, parent, false);
                baseHolder = new HomeNormalItemHolder(view);
                break;
            case 25:
                view = inflater.inflate(LayoutRes.item_home_type_three_small_vertical, parent, false);
                baseHolder = new HomeThreeSmallItemHolder(view);
                break;
            case 26:
                view = inflater.inflate(LayoutRes.item_home_type_four_small_vertical, parent, false);
                baseHolder = new HomeFourSmallItemHolder(view);
                break;
            case 27:
                view = inflater.inflate(LayoutRes.item_home_type_knockout, parent, false);
                baseHolder = new HomeKnockoutHolder(context, view);
                // Knockout rows are created with focus turned off.
                baseHolder.setFocusEnabled(false);
                break;
            case 29:
            case 30:
                view = inflater.inflate(LayoutRes.item_home_type_data, parent, false);
                baseHolder = new HomeGroupMatchHolder(view);
                break;
            case 31:
                view = inflater.inflate(LayoutRes.item_home_type_window_in_carousel, parent, false);
                baseHolder = new HomeCarouselPlayWindowHolder(view);
                break;
            case 32:
                view = inflater.inflate(LayoutRes.item_home_type_rv_in_carousel2, parent, false);
                // Kept in the public field so outside code can reach the carousel list.
                carouselHolder = new HomeCarouselListHolder(view, context);
                baseHolder = carouselHolder;
                break;
            case 22:
                view = inflater.inflate(LayoutRes.item_home_type_3entrances, parent, false);
                baseHolder = new HomeEntrancesHolder(view);
                break;
            case 23:
                view = inflater.inflate(LayoutRes.item_home_type_vip_schedule, parent, false);
                baseHolder = new HomeVipScheduleHolder(context, view);
                break;
            case 24:
                view = inflater.inflate(LayoutRes.item_home_type_vip_sport, parent, false);
                baseHolder = new HomeVipSportHolder(view);
                break;
            case 21:
                view = inflater.inflate(LayoutRes.item_home_type_v1, parent, false);
                baseHolder = new HomeNormalItemHolder2(view);
                break;
        }
        // Any type with no case, including 1 and the base fallback type, gets a plain EmptyHolder.
        if (baseHolder == null) {
            view = inflater.inflate(LayoutRes.item_home_type_none, parent, false);
            return new EmptyHolder(view);
        }
        return baseHolder;
    }

    public HomeItemAdapter setConfig(Map<String, String> config, boolean isVip) {
        // Stored before the check below because getInactivityIndex reads it.
        this.config = config;
        // Auto focus turns on only for non-VIP users, and then only when the page is not home or
        // the inactivity index is 1. Short-circuiting skips the config read on non-home pages.
        // Example: home page with KEY_INDEX_INACTIVITY "2" leaves it off. Returns this for
        // chaining.
        if ((1 != getPageType() || getInactivityIndex() == 1) && !isVip) {
            setAutoFocusEnabled(true);
        }
        return  this;
    }

    public void refreshRaceData(final HomeRaceDataWrapper.HomeRaceDataListWrapper raceData, final HomeItemDataBaseWrapper item, final int position) {
        LogUtils2.logDebug("refreshData ");
        // The data is applied inside the post after 400 ms, and only if the item is still found in
        // raceDataItems at a position above 0. Otherwise raceData is dropped.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (raceDataItems != null) {
                    if (raceDataItems.size() > 0) {
                        Integer itemPosition = raceDataItems
                                .indexOfValue(item);
                        if (itemPosition.intValue() < 0) {
                            return;
                        }
                        int key = raceDataItems
                                .keyAt(itemPosition);
                        if (key > 0) {
                            // The item must be a HomeRaceDataWrapper, or this cast throws.
                            HomeRaceDataWrapper dataWrapper = (HomeRaceDataWrapper) item;
                            if (dataWrapper != null) {
                                dataWrapper.setRaceData(raceData, position);
                                notifyItemChanged(key);
                            }
                        }
                    }
                }
            }
        }, 400);
    }

    public void refreshGroupMatch(final HomeItemDataBaseWrapper item) {
        // Only repaints the row; unlike the other refreshers, it passes no new data. Position 0 is
        // allowed here.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(groupMatchItems != null){
                    if(groupMatchItems.size() > 0){
                        Integer itemPosition = groupMatchItems
                                .indexOfValue(item);
                        if(itemPosition.intValue() < 0) {
                            return;
                        }
                        int key = groupMatchItems
                                .keyAt(itemPosition);
                        if (key >= 0) {
                            // The item must be a HomeGroupMatchDataWrapper, or this cast throws.
                            HomeGroupMatchDataWrapper groupMatchItem = (HomeGroupMatchDataWrapper) item;
                            if (groupMatchItem != null) {
                                notifyItemChanged(key);
                            }
                        }
                    }
                }
            }
        }, 400);
    }

    public void refreshSchedule(final List<GameItem> schedules, final int position, final HomeItemDataBaseWrapper item, final int screenIndex) {
        LogUtils2.logDebug("refreshSchedue ");
        // The schedules, position and screenIndex are stored on the wrapper only after the delay,
        // and only when its cached row is above 0.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scheduleItems != null){
                    if (scheduleItems.size() > 0) {
                        Integer itemPosition = scheduleItems
                                .indexOfValue(item);
                        if(itemPosition.intValue() < 0) {
                            return;
                        }
                        int key = scheduleItems
                                .keyAt(itemPosition);
                        if (key > 0) {
                            // The item must be a HomeScheduleDataWrapper, or this cast throws.
                            HomeScheduleDataWrapper scheduleItem = (HomeScheduleDataWrapper) item;
                            if (scheduleItem != null) {
                                scheduleItem.setScheduleData(schedules, position, screenIndex);
                                notifyItemChanged(key);
                            }
                        }
                    }
                }
            }
        }, 400);
    }

    public void refreshThreeSchedule(final List<HomeThreeGameScheduleBean.RecommendScheduleItem> schedules, final String hotMatchSize, final HomeItemDataBaseWrapper item, final int screenIndex) {
        LogUtils2.logDebug("refreshThreeSchedue hotMatchSize = " + hotMatchSize);
        // Works like refreshSchedule but on threeScheduleItems, passing hotMatchSize through as a
        // string.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (threeScheduleItems != null){
                    if (threeScheduleItems.size() > 0) {
                        Integer itemPosition = threeScheduleItems
                                .indexOfValue(item);
                        if(itemPosition.intValue() < 0) {
                            return;
                        }
                        int key = threeScheduleItems
                                .keyAt(itemPosition);
                        if (key > 0) {
                            // The item must be a HomeThreeScheduleDataWrapper, or this cast
                            // throws.
                            HomeThreeScheduleDataWrapper scheduleItem = (HomeThreeScheduleDataWrapper) item;
                            if (scheduleItem != null) {
                                scheduleItem.setScheduleData(schedules, hotMatchSize, screenIndex);
                                notifyItemChanged(key);
                            }
                        }
                    }
                }
            }
        }, 400);
    }

    /**
     * The view must be attached to a ViewGroup parent, because its parent is cast and used without
     * a check.
     */
    public static void selectView(View v) {
        if (v == null) {
            return;
        }
        v.setSelected(true);
        ViewGroup parent = (ViewGroup) v.getParent();
        // bringToFront moves the view to the end of the parent's draw order so it draws above its
        // siblings. updateViewLayout then asks the parent to lay out again with the same params.
        v.bringToFront();
        parent.updateViewLayout(v, v.getLayoutParams());
    }

    @Override
    public void onBindItem(HomeBaseHolder holder, int itemIndex) {
        // Runs on every bind, so a holder always gets the current config and page type even after
        // setConfig changes them.
        holder.
                setExtras2(config).
                setPageType(getPageType());
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The base handler runs first. Views whose id is do_not_pop_error_toast then get no
        // navigation and no toast.
        super.onItemClick(itemView, position);
        if (ViewIdConstants.do_not_pop_error_toast != itemView.getId()) {
            HomeItemDataBaseWrapper dataPackageBase = getItem(position);
            // Only the first detail bean is used. Without one, the user sees the content-offline
            // toast and nothing opens.
            HomeNavigationScreenItemDetailDataBean itemData = dataPackageBase.getDetailBean(0);
            if (null == itemData) {
                SportsUtils.showToast(context, context.getResources().getString(TextResourceIds.content_offline), Toast.LENGTH_SHORT);
                return;
            } else {
                // The same timestamp goes into the detail URI and the click log, so the two can be
                // matched.
                long mCurTime = System.currentTimeMillis();
                boolean isHome = getPageType() == 1;
                Uri uri = BipUtils.buildDetailUri(itemData, mCurTime, isHome);
                HashMap<String, String> hashMap = new HashMap<>(1);
                hashMap.put("recommend_title", itemData.getElement_title());
                // The H5 parameter is added only for the tvsports_web host, and only when the link
                // package and its action parameters exist.
                if (uri != null && uri.getHost().equalsIgnoreCase("tvsports_web") && itemData.getLink_package() != null && itemData.getLink_package().getAction_para() != null) {
                    hashMap.put("h5", itemData.getLink_package().getAction_para().getH5());
                }
                uri = UriUtils.appendParams(uri, hashMap);
                UriUtils.openUri(context, uri);
                // Home pages (type 1) log through HomeKeyLog. Every other page type, including the
                // launcher and unknown types, logs through CompeteKeyLog.
                if (isHome) {
                    HomeKeyLog.trackHomeContentClick(dataPackageBase.getScreenIndex(), config, itemView, itemData, mCurTime);
                } else {
                    CompeteKeyLog.trackCompeteContentClick(config, dataPackageBase.getScreenIndex(), itemView, itemData, mCurTime);
                }
                return;
            }
        }
    }

    @Override
    public synchronized void clear() {
        super.clear();
        if (focusedView != null) {
            // After the base clear, focus is also removed from focusedView when it holds a view.
            focusedView.clearFocus();
        }
    }
}
