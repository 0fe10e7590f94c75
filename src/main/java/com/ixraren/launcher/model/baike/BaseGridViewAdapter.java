package com.ixraren.launcher.model.baike;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Grid adapter of the baike works (the launcher's form of the older program's
 * model/list/BaseGridViewAdapter): it holds the caller's list by reference, builds one
 * BaseGridHolder per new cell for the item's view type, and leaves filling a cell to initViews.
 */
public abstract class BaseGridViewAdapter<T> extends BaseAdapter {
    private ArrayList<T> mDatas;
    public Context mContext;

    public BaseGridViewAdapter(Context context, ArrayList<T> data) {
        mContext = context;
        mDatas = data;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseGridHolder holder;
        // A holder is created and stored as the tag only for a new view; a recycled view keeps
        // its holder.
        if (convertView == null) {
            holder = new BaseGridHolder(getItemViewType(position));
            convertView = holder.getView(mContext);
            convertView.setTag(holder);
        } else {
            holder = (BaseGridHolder) convertView.getTag();
        }
        initViews(mDatas.get(position), holder);
        return convertView;
    }

    public abstract void initViews(T data, BaseGridHolder holder);
}
