package com.ixraren.launcher.base.adaptertype;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter (for GridView/ListView) over a list of {@link Item}s: each item names its own view
 * type and layout; subclasses inflate with the shared inflater and bind the item to its holder.
 */
public abstract class SimpleAdapter<T extends Item> extends BaseAdapter {

    protected LayoutInflater inflater;
    private final List<T> mItems = new ArrayList<>();
    private final int mViewTypeCount;

    public SimpleAdapter(List<T> items, int viewTypeCount) {
        if (items != null) {
            mItems.addAll(items);
        }
        mViewTypeCount = viewTypeCount;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mViewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    public void addAll(List<T> items) {
        mItems.addAll(items);
    }
}
