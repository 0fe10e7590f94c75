/*
 * Adapts a mixed list of detail-page models to view holders, giving each model class a fixed view
 * type, a holder and a span width. A data observer registered in the constructor rebuilds two
 * position-keyed maps after each insert, move, remove or full change. The first map gives grouped
 * items a (group, row) pair through nextGroupInfo, and the second collects the title items. On
 * bind, the pair picks a background drawable, and updateSelectedType uses the title map to mark
 * headers whose parent type matches the chosen item. When a TVRecyclerView is attached and focus
 * restoration is enabled, structural changes re-request focus after the next layout.
 */
package com.zalnera.atv.sports.detail;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zalnera.atv.common.bean.sport.AllComptitionBean;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.detail.confrontation.ConfrontationLayout;
import com.zalnera.atv.sports.detail.holder.BlankViewHolder;
import com.zalnera.atv.sports.detail.holder.CompetitionHolder;
import com.zalnera.atv.sports.detail.holder.ConfrontationHolder;
import com.zalnera.atv.sports.detail.holder.CurrentReportHolder;
import com.zalnera.atv.sports.detail.holder.GameViewHolder;
import com.zalnera.atv.sports.detail.holder.HistoryEventsHolder;
import com.zalnera.atv.sports.detail.holder.Hour24GameListHolder;
import com.zalnera.atv.sports.detail.holder.PlaceholderViewHolder;
import com.zalnera.atv.sports.detail.holder.RecommendListHolder;
import com.zalnera.atv.sports.detail.holder.TechStaticsViewHolder;
import com.zalnera.atv.sports.detail.holder.TitleViewHolder;
import com.zalnera.atv.sports.model.GameScheduleBean;
import com.zalnera.atv.sports.model.HistoryEvent;
import com.zalnera.atv.sports.model.Hour24GameList;
import com.zalnera.atv.sports.model.ItemInterval;
import com.zalnera.atv.sports.model.ItemTitle;
import com.zalnera.atv.sports.model.RecommendList;
import com.zalnera.atv.sports.model.TechStaticsEvent;
import com.zalnera.atv.sports.model.VideoList;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.view.CurrentReportView;
import com.zalnera.atv.sports.view.Hour24GameListView;
import com.zalnera.atv.sports.view.RecommendView;
import com.zalnera.atv.sports.widget.TVRecyclerView;

import java.util.List;
import java.util.Map;

public class DetailRecyclerAdapter extends BaseRecyclerAdapter {

    /**
     * The attached list, kept only when it is a TVRecyclerView and null until
     * onAttachedToRecyclerView. It is used for focus restoration and for the scroll-state check
     * before title rows are notified.
     */
    protected TVRecyclerView recyclerView2;
    /**
     * The most recently created 24-hour games view; refreshHour24Games pushes data straight into
     * it, so only the last holder created for type 50 receives those updates.
     */
    private Hour24GameListView hour24GameListView;

    public DetailRecyclerAdapter(Context context, BaseRecyclerAdapter.OnItemEventListener eventListener) {
        super(context, eventListener);
        selectedViewType = -1;
        positionGroups = new SparseArray<Pair<Integer, Integer>>();
        titleItems = new SparseArray<ItemTitle>();
        // Field initializers run before this body, so dataObserver already exists here;
        // registering it makes later structural notifications rebuild the group and title maps.
        registerAdapterDataObserver(dataObserver);
        // reportedSectionIds is static and shared by all GameViewHolder instances, so each new
        // adapter starts with it empty.
        GameViewHolder.reportedSectionIds.clear();
    }

