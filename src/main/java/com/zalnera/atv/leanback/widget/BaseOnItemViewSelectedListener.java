package com.zalnera.atv.leanback.widget;

/**
 * A simple class that listens for item selected events.
 */
public interface BaseOnItemViewSelectedListener<T> {
    /**
     * Called when an item selection has changed.
     *
     * @param itemViewHolder The ViewHolder for the selected item. The ViewHolder may be
     *        null indicating no item is currently selected. Likewise, the item may be null
     *        if ViewHolder is null.
     * @param item The selected item. The item may be null indicating no item is currently
     *        selected. Likewise, the ViewHolder may be null if item is null.
     * @param rowViewHolder The ViewHolder for the row that the selected item
     *        belongs to.
     * @param row The row that contains the selected item.
     */
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
            RowPresenter.ViewHolder rowViewHolder, T row);
}
