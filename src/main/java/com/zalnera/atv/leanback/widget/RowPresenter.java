/*
 * Turns a Row into a view holder and tracks the row's selected and expanded state.
 * onCreateViewHolder asks the subclass for the row holder. When a header presenter is set, it
 * wraps that holder with a header holder in a RowContainerView. It then runs
 * initializeRowViewHolder and checks that the base version ran. Callers outside may pass either
 * the container holder or the row holder to the final lifecycle methods. getRowViewHolder unwraps
 * either kind, so every protected hook receives the row holder. Selected and expanded flags are
 * written to the row holder before their hooks run, and the header's bind, unbind, attach and
 * detach are forwarded to the header presenter.
 */
package com.zalnera.atv.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Presents a Row: builds the row view (wrapped with its header in a RowContainerView when a
 * header presenter is set), and tracks the row's selected state.
 */
public abstract class RowPresenter extends Presenter {

    /**
     * Adds the row view first and then the header, which addHeaderView puts at index 0, so the
     * header ends up on top. It also links the row holder back to this container, which
     * initializeRowViewHolder and onRowViewExpanded rely on.
     */
    static class ContainerViewHolder extends Presenter.ViewHolder {
        final ViewHolder mRowViewHolder;

        public ContainerViewHolder(RowContainerView containerView, ViewHolder rowViewHolder) {
            super(containerView);
            containerView.addRowView(rowViewHolder.view);
            if (rowViewHolder.mHeaderViewHolder != null) {
                containerView.addHeaderView(rowViewHolder.mHeaderViewHolder.view);
            }
            mRowViewHolder = rowViewHolder;
            mRowViewHolder.mContainerViewHolder = this;
        }
    }

    public static class ViewHolder extends Presenter.ViewHolder {
        /**
         * Null when the row was created without a container, that is, when there was no header
         * presenter.
         */
        ContainerViewHolder mContainerViewHolder;
        RowHeaderPresenter.ViewHolder mHeaderViewHolder;
        Row mRow;
        Object mRowObject;
        boolean mSelected;
        boolean mExpanded;
        /**
         * Reset to false before initializeRowViewHolder and set to true only by the base version,
         * so an override that skips super is caught in onCreateViewHolder.
         */
        boolean mInitialized;
        BaseOnItemViewSelectedListener mOnItemViewSelectedListener;
        BaseOnItemViewClickedListener mOnItemViewClickedListener;

        public ViewHolder(View view) {
            super(view);
        }

        public final Row getRow() {
            return mRow;
        }

        public final Object getRowObject() {
            return mRowObject;
        }

        public final boolean isExpanded() {
            return mExpanded;
        }

        public final boolean isSelected() {
            return mSelected;
        }

        public final RowHeaderPresenter.ViewHolder getHeaderViewHolder() {
            return mHeaderViewHolder;
        }

        /**
         * Both getters return null here and are not final, so subclasses with selectable items can
         * override them.
         */
        public Presenter.ViewHolder getSelectedItemViewHolder() {
            return null;
        }

        public Object getSelectedItem() {
            return null;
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

    /**
     * By default rows get a header and are wrapped in a RowContainerView. Setting null creates
     * bare row holders.
     */
    private RowHeaderPresenter mHeaderPresenter = new RowHeaderPresenter();
    boolean mSelectEffectEnabled = true;

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewHolder vh = createRowViewHolder(parent);
        // Reset before initialization so that a value left by createRowViewHolder cannot hide an
        // override that forgot to call super.
        vh.mInitialized = false;
        Presenter.ViewHolder result;
        if (needsRowContainerView()) {
            RowContainerView containerView = new RowContainerView(parent.getContext());
            if (mHeaderPresenter != null) {
                // The row view is passed as the parent, so it must be a ViewGroup here or the cast
                // throws. The header presenter uses the parent for its context and, when
                // inflating, for layout params.
                vh.mHeaderViewHolder = (RowHeaderPresenter.ViewHolder) mHeaderPresenter.onCreateViewHolder((ViewGroup) vh.view);
            }
            result = new ContainerViewHolder(containerView, vh);
        } else {
            result = vh;
        }
        // Runs after the container exists, so mContainerViewHolder is already set and its clipping
        // can be turned off as well.
        initializeRowViewHolder(vh);
        if (!vh.mInitialized) {
            throw new RuntimeException("super.initializeRowViewHolder() must be called");
        }
        return result;
    }

    protected abstract ViewHolder createRowViewHolder(ViewGroup parent);

    protected boolean isClippingChildren() {
        return false;
    }

