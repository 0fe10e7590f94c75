/*
 * Queues subscription notifications and shows them one at a time as SubscribeDialog windows, about
 * eight seconds apart. addMsg adds to the shared queue and submits the drain task to a single
 * background thread. Because that executor runs tasks in order, a task submitted while another is
 * draining later finds the queue empty and ends at once.
 */
package com.zalnera.atv.common.subscribe;

import android.os.Bundle;

import com.zalnera.atv.common.subscribe.bean.InfoBean;
import com.zalnera.atv.common.utils.TLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 关注显示管理机制
 */
public class MsgShowManager {
    public static volatile boolean mIsDismissed = true;
    private static int SLEEP_TIME = 7; // 秒
    public static volatile BlockingQueue<InfoBean> mMsgQueue = new LinkedBlockingQueue<InfoBean>();
    /**
     * Runs the queue drains one after another in the background.
     */
    private static final ExecutorService sBackgroundTask = Executors.newSingleThreadExecutor();
    private static Runnable mTakeMsgThread = new Runnable() {
        @Override
        public void run() {
            try {
                while (mMsgQueue.size() > 0) {
                    TLog.d("===========循环获取队列需要显示的消息===========");
                    if (mMsgQueue.size() > 0) {
                        InfoBean infoBean = mMsgQueue.take();
                        show(infoBean.mSectionId, infoBean.mNotification);
                    }
                    int i = 0;
                    // The loop runs for i = 0 through 7, which is eight one-second sleeps, so
                    // dialogs are at least 8 seconds apart even though SLEEP_TIME is 7.
                    while (i <= SLEEP_TIME) {
                        Thread.sleep(1000);
                        i++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static void show(final String mSectionId, final String mNotification) {
        new SubscribeDialog(mNotification, mSectionId).show();
    }

    public static void addMsg(Bundle data) {
        String sectionId = data.getString(InfoBean.SECTION_ID);
        String notification = data.getString(InfoBean.NOTIFICATION);
        InfoBean infoBean = InfoBean.generateBean(sectionId, notification);
        mMsgQueue.add(infoBean);
        sBackgroundTask.execute(mTakeMsgThread);
    }
}
