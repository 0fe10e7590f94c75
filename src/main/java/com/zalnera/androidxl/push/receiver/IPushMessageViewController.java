package com.zalnera.androidxl.push.receiver;

import com.ixraren.launcher.push.bean.PushStaticMessage.DataBean.MessageBean;

/**
 * What shows push messages: PushLayout queues each message handed to it and shows them one at a time.
 */
public interface IPushMessageViewController {

    void pushMessage(MessageBean msg);
}
