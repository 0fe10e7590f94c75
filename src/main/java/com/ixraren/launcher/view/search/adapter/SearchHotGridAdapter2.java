/*
 * Binds hot-search blocks to poster cells using only each block's first element, with no
 * description and no corner badge.
 */
package com.ixraren.launcher.view.search.adapter;

import android.content.Context;

import com.ixraren.launcher.base.adaptertype.SimpleViewHolder;
import com.ixraren.launcher.view.search.holder.SearchHolder;
import com.ixraren.launcher.volley.model.search.SearchHotResultBlock;
import com.ixraren.launcher.volley.model.search.SearchHotResultBlockElement;

import java.util.ArrayList;

public class SearchHotGridAdapter2 extends BaseGridViewAdapter<SearchHotResultBlock> {
    public SearchHotGridAdapter2(Context context, ArrayList<SearchHotResultBlock> datas) {
       super(context,datas);
    }

    @Override
    public void initViews(SearchHotResultBlock searchHotResultBlock, SimpleViewHolder holder,int ViewType) {
        // A block whose element list is empty throws IndexOutOfBoundsException here.
        SearchHotResultBlockElement searchHotResult = searchHotResultBlock.getList_block_element().get(0);
        String imgLogoPath = "";
        boolean isVip = false;
        boolean isSinglePlay = false;
        SearchHolder searchHolder = (SearchHolder) holder;
        // This seven-argument overload passes false for the VST flag, and the view type is taken
        // from the block rather than from the element.
        searchHolder.initViews(searchHotResult.getElement_title(), "", searchHotResult.getRecommend_pic(), imgLogoPath, isVip, isSinglePlay, searchHotResultBlock.getViewType());
    }



}
