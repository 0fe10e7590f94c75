/*
 * Handles the answer to a subscribe request started from an upcoming-release card. On success it
 * stores the prepared SubscribeBean through insertWithLimit, shows a toast, sets the button label
 * and posts a ProfileHolder event on the default EventBus. On failure it only shows a toast and
 * stores nothing.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.widget.Button;

import com.zalnera.atv.common.bean.usercenter.SubscribeBean;
import com.zalnera.atv.common.cloudsubscribe.SubscribeManager;
import com.zalnera.atv.common.db.SubscribeDB;
import com.zalnera.atv.common.event.ProfileHolder;
import com.zalnera.atv.common.view.ToastManager;

import org.greenrobot.eventbus.EventBus;

class SubscribeCallback implements SubscribeManager.ResultCallback {
    final MineItemUpcommingHolder holder;
    final SubscribeBean bean;
    final Button button;

    SubscribeCallback(MineItemUpcommingHolder holder, SubscribeBean bean, Button button) {
        this.holder = holder;
        this.bean = bean;
        this.button = button;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            // Uses holder.context, which bindItems sets before any click can start the request.
            SubscribeDB.getInstance(holder.context).insertWithLimit(bean);
            ToastManager.getInstance().show3("预约成功");
            button.setText("预约成功");
            ProfileHolder profileHolder = new ProfileHolder();
            EventBus.getDefault().post(profileHolder);
        } else {
            ToastManager.getInstance().show3("预约失败");
        }
    }
}
