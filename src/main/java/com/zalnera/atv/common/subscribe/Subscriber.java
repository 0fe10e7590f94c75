package com.zalnera.atv.common.subscribe;

import android.os.Bundle;

import com.zalnera.atv.common.base.BaseApplication;
import com.ixraren.tvsports.common.SubscribeManager;

/**
 * Singleton, created on first getIns through the holder class. Until init registers the observer,
 * no messages reach MsgShowManager.
 */
public class Subscriber {
    /**
     * 对外提供的监听类
     */
    SubscribeManager.Observer mObserver = new SubscribeManager.Observer() {

        @Override
        public void notifyShow(Bundle data) {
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

    public void init() {
        // 程序启动了，注册观察者模式
        SubscribeManager.getInstance(BaseApplication.sContext).addObserver(mObserver);
    }
}
