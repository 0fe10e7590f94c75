/*
 * Maps each kind of search item to a layout resource id and turns an inflated layout back into the
 * matching holder. The ids also serve as RecyclerView view types, so BaseSearchAdapter inflates a
 * view type directly. The two methods must agree: each id that getItemViewType returns needs a
 * branch in createViewHolder.
 */
package com.zalnera.atv.search.result.factory;

import android.view.View;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.search.SearchLayouts;
import com.zalnera.atv.search.result.holder.HistoryKeyViewHolder;
import com.zalnera.atv.search.result.holder.NoResultViewHolder;
import com.zalnera.atv.search.result.holder.SearchViewHolder;
import com.zalnera.atv.search.result.holder.SpacerViewHolder;
import com.zalnera.atv.search.result.holder.TitleViewHolder;
import com.zalnera.atv.search.result.holder.VideoViewHolder;
import com.zalnera.atv.search.result.item.BaseSearchItem;
import com.zalnera.atv.search.result.item.HistoryKeyItem;
import com.zalnera.atv.search.result.item.NoResultItem;
import com.zalnera.atv.search.result.item.SpacerItem;
import com.zalnera.atv.search.result.item.TitleItem;
import com.zalnera.atv.search.result.item.VideoItem;

public class SearchItemTypeFactory implements SearchItemTypeResolver {
    /**
     * Each constant is a layout id from SearchLayouts, not a free-standing number.
     */
    public static final int RECOMMEND_ITEM = SearchLayouts.search_recommend_item;
    public static final int RECOMMEND_TITLE = SearchLayouts.search_recommend_tittle;
    public static final int GLOBAL_RESULT = SearchLayouts.search_global_result_item;
    public static final int GLOBAL_RESULT_UNNORMAL= SearchLayouts.search_global_result_item_unnormal;
    public static final int HISTORY_TITLE = SearchLayouts.search_recommend_tittle_history;
    public static final int EMPTY = SearchLayouts.search_item_emty;
    public static final int NO_RESULT = SearchLayouts.search_item_no_soso;

    /**
     * Checks go by class, in this order. Titles split on their exact text, which must equal the
     * history title built in SearchHistoryAdapter.addHistory. Videos split on their viewType
     * field, so any value but TYPE_NON_PLAYABLE, 0 included, gives GLOBAL_RESULT. Any other class
     * falls back to its own viewType field.
     */
    @Override
    public int getItemViewType(BaseSearchItem element) {
        if (element instanceof HistoryKeyItem) {
            return RECOMMEND_ITEM;
        }
        if (element instanceof TitleItem) {
            TitleItem titleItem = ((TitleItem) element);
            if ("搜索历史".equals(titleItem.title)) {
                return HISTORY_TITLE;
            } else {
                return RECOMMEND_TITLE;
            }
        }
        if (element instanceof VideoItem) {
            if (element.viewType ==VideoItem.TYPE_NON_PLAYABLE) {
                return GLOBAL_RESULT_UNNORMAL;
            }else{
                return GLOBAL_RESULT;
            }
        }
        if (element instanceof SpacerItem) {
            return EMPTY;
        }
        if (element instanceof NoResultItem) {
            return NO_RESULT;
        }
        return element.viewType;
    }

    /**
     * Both title layouts share one holder, as do both result layouts; an unknown id is logged and
     * null is returned.
     */
    @Override
    public SearchViewHolder createViewHolder(int viewType, View itemView) {
        if (viewType == RECOMMEND_ITEM) {
            return new HistoryKeyViewHolder(itemView);
        } else if (viewType == RECOMMEND_TITLE || viewType == HISTORY_TITLE) {
            return new TitleViewHolder(itemView);
        } else if (viewType == GLOBAL_RESULT||viewType == GLOBAL_RESULT_UNNORMAL) {
            return new VideoViewHolder(itemView);
        } else if (viewType == EMPTY) {
            return new SpacerViewHolder(itemView);
        } else if (viewType == NO_RESULT) {
            return new NoResultViewHolder(itemView);
        } else {
            LogUtil.error("未绑定ViewHolder");
        }
        return null ;
    }
}
