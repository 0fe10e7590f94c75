/*
 * Presents a leanback list row whose horizontal grid can be wrapped in a view with left and right
 * arrows, and whose row count can be derived from its item count. Row views are built in
 * createRowViewHolder, set up once in initializeRowViewHolder (sizing, spacing, image-loading
 * pause while scrolling, arrow listeners), and adjusted on every bind by onBindRowViewHolder,
 * which writes numRows. That one numRows field is then read by the static helpers handleArrowKey,
 * isRowStart and isRowEnd through whichever holder they are given. Most setters take effect only
 * for holders created, initialized or bound after they are called.
 */
package com.zalnera.atv.common.cards;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.common.bean.CardInfo;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.shadow.manager.FocusManager;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.CommonVerticalGridView;
import com.zalnera.atv.common.widget.WithArrowListRowView;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.leanback.widget.ItemBridgeAdapter;
import com.zalnera.atv.leanback.widget.ListRow;
import com.zalnera.atv.leanback.widget.ListRowPresenter;
import com.zalnera.atv.leanback.widget.ListRowView;
import com.zalnera.atv.leanback.widget.OnChildViewHolderSelectedListener;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.leanback.widget.RowPresenter;

public class ArrowListRowPresenter extends ListRowPresenter {

    /**
     * Read only in createRowViewHolder: true builds a WithArrowListRowView and false a plain
     * ListRowView, and arrow listeners are bound only for the former.
     */
    private boolean useArrowView = false;
    private CardInfo cardInfo;
    /**
     * When true, updateClipping turns clipping off on the row view while the first or last item is
     * selected; when false it does nothing.
     */
    private boolean clipEnabled = false;

    /**
     * Upper bound for the derived row count; the default 1 leaves the grid's row count untouched
     * on bind.
     */
    private int maxRows = 1;
    /**
     * Applied as the grid's left and right padding when each row view is created; both default to
     * 0.
     */
    private int paddingStart;
    private int paddingEnd;
    /**
     * Number of items per row used to derive the row count; less than or equals 0 disables the adjustment
     */
    private int itemsPerColumn = -1;

    /** 当前实际行数 **/
    private int numRows      = 1;


    /**
     * Uses 2 and false for the superclass arguments.
     */
    public ArrowListRowPresenter(CardInfo cardInfo) {
        this(2, false, cardInfo);
    }

    public ArrowListRowPresenter(int numSpace, boolean applyFocusStyles, CardInfo cardInfo) {
        super(numSpace, applyFocusStyles);
        this.cardInfo = cardInfo;
        // Shadows, rounded child corners and the select effect are turned off for every row this
        // presenter builds.
        setShadowEnabled(false);
        enableChildRoundedCorners(false);
        setSelectEffectEnabled(false);
    }

