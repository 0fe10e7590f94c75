/*
 * Tells DiffUtil how two lists of home items differ. Items match by id, and their contents match
 * by title alone, so a change in any other field is not reported as an update.
 */
package com.zalnera.atv.main.data;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.zalnera.atv.common.bean.home.HomeItemBean;

import java.util.List;

/**
 * 单个item差异化处理
 */
public class HomeItemDiffCallback extends DiffUtil.Callback {

    private List<HomeItemBean> oldList;
    private List<HomeItemBean> newList;

    public HomeItemDiffCallback(List<HomeItemBean> oldList, List<HomeItemBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty; e.g. a null old list and 3 new items give 3 inserts.
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity compares the two ids with ==.
        return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return TextUtils.equals(oldList.get(oldItemPosition).getTitle(), newList.get(newItemPosition).getTitle());
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Delegates to DiffUtil's default, which returns null, so changed items are rebound
        // without a partial payload.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
