/*
 * Binds app search results to grid cells. Each result's title, score, size, download count, icon,
 * package name and view type go to the cell's SearchAppHolder, while the parent adapter creates
 * and recycles the views.
 */
package com.ixraren.launcher.view.search.adapter;

import android.content.Context;

import com.ixraren.launcher.base.adaptertype.SimpleViewHolder;
import com.ixraren.launcher.view.search.holder.SearchAppHolder;
import com.ixraren.launcher.volley.model.search.SearchAppResult;

import java.util.ArrayList;

public class AppSearchGridAdapter extends AppGridViewAdapter<SearchAppResult.ListBean> {
    public AppSearchGridAdapter(Context context, ArrayList<SearchAppResult.ListBean> datas) {
        super(context,datas);
    }

    @Override
    public void initViews(SearchAppResult.ListBean listBean, SimpleViewHolder holder,int ViewType) {
        // The cast requires the holder given to this adapter to be a SearchAppHolder; any other
        // holder type throws ClassCastException here.
        SearchAppHolder searchAppHolder = (SearchAppHolder) holder;
        searchAppHolder.initViews(listBean.getApptitle(), listBean.getScore(), listBean.getAppsize(), listBean.getDownnum(),
                listBean.getAppico(), listBean.getPackname(), listBean.getViewType());
    }
}
