package com.zalnera.atv.leanback.widget;

/**
 * A simple class that listens for item click events.
 */
public interface BaseOnItemViewClickedListener<T> {
    /**
     * Called when an item has been clicked.
     *
     * @param itemViewHolder The ViewHolder for the item that was clicked.
     * @param item The item that was clicked.
     * @param rowViewHolder The RowPresenter ViewHolder.
     * @param row The clicked row.
     */
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, T row);
}
