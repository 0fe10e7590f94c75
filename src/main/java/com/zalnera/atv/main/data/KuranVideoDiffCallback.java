/*
 * Tells DiffUtil how two lists of KuranVideoBean items differ, so a list adapter can update only
 * the rows that moved or changed. Rows are matched by cid and count as unchanged when their play
 * URLs are equal. A null list counts as empty.
 */
package com.zalnera.atv.main.data;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.zalnera.atv.common.bean.home.KuranVideoBean;

import java.util.List;

public class KuranVideoDiffCallback extends DiffUtil.Callback {

    private List<KuranVideoBean> oldList;
    private List<KuranVideoBean> newList;

    public KuranVideoDiffCallback(List<KuranVideoBean> oldList, List<KuranVideoBean> newList){
        this.oldList = oldList;
        this.newList = newList;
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
        // DiffUtil only asks about positions below the sizes reported above, so a null list is
        // never indexed here.
        return oldList.get(oldItemPosition).getCid() == newList.get(newItemPosition).getCid();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return TextUtils.equals(oldList.get(oldItemPosition).getPlayUrl(), newList.get(newItemPosition).getPlayUrl());
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
