/*
 * Makes DiffUtil treat no two MultiPageBean items as the same, so every old row is dispatched as
 * removed and every new row as inserted, which rebinds the whole list; null lists count as empty.
 */
package com.zalnera.atv.main.data;

import android.support.v7.util.DiffUtil;

import com.zalnera.atv.common.bean.home.MultiPageBean;

import java.util.List;

public class MultiPageDiffCallback extends DiffUtil.Callback {
    List<MultiPageBean> oldList;
    List<MultiPageBean> newList;
    /**
     * Takes the new list first and the old list second.
     */
    public MultiPageDiffCallback(List<MultiPageBean> newList , List<MultiPageBean> oldList){
        this.newList = newList;
        this.oldList = oldList;
    }
    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }
}
