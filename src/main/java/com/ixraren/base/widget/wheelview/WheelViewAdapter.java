/*
 * Wraps a TreeAdapter and adds mPaddingHead invisible rows before its data and mPaddingTail after
 * it. getBasePosition and getRealPosition translate between list and data positions. Changes in
 * the wrapped adapter are forwarded through a DataSetObserver. getItemAdapter wraps one item's
 * child adapter as mLastChild and releases the previous child. On a data change that child is
 * rebound to the child adapter now at the same index.
 */
package com.ixraren.base.widget.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.widget.TreeAdapter;

public class WheelViewAdapter extends TreeAdapter implements Dumpable {

    private TreeAdapter mBase;

    /**
     * Latest child wrapper from getItemAdapter; mLastIndex is its item index, used to rebind it
     * after data changes.
     */
    private WheelViewAdapter mLastChild;

    private int mLastIndex;

    private int mPaddingHead = 0;

    private int mPaddingTail = 0;

    /**
     * Relays the wrapped adapter's changes to this adapter's own observers.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            WheelViewAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            WheelViewAdapter.this.notifyDataSetInvalidated();
        }

    };

    public WheelViewAdapter(TreeAdapter base) {
        mBase = base;
        mBase.registerDataSetObserver(mDataSetObserver);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Points the child wrapper at the child adapter now at the same index, so a nested wheel
        // follows new data; if that index is gone, the child keeps its old base.
        if (mLastChild != null && mLastIndex < mBase.getCount()) {
            TreeAdapter adapter = mBase.getItemAdapter(mLastIndex);
            if (adapter != null) {
                mLastChild.setBase(adapter);
            }
        }
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
        // Invalidation cascades down the child chain.
        if (mLastChild != null) {
            mLastChild.notifyDataSetInvalidated();
        }
    }

    /**
     * Set from WheelList.setAdapter; observers are notified because the row count changes.
     */
    void setPaddingSize(int head, int tail) {
        mPaddingHead = head;
        mPaddingTail = tail;
        notifyDataSetChanged();
    }

    void setBase(TreeAdapter base) {
        // Moves the observer from the old base to the new one, so only the current base drives
        // notifications.
        if (mBase != null) {
            mBase.unregisterDataSetObserver(mDataSetObserver);
        }
        mBase = base;
        if (mBase != null) {
            mBase.registerDataSetObserver(mDataSetObserver);
        }
        notifyDataSetChanged();
    }

    TreeAdapter getBase() {
        return mBase;
    }

    int getBaseCount() {
        return mBase.getCount();
    }

    int getBasePosition(int position) {
        // With 2 head rows, 5 data rows and 2 tail rows (count 9): positions 0-1 give -1, 2-6 give
        // 0-4, 7-8 give -1, and 9 or more throw.
        if (position < mPaddingHead) {
            return -1;
        }
        position -= mPaddingHead;
        if (position < mBase.getCount()) {
            return position;
        }
        position -= mBase.getCount();
        if (position < mPaddingTail) {
            return -1;
        } else {
            throw new IndexOutOfBoundsException("index: " + position + " size: " + mPaddingHead
                    + "+" + mBase.getCount() + "+" + mPaddingTail);
        }
    }

    int getRealPosition(int position) {
        if (position < mBase.getCount()) {
            return position += mPaddingHead;
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mPaddingHead + mBase.getCount() + mPaddingTail;
    }

    @Override
    public Object getItem(int position) {
        int index = getBasePosition(position);
        // Padding rows borrow data item 0 and its view type, so they recycle like real rows.
        return index < 0 ? mBase.getItem(0) : mBase.getItem(index);
    }

    @Override
    public int getItemViewType(int position) {
        int index = getBasePosition(position);
        return index < 0 ? mBase.getItemViewType(0) : mBase.getItemViewType(index);
    }

    @Override
    public long getItemId(int position) {
        int index = getBasePosition(position);
        // Padding rows report id -1.
        return index < 0 ? -1 : mBase.getItemId(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int index = getBasePosition(position);
        View view = null;
        try {
            // Padding rows are built from data row 0; an IndexOutOfBoundsException from the base
            // is rethrown with the padded layout in its message.
            view = mBase.getView(index < 0 ? 0 : index, convertView, parent);
        } catch (IndexOutOfBoundsException e) {
            throw new IndexOutOfBoundsException("position: " + index + " size: " + mPaddingHead
                    + "+" + mBase.getCount() + "+" + mPaddingTail + "\n" + e);
        }
        // Padding items reuse the first item's view but stay hidden.
        if (index < 0) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only data rows are enabled, so padding rows report themselves as disabled.
        return getBasePosition(position) >= 0;
    }

    @Override
    public WheelViewAdapter getItemAdapter(int position) {
        // Releases the previous child wrapper, and its descendants with it, before wrapping the
        // new child adapter; a null child adapter returns null and clears mLastChild.
        mLastIndex = position;
        if (mLastChild != null) {
            mLastChild.release();
        }
        TreeAdapter adapter = mBase.getItemAdapter(position);
        return mLastChild = adapter == null ? null : new WheelViewAdapter(adapter);
    }

    private void release() {
        // Detaches the whole child chain, then this wrapper's observer, from their bases.
        if (mLastChild != null) {
            mLastChild.release();
            mLastChild = null;
        }
        if (mBase != null) {
            mBase.unregisterDataSetObserver(mDataSetObserver);
        }
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mBase", mBase);
        dumpper.dump("mLastChild", mLastChild);
        dumpper.dump("mLastIndex", mLastIndex);
        dumpper.dump("mPaddingHead", mPaddingHead);
        dumpper.dump("mPaddingTail", mPaddingTail);
    }

}
