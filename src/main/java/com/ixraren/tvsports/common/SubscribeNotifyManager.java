/*
 * Schedules reminders for subscribed games on one Handler and passes them to registered observers
 * when they fire. addNotification posts up to two delayed messages per game, one two minutes
 * before the start and one at the start. Each message's what value is derived from the game id, so
 * the cancel methods can remove reminders by id. When a message is delivered, NotificationHandler
 * checks the games database for a subscription and only then notifies every NotifyObserver with
 * the message's Bundle. The singleton's constructor reloads upcoming subscribed games in the
 * background and schedules them, so reminders are rebuilt whenever the instance is first created.
 */
package com.ixraren.tvsports.common;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.database.GamesDatabaseHelper;
import com.ixraren.tvsports.model.schedule.GameItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 管理预约提醒通知。
 */
public class SubscribeNotifyManager {
    /**
     * Single queue for all pending reminders; cancelling relies on every reminder being posted
     * here with its derived what value.
     */
    private Handler mHandler;
    /**
     * 比赛开始前多久提示，两分钟
     */
    private static final long TIME_BEFORE_START = 2 * 60 * 1000;

    private static final int ADD_SUBSCRIBE_NOTIFICATION = 1;
    private static final String BUNDLE_GAME_ID = "bundle_game_id";
    private static final String BUNDLE_SECTION_ID = "bundle_section_id";
    private static final String BUNDLE_SDSPMATCH_ID = "bundle_sdspmatch_id";
    private static final String BUNDLE_NOTIFICATION = "bundle_notification";
    private static final String BUNDLE_SECTION_ID_LIST = "bundle_section_id_list";
    /**
     * 乘数，游戏ID的相反数乘以该数作为开赛时刻提醒消息的what(message.what)，
     * 使同一游戏的提前提醒和开赛提醒两个消息可以区分
     */
    private static final int WHAT_MULTIPLE = 100;
    private static SubscribeNotifyManager instance;
    /**
     * Receivers of fired reminders; it stays null until the first registerObserver call, which is
     * why notifySubscribeShow and unregisterObserver check for null.
     */
    public ArrayList<NotifyObserver> mNotifyObservers;

    /**
     * Creates the instance lazily on the first call with the application context, so context
     * arguments passed on later calls are ignored.
     */
    public static SubscribeNotifyManager getInstance(Context context) {
        if (instance == null) {
            instance = new SubscribeNotifyManager(context.getApplicationContext());
        }

        return instance;
    }

    private SubscribeNotifyManager(Context context) {
        mHandler = new NotificationHandler(context);
        // 初始化预约提醒
        addNotificationForReservedGamesAsync(context);
    }

