/*
 * Turns a list of Item objects into grid cells. getView inflates the item's own layout or recycles
 * a cell, attaches a holder made by newHolder and stored as a view tag, and records the item's
 * view type in a second tag. It then hands the holder to the item's bind and to the subclass's
 * initViews. newHolder and setHolderParent are overridden as a pair, because setHolderParent casts
 * the holder that newHolder made.
 */
package com.ixraren.launcher.view.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.adaptertype.Item;
import com.ixraren.launcher.base.adaptertype.SimpleAdapter;
import com.ixraren.launcher.base.adaptertype.SimpleViewHolder;
import com.ixraren.launcher.view.search.holder.SearchAppHolder;

import java.util.ArrayList;

/**
 * Grid adapter for app items: keeps one SearchAppHolder per item view (AppItemFrameLayout) and
 * leaves filling it to subclasses through initViews.
 */
public abstract class AppGridViewAdapter<T extends Item> extends SimpleAdapter {
    /**
     * The same list is handed to the superclass; getCount and getItem read it, and addAll swaps it
     * for a new list.
     */
    private ArrayList<T> mDatas;
    public Context mContext;

    public AppGridViewAdapter(Context context, ArrayList<T> datas) {
        super(datas, 4);

        mContext = context;
        this.mDatas = datas;
    }

    public int getCount() {
        return this.mDatas.size();
    }

    public T getItem(int position) {
        return this.mDatas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        SimpleViewHolder searchAppHolder = null;
        LogUtils.d("111222","parent:"+parent);
        LogUtils.d("111222","item view_ type:"+item.getViewType());
        if (convertView == null) {
            // The inflater is created from the parent's context on the first new cell and kept for
            // later cells.
            if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(item.getLayout(), parent, false);
            searchAppHolder = newHolder(convertView);
            convertView.setTag(R.integer.adapter_view_holder, searchAppHolder);

        } else {
            LogUtils.d("111222","item view_ type 11:"+convertView.getTag(R.id.search_position_view_type));
            // Reuse the holder only when the recycled view has the same view type
            if ((Integer)convertView.getTag(R.id.search_position_view_type) ==item.getViewType()) {
                searchAppHolder = (SimpleViewHolder) convertView.getTag(R.integer.adapter_view_holder);
            } else {
                if (inflater == null) {
                    inflater = LayoutInflater.from(parent.getContext());
                }
                // A recycled cell of another view type is dropped and a fresh one inflated, so the
                // item always gets a cell built from its own layout and a holder made for that
                // cell.
                convertView = inflater.inflate(item.getLayout(), parent, false);
                searchAppHolder = newHolder(convertView);
                convertView.setTag(R.integer.adapter_view_holder, searchAppHolder);
            }
    }
        // Runs on every path, so the next recycle of this cell compares against the type it now
        // shows. For example, a cell last used for type 1 and offered to a type 2 item is
        // reinflated here and retagged 2.
        convertView.setTag(R.id.search_position_view_type,item.getViewType());
        // Position is set before initViews, which reads it from the holder.
        searchAppHolder.setPosition(position);
        setHolderParent(searchAppHolder, parent);
        item.bind(searchAppHolder);
        T data = mDatas.get(position);
        int viewType = getItemViewType(position);
        initViews(data,searchAppHolder,viewType);
        return convertView;
    }

    /**
     * Holder for a newly inflated item view: a SearchAppHolder here (AppItemFrameLayout items);
     * SuperLiveGridViewAdapter makes SearchSuperLiveHolders.
     */
    protected SimpleViewHolder newHolder(View convertView) {
        return new SearchAppHolder(convertView);
    }

    protected void setHolderParent(SimpleViewHolder holder, ViewGroup parent) {
        ((SearchAppHolder) holder).setParent(parent);
    }

    public abstract void initViews(T resultInfo, SimpleViewHolder holder, int ViewType);
    /**
     * Replaces the list rather than appending to it: mDatas now points to datas, the superclass
     * gets the same list, and the grid is redrawn.
     */
    public void addAll(ArrayList<T> datas) {
        this.mDatas = datas;
        super.addAll(datas);
        super.notifyDataSetChanged();
    }


}
