/*
 * Feeds the search result grid: setData stores the list and remembers the index of the first
 * GlobalVideoItemBean, beforeBindViewHolder hands that row's view to the hosting SearchActivity as
 * lastTwoView, and setSpanCount installs a lookup that sizes each row by its view type.
 */
package com.zalnera.atv.search.full.multitype.adapter;

import android.support.v7.widget.GridLayoutManager;

import com.zalnera.atv.search.full.multitype.bean.GlobalVideoItemBean;
import com.zalnera.atv.search.full.multitype.bean.Visitable;
import com.zalnera.atv.search.full.multitype.factory.ItemTypeFactory;
import com.zalnera.atv.search.full.multitype.viewholder.BaseViewHolder;
import com.zalnera.atv.search.full.view.SearchActivity;

import java.util.List;

/**
 * SearchActivity用的Adapter
 */

public class GlobalRecycleAdapter extends MultiRecyclerAdapter {

    /**
     * Starts at 1 and keeps its previous value when setData finds no video item in the list.
     */
    public int firstFocus=1;


    public void setData(List<Visitable> datas) {
        mData=datas;
        for (int index=0;index<mData.size();index++){
            if(mData.get(index) instanceof GlobalVideoItemBean){
                firstFocus=index;
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void beforeBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.beforeBindViewHolder(viewHolder, position);
        // The cast requires the item view's context to be a SearchActivity, otherwise binding
        // throws.
        if (position==firstFocus){
            ((SearchActivity)viewHolder.mItemView.getContext()).lastTwoView=viewHolder
                    .mItemView;
        }
    }

    public void setSpanCount(final GridLayoutManager gridLayoutManager) {
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Titles and spacers fill the whole row; for example, with 12 spans a row holds
                // four normal results (3 spans each) or three unnormal ones (4 spans each).
                int cl = getItemViewType(position);
                if (cl == ItemTypeFactory.RECOMMEND_TITTLE||cl==ItemTypeFactory.EMTY_ITEM) {
                    return gridLayoutManager.getSpanCount();
                } else if(cl==ItemTypeFactory.GLOBAL_RESULT_ITEM) {
                    return 3;
                }else if (cl==ItemTypeFactory.GLOBAL_RESULT_ITEM_UNNORMAL){
                    return 4;
                }else{
                    return 1;
                }
            }
        });
    }
}
