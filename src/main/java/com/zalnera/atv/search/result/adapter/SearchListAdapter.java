/*
 * Shows search results in a grid. setItems picks the first VideoItem as the selected row, bindItem
 * gives that row's view to the activity as lastTwoView, and applySpanSizeLookup sizes each cell by
 * its view type.
 */
package com.zalnera.atv.search.result.adapter;

import android.support.v7.widget.GridLayoutManager;

import com.zalnera.atv.search.full.view.SearchActivity;
import com.zalnera.atv.search.result.factory.SearchItemTypeFactory;
import com.zalnera.atv.search.result.holder.SearchViewHolder;
import com.zalnera.atv.search.result.item.BaseSearchItem;
import com.zalnera.atv.search.result.item.VideoItem;

import java.util.List;

public class SearchListAdapter extends BaseSearchAdapter {
    public int selectedPosition = 1;

    /**
     * Keeps the caller's list; if there is no VideoItem, selectedPosition keeps its earlier value.
     */
    public void setItems(List<BaseSearchItem> items) {
        this.items = items;
        for (int i=0;i<items.size();i++){
            if(this.items.get(i) instanceof VideoItem){
                this.selectedPosition =i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(SearchViewHolder holder, int position) {
        super.bindItem(holder, position);
        if(selectedPosition==position){
            SearchActivity ac = (SearchActivity) holder.rootView.getContext();
            ac.lastTwoView = holder.rootView;
        }
    }

    public void applySpanSizeLookup(final GridLayoutManager mManager) {
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                int type = getItemViewType(position);
                // Titles and spacers fill a whole row, playable results take 3 spans and
                // non-playable ones 4. With 12 spans, a row would hold four playable cards or
                // three non-playable ones.
                if (type == SearchItemTypeFactory.RECOMMEND_TITLE ||type ==SearchItemTypeFactory.EMPTY) {
                    return mManager.getSpanCount();
                } else if (type == SearchItemTypeFactory.GLOBAL_RESULT) {
                    return 3;
                }else if (type == SearchItemTypeFactory.GLOBAL_RESULT_UNNORMAL) {
                    return 4;
                }
                return 1;
            }
        });
    }
}
