/*
 * Tells DiffUtil how two mixed lists of Integer, String and ScheduleBean.DataBean entries relate.
 * Any two Integers count as the same item. Strings match by value. Schedule entries match when
 * their section ids are equal, both have match info, and LiveUtils reports the same match status
 * for both. All other pairs never match. Pairs that do match are then compared with equals to
 * decide whether the row is rebound.
 */
package com.zalnera.atv.main.livecenter;

import android.support.v7.util.DiffUtil;

import com.zalnera.atv.common.bean.livecenter.ScheduleBean;

import java.util.List;

public class DiffCallback extends DiffUtil.Callback {

    private List<Object> mOldData;
    private List<Object> mNewData;

    public DiffCallback(List<Object> oldData, List<Object> newData) {
        mOldData = oldData;
        mNewData = newData;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so every item on the other side is treated as inserted or
        // removed.
        return mOldData != null ? mOldData.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewData != null ? mNewData.size() : 0;
    }


    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        boolean isSame = false;
        Object oldObject = mOldData.get(oldItemPosition);
        Object newObject = mNewData.get(newItemPosition);

        if (oldObject instanceof Integer) {
            // The Integer's value is ignored here. A changed value therefore shows up as a content
            // change and the row is rebound in place.
            isSame = newObject instanceof Integer;
        } else if (oldObject instanceof String) {
            isSame = newObject instanceof String && oldObject.equals(newObject);
        } else if (oldObject instanceof ScheduleBean.DataBean) {
            if (newObject instanceof ScheduleBean.DataBean) {
                ScheduleBean.DataBean oldDataBean = (ScheduleBean.DataBean) oldObject;
                ScheduleBean.DataBean newDataBean = (ScheduleBean.DataBean) newObject;

                // A status change or missing match info makes the entries different items.
                // DiffUtil then removes and inserts the row instead of rebinding it.
                isSame = oldDataBean.getSectionInfo().getId() == newDataBean.getSectionInfo().getId() &&
                        (oldDataBean.getMatchInfo() != null && newDataBean.getMatchInfo() != null)
                        && (LiveUtils.getMatchStatus(oldDataBean) == LiveUtils.getMatchStatus(newDataBean));
            }
        }

        return isSame;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        // A matched row is reported as changed and rebound when its old and new objects are not
        // equal. Every other matched row is kept as is.
        if (!mOldData.get(oldItemPosition).equals(mNewData.get(newItemPosition))) {
            return false;
        } else {
            return true;
        }
    }

}
