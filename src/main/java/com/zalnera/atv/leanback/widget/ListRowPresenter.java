/*
 * Builds a ListRowView for each row and gives its view holder its own ItemBridgeAdapter. The
 * adapter is pointed at the bound ListRow's ObjectAdapter on bind and emptied on unbind. Item
 * clicks are routed from each item view to the row's click listener. Grid selection changes and
 * the row gaining selection are both reported to the row's item-selected listener, together with
 * the row object. Row height is read when a holder is created and the number of rows when it is
 * initialized, so changing either affects only holders made afterwards.
 */
package com.zalnera.atv.leanback.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Presents a ListRow as a HorizontalGridView of its items; item clicks and selections go to the
 * row's listeners.
 */
public class ListRowPresenter extends RowPresenter {

    public static class ViewHolder extends RowPresenter.ViewHolder {
        final ListRowPresenter mListRowPresenter;
        final HorizontalGridView mGridView;
        /**
         * Null until initializeRowViewHolder creates it.
         */
        ItemBridgeAdapter mItemBridgeAdapter;

        public ViewHolder(View rootView, HorizontalGridView gridView, ListRowPresenter p) {
            super(rootView);
            mGridView = gridView;
            mListRowPresenter = p;
        }

        public final ListRowPresenter getListRowPresenter() {
            return mListRowPresenter;
        }

        public final HorizontalGridView getGridView() {
            return mGridView;
        }

        public final ItemBridgeAdapter getBridgeAdapter() {
            return mItemBridgeAdapter;
        }

        public int getSelectedPosition() {
            return mGridView.getSelectedPosition();
        }

        /**
         * Returns null when no holder is laid out for that position, for example when it is
         * off-screen.
         */
        public Presenter.ViewHolder getItemViewHolder(int position) {
            ItemBridgeAdapter.ViewHolder ibvh = (ItemBridgeAdapter.ViewHolder) mGridView
                    .findViewHolderForAdapterPosition(position);
            if (ibvh == null) {
                return null;
            }
            return ibvh.getViewHolder();
        }

        @Override
        public Presenter.ViewHolder getSelectedItemViewHolder() {
            return getItemViewHolder(getSelectedPosition());
        }

        @Override
        public Object getSelectedItem() {
            // Null when the selected position has no laid-out holder.
            ItemBridgeAdapter.ViewHolder ibvh = (ItemBridgeAdapter.ViewHolder) mGridView
                    .findViewHolderForAdapterPosition(getSelectedPosition());
            if (ibvh == null) {
                return null;
            }
            return ibvh.getItem();
        }
    }

    /**
     * Applied to each grid in initializeRowViewHolder.
     */
    private int mNumRows = 1;
    /**
     * Zero keeps the grid's own row height.
     */
    private int mRowHeight;
    private boolean mShadowEnabled = true;
    private boolean mRoundedCornersEnabled = true;

    private final int mFocusZoomFactor;
    private final boolean mUseFocusDimmer;

    public ListRowPresenter() {
        this(1);
    }

    public ListRowPresenter(int focusZoomFactor) {
        this(focusZoomFactor, false);
    }

    public ListRowPresenter(int focusZoomFactor, boolean useFocusDimmer) {
        mFocusZoomFactor = focusZoomFactor;
        mUseFocusDimmer = useFocusDimmer;
    }

    public final void setNumRows(int numRows) {
        mNumRows = numRows;
    }

    public int getNumRows() {
        return mNumRows;
    }

    public void setRowHeight(int rowHeight) {
        mRowHeight = rowHeight;
    }

    public int getRowHeight() {
        return mRowHeight;
    }

    public final void setShadowEnabled(boolean enabled) {
        mShadowEnabled = enabled;
    }

    public final boolean getShadowEnabled() {
        return mShadowEnabled;
    }

    public final void enableChildRoundedCorners(boolean enable) {
        mRoundedCornersEnabled = enable;
    }

