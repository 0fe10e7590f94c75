/*
 * Binds hot-search blocks to app grid cells, showing each block through its first element. That
 * element supplies the title, score, size, download count, picture and package name, while the
 * view type comes from the block itself.
 */
package com.ixraren.launcher.view.search.adapter;

import android.content.Context;

import com.ixraren.launcher.base.adaptertype.SimpleViewHolder;
import com.ixraren.launcher.view.search.holder.SearchAppHolder;
import com.ixraren.launcher.volley.model.search.SearchHotResultBlock;
import com.ixraren.launcher.volley.model.search.SearchHotResultBlockElement;

import java.util.ArrayList;

public class AppSearchHotGridAdapter2 extends AppGridViewAdapter<SearchHotResultBlock> {
    public AppSearchHotGridAdapter2(Context context, ArrayList<SearchHotResultBlock> datas) {
        super(context,datas);
    }

    @Override
    public void initViews(SearchHotResultBlock listBean, SimpleViewHolder holder,int ViewType) {
        // Only the first element is shown; a block whose element list is empty throws
        // IndexOutOfBoundsException here.
        SearchHotResultBlockElement blockElement = listBean.getList_block_element().get(0);
        SearchAppHolder searchAppHolder = (SearchAppHolder) holder;
        searchAppHolder.initViews(blockElement.getElement_title(), blockElement.getOwn_score(), blockElement.getPackage_size(), blockElement.getDownload_number(),
                blockElement.getRecommend_pic(), blockElement.getPackage_name(), listBean.getViewType());
    }
}
