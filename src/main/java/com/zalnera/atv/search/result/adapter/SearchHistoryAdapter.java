/*
 * Shows history keywords and recommendations in one list: the history rows (a title, then
 * HistoryKeyItems), a spacer, then the recommend items. historyItems and recommendItems are kept
 * apart so addHistory and removeHistoryItems can rebuild the shown list from them and notify only
 * the range that changed. Both of those methods read these lists, so the setters and setItems must
 * run first.
 */
package com.zalnera.atv.search.result.adapter;

import android.view.View;

import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.search.full.presenter.SearchItemBuilder;
import com.zalnera.atv.search.full.view.SearchActivity;
import com.zalnera.atv.search.full.view.keyboard.RecommendItemFrameLayout;
import com.zalnera.atv.search.result.holder.SearchViewHolder;
import com.zalnera.atv.search.result.item.BaseSearchItem;
import com.zalnera.atv.search.result.item.HistoryKeyItem;
import com.zalnera.atv.search.result.item.NoResultItem;
import com.zalnera.atv.search.result.item.TitleItem;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseSearchAdapter {
    List<BaseSearchItem> historyItems;
    List<BaseSearchItem> recommendItems;
    private boolean historyDisabled = false;
    /**
     * Row that gets the initial focus; needFocus makes bindItem apply that focus only once after
     * each setItems.
     */
    public int focusedPosition = 1;
    boolean needFocus = true;


    /**
     * The title text differs from the history title, so the factory gives it the recommend-title
     * layout; a no-result row follows it.
     */
    public List<BaseSearchItem> buildDefaultItems() {
        List<BaseSearchItem> defaultItems = new ArrayList<>();
        TitleItem defaultTitle = new TitleItem();
        defaultTitle.title = "猜你想搜";
        defaultItems.add(defaultTitle);
        NoResultItem noResultItem = new NoResultItem();
        defaultItems.add(noResultItem);

        return defaultItems;
    }

    public void setHistoryItems(List<BaseSearchItem> historyItems) {
        this.historyItems = historyItems;
    }

    public List<BaseSearchItem> getHistoryItems() {
        return historyItems;
    }

    public void setRecommendItems(List<BaseSearchItem> recommendItems) {
        this.recommendItems = recommendItems;
    }

    public List<BaseSearchItem> getRecommendItems() {
        return recommendItems;
    }

    /**
     * Rebuilds the list from the recommendations alone and returns how many leading rows went
     * away: the history size, title included, plus one for the spacer that addHistory adds. For
     * example, a title and two keywords give 4, which removes positions 0 to 3.
     */
    public int removeHistoryItems() {
        items.clear();
        int pos = historyItems.size();
        items.addAll(recommendItems);
        historyDisabled =false;
        pos++;
        notifyItemRangeRemoved(0,pos);
        historyItems.clear();
        return pos;

    }

    /**
     * The adapter keeps the caller's list, not a copy, and later clears and refills it. If there
     * is no HistoryKeyItem, focusedPosition and needFocus keep their earlier values.
     */
    public void setItems(List<BaseSearchItem> items) {
        this.items = items;
        for(int i=0;i<items.size();i++){
            if(this.items.get(i) instanceof HistoryKeyItem){
                this.focusedPosition =i;
                needFocus = true;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * On its first bind, the chosen row gets its focused look and its view is stored as the
     * activity's lastOneView; after that it is left alone. Any other row whose root is a
     * RecommendItemFrameLayout is drawn unfocused, which also resets a recycled view that had been
     * focused.
     */
    @Override
    public void bindItem(SearchViewHolder holder, int position) {
        super.bindItem(holder, position);
        if (focusedPosition == position) {
            if (needFocus && items.get(position) instanceof HistoryKeyItem) {
                needFocus = false;
                ((RecommendItemFrameLayout) holder.rootView).updateFocus(true, ((HistoryKeyItem) items.get(position)).keyword);
                SearchActivity ac = (SearchActivity) holder.rootView.getContext();
                ac.lastOneView = holder.rootView;
            }
        } else {
            View itemView = holder.rootView;
            if (itemView instanceof RecommendItemFrameLayout){
                ((RecommendItemFrameLayout) itemView).updateFocus(false, ((HistoryKeyItem) items.get(position)).keyword);
            }
        }
    }

    public void setHistoryDisabled(Boolean disabled) {
        this.historyDisabled = disabled;
    }

    /**
     * Puts the keyword first under a fresh title. historyItems is updated even when history is
     * disabled, so a later rebuild still sees it; otherwise the list becomes history, a 45 spacer,
     * then recommendations.
     */
    public void addHistory(String keyword) {
        int hcount = historyItems.size();

        List<BaseSearchItem> newHItems = new ArrayList<>();
        TitleItem defaultTitle = new TitleItem();
        defaultTitle.title = "搜索历史";
        newHItems.add(defaultTitle);
        boolean isNewH = historyItems.isEmpty();
        int offset = 0;
        if (isNewH) {
            offset = 1;
        } else {
            // drop the old title, a new one is placed first
            historyItems.remove(0);
        }

        HistoryKeyItem keyItem = new HistoryKeyItem();
        keyItem.keyword = keyword;
        newHItems.add(keyItem);

        newHItems.addAll(historyItems);

        historyItems = newHItems;
        int newHcount = historyItems.size();

        if (historyDisabled) {
            LogUtil.debug("不需要添加历史记录");
            return;
        }

        items.clear();
        items.addAll(historyItems);
        items.add(SearchItemBuilder.buildSpacer(45));
        items.addAll(recommendItems);

        LogUtil.debug("添加历史记录");
        // Empty history: offset 1, hcount 0, newHcount 2, so 3 rows are inserted from 0 (title,
        // keyword, spacer). A title and one keyword: offset 0, hcount 2, newHcount 3, so 1 row is
        // inserted at position 1.
        notifyItemRangeInserted(1 - offset, offset + newHcount - hcount);
    }

}
