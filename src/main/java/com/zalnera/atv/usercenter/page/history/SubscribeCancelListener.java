/*
 * Handles the outcome of cancelling a channel reservation. On success it deletes the local
 * subscription record, shows a toast, posts UserHolder and ProfileHolder events, and then passes
 * the holder's adapter position to its listener. On failure it only shows a failure toast.
 */
package com.zalnera.atv.usercenter.page.history;

import com.zalnera.atv.common.db.SubscribeDB;
import com.zalnera.atv.common.cloudsubscribe.SubscribeManager;
import com.zalnera.atv.common.event.ProfileHolder;
import com.zalnera.atv.common.event.UserHolder;
import com.zalnera.atv.common.view.ToastManager;

import org.greenrobot.eventbus.EventBus;

class SubscribeCancelListener implements SubscribeManager.ResultCallback {

    final MovieHolder holder;
    final int position;

    SubscribeCancelListener(MovieHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            // The constructor's position value, turned into a string, is the channel id given to
            // the delete.
            SubscribeDB.getInstance(holder.context).deleteByChannelId(String.valueOf(position));
            ToastManager.getInstance().show("已取消预约");
            UserHolder userHolder = new UserHolder();
            EventBus.getDefault().post(userHolder);
            ProfileHolder profileHolder = new ProfileHolder();
            EventBus.getDefault().post(profileHolder);
            if (holder.listener != null) {
                holder.listener.onItemClick(holder.getAdapterPosition());
            }
        } else {
            ToastManager.getInstance().show("取消预约失败");
        }
    }
}