    /**
     * 为该场比赛添加提醒
     *
     * @param gameItem
     */
    public void addNotification(GameItem gameItem) {
        if (gameItem == null) {
            TLog.i("addNotification-gameItem==null");
            return;
        }
        TLog.i("addNotification-startTimeStr: " + gameItem.startTimeStr
                + ",startTime=" + gameItem.startTime + ",title=" + gameItem.title + ",id=" + gameItem.id);

        // Games with a zero or negative startTime get no reminder at all.
        if (gameItem.startTime > 0) {
            // The local clock is shifted by CacheUtil.getTimePad() before it is compared with
            // startTime.
            long serverCurrentTime = System.currentTimeMillis() + CacheUtil.getTimePad();
            long startTime = gameItem.startTime;
            // Example: a startTime of 10:00:00 with an adjusted now of 09:50:00 gives delayTime
            // 600000 ms, so the early reminder is due after 480000 ms and the start reminder after
            // 600000 ms.
            long delayTime = startTime - serverCurrentTime;

            TLog.i("addNotification-serverCurrentTime: " + serverCurrentTime
                    + ",delayTime=" + delayTime);

            String notification = getShowStr(gameItem);

            Message message = Message.obtain();
            // A positive what, the parsed game id, marks the two-minute reminder;
            // cancelNotification(String) removes messages by this value.
            message.what = ParseUtil.parseInt(gameItem.id);
            // arg1 selects the branch in NotificationHandler.dispatchMessage; a message without it
            // is ignored on delivery.
            message.arg1 = ADD_SUBSCRIBE_NOTIFICATION;
            Bundle data = new Bundle();
            data.putString(BUNDLE_GAME_ID, gameItem.id);
            data.putString(BUNDLE_SECTION_ID, gameItem.sectionId);
            data.putString(BUNDLE_SDSPMATCH_ID, gameItem.sdspMatchId);
            // The set merges sectionId into sectionIdList, so the subscription lookup at delivery
            // gets each section id once.
            Set<String> sectionIdSet = new HashSet<>(gameItem.sectionIdList);
            sectionIdSet.add(gameItem.sectionId);
            data.putStringArrayList(BUNDLE_SECTION_ID_LIST, new ArrayList<String>(sectionIdSet));

            data.putString(BUNDLE_NOTIFICATION, notification);
            message.setData(data);
            // When two minutes or less remain, only the start reminder is posted; for example, a
            // delayTime of 90000 ms skips this block.
            if (delayTime > TIME_BEFORE_START) {//比赛开始前TIME_BEFORE_START时发送提前提醒
                Log.d("SubscribeNotifyManager","提前两分钟发送一个预约提醒");

                mHandler.sendMessageDelayed(message, delayTime - TIME_BEFORE_START);
            }
            Log.d("SubscribeNotifyManager","发送一个及时的预约提醒");

            //当前时间提示的Message，
            Message messageCur = Message.obtain();
            // copyFrom clones the Bundle, so rewriting the text below leaves the early reminder's
            // text unchanged.
            messageCur.copyFrom(message);
            // The start reminder's what is the negated game id times WHAT_MULTIPLE, so game 12 uses
            // 12 for the two-minute reminder and -1200 for the start reminder. Both share arg1, so
            // only what tells them apart.
            messageCur.what = -message.what * WHAT_MULTIPLE;
            // This relies on getShowStr ending its text with 还有两分钟开始; if that wording changes, the
            // start reminder repeats the early text.
            notification = notification.replace("还有两分钟开始","开始了");
            messageCur.getData().putString(BUNDLE_NOTIFICATION, notification);//将语义更新一下
            // A start time already in the past gives a negative delay, which Handler treats as
            // zero, so the reminder is delivered at once.
            mHandler.sendMessageDelayed(messageCur, delayTime);
        }
    }

