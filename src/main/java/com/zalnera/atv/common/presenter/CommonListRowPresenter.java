/*
 * Presents horizontal list rows whose grid can be wrapped with left and right arrows and can
 * spread over several rows. createRowViewHolder picks the arrow or plain row view and applies
 * padding and row height. initializeRowViewHolder scales the view, applies spacing from the card
 * info, hooks up the arrow listeners and pauses image loading while the grid moves.
 * onBindRowViewHolder then sets the grid's row count from the item count. The last bound row count
 * is stored on the presenter and read by the static helpers, which test where the selection sits
 * within the rows. Padding and arrow settings are read at creation and the row limits at bind, so
 * they must be set first.
 */
package com.zalnera.atv.common.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.common.bean.CardInfo;
import com.zalnera.atv.common.shadow.manager.FocusManager;
import com.zalnera.atv.common.glide.GlideUtils;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.CommonVerticalGridView;
import com.zalnera.atv.common.widget.WithArrowListRowView;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.leanback.widget.ListRow;
import com.zalnera.atv.leanback.widget.ListRowPresenter;
import com.zalnera.atv.leanback.widget.ListRowView;
import com.zalnera.atv.leanback.widget.OnChildViewHolderSelectedListener;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.leanback.widget.RowPresenter;

/**
 * ListRow
 *
 */

public class CommonListRowPresenter extends ListRowPresenter {
    /**
     * Left padding, in pixels, applied to the grid of each created row; top and bottom keep the
     * grid's own values.
     */
    private int mGridViewPaddingLeft;
    private int mGridViewPaddingRight;
    /**
     * Makes createRowViewHolder build a WithArrowListRowView instead of a plain ListRowView.
     */
    private boolean mHasArrow = false;
    /**
     * When true, arrow rows stop clipping while the first or last item is selected, and clip again
     * after a later selection elsewhere.
     */
    private boolean mEnableClipWithArrowListRowChildrenAndPadding = false;
    /**
     * Upper bound on the rows a bound grid may use; at 1 or less, binding leaves the grid's row
     * count untouched.
     */
    private int mMaxRows = 1;
    /**
     * Divisor of the item count used to pick a row count; at 0 or below, binding does not change
     * the row count.
     */
    private int mScreenColumns = -1;
    /**
     * Row count chosen at the most recent multi-row bind, shared by all rows this presenter binds;
     * it stays 1 until such a bind happens.
     */
    private int mNumOfRows = 1;
    private CardInfo mCardInfo;

    public CommonListRowPresenter(CardInfo cardInfo) {
        this(2, false, cardInfo);
    }

    public CommonListRowPresenter(int focusZoomFactor, boolean useFocusDimmer, CardInfo cardInfo) {
        super(focusZoomFactor, useFocusDimmer);
        mCardInfo = cardInfo;
        setSelectEffectEnabled(false);
        setShadowEnabled(false);
        enableChildRoundedCorners(false);
    }

    /**
     * Returning false stops the parent from applying its default list select effect to items.
     */
    @Override
    public boolean isUsingDefaultListSelectEffect() {
        return false;
    }

    @Override
    protected ViewHolder createRowViewHolder(ViewGroup parent) {
        final ViewGroup rowView;
        final HorizontalGridView gridView;
        // Both row views expose an inner grid, which then receives the row height and padding.
        if (mHasArrow) {
            WithArrowListRowView withArrowListRowView = new WithArrowListRowView(parent.getContext());
            rowView = withArrowListRowView;
            gridView = withArrowListRowView.getGridView();
        } else {
            ListRowView listRowView = new ListRowView(parent.getContext());
            rowView = listRowView;
            gridView = listRowView.getGridView();
        }
        // A row height of 0 is skipped, leaving the grid's own row height in place.
        if (getRowHeight() != 0) {
            gridView.setRowHeight(getRowHeight());
        }
        gridView.setPadding(mGridViewPaddingLeft, gridView.getPaddingTop(),
                mGridViewPaddingRight, gridView.getPaddingBottom());
        return new ViewHolder(rowView, gridView, this);
    }

    public CardInfo getCardInfo() {
        return mCardInfo;
    }