    /**
     * Adds a one-shot layout listener that puts focus back after the list is laid out again. It
     * first uses the child that still holds focus, then the view at focusPosition3, and falls back
     * to the last item when that position is greater than the item count. With the default
     * focusPosition3 of -1 neither fallback runs.
     */
    private void restoreFocusAfterLayout() {
        if (focusRestoreEnabled && this.recyclerView2 != null) {
            recyclerView2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View v1 = recyclerView2.getFocusedChild();
                    if (v1 != null) {
                        v1.requestFocus();
                    } else {
                        // 刷新列表，不要重置焦点，保持焦点位置
                        if (focusPosition3 >= 0 && focusPosition3 < getItemCount()) {
                            // findViewByPosition returns null for positions that are not currently
                            // laid out, so a saved position that is off screen gets no focus.
                            View v2 = recyclerView2.getLayoutManager().findViewByPosition(focusPosition3);
                            if (v2 != null) {
                                v2.requestFocus();
                            }
                        } else if (focusPosition3 >= 0 && focusPosition3 > getItemCount()) {
                            // 焦点位置大于列表，焦点置于底部
                            int lastPos = getItemCount() - 1;
                            if (lastPos >= 0) {
                                View v2 = recyclerView2.getLayoutManager().findViewByPosition(lastPos);
                                if (v2 != null) {
                                    v2.requestFocus();
                                }
                            }
                        }
                    }

                    // Removing the listener inside its own callback stops it from firing on later
                    // layouts; this removal method needs API 16.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        recyclerView2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    @Override
    public void release() {
        // Unregistering first stops later notifications from refilling the maps that are cleared
        // below.
        if (dataObserver != null) {
            unregisterAdapterDataObserver(dataObserver);
        }
        super.release();

        if (this.positionGroups != null) {
            this.positionGroups.clear();
        }
        if (this.titleItems != null) {
            this.titleItems.clear();
        }
    }

    /**
     * Turns an item's (group, row) pair into a background index from 0 to 3; items without a pair,
     * such as titles, get 0.
     */
    protected int getBackgroundIndex(int position) {
        Pair<Integer, Integer> pair = getPositionGroup(position);
        int bgIndex = 0;
        if (pair != null) {
            // Both the row and the group shift the index, so neighbouring cells and groups
            // alternate. Example: group 2, row 3 gives ((3 - 1) + (2 - 1) % 4) % 4 = 3.
            bgIndex = ((pair.second - 1) + (pair.first == 0 ? 0 : (pair.first - 1) % 4)) % 4;
        }
        return bgIndex;
    }

    /**
     * 各个子项归属的组名与位置
     */
    protected SparseArray<Pair<Integer, Integer>> positionGroups;
    /**
     * Title models keyed by adapter position and rebuilt together with positionGroups;
     * updateSelectedType walks this map to set header selection.
     */
    public SparseArray<ItemTitle> titleItems;
    /**
     * Rebuilds both maps from scratch in one pass over the items. Highlight videos, recommended
     * items and games are grouped in rows of 3, and competition elements in rows of 6. Titles and
     * null items get no pair and do not change the last grouped type, so a run of one type
     * continues across a title.
     */
    public void refreshItemPositions() {
        synchronized (items) {
            if (items == null || items.isEmpty()) {
                return;
            }
            if (this.positionGroups != null) {
                this.positionGroups.clear();
                this.titleItems.clear();

                // Resets the counters that nextGroupInfo uses, so group numbering restarts at 1 on
                // each rebuild.
                this.typeRunCount = 0;
                this.typeGroupIndex = 0;
                this.lastGroupType = 0;
                for (int i = 0; i < getItemCount(); i++) {
                    Object item = items.get(i);
                    if (item == null) {
                        continue;
                    }
                    if (item instanceof GameScheduleBean.HighlightVideo) {
                        positionGroups.put(i, nextGroupInfo(40, 3));
                    }
                    else if (item instanceof RecommendVideos.ItemsBean) {
                        positionGroups.put(i, nextGroupInfo(41, 3));
                    }
                    else if (item instanceof AllComptitionBean.DataBean.ListBlockElementBean) {
                        positionGroups.put(i, nextGroupInfo(42, 6));
                    }
                    else if (item instanceof GameItem) {
                        positionGroups.put(i, nextGroupInfo(43, 3));
                    }
                    else if (item instanceof ItemTitle) {
                        titleItems.put(i, (ItemTitle) item);
                    }
                }
            }
        }
    }

    protected synchronized void refreshSelection(int position) {
        updateSelectedType(position, true);
    }

    /**
     * View type of the last position passed to updateSelectedType, or -1 for no selection.
     */
    protected int selectedViewType = -1;
    /**
     * 根据当前选中的item位置，更新标题的选中状态
     */
    protected synchronized void updateSelectedType(int position, boolean onlyHeader) {
        int viewType = getItemViewType(position);
        if (position == -1) {
            viewType = -1;
        }

        selectedViewType = viewType;

        synchronized (titleItems) {
            for (int i = 0; i < titleItems.size(); i++) {
                ItemTitle itemTitle = titleItems.valueAt(i);
                if (itemTitle == null) {
                    continue;
                }
                if (onlyHeader) {
                    itemTitle.setSelected(viewType == itemTitle.getParentType());
                } else {
                    if (selectedViewType == viewType) {
                        itemTitle.setSelected(false);
                    }
                }

                int notifyIndex = titleItems.keyAt(i);
                // Title keys can point past the end after the list shrinks, so out-of-range
                // positions are skipped.
                if (notifyIndex < 0 || notifyIndex >= getItemCount()) {
                    continue;
                }

                if (recyclerView2.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerView2.isComputingLayout()) {
                    notifyItemChanged(notifyIndex);
                }
            }
        }
    }

    /**
     * Insert, move and remove notifications schedule focus restoration and rebuild the maps, while
     * onChanged only rebuilds them. Range-change notifications, such as the one insertItems sends,
     * are not overridden, so they leave the maps unchanged.
     */
    protected RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            refreshItemPositions();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            restoreFocusAfterLayout();
            super.onItemRangeInserted(positionStart, itemCount);
            refreshItemPositions();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            restoreFocusAfterLayout();
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            refreshItemPositions();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            restoreFocusAfterLayout();
            super.onItemRangeRemoved(positionStart, itemCount);
            refreshItemPositions();
        }
    };

