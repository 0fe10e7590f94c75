/*
 * Compares two lists of home templates for DiffUtil: rows match by their getMid values, and a
 * matched row's content is unchanged only when its item lists line up one-to-one with equal
 * modification stamps. Null lists count as empty, so a null old list makes every new row an
 * insertion.
 */
package com.zalnera.atv.main.utils;

import android.support.v7.util.DiffUtil;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;

import java.util.List;

/**
 * 用来比较homedata
 */
public class HomeDiffUtils extends DiffUtil.Callback {

    private static final String TAG = "HomeDiffUtils";

    private List<HomeTemplateBean> oldList;

    private List<HomeTemplateBean> newList;


    public HomeDiffUtils(List<HomeTemplateBean> oldList, List<HomeTemplateBean> newList) {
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
        HomeTemplateBean homeTemplateBean = oldList.get(oldItemPosition);
        HomeTemplateBean homeTemplateBeanNew = newList.get(newItemPosition);
        return homeTemplateBean.getMid() == homeTemplateBeanNew.getMid();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        HomeTemplateBean homeTemplateBean = oldList.get(oldItemPosition);
        HomeTemplateBean homeTemplateBeanNew = newList.get(newItemPosition);

        List<HomeItemBean> homeItemBeans = homeTemplateBean.getData();
        List<HomeItemBean> homeItemBeansNew = homeTemplateBeanNew.getData();
        // Content counts as the same only when both item lists exist and have equal size; a null
        // list or a size change returns false, so DiffUtil reports the row as changed.
        if (homeItemBeans != null && homeItemBeansNew != null && homeItemBeans.size() == homeItemBeansNew.size()) {
            int size = homeItemBeansNew.size();
            // Compares by index, so reordering counts as a change: old stamps [5, 7] against new
            // [5, 8] fail at index 1 and return false.
            for (int i = 0; i < size; i++) {
                HomeItemBean homeItemBean = homeItemBeans.get(i);
                HomeItemBean homeItemBeanNew = homeItemBeansNew.get(i);
                if (homeItemBean.getModified_on() != homeItemBeanNew.getModified_on()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


}
