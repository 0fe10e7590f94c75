/*
 * Handles the answer to a cancel-subscription request started from an upcoming-release card. On
 * success it deletes the channel's local row, shows a toast, posts a ProfileHolder event on the
 * default EventBus and resets the button label. On failure it only shows a toast.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.widget.Button;

import com.zalnera.atv.common.cloudsubscribe.SubscribeManager;
import com.zalnera.atv.common.db.SubscribeDB;
import com.zalnera.atv.common.event.ProfileHolder;
import com.zalnera.atv.common.view.ToastManager;

import org.greenrobot.eventbus.EventBus;

class CancelSubscribeCallback implements SubscribeManager.ResultCallback {
    final MineItemUpcommingHolder holder;
    final int channelId;
    final Button button;

    CancelSubscribeCallback(MineItemUpcommingHolder holder, int channelId, Button button) {
        this.holder = holder;
        this.channelId = channelId;
        this.button = button;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            // Reads holder.context, so bindItems must have run on the holder before this result
            // arrives.
            SubscribeDB.getInstance(holder.context).deleteByChannelId(String.valueOf(channelId));
            ToastManager.getInstance().show3("已取消预约");
            ProfileHolder profileHolder = new ProfileHolder();
            EventBus.getDefault().post(profileHolder);
            button.setText("预约");
        } else {
            ToastManager.getInstance().show3("取消失败");
        }

    }
}
