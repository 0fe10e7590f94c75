/*
 * Handles the outcome of cancelling a sports reservation. On success it removes the game from the
 * sports service's subscribed list, posts a ProfileHolder event, passes the holder's current
 * adapter position to its listener and shows a toast for three seconds. On failure it only shows a
 * failure toast.
 */
package com.zalnera.atv.usercenter.page.history;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.bean.sport.GameItem;
import com.zalnera.atv.common.cloudsubscribe.SubscribeManager;
import com.zalnera.atv.common.event.ProfileHolder;
import com.zalnera.atv.common.view.ToastManager;

import org.greenrobot.eventbus.EventBus;

class SportSubscribeCancelListener implements SubscribeManager.ResultCallback {

    final SportHolder holder;
    final GameItem item;

    SportSubscribeCancelListener(SportHolder holder, GameItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            ARouter.getInstance().navigation(ISportsService.class)
                    .deleteSubscribed(item.id, null);
            EventBus.getDefault().post(new ProfileHolder());
            // When no listener is set, only the event and the toast happen.
            if (holder.listener != null) {
                holder.listener.onItemClick(holder.getAdapterPosition());
            }
            ToastManager.getInstance().showForDuration("已取消预约", 3000);
        } else {
            ToastManager.getInstance().show("取消预约失败");
        }
    }
}