    protected void initializeRowViewHolder(ViewHolder vh) {
        vh.mInitialized = true;
        // Row views that are not ViewGroups are left unchanged. Otherwise both the row and its
        // container stop clipping children.
        if (!isClippingChildren() && vh.view instanceof ViewGroup) {
            ((ViewGroup) vh.view).setClipChildren(false);
            if (vh.mContainerViewHolder != null) {
                ((ViewGroup) vh.mContainerViewHolder.view).setClipChildren(false);
            }
        }
    }

    /**
     * The container decision is read in onCreateViewHolder, so a change affects only holders
     * created after it.
     */
    public final void setHeaderPresenter(RowHeaderPresenter headerPresenter) {
        mHeaderPresenter = headerPresenter;
    }

    public final RowHeaderPresenter getHeaderPresenter() {
        return mHeaderPresenter;
    }

    /**
     * A holder that is neither a ContainerViewHolder nor a RowPresenter.ViewHolder makes the cast
     * throw ClassCastException.
     */
    public final ViewHolder getRowViewHolder(Presenter.ViewHolder holder) {
        if (holder instanceof ContainerViewHolder) {
            return ((ContainerViewHolder) holder).mRowViewHolder;
        }
        return (ViewHolder) holder;
    }

    public final void setRowViewSelected(Presenter.ViewHolder holder, boolean selected) {
        ViewHolder rowViewHolder = getRowViewHolder(holder);
        // The flag is stored before the hook, so isSelected already reports the new state inside
        // onRowViewSelected.
        rowViewHolder.mSelected = selected;
        onRowViewSelected(rowViewHolder, selected);
    }

    protected void onRowViewSelected(ViewHolder vh, boolean selected) {
        // Fires only on selection, never on deselection. The item holder and item arguments are
        // null, and the row holder and row object are passed.
        if (selected && vh.mOnItemViewSelectedListener != null) {
            vh.mOnItemViewSelectedListener.onItemSelected(null, null, vh, vh.getRowObject());
        }
    }

    public final void setRowViewExpanded(Presenter.ViewHolder holder, boolean expanded) {
        ViewHolder rowViewHolder = getRowViewHolder(holder);
        // As with selection, isExpanded already gives the new value when the hook runs.
        rowViewHolder.mExpanded = expanded;
        onRowViewExpanded(rowViewHolder, expanded);
    }

    protected void onRowViewExpanded(ViewHolder vh, boolean expanded) {
        // The header shows only when the row is expanded and has a header holder. Collapsing a row
        // with a header sets the header to GONE; rows created without a container are left alone.
        if (vh.mContainerViewHolder != null) {
            ((RowContainerView) vh.mContainerViewHolder.view).showHeader(expanded && vh.mHeaderViewHolder != null);
        }
    }

    public final void setSelectEffectEnabled(boolean applyDimOnSelect) {
        mSelectEffectEnabled = applyDimOnSelect;
    }

    public final boolean getSelectEffectEnabled() {
        return mSelectEffectEnabled;
    }

    /**
     * Evaluated when each holder is created, so holders created with and without containers can
     * coexist.
     */
    final boolean needsRowContainerView() {
        return mHeaderPresenter != null;
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        onBindRowViewHolder(getRowViewHolder(viewHolder), item);
    }

    /**
     * The raw item is always kept as the row object. mRow stays null for a non-Row item, and then
     * the header is not bound.
     */
    protected void onBindRowViewHolder(ViewHolder vh, Object item) {
        vh.mRowObject = item;
        vh.mRow = item instanceof Row ? (Row) item : null;
        if (vh.mHeaderViewHolder != null && vh.getRow() != null) {
            mHeaderPresenter.onBindViewHolder(vh.mHeaderViewHolder, item);
        }
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        onUnbindRowViewHolder(getRowViewHolder(viewHolder));
    }

    protected void onUnbindRowViewHolder(ViewHolder vh) {
        // The header is unbound before the references are dropped, so its text does not outlive
        // the row.
        if (vh.mHeaderViewHolder != null) {
            mHeaderPresenter.onUnbindViewHolder(vh.mHeaderViewHolder);
        }
        vh.mRow = null;
        vh.mRowObject = null;
    }

    @Override
    public final void onViewAttachedToWindow(Presenter.ViewHolder holder) {
        onRowViewAttachedToWindow(getRowViewHolder(holder));
    }

    protected void onRowViewAttachedToWindow(ViewHolder vh) {
        // Attach and detach reach the header presenter only for rows that own a header holder.
        if (vh.mHeaderViewHolder != null) {
            mHeaderPresenter.onViewAttachedToWindow(vh.mHeaderViewHolder);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(Presenter.ViewHolder holder) {
        onRowViewDetachedFromWindow(getRowViewHolder(holder));
    }

    protected void onRowViewDetachedFromWindow(ViewHolder vh) {
        if (vh.mHeaderViewHolder != null) {
            mHeaderPresenter.onViewDetachedFromWindow(vh.mHeaderViewHolder);
        }
    }
}
