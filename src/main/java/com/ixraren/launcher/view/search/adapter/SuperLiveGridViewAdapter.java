package com.ixraren.launcher.view.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.launcher.base.adaptertype.Item;
import com.ixraren.launcher.base.adaptertype.SimpleViewHolder;
import com.ixraren.launcher.view.search.holder.SearchSuperLiveHolder;

import java.util.ArrayList;

/**
 * Grid adapter for live channel items: AppGridViewAdapter's item handling with one
 * SearchSuperLiveHolder per item view (SuperLiveFrameLayout); subclasses fill it through initViews.
 */
public abstract class SuperLiveGridViewAdapter<T extends Item> extends AppGridViewAdapter<T> {

    public SuperLiveGridViewAdapter(Context context, ArrayList<T> datas) {
        super(context, datas);
    }

    @Override
    protected SimpleViewHolder newHolder(View convertView) {
        return new SearchSuperLiveHolder(convertView);
    }

    @Override
    protected void setHolderParent(SimpleViewHolder holder, ViewGroup parent) {
        ((SearchSuperLiveHolder) holder).setParent(parent);
    }
}
