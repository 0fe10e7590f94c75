/*
 * Shows the items of an ObjectAdapter in a VerticalGridView. Each holder owns its own
 * ItemBridgeAdapter, which feeds the grid. onCreateViewHolder builds the grid, attaches a click
 * listener to each item view as it is created, and runs initializeGridViewHolder.
 * initializeGridViewHolder applies the column count and hooks grid selection. Both callbacks look
 * up the presenter's listeners when the event happens, so listeners set after creation still
 * apply. Bind hands the ObjectAdapter to the bridge and then the bridge to the grid; unbind clears
 * both.
 */
package com.zalnera.atv.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Presents an ObjectAdapter in a VerticalGridView with a given number of columns.
 */
public class VerticalGridPresenter extends Presenter {

    public static class ViewHolder extends Presenter.ViewHolder {
        ItemBridgeAdapter mItemBridgeAdapter;
        final VerticalGridView mGridView;
        /**
         * Reset to false before initializeGridViewHolder and set to true only by the base version,
         * which is how a missing super call is detected.
         */
        boolean mInitialized;

        public ViewHolder(VerticalGridView view) {
            super(view);
            mGridView = view;
        }

        public VerticalGridView getGridView() {
            return mGridView;
        }
    }

    /**
     * -1 means unset. initializeGridViewHolder refuses to run until setNumberOfColumns has stored
     * a value.
     */
    private int mNumColumns = -1;
    private final int mFocusZoomFactor;
    private final boolean mUseFocusDimmer;
    private boolean mShadowEnabled = true;
    private BaseOnItemViewSelectedListener mOnItemViewSelectedListener;
    private BaseOnItemViewClickedListener mOnItemViewClickedListener;

    /**
     * The default constructor uses zoom factor 1 with the focus dimmer on.
     */
    public VerticalGridPresenter() {
        this(1);
    }

    public VerticalGridPresenter(int focusZoomFactor) {
        this(focusZoomFactor, true);
    }

    public VerticalGridPresenter(int focusZoomFactor, boolean useFocusDimmer) {
        mFocusZoomFactor = focusZoomFactor;
        mUseFocusDimmer = useFocusDimmer;
    }

    public void setNumberOfColumns(int numColumns) {
        // Only negative counts are rejected, so 0 is accepted. A new count is pushed to a grid
        // only in initializeGridViewHolder, so grids created earlier keep their old column count.
        if (numColumns < 0) {
            throw new IllegalArgumentException("Invalid number of columns");
        }
        if (mNumColumns != numColumns) {
            mNumColumns = numColumns;
        }
    }

    public int getNumberOfColumns() {
        return mNumColumns;
    }

    public final void setShadowEnabled(boolean enabled) {
        mShadowEnabled = enabled;
    }

    public final boolean getShadowEnabled() {
        return mShadowEnabled;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewHolder vh = createGridViewHolder(parent);
        vh.mInitialized = false;
        // Each holder gets its own anonymous bridge adapter, so grids never share item state.
        vh.mItemBridgeAdapter = new ItemBridgeAdapter() {
            @Override
            protected void onCreate(final ItemBridgeAdapter.ViewHolder itemViewHolder) {
                // Set once per created item view. The listener is read at click time and receives
                // the item's presenter holder and item, with null row arguments.
                itemViewHolder.mHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getOnItemViewClickedListener() != null) {
                            getOnItemViewClickedListener().onItemClicked(itemViewHolder.mHolder,
                                    itemViewHolder.mItem, null, null);
                        }
                    }
                });
            }
        };
        // Initialization runs after the bridge adapter exists, so overrides can already use
        // mItemBridgeAdapter.
        initializeGridViewHolder(vh);
        if (!vh.mInitialized) {
            throw new RuntimeException("super.initializeGridViewHolder() must be called");
        }
        return vh;
    }

    protected ViewHolder createGridViewHolder(ViewGroup parent) {
        VerticalGridView gridView = new VerticalGridView(parent.getContext());
        // The grid fills its parent in both directions.
        gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(gridView);
    }

    protected void initializeGridViewHolder(final ViewHolder vh) {
        // setNumberOfColumns must be called before the first onCreateViewHolder, or this throws.
        if (mNumColumns == -1) {
            throw new IllegalStateException("Number of columns must be set");
        }
        vh.getGridView().setNumColumns(mNumColumns);
        vh.mInitialized = true;
        // child is null when nothing is selected, and then the listener gets null for both the
        // holder and the item. Any other child is assumed to be a bridge-adapter holder.
        vh.getGridView().setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(android.support.v7.widget.RecyclerView parent,
                    android.support.v7.widget.RecyclerView.ViewHolder child, int position, int subposition) {
                if (getOnItemViewSelectedListener() != null) {
                    ItemBridgeAdapter.ViewHolder ibh = (ItemBridgeAdapter.ViewHolder) child;
                    getOnItemViewSelectedListener().onItemSelected(ibh == null ? null : ibh.mHolder,
                            ibh == null ? null : ibh.mItem, null, null);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder vh = (ViewHolder) viewHolder;
        // The bound item must be an ObjectAdapter, or the cast throws. The bridge gets its data
        // before it is attached to the grid.
        vh.mItemBridgeAdapter.setAdapter((ObjectAdapter) item);
        vh.getGridView().setAdapter(vh.mItemBridgeAdapter);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ViewHolder vh = (ViewHolder) viewHolder;
        // The data and the grid are both detached, so an unbound grid keeps no items.
        vh.mItemBridgeAdapter.setAdapter(null);
        vh.getGridView().setAdapter(null);
    }

    public final void setOnItemViewSelectedListener(BaseOnItemViewSelectedListener listener) {
        mOnItemViewSelectedListener = listener;
    }

    public final BaseOnItemViewSelectedListener getOnItemViewSelectedListener() {
        return mOnItemViewSelectedListener;
    }

    public final void setOnItemViewClickedListener(BaseOnItemViewClickedListener listener) {
        mOnItemViewClickedListener = listener;
    }

    public final BaseOnItemViewClickedListener getOnItemViewClickedListener() {
        return mOnItemViewClickedListener;
    }
}
