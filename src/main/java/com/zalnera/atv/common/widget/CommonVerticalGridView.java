/*
 * Extends a leanback vertical grid of rows so that row selection, row expansion and item listeners
 * are driven by the row adapter's lifecycle callbacks, and so that up and down key moves land on
 * the item in the next row that lines up with the focused one. The callbacks in internalListener
 * do their own work first and then forward to an optional external listener. In onCreate, every
 * horizontal row is also made to share the recycled view pool and presenter mapping of the first
 * row created. Selection events flow from childSelectedListener into updateSelectedView, which
 * moves the selected mark from one row holder to the next. focusSearch asks an optional delegate
 * first, then the default search, then getFixedNextFocus, while scroll state changes pause and
 * resume image requests.
 */
package com.zalnera.atv.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.cards.ArrowListRowPresenter;
import com.zalnera.atv.common.t.EventMarker;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.TimeLogger;
import com.zalnera.atv.common.utils.WeakHandler;
import com.zalnera.atv.leanback.widget.BaseGridView;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.leanback.widget.ItemBridgeAdapter;
import com.zalnera.atv.leanback.widget.ListRowPresenter;
import com.zalnera.atv.leanback.widget.OnChildViewHolderSelectedListener;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.leanback.widget.RowPresenter;
import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.leanback.widget.BaseOnItemViewClickedListener;
import com.zalnera.atv.leanback.widget.BaseOnItemViewSelectedListener;

import java.util.ArrayList;

/**
 * 通过行适配器的事件回调处理行的选中状态，并在上下移动焦点时修正目标焦点的位置。
 */
public class CommonVerticalGridView extends VerticalGridView {
    BaseOnItemViewClickedListener itemViewClickedListener;
    BaseOnItemViewSelectedListener itemViewSelectedListener;
    /**
     * Set only when setAdapter receives an ItemBridgeAdapter; the pending-selection observer
     * unregisters itself from this adapter.
     */
    private ItemBridgeAdapter bridgeAdapter;
    /**
     * When true, focusSearch returns the base grid's result unchanged and the column-alignment
     * correction is skipped.
     */
    private boolean focusMemoryEnabled;
    private FocusSearchDelegate focusSearchListener;
    /**
     * Taken from the first list row created and then assigned to every later row, together with
     * the shared pool below.
     */
    private ArrayList<Presenter> sharedItems;
    /**
     * Reset at the start of each focus search and marked at each stage of the correction, to time
     * it.
     */
    private TimeLogger logger = new TimeLogger("WRF", "init");
    private RecyclerView.RecycledViewPool sharedRecycledViewPool;

    /**
     * Posts the scroll runnables; all of its pending callbacks are cleared when the view leaves
     * the window.
     */
    private WeakHandler<CommonVerticalGridView> weakSelf = new WeakHandler<>(this);
    /**
     * Posted 200 ms after scrolling goes idle, to resume image requests for this view.
     */
    private Runnable postScrollIdle = new Runnable() {
        @Override
        public void run() {
            GlideImageLoader.resumeRequests(GlideImageLoader.getRequestManager(weakSelf.getReference()));
        }
    };

    /**
     * Posted with no delay when dragging or settling starts, to pause image requests for this
     * view.
     */
    private Runnable postScrollSettle = new Runnable() {
        @Override
        public void run() {
            GlideImageLoader.pauseRequests(GlideImageLoader.getRequestManager(weakSelf.getReference()));
        }
    };
    /**
     * Optional listener that each internal adapter callback forwards to after its own work; null
     * means no forwarding.
     */
    ItemBridgeAdapter.AdapterListener external_cb;
    /**
     * Set by the first row holder creation and cleared by setAdapter; while set,
     * setOnItemViewClickedListener throws.
     */
    boolean itemViewsCreated;

    public CommonVerticalGridView(Context context) {
        this(context, null);
    }

