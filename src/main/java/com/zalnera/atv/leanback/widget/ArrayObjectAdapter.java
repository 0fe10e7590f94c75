/*
 * Keeps row items in an ArrayList and, after every change, sends the matching ObjectAdapter
 * notification (inserted, removed, moved or changed range) so bound views update. Mutators change
 * mItems first and notify afterwards, and empty changes send nothing. setItems either reports a
 * full change or, with a DiffCallback, compares old and new items position by position.
 */
package com.zalnera.atv.leanback.widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * An ObjectAdapter backed by an ArrayList.
 */
public class ArrayObjectAdapter extends ObjectAdapter {

    private final List mItems = new ArrayList<Object>();
    /**
     * Built on first request and then reused; Collections.unmodifiableList gives a read-only view,
     * so later changes to mItems show through it.
     */
    private List mUnmodifiableItems;

    public ArrayObjectAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }

    public ArrayObjectAdapter(Presenter presenter) {
        super(presenter);
    }

    public ArrayObjectAdapter() {
        super();
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public Object get(int index) {
        return mItems.get(index);
    }

    public int indexOf(Object item) {
        return mItems.indexOf(item);
    }

    public void notifyArrayItemRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    public void add(Object item) {
        // Appending is an insert at index size(), so it sends a one-item inserted range at the
        // end.
        add(mItems.size(), item);
    }

    public void add(int index, Object item) {
        mItems.add(index, item);
        notifyItemRangeInserted(index, 1);
    }

    public void addAll(int index, Collection items) {
        int itemsCount = items.size();
        // An empty collection changes nothing, so no zero-length insert notification is sent.
        if (itemsCount == 0) {
            return;
        }
        mItems.addAll(index, items);
        notifyItemRangeInserted(index, itemsCount);
    }

    public boolean remove(Object item) {
        // indexOf matches by equals, so only the first equal item is removed; a missing item
        // leaves the list as is and returns false.
        int index = mItems.indexOf(item);
        if (index >= 0) {
            mItems.remove(index);
            notifyItemRangeRemoved(index, 1);
        }
        return index >= 0;
    }

    public void move(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        // Removing first and then inserting at toPosition shifts the items between, which matches
        // a single moved notification from fromPosition to toPosition.
        Object item = mItems.remove(fromPosition);
        mItems.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void replace(int position, Object item) {
        mItems.set(position, item);
        notifyItemRangeChanged(position, 1);
    }

    public int removeItems(int position, int count) {
        // The count is clipped to the items left after position: with 5 items, position 3 and
        // count 10 it removes 2; a position at or past the end gives zero or less and returns 0
        // with no notification.
        int itemsToRemove = Math.min(count, mItems.size() - position);
        if (itemsToRemove <= 0) {
            return 0;
        }
        for (int i = 0; i < itemsToRemove; i++) {
            // Each removal shifts the following items down, so removing at the same index every
            // time takes a contiguous run.
            mItems.remove(position);
        }
        notifyItemRangeRemoved(position, itemsToRemove);
        return itemsToRemove;
    }

    public void clear() {
        int itemCount = mItems.size();
        // An already empty list sends no notification.
        if (itemCount == 0) {
            return;
        }
        mItems.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    public <E> List<E> unmodifiableList() {
        if (mUnmodifiableItems == null) {
            mUnmodifiableItems = Collections.unmodifiableList(mItems);
        }
        return mUnmodifiableItems;
    }

    @Override
    public boolean isImmediateNotifySupported() {
        // Notifications go out synchronously from each mutator.
        return true;
    }

    /**
     * Replaces the items. With a callback, items the callback reports as the same and unchanged
     * keep their place and are not rebound; otherwise the whole list is reported changed.
     */
    public void setItems(final List itemList, final DiffCallback callback) {
        if (callback == null) {
            // With no callback the whole list is swapped and reported as one general change.
            mItems.clear();
            mItems.addAll(itemList);
            notifyChanged();
            return;
        }
        // A copy of the old items is needed because mItems is overwritten before the comparison.
        List oldItems = new ArrayList(mItems);
        mItems.clear();
        mItems.addAll(itemList);
        // Only shared positions are compared; the tail is reported as an insert or removal, e.g.
        // old 5 and new 3 compares positions 0 to 2 and then removes the range starting at 3 with
        // count 2.
        int common = Math.min(oldItems.size(), itemList.size());
        for (int i = 0; i < common; i++) {
            Object oldItem = oldItems.get(i);
            Object newItem = itemList.get(i);
            // A position counts as changed when the items differ or their contents differ, and the
            // callback's payload goes with that change.
            if (!callback.areItemsTheSame(oldItem, newItem) || !callback.areContentsTheSame(oldItem, newItem)) {
                notifyItemRangeChanged(i, 1, callback.getChangePayload(oldItem, newItem));
            }
        }
        if (itemList.size() > common) {
            notifyItemRangeInserted(common, itemList.size() - common);
        } else if (oldItems.size() > common) {
            notifyItemRangeRemoved(common, oldItems.size() - common);
        }
    }
}
