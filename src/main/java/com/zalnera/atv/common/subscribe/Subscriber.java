/*
 * Lazily created singleton that registers a listener with the sports service found through
 * ARouter. Each subscription Bundle the listener receives goes to MsgShowManager to be queued and
 * shown.
 */
package com.zalnera.atv.common.subscribe;

import android.os.Bundle;

import com.zalnera.atv.common.base.BaseApplication;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.ISportsService;

public class Subscriber {
    /**
     * 对外提供的监听类
     */
    SubscribeListener mObserver = new SubscribeListener() {

        @Override
        public void onSubscribe(Bundle data) {
            // 把消息加入队列并启动显示线程
            MsgShowManager.addMsg(data);
        }

    };

    private Subscriber() {
    }

    private static class SubscriberHolder {
        private final static Subscriber mSubscriberUtil = new Subscriber();
    }

    public static Subscriber getIns() {
        return SubscriberHolder.mSubscriberUtil;
    }

    /**
     * If ARouter finds no ISportsService, nothing is registered and no subscription messages will
     * appear.
     */
    public void init() {
        // 程序启动了，注册观察者模式
        ISportsService sportsService = ARouter.getInstance().navigation(ISportsService.class);
        if (sportsService != null) {
            sportsService.addSubscribeListener(mObserver);
        }
    }
}
