/*
 * Helpers for the notification center: display text for a notice, a comma joiner, and a DiffUtil
 * callback that treats list items as unchanged only when their ids and update times match,
 * including those of the nested notice.
 */
package com.zalnera.atv.common.utils;

import android.support.v7.util.DiffUtil;

import com.zalnera.atv.common.bean.usercenter.notifycenter.NotifyBean;
import com.zalnera.atv.common.bean.usercenter.notifycenter.UserNotifyBean;

import java.util.List;

public class NotifyUtils {
    /**
     * Returns "" for null. An app update notice (senderType "app", senderId "update") gets a
     * version prefix, e.g. content "2.1.0" becomes "发现新版本：V2.1.0"; any other notice returns its
     * content as is, possibly null.
     */
    public static String getNotifyText(NotifyBean notify) {
        if (notify == null) {
            return "";
        }
        String typeText = notify.content;
        if ("app".equals(notify.senderType) && "update".equals(notify.senderId)) {
            typeText = "发现新版本：V" + notify.content;
        }
        return typeText;
    }

    /**
     * join("a", "b") gives "a,b"; null elements are appended as "null".
     */
    public static String join(String... values) {
        if (values == null || values.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        for (String val : values) {
            sb.append(val).append(",");
        }
        // Removes the trailing comma; at least one value was appended, so the builder is not
        // empty.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public static class UserNotifyDiffCallback extends DiffUtil.Callback {

        private List<UserNotifyBean> oldItems;
        private List<UserNotifyBean> newItems;

        public UserNotifyDiffCallback(List<UserNotifyBean> oldItems, List<UserNotifyBean> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition)._id == newItems.get(newItemPosition)._id;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            UserNotifyBean oldItem = oldItems.get(oldItemPosition);
            UserNotifyBean newItem = newItems.get(newItemPosition);
            // A null updateTime on either side, or a missing nested notify, counts as changed, so
            // DiffUtil rebinds that row.
            boolean result = (oldItem._id == newItem._id) && (oldItem.updateTime != null && oldItem.updateTime.equals(newItem.updateTime));
            if (result && (oldItem.notify != null && newItem.notify != null)) {
                NotifyBean oldNotifyBean = oldItem.notify;
                NotifyBean newNotifyBean = newItem.notify;
                result = (oldNotifyBean._id == newNotifyBean._id) && (oldNotifyBean.updateTime != null && oldNotifyBean.updateTime.equals(newNotifyBean.updateTime));
            } else {
                result = false;
            }
            return result;
        }
    }
}