    /**
     * 取消所有提醒
     */
    public void cancelAllNotification() {
        if (mHandler != null) {
            TLog.d("cancelAllNotification----");
            // A null token removes every pending message on this handler, both reminders of all
            // games.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 取消预约提醒
     *
     * @param gameItem
     */
    public void cancelNotification(GameItem gameItem) {
        String gameId = gameItem.id;
        cancelNotification(gameId);
    }

    /**
     * 取消预约提醒
     *
     * @param gameId
     */
    public void cancelNotification(String gameId) {
        if (mHandler != null) {
            TLog.d("cancelNotification---gameId=" + gameId);
            // Removes only the two-minute reminder; the start reminder, keyed by the negated
            // value, stays queued.
            mHandler.removeMessages(ParseUtil.parseInt(gameId));
        }
    }

    /**
     * Cancels both reminders of one game.
     */
    public void cancelDoubleNotification(String gameId) {
        cancelNotification(gameId);
        // The id is parsed, negated and multiplied here, so game 12 also removes what -1200.
        if (mHandler != null) {
            mHandler.removeMessages(-ParseUtil.parseInt(gameId) * WHAT_MULTIPLE);
        }
    }

    /**
     * Duplicates are not filtered, so an observer added twice is notified twice per reminder.
     */
    public void registerObserver(NotifyObserver observer) {
        if (mNotifyObservers == null) {
            mNotifyObservers = new ArrayList<NotifyObserver>(1);
        }
        mNotifyObservers.add(observer);
    }

    public void unregisterObserver(NotifyObserver observer) {
        if (mNotifyObservers == null || observer == null) {
            return;
        }

        if (mNotifyObservers.contains(observer)) {
            // remove drops only the first matching entry.
            mNotifyObservers.remove(observer);
        }
    }

    /**
     * Runs on delivery of each reminder; messages with any other arg1 value fall through the
     * switch unhandled.
     */
    private class NotificationHandler extends Handler {
        private Context context;

        public NotificationHandler(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public void dispatchMessage(Message msg) {
            TLog.d("NotificationHandler---dispatchMessage: " + msg.arg1);
            switch (msg.arg1) {
                case ADD_SUBSCRIBE_NOTIFICATION:
                    Bundle data = msg.getData();
                    String gameId = data.getString(BUNDLE_GAME_ID);
                    data.getString(BUNDLE_SECTION_ID);
                    data.getString(BUNDLE_SDSPMATCH_ID);
                    String notification = data.getString(BUNDLE_NOTIFICATION);
                    ArrayList<String> mSectionList = data.getStringArrayList(BUNDLE_SECTION_ID_LIST);
                    //查询游戏是否预约

                    boolean isSubScribed = GamesDatabaseHelper.getInstance(context)
                            .isSubscribed(gameId, mSectionList);
                    TLog.d("NotificationHandler---dispatchMessage:" + gameId
                            + ",notification=" + notification + ",isSubScribed=" + isSubScribed);
                    // A reminder whose game is no longer subscribed in the database is dropped
                    // here, even if it was never cancelled.
                    if (isSubScribed) {//如果预约了，才显示弹框
                        notifySubscribeShow(data);
                        // After observers are notified, the database is updated with the shown
                        // text and the value 1 for the same section ids.
                        GamesDatabaseHelper.getInstance(context).updateIsFree(notification, 1, mSectionList);
                    }
                    break;
            }
        }
    }

    /**
     * Every observer receives the same Bundle, in registration order.
     */
    private void notifySubscribeShow(Bundle data) {
        if (mNotifyObservers != null) {
            for (NotifyObserver observer : mNotifyObservers) {
                observer.notifyShow(data);
            }
        }
    }

    /**
     * 异步从预约数据库中获取预约比赛，然后插入到提醒队列
     */
    public void addNotificationForReservedGamesAsync(Context context) {
        TLog.i("addNotificationForReservedGamesAsync");
        // The query runs off the main thread; each result goes through addNotification, which
        // posts to mHandler.
        new AsyncTask<Context, Void, Void>() {
            @Override
            protected Void doInBackground(Context... params) {
                //首先从预约数据库中获取所有未开始预约游戏
                List<GameItem> reservedGames = GamesDatabaseHelper.getInstance(params[0]).queryUpcomingGames();
                if (reservedGames != null) {
                    //然后插入到提醒队列
                    for (GameItem gameItem : reservedGames) {
                        addNotification(gameItem);
                    }
                }
                return null;
            }
        }.execute(context);
    }

    /**
     * Example: home A and guest B with scores 2 and 1 give "A 2:1 B"; if either score is empty, "A
     * VS B"; if either team name is empty, the title is used instead.
     */
    private static String getShowStr(GameItem item) {
        String showStr = null;
        if (!TextUtils.isEmpty(item.homeTeamName) && !TextUtils.isEmpty(item.guestTeamName)) {
            if (!TextUtils.isEmpty(item.homeTeamScore) && !TextUtils.isEmpty(item.guestTeamScore)) {
                showStr = item.homeTeamName + " " + item.homeTeamScore + ":" + item.guestTeamScore + " " + item.guestTeamName;
            } else {
                showStr = item.homeTeamName + " VS " + item.guestTeamName;
            }
        } else {
            showStr = item.title;
        }
        // The game name is wrapped in a font tag, and the text ends with the two-minute wording
        // that addNotification rewrites for the start reminder.
        return String.format("您预约 <font color='#FFDBB6'>“%s”</font> 的比赛还有两分钟开始", showStr);
    }

    /**
     * notifyShow receives the reminder's Bundle, which holds the game id, section ids and
     * notification text.
     */
    public interface NotifyObserver {
        void notifyShow(Bundle bundle);
    }
}