    public CommonVerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonVerticalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registered once here, so every selection reported by the base grid reaches
        // childSelectedListener.
        registerChildListener();
    }

    private void registerChildListener() {
        this.addOnChildViewHolderSelectedListener(childSelectedListener);
    }

    /**
     * Applied to each row as it attaches, as that row's expanded state.
     */
    boolean selectable = true;
    /**
     * Adapter position of the last selection passed through, -1 until one arrives; the
     * pending-selection observer reselects it.
     */
    int last = -1;
    private int lastColumn;
    ItemBridgeAdapter.ViewHolder selectedViewHolder;

    /**
     * Acts only when the holder or the column differs from the previous call. The old holder is
     * unselected before the new one is selected, so this path never leaves two rows marked. For
     * example, the same row reported with column 0 and then column 2 is unselected and then
     * reselected, while a null holder just clears the old mark.
     */
    void updateSelectedView(RecyclerView parent, RecyclerView.ViewHolder holder, int position, int column) {
        if (selectedViewHolder != holder || lastColumn != column) {
            lastColumn = column;
            if (selectedViewHolder != null) {
                setItemFocusedState(selectedViewHolder, false, false);
            }
            selectedViewHolder = (ItemBridgeAdapter.ViewHolder) holder;
            if (selectedViewHolder != null) {
                setItemFocusedState(selectedViewHolder, true, false);
            }
        }
    }

    /**
     * While registered, selection callbacks are ignored and last stays frozen. The first full
     * change or insertion in bridgeAdapter unregisters the observer and reselects last, so a
     * selection can outlive the adapter being refilled.
     */
    private class PendingSelectionObserver extends RecyclerView.AdapterDataObserver {
        boolean registered = false;

        PendingSelectionObserver() {
        }

        /**
         * Guarded by registered, because RecyclerView's observable throws when asked to unregister
         * an observer it doesn't hold.
         */
        void unregister() {
            if (registered) {
                registered = false;
                bridgeAdapter.unregisterAdapterDataObserver(this);
            }
        }

        void flushSelection() {
            unregister();
            // Unregisters first, so the selection event this call causes is handled by
            // childSelectedListener in the normal way.
            getVerticalGridView().setSelectedPosition(last);
        }

        @Override
        public void onChanged() {
            flushSelection();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            flushSelection();
        }
    }

    private PendingSelectionObserver pendingSelection = new PendingSelectionObserver();
    private final OnChildViewHolderSelectedListener childSelectedListener = new OnChildViewHolderSelectedListener() {

        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder holder, int position, int column) {
            // Skipped while a pending selection waits for data, so the restore target held in last
            // isn't overwritten.
            if (!pendingSelection.registered) {
                last = position;
                updateSelectedView(parent, holder, position, column);
            }
        }
    };

    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        // itemViewsCreated is cleared so listeners can be set again before the new adapter's rows
        // are built. Only an ItemBridgeAdapter gets the internal lifecycle listener, which
        // replaces any listener that adapter already had.
        super.setAdapter(adapter);
        itemViewsCreated = false;
        if (adapter instanceof ItemBridgeAdapter) {
            bridgeAdapter = (ItemBridgeAdapter) adapter;
            bridgeAdapter.setAdapterListener(internalListener);
        }
    }

    public final VerticalGridView getVerticalGridView() {
        return this;
    }

    private final ItemBridgeAdapter.AdapterListener internalListener = new ItemBridgeAdapter.AdapterListener() {
        @Override
        public void onAddPresenter(Presenter object, int position) {
            if (external_cb != null) external_cb.onAddPresenter(object, position);
        }

        @Override
        public void onBind(ItemBridgeAdapter.ViewHolder viewHolder) {

            if (external_cb != null) external_cb.onBind(viewHolder);
        }

        @Override
        public void onCreate(ItemBridgeAdapter.ViewHolder holder) {
            // Turned off on each creation so row content may draw outside the row's bounds.
            getVerticalGridView().setClipChildren(false);

            // Runs before forwarding, so the external listener sees the row already joined to the
            // shared pool and mapping.
            setupSharedViewPool(holder);
            itemViewsCreated = true;
            if (external_cb != null) external_cb.onCreate(holder);
            // make sure onItemSelected is run for newly created ViewHolder
            RowPresenter.ViewHolder displayHolder = ((RowPresenter) holder.getPresenter()).getRowViewHolder(holder.getViewHolder());
            // Listeners are copied into each row holder only here, at creation, which is why the
            // clicked listener can't be changed once rows exist.
            displayHolder.setOnItemViewSelectedListener(itemViewSelectedListener);
            displayHolder.setOnItemViewClickedListener(itemViewClickedListener);

        }

        @Override
        public void onDetachedFromWindow(ItemBridgeAdapter.ViewHolder viewHolder) {
            // Clears the mark from a row that leaves, so a recycled holder doesn't come back
            // marked selected and updateSelectedView won't later unselect it.
            if (selectedViewHolder == viewHolder) {
                setItemFocusedState(selectedViewHolder, false, true);
                selectedViewHolder = null;
            }
            if (external_cb != null) external_cb.onDetachedFromWindow(viewHolder);
        }

        @Override
        public void onUnbind(ItemBridgeAdapter.ViewHolder holder) {
            if (external_cb != null) external_cb.onUnbind(holder);
        }

        @Override
        public void onAttachedToWindow(ItemBridgeAdapter.ViewHolder viewHolder) {
            // Each attached row is expanded or collapsed to match selectable.
            setItemSelectedState(viewHolder, selectable);
            if (external_cb != null) external_cb.onAttachedToWindow(viewHolder);
        }
    };

    /**
     * A holder that isn't laid out gives false. Fully visible means all four edges lie between 0
     * and the grid's width and height: for example, left 10 and right 210 in a 1920-wide grid
     * pass, while left -5 fails.
     */
    public static boolean isItemFullyVisible(BaseGridView grid, int position) {
        RecyclerView.ViewHolder viewHolder = grid.findViewHolderForAdapterPosition(position);
        if (viewHolder == null) {
            return false;
        }
        return viewHolder.itemView.getLeft() >= 0 && viewHolder.itemView.getRight() <= grid.getWidth()
                && viewHolder.itemView.getTop() >= 0 && viewHolder.itemView.getBottom() <= grid.getHeight();
    }

    /**
     * Gives false for a holder that isn't laid out; otherwise it gives true as soon as any of the
     * four edges is greater than zero.
     */
    public static boolean isItemPartlyVisible(BaseGridView grid, int position) {
        RecyclerView.ViewHolder viewHolder = grid.findViewHolderForAdapterPosition(position);
        if (viewHolder == null) {
            return false;
        }
        return viewHolder.itemView.getLeft() > 0 || viewHolder.itemView.getRight() > 0
                || viewHolder.itemView.getTop() > 0 || viewHolder.itemView.getBottom() > 0;
    }

    public FocusSearchDelegate getFocusSearchListener() {
        return focusSearchListener;
    }

    public void setFocusSearchListener(FocusSearchDelegate focusSearchListener) {
        this.focusSearchListener = focusSearchListener;
    }

    /**
     * Selected here means the row is expanded through its row presenter.
     */
    static void setItemSelectedState(ItemBridgeAdapter.ViewHolder viewHolder, boolean selected) {
        ((RowPresenter) viewHolder.getPresenter())
                .setRowViewExpanded(viewHolder.getViewHolder(), selected);
    }

    static void setItemFocusedState(ItemBridgeAdapter.ViewHolder viewHolder, boolean selected, boolean focused) {
        ((RowPresenter) viewHolder.getPresenter())
                .setRowViewSelected(viewHolder.getViewHolder(), selected);
    }

    public void setFocusMemory(boolean focusMemoryEnabled) {
        this.focusMemoryEnabled = focusMemoryEnabled;

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Each search starts a fresh timing run.
        logger.reset();

        logger.mark("focusSearch start");
        // A non-null answer from the delegate wins outright and skips both the default search and
        // the correction.
        if (focusSearchListener != null) {
            View new_focused = focusSearchListener.focusSearch(focused, direction);
            if (new_focused != null) {
                return new_focused;
            }
        }
        View view = super.focusSearch(focused, direction);
        // With focus memory on, the base grid's result is returned as is.
        if (!focusMemoryEnabled) {
            view = getFixedNextFocus(focused, view, direction);
        }
        return view;
    }

    private View getFixedNextFocus(View focused, View view, int direction) {
        logger.mark("getFixedNextFocus start");

        //当上下滑动时，需要在左右位置能够找到对应的view去获得焦点效果
        // 查找上下移动时聚焦View的位置
        if (direction != View.FOCUS_DOWN && direction != View.FOCUS_UP) {
            // Only vertical moves are corrected; any other direction returns the default result.
            return view;
        }
        ItemBridgeAdapter adapter = (ItemBridgeAdapter) getAdapter();
        if (adapter != null && focused != null && view != null) {
            ViewHolder vh2 = findContainingViewHolder(focused);
            ViewHolder vh = findContainingViewHolder(view);

            ListRowPresenter.ViewHolder currentRowVH = findRowHolder(vh2);
            ListRowPresenter.ViewHolder nextRowVH = findRowHolder(vh);

            // The correction applies only when both views sit in list rows and the move crosses
            // from one row to another; otherwise the default result is returned.
            if (currentRowVH != null && nextRowVH != null && currentRowVH != nextRowVH) {
                if (nextRowVH.getGridView().getAdapter() instanceof ItemBridgeAdapter) {
                    ItemBridgeAdapter rowAdapter = (ItemBridgeAdapter) nextRowVH.getGridView().getAdapter();
                    // 获取当前聚焦子Item(需要切换行)中心点离左边线的距离
                    int currentItemLeftLength = 0;
                    ViewHolder currentChildVH = currentRowVH.getGridView().findContainingViewHolder(focused);
                    if (currentChildVH != null) {
                        int currentItemWidth = currentChildVH.itemView.getWidth();
                        // Center of the focused item measured in its row: for example, right 300
                        // and width 200 give 200.
                        currentItemLeftLength = currentChildVH.itemView.getRight() - (currentItemWidth >> 1);
                    }

                    logger.mark("after oldItemCenter");

                    // 获取一个节目海报宽度
                    int itemScrollWidth = view.getWidth();

                    // 海报宽度加上间距
                    itemScrollWidth += nextRowVH.getGridView().getHorizontalSpacing();

                    int size = rowAdapter.getItemCount();
                    boolean isShowAll = false;
                    int verticalLen = 1;
                    int extraCount = 0;

                    // The row's presenter types choose the strategy. With exactly one type,
                    // isShowAll depends on that presenter's EventMarker facet. A multi-row
                    // ArrowListRowPresenter also supplies its row count and items per column for
                    // the upward index mapping.
                    Presenter[] builders = rowAdapter.getAdapter().getPresenterSelector().getPresenters();
                    if (builders != null && builders.length > 0) {
                        isShowAll = false;
                        if (builders.length == 1) {
                            if (!(builders[0].getFacet(EventMarker.class) == Integer.valueOf(1))) {
                                isShowAll = true;
                            }
                        }
                        if (nextRowVH.getListRowPresenter() instanceof ArrowListRowPresenter) {
                            ArrowListRowPresenter p = (ArrowListRowPresenter) nextRowVH.getListRowPresenter();
                            verticalLen = p.getNumRows();
                            extraCount = p.getItemsPerColumn();
                        }
                    }

                    // Tells whether item 0 is fully in view, which lets the equal-width branch run
                    // even under other scroll strategies.
                    boolean isVisible = isItemFullyVisible(nextRowVH.getGridView(), 0);
                    logger.mark("after isItem0FullVisible");

                    // 焦点滚动策略为 2 时按等数量行处理
                    if (isShowAll && (isVisible || nextRowVH.getGridView().getFocusScrollStrategy() == 2)) {
                        logger.mark("equaledItemRow start");
                        // 上方行为等数量Item
                        int firstLength = nextRowVH.getGridView().getPaddingLeft() + view.getWidth() + nextRowVH.getGridView().getHorizontalSpacing() / 2; // 聚焦首个子View的长度

                        // Steps one item width plus spacing at a time until the stepped edge
                        // passes the focused center. Example: padding 50, width 200 and spacing 20
                        // give a firstLength of 260 and a step of 220. A center of 500 passes 260
                        // and 480 and stops at 700, which gives index 2.
                        int currentChildIndex = 0;
                        while (firstLength < currentItemLeftLength) {
                            firstLength += itemScrollWidth;
                            currentChildIndex++;
                        }
                        int resultIndex = currentChildIndex;
                        // Moving up into a multi-row row maps the column to an adapter index
                        // within the block that holds the row's current selection. Example: column
                        // 2, 2 rows, 4 per column and selected position 5 give 1 + 2*2 + (5/4)*4*2
                        // = 13.
                        if (verticalLen > 1 && extraCount > 0 && direction == View.FOCUS_UP) {
                            resultIndex = 1 + resultIndex * verticalLen
                                    + nextRowVH.getSelectedPosition() / extraCount * extraCount * verticalLen;
                        }

                        // An index outside the row, or a holder that isn't laid out, falls through
                        // to the default result.
                        if (resultIndex >= 0 && resultIndex < size) {
                            ViewHolder resultHolder = nextRowVH.getGridView().findViewHolderForAdapterPosition(resultIndex);
                            if (resultHolder instanceof ItemBridgeAdapter.ViewHolder) {
                                View resultView = ((ItemBridgeAdapter.ViewHolder) resultHolder).getViewHolder().view;
                                if (resultView != null) {
                                    return resultView;
                                }
                            }
                        }
                        logger.mark("equaledItemRow end");
                    } else {
                        // 特殊行
                        logger.mark("specific row start");
                        HorizontalGridView hgv = nextRowVH.getGridView();
                        // If the row's last item isn't fully in view, the default result is kept.
                        if (!isItemFullyVisible(hgv, size - 1)) {
                            return view;
                        }
                        ViewHolder oldViewHolder = null;
                        // Scans from the last item down to extraCount and keeps the nearest item
                        // to the right in oldViewHolder. The first item whose left edge is at or
                        // before the focused center wins, unless that right neighbour's left edge
                        // plus half the spacing is still before the center. Example: with lefts 0,
                        // 220 and 440 and a center of 300, 440 is passed over and kept, then 220
                        // is chosen because 440 + 10 is not below 300.
                        for (int i = size - 1; i >= extraCount; i--) {

                            ViewHolder viewHolder = nextRowVH.getGridView().findViewHolderForAdapterPosition(i);
                            if (viewHolder != null && viewHolder.itemView.getRight() >= 0) {
                                // 如果此item最左边的位置小于当前item中心的距离,则取此item
                                if (viewHolder.itemView.getLeft() <= currentItemLeftLength && viewHolder instanceof ItemBridgeAdapter.ViewHolder) {
                                    // 如果上一个item左边加半个间距仍小于当前item中心的距离,则取上一个item
                                    if (oldViewHolder != null && oldViewHolder.itemView.getLeft()
                                            + nextRowVH.getGridView().getHorizontalSpacing() / 2 < currentItemLeftLength) {
                                        focused = ((ItemBridgeAdapter.ViewHolder) oldViewHolder).getViewHolder().view;
                                        if (focused != null) {
                                            return focused;
                                        }
                                    }
                                    focused = ((ItemBridgeAdapter.ViewHolder) viewHolder).getViewHolder().view;
                                    if (focused != null) {
                                        return focused;
                                    }
                                }
                                oldViewHolder = viewHolder;
                            } else {
                                // Holders that aren't laid out, or that lie wholly left of the
                                // row, are logged and skipped and never become oldViewHolder.
                                LogUtil.log(CommonVerticalGridView.class.getSimpleName(), "the right of GridView < 0");
                            }
                        }
                        logger.mark("specific row end");
                    }
                }
            }
            logger.mark("getFixedNextFocus end");
        }
        return view;
    }

    /**
     * A null holder, or a row whose presenter holder isn't a list row, gives null; a non-null
     * holder must be an ItemBridgeAdapter.ViewHolder or the cast fails.
     */
    public ListRowPresenter.ViewHolder findRowHolder(RecyclerView.ViewHolder holder) {
        if (holder != null) {
            ItemBridgeAdapter.ViewHolder dVH = (ItemBridgeAdapter.ViewHolder) holder;
            RowPresenter.ViewHolder vh = ((RowPresenter) dVH.getPresenter()).getRowViewHolder(dVH.getViewHolder());
            if (vh instanceof ListRowPresenter.ViewHolder) {
                return (ListRowPresenter.ViewHolder) vh;
            }
        }
        return null;
    }

    /**
     * Null in gives null out; otherwise the row presenter's own holder is returned.
     */
    static RowPresenter.ViewHolder findPresenterHolder(ItemBridgeAdapter.ViewHolder rowViewHolder) {
        if (rowViewHolder == null) {
            return null;
        }
        return ((RowPresenter) rowViewHolder.getPresenter()).getRowViewHolder(rowViewHolder.getViewHolder());
    }

    public BaseOnItemViewClickedListener getOnItemViewClickedListener() {
        return itemViewClickedListener;
    }


    public BaseOnItemViewSelectedListener getOnItemViewSelectedListener() {
        return itemViewSelectedListener;
    }

    /**
     * The listener reaches rows only in onCreate, so it has to be set before any row is created;
     * after that this throws.
     */
    public void setOnItemViewClickedListener(BaseOnItemViewClickedListener listener) {
        itemViewClickedListener = listener;
        if (itemViewsCreated) {
            throw new IllegalStateException("Item clicked listener must be set before views are created");
        }
    }

    /**
     * Unlike the clicked listener, this one is pushed at once to every current child row, and new
     * rows get it in onCreate. Each child has to be an ItemBridgeAdapter holder with a row
     * presenter.
     */
    public void setOnItemViewSelectedListener(BaseOnItemViewSelectedListener listener) {
        itemViewSelectedListener = listener;
        VerticalGridView gridView = getVerticalGridView();
        int count = gridView.getChildCount();
        for (int i = 0; i < count; ++i) {
            findPresenterHolder((ItemBridgeAdapter.ViewHolder)
                    gridView.getChildViewHolder(gridView.getChildAt(i))).setOnItemViewSelectedListener(
                    itemViewSelectedListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending pause and resume posts so that none of them runs after the view has left
        // the window.
        weakSelf.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Each change cancels both pending runnables first, so only the latest state acts: idle
        // resumes image requests after 200 ms, while dragging or settling pauses them at once. A
        // new drag within 200 ms of stopping therefore cancels the resume.
        switch (state) {
            case SCROLL_STATE_IDLE:
                weakSelf.removeCallbacks(postScrollIdle);
                weakSelf.removeCallbacks(postScrollSettle);
                weakSelf.postDelayed(postScrollIdle, 200);
                break;
            case SCROLL_STATE_DRAGGING:
            case SCROLL_STATE_SETTLING:
                weakSelf.removeCallbacks(postScrollIdle);
                weakSelf.removeCallbacks(postScrollSettle);
                weakSelf.post(postScrollSettle);
                break;
        }
    }

    /**
     * Takes effect only for callbacks after this call; earlier row creations are not replayed.
     */
    public void setExternalAdapterListener(ItemBridgeAdapter.AdapterListener listener) {
        external_cb = listener;
    }

    /**
     * The first list row created supplies the recycled view pool and the presenter mapping, and
     * each later row is switched over to them so item views can move between rows. Rows that
     * aren't list rows are left alone.
     */
    void setupSharedViewPool(ItemBridgeAdapter.ViewHolder bridgeViewHolder) {
        RowPresenter.ViewHolder inner_vh = ((RowPresenter) bridgeViewHolder.getPresenter()).getRowViewHolder(bridgeViewHolder.getViewHolder());
        if (inner_vh instanceof ListRowPresenter.ViewHolder) {
            ListRowPresenter.ViewHolder row_vh = ((ListRowPresenter.ViewHolder) inner_vh);
            BaseGridView grid_view = row_vh.getGridView();
            ItemBridgeAdapter itemBridgeAdapter = row_vh.getBridgeAdapter();

            if (sharedRecycledViewPool == null) {
                sharedRecycledViewPool = grid_view.getRecycledViewPool();
            } else {
                grid_view.setRecycledViewPool(sharedRecycledViewPool);
            }

            if (sharedItems == null) {
                sharedItems = itemBridgeAdapter.getPresenterMapper();
            } else {
                itemBridgeAdapter.setPresenterMapper(sharedItems);
            }

        }
    }

}