    @Override
    protected void initializeRowViewHolder(final RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
        SizeUtil.getInstance(holder.view.getContext()).resetViewWithScale(holder.view);
        final ListRowPresenter.ViewHolder lvh = (ListRowPresenter.ViewHolder) holder;
        // Without card info the grid keeps its existing horizontal and vertical spacing.
        if (mCardInfo != null) {
            lvh.getGridView().setHorizontalSpacing(mCardInfo.getParentHorizontalSpacing());
            lvh.getGridView().setVerticalSpacing(mCardInfo.getParentVerticalSpacing());
        }
        if (lvh.view instanceof WithArrowListRowView) {
            initWithArrowListRowView(lvh, (WithArrowListRowView) lvh.view);
        }
        // 滚动时暂停图片加载,停止后恢复
        lvh.getGridView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging and settling both pause, so a drag that turns into a fling keeps
                // requests paused until the idle state finally arrives.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        GlideUtils.resumeRequest(GlideUtils.getActivityContextFromView(lvh.getGridView()));
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        GlideUtils.pauseRequest(GlideUtils.getActivityContextFromView(lvh.getGridView()));
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        GlideUtils.pauseRequest(GlideUtils.getActivityContextFromView(lvh.getGridView()));
                        break;
                }
            }
        });
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        if (item instanceof ListRow) {
            // Both limits must be configured; otherwise the grid's row count and mNumOfRows keep
            // their previous values.
            if (mMaxRows > 1 && mScreenColumns > 0) {
                ListRow listRow = (ListRow) item;
                ListRowPresenter.ViewHolder lvh = (ListRowPresenter.ViewHolder) holder;
                int count = listRow.getAdapter().size();
                // Example with 6 screen columns: 13 items gives 2.17, which rounds to 2 rows; 15
                // items gives 2.5, which rounds to 3. The result is then kept between 1 and
                // mMaxRows.
                float erroeRatio = (float) count / mScreenColumns;
                int rows = Math.round(erroeRatio);
                // With mMaxRows at 2, 20 items over 6 columns give 3.33, which rounds to 3 and is
                // capped here to 2.
                if (rows > mMaxRows) {
                    rows = mMaxRows;
                }
                // 2 items over 6 columns give 0.33, which rounds to 0 and is raised here to 1.
                if (rows < 1) {
                    rows = 1;
                }
                // setNumRows is called for every bound grid, and the presenter-wide mNumOfRows
                // keeps the last count.
                lvh.getGridView().setNumRows(rows);
                mNumOfRows = rows;
            }
        }
    }

    /**
     * Returns the row count from the latest multi-row bind, or 1 if none has happened; the static
     * border helpers divide positions by it.
     */
    public int getNumOfRows() {
        return mNumOfRows;
    }

    /**
     * Keeps the arrows of one arrow row in step with its content: data changes refresh the arrows
     * after a delay, while selection changes and scroll stops refresh both the arrows and the
     * clipping.
     */
    private void initWithArrowListRowView(final ListRowPresenter.ViewHolder lvh,
                                          final WithArrowListRowView view) {
        lvh.getBridgeAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The check runs 500 ms later, after layout has had time to place the changed
                // items, because visibility is measured from the laid-out children.
                lvh.getGridView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshArrowVisibility(lvh, view);
                    }
                }, 500);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Inserts and removals are routed to onChanged, so each one schedules its own
                // delayed refresh.
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
        lvh.getGridView().addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView rv, final RecyclerView.ViewHolder vh, final int position, int subPosition) {
                // A selection made during a smooth scroll is skipped; the idle scroll listener
                // below refreshes once the scrolling ends.
                if (lvh.getGridView().getLayoutManager() != null &&
                        !lvh.getGridView().getLayoutManager().isSmoothScrolling()) {
                    // Posting runs the refresh in a later message, after the current selection
                    // handling has finished.
                    lvh.getGridView().post(new Runnable() {
                        @Override
                        public void run() {
                            refreshArrowVisibility(lvh, view);
                            refreshClipValue(lvh, view);
                        }
                    });
                }
            }
        });
        lvh.getGridView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Only the idle state refreshes here; the moving states are handled by the
                    // image-pause listener added during initialization.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        refreshArrowVisibility(lvh, view);
                        refreshClipValue(lvh, view);
                        break;
                }
            }
        });
    }

    /**
     * Does nothing unless the clip flag is on and the adapter has items. At the first or last
     * position, clipping on the row view is turned off at once. Elsewhere, a one-shot listener
     * turns it back on at the next selection.
     */
    private void refreshClipValue(ListRowPresenter.ViewHolder holder, WithArrowListRowView view) {
        RecyclerView.Adapter adapter = holder.getBridgeAdapter();
        if (mEnableClipWithArrowListRowChildrenAndPadding) {
            if (adapter == null || adapter.getItemCount() == 0) {
                return;
            }
            // For 5 items, positions 0 and 4 take this branch; positions 1 to 3 take the other
            // one.
            if (holder.getSelectedPosition() == 0 ||
                    holder.getSelectedPosition() == adapter.getItemCount() - 1) {
                view.setClipChildren(false);
                view.setClipToPadding(false);
            } else {
                if (!view.getGridView().getClipToPadding()) {
                    view.getGridView().addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                        @Override
                        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                            // The listener removes itself before acting, so it runs only once.
                            view.getGridView().removeOnChildViewHolderSelectedListener(this);
                            view.setClipChildren(true);
                            view.setClipToPadding(true);
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows each arrow only while its end of the row is out of view: the left arrow hides when
     * item 0 is at least partly visible, and the right arrow hides when the last item is. A
     * missing or empty adapter hides both.
     */
    private void refreshArrowVisibility(ListRowPresenter.ViewHolder holder, WithArrowListRowView view) {
        RecyclerView.Adapter adapter = holder.getBridgeAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            view.getLeftArrowView().setVisibility(View.INVISIBLE);
            view.getRightArrowView().setVisibility(View.INVISIBLE);
        } else {
            if (CommonVerticalGridView.isItemPartlyVisible(holder.getGridView(), 0)) {
                view.getLeftArrowView().setVisibility(View.INVISIBLE);
            } else {
                view.getLeftArrowView().setVisibility(View.VISIBLE);
            }
            if (CommonVerticalGridView.isItemPartlyVisible(holder.getGridView(), adapter.getItemCount() - 1)) {
                view.getRightArrowView().setVisibility(View.INVISIBLE);
            } else {
                view.getRightArrowView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passes the key event to FocusManager with code 1 when the selected position is among the
     * first getNumOfRows positions, and with code 4 when it is among the last ones. It returns
     * false for a null holder, no selection, another presenter type, or a middle position.
     */
    public static boolean dispatchBorderEffect(ListRowPresenter.ViewHolder holder, KeyEvent event) {
        boolean result = false;
        if (holder == null) {
            return result;
        }
        Presenter.ViewHolder viewHolder = holder.getSelectedItemViewHolder();
        int position = holder.getSelectedPosition();
        if (viewHolder == null || position < 0) {
            return result;
        }
        if (holder.getListRowPresenter() instanceof CommonListRowPresenter) {
            CommonListRowPresenter presenter = (CommonListRowPresenter) holder.getListRowPresenter();
            int maxPosition = holder.getBridgeAdapter().getItemCount() - 1;
            // With 2 rows and 10 items, maxPosition is 9: positions 0 and 1 take this branch,
            // positions 8 and 9 the next one, and 2 to 7 return false.
            if (position < presenter.getNumOfRows()) {
                result = FocusManager.getInstance().
                        dispatchKeyEvent(viewHolder.view, 1, 0, event);
            } else if (position >= maxPosition - presenter.getNumOfRows() + 1 && position <= maxPosition) {
                result = FocusManager.getInstance().
                        dispatchKeyEvent(viewHolder.view, 4, 0, event);
            }
        }
        return result;
    }

    /**
     * True when the selected position modulo the row count is 0; with 3 rows, positions 0, 3 and 6
     * count as first-row. Single-row grids and null holders or presenters always give true.
     */
    public static boolean isFirstRowSelected(ListRowPresenter.ViewHolder holder) {
        boolean result = true;
        if (holder == null || holder.getListRowPresenter() == null) {
            return result;
        }
        CommonListRowPresenter presenter = (CommonListRowPresenter) holder.getListRowPresenter();
        if (presenter.getNumOfRows() > 1) {
            result = holder.getSelectedPosition() % presenter.getNumOfRows() == 0;
        }
        return result;
    }

    /**
     * Same rule from the other side: with 3 rows, positions 2, 5 and 8 give (position + 1) % 3 ==
     * 0 and count as last-row.
     */
    public static boolean isLastRowSelected(ListRowPresenter.ViewHolder holder) {
        boolean result = true;
        if (holder == null || holder.getListRowPresenter() == null) {
            return result;
        }
        CommonListRowPresenter presenter = (CommonListRowPresenter) holder.getListRowPresenter();
        if (presenter.getNumOfRows() > 1) {
            result = (holder.getSelectedPosition() + 1) % presenter.getNumOfRows() == 0;
        }
        return result;
    }

    public int getGridViewPaddingLeft() {
        return mGridViewPaddingLeft;
    }

    public void setGridViewPaddingLeft(int gridViewPaddingLeft) {
        mGridViewPaddingLeft = gridViewPaddingLeft;
    }

    public int getGridViewPaddingRight() {
        return mGridViewPaddingRight;
    }

    public void setGridViewPaddingRight(int gridViewPaddingRight) {
        mGridViewPaddingRight = gridViewPaddingRight;
    }

    public boolean isHasArrow() {
        return mHasArrow;
    }

    public void setHasArrow(boolean hasArrow) {
        mHasArrow = hasArrow;
    }

    public int getMaxRows() {
        return mMaxRows;
    }

    /**
     * Read at every bind, so a change applies only to rows bound afterwards.
     */
    public void setMaxRows(int maxRows) {
        mMaxRows = maxRows;
    }

    public int getScreenColumns() {
        return mScreenColumns;
    }

    /**
     * Must be above 0, together with a max row count above 1, for binding to change the row count.
     */
    public void setScreenColumns(int screenColumns) {
        mScreenColumns = screenColumns;
    }

    public boolean isEnableClipWithArrowListRowChildrenAndPadding() {
        return mEnableClipWithArrowListRowChildrenAndPadding;
    }

    /**
     * 设置是否根据选中位置切换带箭头行的裁剪
     *
     * @param enableClipWithArrowListRowChildrenAndPadding 是否启用
     */
    public void setEnableClipWithArrowListRowChildrenAndPadding(boolean enableClipWithArrowListRowChildrenAndPadding) {
        mEnableClipWithArrowListRowChildrenAndPadding = enableClipWithArrowListRowChildrenAndPadding;
    }
}