    public void setClipEnabled(boolean clipEnabled) {
        this.clipEnabled = clipEnabled;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    public void setItemsPerColumn(int itemsPerColumn) {
        this.itemsPerColumn = itemsPerColumn;
    }

    public void setUseArrowView(boolean useArrowView) {
        this.useArrowView = useArrowView;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public int getNumRows() {
        return this.numRows;
    }

    public int getItemsPerColumn() {
        return itemsPerColumn;
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
        // The row view is resized through SizeUtil for the holder's context before spacing and
        // listeners are set.
        SizeUtil sizeUtil = SizeUtil.getInstance(holder.view.getContext());
        sizeUtil.resizeView(holder.view);
        final ListRowPresenter.ViewHolder rowHolder = (ListRowPresenter.ViewHolder) holder;
        // Without card info the grid keeps its default spacing.
        if (cardInfo != null) {
            rowHolder.getGridView().setHorizontalSpacing(cardInfo.getParentHorizontalSpacing());
            rowHolder.getGridView().setVerticalSpacing(cardInfo.getParentVerticalSpacing());
        }

        // Only arrow row views get the arrow-visibility and clipping listeners; plain ListRowView
        // rows skip them.
        if (rowHolder.view instanceof WithArrowListRowView) {
            WithArrowListRowView rowView = (WithArrowListRowView) rowHolder.view;
            bindListeners(rowHolder, rowView);
        }

        // This listener is added to every row, arrow or not; arrow rows also get a second scroll
        // listener in bindListeners.
        rowHolder.getGridView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE: // 停止滚动
                        // 用户滚动松手后显示图片
                        GlideImageLoader.resumeLoading(GlideImageLoader.loadingTarget(rowHolder.getGridView()));
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: // 用户手指拖动
                    case RecyclerView.SCROLL_STATE_SETTLING: // 惯性滚动
                        // 用户手指拖动屏幕和惯性滚动时, 不加载图片
                        GlideImageLoader.pauseLoading(GlideImageLoader.loadingTarget(rowHolder.getGridView()));
                        break;
                }
            }
        });
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        ViewGroup lrv;
        HorizontalGridView horizontalGridView = null;
        if (useArrowView) {
            WithArrowListRowView withArrowListRowView = new WithArrowListRowView(parent.getContext());
            lrv = withArrowListRowView;
            horizontalGridView = withArrowListRowView.getGridView();
        } else {
            ListRowView listRowView = new ListRowView(parent.getContext());
            lrv = listRowView;
            horizontalGridView = listRowView.getGridView();
        }

        // A row height of 0 means none was set, so the grid keeps its own.
        if (getRowHeight() != 0) {
            horizontalGridView.setRowHeight(getRowHeight());
        }
        // Only left and right padding are replaced; top and bottom keep the grid's current values.
        horizontalGridView.setPadding(paddingStart, horizontalGridView.getPaddingTop(),
                paddingEnd, horizontalGridView.getPaddingBottom());
        return new ListRowPresenter.ViewHolder(lrv, horizontalGridView, this);
    }

    public void setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder rowViewHolder, Object item) {
        // The superclass bind runs first, so the row count set below overrides whatever it left on
        // the grid.
        super.onBindRowViewHolder(rowViewHolder, item);

        // 根据数据调整行数，如果有提供itemsPerColumn值的话，根据数据列数/itemsPrcloumn来算出有几行
        if (item instanceof ListRow && maxRows > 1 && itemsPerColumn > 0) {
            ListRow rowData = (ListRow) item;
            ListRowPresenter.ViewHolder rowHolder = ((ListRowPresenter.ViewHolder) rowViewHolder);

            // The adapter size counts items, here called columns; 0 items rounds to 0 and is then
            // raised to 1.
            int columns = rowData.getAdapter().size();
            // Rounds to the nearest count, keeps it at least 1, then caps it at maxRows. With 7
            // columns and itemsPerColumn 3 this gives 2; with 8 it gives 3.
            int rows = Math.max(1, Math.round((float)columns / itemsPerColumn));
            if(rows > maxRows) {
                rows = maxRows;
            }
            numRows = rows;
            // setNumRows is called on every bind, because the stored count is shared by all rows
            // of this presenter and may not match this grid.
            rowHolder.getGridView().setNumRows(numRows);
        }
    }

    /**
     * Returns true only when FocusManager handles the key. It hands the event over only when the
     * selected item is in the first or last column, judged by the presenter's numRows, and returns
     * false for a null holder, no selection or another presenter type.
     */
    public static boolean handleArrowKey(ListRowPresenter.ViewHolder rowHolder, KeyEvent keyEvent) {
        if(rowHolder != null) {
            Presenter.ViewHolder viewHolder = rowHolder.getSelectedItemViewHolder();
            int itemPosition = rowHolder.getSelectedPosition();
            if (viewHolder != null && itemPosition >= 0) {
                Presenter presenter = rowHolder.getListRowPresenter();
                if(presenter instanceof ArrowListRowPresenter) {
                    ArrowListRowPresenter arpresenter = (ArrowListRowPresenter)presenter;
                    int itemCount = rowHolder.getBridgeAdapter().getItemCount();

                    // 选中的Item位于第一列或最后一列时，交给焦点辅助类处理按键
                    if(itemPosition < arpresenter.getNumRows()) {
                        return FocusManager.getInstance().dispatchKeyEvent(viewHolder.view, 1, 0, keyEvent);
                    } else if(itemPosition >= (itemCount - 1 - arpresenter.getNumRows() + 1) && itemPosition <= itemCount - 1) {
                        return FocusManager.getInstance().dispatchKeyEvent(viewHolder.view, 4, 0, keyEvent);
                    }
                }
            }
        }
        return false;
    }

    /**
     * A null holder or a single row makes every position a row start. With 3 rows, the value 3
     * from getSelectedPosition() counts as a start.
     */
    public static boolean isRowStart(ListRowPresenter.ViewHolder rowHolder) {
        boolean isRowStart = true;
        if(rowHolder != null && rowHolder.getListRowPresenter() != null) {
            // The cast is unchecked, so the holder's presenter must be an ArrowListRowPresenter.
            ArrowListRowPresenter presenter = (ArrowListRowPresenter)rowHolder.getListRowPresenter();
            if(presenter.getNumRows() > 1) {
                // Position 0 and every multiple of numRows count as starts; with 3 rows, 4 does
                // not.
                isRowStart = rowHolder.getSelectedPosition() % presenter.getNumRows() == 0;
            }
        }

        return isRowStart;
    }

    /**
     * With 3 rows, the value 5 from getSelectedPosition() counts as an end, because 5 + 1 is divisible by 3. With
     * one row, every position is an end.
     */
    public static boolean isRowEnd(ListRowPresenter.ViewHolder rowHolder) {
        boolean isRowEnd = true;
        if(rowHolder != null && rowHolder.getListRowPresenter() != null) {
            // The cast is unchecked here too, so the holder's presenter must be an
            // ArrowListRowPresenter.
            ArrowListRowPresenter presenter = (ArrowListRowPresenter)rowHolder.getListRowPresenter();
            if(presenter.getNumRows() > 1) {
                // With 3 rows, positions 2, 5 and 8 count as ends and 3 does not.
                isRowEnd = (rowHolder.getSelectedPosition() + 1) % presenter.getNumRows() == 0;
            }
        }

        return isRowEnd;
    }

    /**
     * Registers three listeners on the row's adapter and grid. Each of them ends in
     * updateArrowVisibility, and two also call updateClipping. They are added once per holder from
     * initializeRowViewHolder.
     */
    private void bindListeners(final ListRowPresenter.ViewHolder rowHolder, final WithArrowListRowView rowView) {
        rowHolder.getBridgeAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Data changes recheck the arrows 500 ms later rather than at once, through the
                // grid's own message queue.
                rowHolder.getGridView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateArrowVisibility(rowHolder, rowView);
                    }
                }, 500);
            }

            // Insertions and removals reuse onChanged; other change notifications fall to the
            // observer's empty defaults and do not recheck the arrows.
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
        rowHolder.getGridView().addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                // Selections made during a smooth scroll are skipped; the idle scroll listener
                // below updates the arrows once the scroll ends.
                if (rowHolder.getGridView().getLayoutManager() != null && !rowHolder.getGridView().getLayoutManager().isSmoothScrolling()) {
                    // Posting defers the update until after the current selection callback
                    // returns.
                    rowHolder.getGridView().post(new Runnable() {
                        @Override
                        public void run() {
                            updateArrowVisibility(rowHolder, rowView);
                            updateClipping(rowHolder, rowView);
                        }
                    });
                }
            }
        });
        rowHolder.getGridView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateArrowVisibility(rowHolder, rowView);
                    updateClipping(rowHolder, rowView);
                }
            }
        });
    }

    /**
     * Arrows are set INVISIBLE rather than GONE, so hidden arrows keep their space. The left arrow
     * shows only while item 0 is not even partly visible, and the right only while the last item
     * is not.
     */
    private void updateArrowVisibility(ListRowPresenter.ViewHolder rowHolder, WithArrowListRowView rowView) {
        ItemBridgeAdapter adapter = rowHolder.getBridgeAdapter();
        // A missing or empty adapter hides both arrows.
        if (adapter == null || adapter.getItemCount() == 0) {
            rowView.getLeftArrowView().setVisibility(View.INVISIBLE);
            rowView.getRightArrowView().setVisibility(View.INVISIBLE);
            return ;
        }
        if (CommonVerticalGridView.isItemPartlyVisible(rowHolder.getGridView(), 0)) {
            rowView.getLeftArrowView().setVisibility(View.INVISIBLE);
        } else {
            rowView.getLeftArrowView().setVisibility(View.VISIBLE);
        }
        if (CommonVerticalGridView.isItemPartlyVisible(rowHolder.getGridView(), adapter.getItemCount() - 1)) {
            rowView.getRightArrowView().setVisibility(View.INVISIBLE);
        } else {
            rowView.getRightArrowView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选中第一个或最后一个Item时关闭裁剪，其余位置在下一次选中回调时恢复裁剪
     */
    private void updateClipping(ListRowPresenter.ViewHolder rowHolder, final WithArrowListRowView rowView) {
        ItemBridgeAdapter adapter = rowHolder.getBridgeAdapter();
        if (!clipEnabled || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // Both child clipping and padding clipping are dropped on the row view.
        if (rowHolder.getSelectedPosition() == 0 || rowHolder.getSelectedPosition() == adapter.getItemCount() - 1) {
            rowView.setClipChildren(false);
            rowView.setClipToPadding(false);
        } else {
            // When padding clipping is off on the grid, a one-shot listener restores clipping on
            // the row view at the next selection and then removes itself; when it is on, nothing
            // is added.
            if (!rowView.getGridView().getClipToPadding()) {
                rowView.getGridView().addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                    @Override
                    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                        rowView.getGridView().removeOnChildViewHolderSelectedListener(this);
                        rowView.setClipChildren(true);
                        rowView.setClipToPadding(true);
                    }
                });
            }
        }
    }

    /**
     * Returning false keeps the default list select effect off, matching
     * setSelectEffectEnabled(false) in the constructor.
     */
    @Override
    public boolean isUsingDefaultListSelectEffect() { return false; }
}
