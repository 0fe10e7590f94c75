package com.zalnera.atv.leanback.widget;

/**
 * A DiffCallback has two generic parameters: Value is the data type being
 * compared.
 */
public abstract class DiffCallback<Value> {

    /**
     * Returns whether the items represent the same object. For example, if
     * items have unique ids, this method should compare them.
     *
     * @param oldItem The item in the old list.
     * @param newItem The item in the new list.
     * @return True if the two items represent the same object.
     */
    public abstract boolean areItemsTheSame(Value oldItem, Value newItem);

    /**
     * Returns if the contents of the items are equal. If this method returns false,
     * DiffUtil calls {@link #getChangePayload(Object, Object)} to get a payload about the change.
     *
     * @param oldItem The item in the old list.
     * @param newItem The item in the new list.
     * @return True if the contents of the items are equal.
     */
    public abstract boolean areContentsTheSame(Value oldItem, Value newItem);

    /**
     * When {@link #areItemsTheSame} returns {@code true} for two items and
     * {@link #areContentsTheSame} returns false for them, DiffUtil calls this method to
     * get a payload about the change.
     * <p>
     * For example, if you are using Cursor data source, you can return the columns
     * which changed between the old and new values as the change payload.
     * <p>
     * If you return null here but still return false in {@link #areContentsTheSame(Object,
     * Object)}, the item or row will be rebinded by
     * {@link Presenter#onBindViewHolder(ViewHolder, Object)}.
     * <p>
     * If you return a non-null object from this method, a partial bind can be
     * performed by overriding
     * {@link Presenter#onBindViewHolder(ViewHolder, Object, List)}.
     * <p>
     * It is not supported to partially bind row since RowPresenter internally treats a item
     * as changed.
     *
     * @see Presenter#onBindViewHolder(ViewHolder, Object, List)
     */
    public Object getChangePayload(Value oldItem, Value newItem) {
        // no payload by default.
        return null;
    }
}