    /**
     * Whether the default dimming of unselected rows applies; subclasses that draw their own
     * selection return false.
     */
    public boolean isUsingDefaultListSelectEffect() {
        return true;
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        ListRowView rowView = new ListRowView(parent.getContext());
        if (mRowHeight != 0) {
            rowView.getGridView().setRowHeight(mRowHeight);
        }
        return new ViewHolder(rowView, rowView.getGridView(), this);
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
        final ViewHolder rowViewHolder = (ViewHolder) holder;
        // The click listener is set once per item view when it is created. It reads
        // viewHolder.mItem and the row's listener at click time, so it reports the currently bound
        // item and picks up a listener set later. It is attached to the presenter's inner view,
        // not to any wrapper.
        rowViewHolder.mItemBridgeAdapter = new ItemBridgeAdapter() {
            @Override
            protected void onCreate(final ItemBridgeAdapter.ViewHolder viewHolder) {
                viewHolder.mHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rowViewHolder.getOnItemViewClickedListener() != null) {
                            rowViewHolder.getOnItemViewClickedListener().onItemClicked(viewHolder.mHolder,
                                    viewHolder.mItem, rowViewHolder, rowViewHolder.mRowObject);
                        }
                    }
                });
            }
        };
        rowViewHolder.mGridView.setNumRows(mNumRows);
        rowViewHolder.mGridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder view,
                    int position, int subposition) {
                // A missing child is passed as a null view, which selectChildView ignores.
                selectChildView(rowViewHolder, view == null ? null : view.itemView, true);
            }
        });
    }

    /**
     * Reports only when a view is given, the row itself is selected, fireEvent is true and a
     * listener is set. Selection inside an unselected row stays silent.
     */
    void selectChildView(ViewHolder rowViewHolder, View view, boolean fireEvent) {
        if (view != null && rowViewHolder.mSelected && fireEvent
                && rowViewHolder.getOnItemViewSelectedListener() != null) {
            ItemBridgeAdapter.ViewHolder ibh = (ItemBridgeAdapter.ViewHolder)
                    rowViewHolder.mGridView.getChildViewHolder(view);
            rowViewHolder.getOnItemViewSelectedListener().onItemSelected(ibh.mHolder, ibh.mItem,
                    rowViewHolder, rowViewHolder.mRowObject);
        }
    }

    /**
     * When the row becomes selected, reports the grid's current item; if no holder is laid out
     * there, it reports null item and holder with the row. Deselection reports nothing.
     */
    @Override
    protected void onRowViewSelected(RowPresenter.ViewHolder holder, boolean selected) {
        ViewHolder vh = (ViewHolder) holder;
        if (selected && vh.getOnItemViewSelectedListener() != null) {
            ItemBridgeAdapter.ViewHolder ibh = (ItemBridgeAdapter.ViewHolder) vh.mGridView
                    .findViewHolderForAdapterPosition(vh.mGridView.getSelectedPosition());
            vh.getOnItemViewSelectedListener().onItemSelected(ibh == null ? null : ibh.mHolder,
                    ibh == null ? null : ibh.mItem, vh, vh.mRowObject);
        }
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        ViewHolder vh = (ViewHolder) holder;
        // The cast throws ClassCastException for any row that is not a ListRow.
        ListRow rowItem = (ListRow) item;
        // The bridge takes its ObjectAdapter before the grid takes the bridge. Its stable-ids
        // mirroring in setAdapter then runs while no RecyclerView observes it.
        vh.mItemBridgeAdapter.setAdapter(rowItem.getAdapter());
        vh.mGridView.setAdapter(vh.mItemBridgeAdapter);
        vh.mGridView.setContentDescription(rowItem.getContentDescription());
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;
        // The grid drops the bridge first; clear then unregisters from the row's ObjectAdapter, so
        // later changes to that adapter no longer reach this holder.
        vh.mGridView.setAdapter(null);
        vh.mItemBridgeAdapter.clear();
        super.onUnbindRowViewHolder(holder);
    }
}
