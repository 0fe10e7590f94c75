/*
 * Tells DiffUtil how two lists of home templates differ. Templates match by mid. Their contents
 * match when both item lists have the same size and equal modified_on values at each index.
 */
package com.zalnera.atv.main.data;

import android.support.v7.util.DiffUtil;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;

import java.util.List;

/**
 * 复杂模板差异化处理
 */
public class HotTemplateDiffCallback extends DiffUtil.Callback {

    private List<HomeTemplateBean> oldList;
    private List<HomeTemplateBean> newList;

    public HotTemplateDiffCallback(List<HomeTemplateBean> oldList, List<HomeTemplateBean> newList) {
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
        // When the old template's mid is 41 or 42, it matches the new template at any position,
        // whatever the new mid is.
        if (oldList.get(oldItemPosition).getMid() == 41 || oldList.get(oldItemPosition).getMid() ==  42) {
            return true;
        }
        return oldList.get(oldItemPosition).getMid() == newList.get(newItemPosition).getMid();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Same exemption: those old templates never report a content change, so the diff never
        // rebinds their rows.
        if (oldList.get(oldItemPosition).getMid() == 41 || oldList.get(oldItemPosition).getMid() == 42) {
            return true;
        }

        List<HomeItemBean> homeItemBeansOld = oldList.get(oldItemPosition).getData();
        List<HomeItemBean> homeItemBeansNew = newList.get(newItemPosition).getData();
        // A missing item list on either side counts as changed, even when both are null.
        if (homeItemBeansOld == null || homeItemBeansNew == null) return false;
        if (homeItemBeansOld.size() != homeItemBeansNew.size()) return false;
        for (int i = 0, size = homeItemBeansNew.size(); i < size; i++) {

            // Values are compared with !=; e.g. modified_on values 5, 7 against 5, 8 differ at
            // index 1, so the template is reported as changed.
            if (homeItemBeansOld.get(i).getModified_on() != homeItemBeansNew.get(i).getModified_on())
                return false;
        }
        return true;
    }
}