    // Fixed view type ids per item model; 45 for items of unknown type
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item != null) {
            if (item instanceof VideoList) {
                return 40;
            }
            if (item instanceof RecommendList) {
                return 41;
            }
            if (item instanceof Hour24GameList) {
                return 50;
            }
            if (item instanceof AllComptitionBean.DataBean.ListBlockElementBean) {
                return 42;
            }
            if (item instanceof ItemTitle) {
                return 44;
            }
            if (item instanceof GameItem) {
                return 43;
            }
            if (item instanceof HistoryEvent) {
                return 47;
            }

            if (item instanceof TechStaticsEvent) {
                return 48;
            }

            if (item instanceof ItemInterval) {
                return 46;
            }

            if (item instanceof ConfrontationHolder.ConfrontationData) {
                return 49;
            }
        }
        return 45;
    }

    private Map<String, String> reportParams;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Any other kind of list leaves recyclerView2 null, and focus restoration then does
        // nothing.
        if (recyclerView instanceof TVRecyclerView) {
            this.recyclerView2 = (TVRecyclerView) recyclerView;
        }
    }

    /**
     * The map is handed to each holder on bind through setExtras, so a new map reaches a row only
     * when that row is bound again.
     */
    public void setReportParams(Map<String,String> reportParams){
        this.reportParams = reportParams;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (40 == viewType) {
            return new CurrentReportHolder(new CurrentReportView(context));
        }
        if (41 == viewType) {
            return new RecommendListHolder(new RecommendView(context));
        } else if (42 == viewType) {
            ItemViewHolder holder = new CompetitionHolder(inflater.inflate(
                    LayoutRes2.item_detail_competition, viewGroup, false));
            return holder;
        } else if (44 == viewType) {
            ItemViewHolder holder = new TitleViewHolder(inflater.inflate(
                    LayoutRes2.item_detail_title, viewGroup, false));
            return holder;
        } else if (43 == viewType) {
            return new GameViewHolder(inflater.inflate(
                    LayoutRes2.item_detail_schedule_game, viewGroup, false));
        }else if(46 == viewType){
            return new PlaceholderViewHolder(inflater.inflate(LayoutRes2.item_null_view,viewGroup,false));
        }else if(47 == viewType){
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes2.history_event_view, viewGroup, false);
            return new HistoryEventsHolder(v);
        }else if(48 == viewType){
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes2.tech_static_view, viewGroup, false);
            return new TechStaticsViewHolder(v);
        }
        else if(49 == viewType){
            return new ConfrontationHolder(new ConfrontationLayout(context, true));
        }
        else if(50 == viewType){
            hour24GameListView = new Hour24GameListView(context);
            return new Hour24GameListHolder(hour24GameListView);
        }
        // Type 45 and any other unlisted type get an empty holder.
        return new BlankViewHolder(inflater.inflate(LayoutRes2.item_null_view, viewGroup, false));
    }

    /**
     * Returns the number of grid columns an item spans. Full-width types return 6, the widest
     * value here. Competition elements take 1 and games take 2, so six or three of them share that
     * width, matching the row sizes 6 and 3 used for grouping. Unknown types return 0.
     */
    public int getSpanSize(int position) {
        int type = getItemViewType(position);
        if (40 == type) {
            return 6;
        }
        if (41 == type) {
            return 6;
        }
        if (42 == type) {
            return 1;
        }
        if (43 == type) {
            return 2;
        }
        if (44 == type) {
            return 6;
        }
        if(47 == type){
            return 6;
        }
        if(46 == type){
            return 6;
        }
        if(48 == type){
            return 6;
        }
        if(49 == type){
            return 6;
        }
        if(50 == type){
            return 6;
        }
        return 0;
    }

    /**
     * Off by default; while it is off, data changes never move focus.
     */
    protected boolean focusRestoreEnabled = false;
    /**
     * Adapter position to refocus when no child keeps focus after a change; -1 means none.
     */
    protected int focusPosition3 = -1;

    public void setFocusRestoreEnabled(boolean enabled) {
        focusRestoreEnabled = enabled;
    }

    /**
     * An empty new list removes the 24-hour item from the adapter. Otherwise the model's list is
     * refilled in place, so it stays the same list object, and the view kept from
     * onCreateViewHolder is updated directly if one exists.
     */
    public synchronized void refreshHour24Games(List<GameItem> gameList, Object itemHour24, Hour24GameList gameListHour24){
        if(gameListHour24 != null && gameListHour24.gameList != null){
            if(gameList.isEmpty()){
                removeItem(itemHour24);
                gameListHour24.gameList.removeAll(gameList);
            }else{
                LogUtils2.logDebug("refresh24Hour 3");
                gameListHour24.gameList.clear();
                gameListHour24.gameList.addAll(gameList);

                if(hour24GameListView != null){
                    hour24GameListView.setData(gameListHour24.gameList);
                }
            }
        }
    }

    int typeRunCount = 0;
    int typeGroupIndex = 0;
    int lastGroupType = 0;
    /**
     * Returns (group index, row within group) for the next item of the given type. A change of
     * type restarts the run count but not the group index, which only grows until
     * refreshItemPositions resets it. Example with rowSize 3: four items of type 43 give (1,1),
     * (1,2), (1,3), and then 4 % 3 = 1 opens group 2 at (2,1).
     */
    public Pair<Integer, Integer> nextGroupInfo(int type, int rowSize) {
        if (lastGroupType != type) {
            typeRunCount = 0;
        }
        typeRunCount++;

        int rowType = typeRunCount % rowSize;
        if (rowType == 1) {
            typeGroupIndex++;
        }
        // A remainder of 0 marks the last cell of a full row, so it becomes rowSize rather than 0.
        int rowIndex = rowType == 0 ? rowSize : rowType;
        lastGroupType = type;
        return new Pair<Integer, Integer>(typeGroupIndex, rowIndex);
    }

    public Pair<Integer, Integer> getPositionGroup(int position) {
        if (positionGroups != null) {
            return positionGroups.get(position);
        }
        return null;
    }

    /**
     * Removes each element equal to one in deleteList, then inserts toInsertList at insertIndex,
     * or appends it when the index is at or past the end. With a null or empty insert list it
     * returns after the removal without notifying the adapter. Otherwise the whole list is
     * reported as changed.
     */
    public void insertItems(List deleteList, List toInsertList, int insertIndex) {
        if(items.size() > 0){
            items.removeAll(deleteList);
        }

        if(toInsertList == null || toInsertList.size() == 0) {
            return;
        }

        if(insertIndex < items.size()) {
            items.addAll(insertIndex, toInsertList);
        }else{
            items.addAll(toInsertList);
        }
        notifyItemRangeChanged(0, items.size());
    }

    @Override
    public void onBindItem(ItemViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The index comes from the item's group and row; 0 and 2 each pick their own drawable,
        // while 1 and 3 share one.
        int bgIndex = getBackgroundIndex(position);

        holder.setExtras(reportParams);

        switch (bgIndex) {
            case 0:
                holder.setPosition(SportsDrawables.shape_item_recommend_bg_default_a);
                break;
            case 1:
                holder.setPosition(SportsDrawables.shape_item_recommend_bg_default_b);
                break;
            case 2:
                holder.setPosition(SportsDrawables.shape_item_recommend_bg_default_c);
                break;
            case 3:
                holder.setPosition(SportsDrawables.shape_item_recommend_bg_default_b);
                break;
        }
    }

}
