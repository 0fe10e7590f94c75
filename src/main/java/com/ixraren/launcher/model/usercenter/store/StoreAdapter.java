/*
 * Backs a grid with the caller's list of store items and reuses row views through the view-holder
 * pattern. A StoreItemData builds each view once, rides on it as its tag, and is refilled for
 * every position. Only the list reference is kept, so clearStore empties the caller's list as
 * well. It does not notify observers itself.
 */
package com.ixraren.launcher.model.usercenter.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixraren.launcher.view.usercenter.store.StoreGridDetailView;

import java.util.List;

/**
 * Adapter of the favourites grid (StoreGridDetailView): one StoreItemView per favourite, built and
 * filled through StoreItemData (as HistoryAdapter does for the history list). It shows the
 * caller's list; clearStore empties it.
 */
public class StoreAdapter extends BaseAdapter {

    private Context context;
    private List<StoreGridDetailView.StoreItem> storeItems;

    public StoreAdapter(Context context, List<StoreGridDetailView.StoreItem> storeItems) {
        this.context = context;
        this.storeItems = storeItems;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no rows instead of failing.
        return storeItems != null ? storeItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this reads the list without a null check.
        return storeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreItemData itemData;
        // A recycled view already carries its StoreItemData as tag. The cast in the else branch
        // relies on every view being created in this branch.
        if (convertView == null) {
            itemData = new StoreItemData();
            convertView = itemData.getView(context);
            convertView.setTag(itemData);
        } else {
            itemData = (StoreItemData) convertView.getTag();
        }
        // The holder is refilled on every call, new or recycled, so a reused view never shows the
        // previous position's item.
        itemData.setView(storeItems.get(position));
        return convertView;
    }

    public void clearStore() {
        if (storeItems != null) {
            storeItems.clear();
        }
    }
}
