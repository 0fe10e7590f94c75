/*
 * Schedules local game reminders by sending delayed Handler messages that carry the game ids,
 * section ids and HTML text in a Bundle. Each game can get two messages: one two minutes before
 * start, keyed by the numeric game id, and one at start, keyed by -id*100, so the two can be
 * cancelled separately. When a message fires, NotificationHandler checks the games database to see
 * whether the game is still subscribed. If the user name is empty, it passes the Bundle to the
 * registered SubscribeListeners and updates the stored free flag. Creating the singleton
 * reschedules every game saved in the database on a background executor.
 */
package com.zalnera.atv.sports.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.subscribe.SubscribeListener;
import com.zalnera.atv.common.utils.UserUtils;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.ParseUtil2;
import com.zalnera.atv.sports.database.GamesDatabaseHelper;
import com.zalnera.atv.sports.model.schedule.GameItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubscribeNotifyManager {

    private Handler handler;

    private SubscribeNotifyManager(Context context) {
        // The no-argument Handler constructor binds to the Looper of the thread that first calls
        // getInstance, so reminders are delivered on that thread.
        handler = new NotificationHandler(context);
        addReservedGameNotifications(context);
    }

    private static SubscribeNotifyManager instance;

    public static SubscribeNotifyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SubscribeNotifyManager.class) {
                if (instance == null) {
                    instance = new SubscribeNotifyManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The title is "home score:score guest" when both teams and both scores are present, "home VS
     * guest" when only the teams are present, and the item's title otherwise. The title is wrapped
     * in a font tag, so the text is meant for HTML rendering.
     */
    private static String fetNotificationText(GameItem gameItem) {
        String prefix = "您预约 ";
        String title;
        if (!TextUtils.isEmpty(gameItem.homeTeamName) && !TextUtils.isEmpty(gameItem.guestTeamName)) {
            if (!TextUtils.isEmpty(gameItem.homeTeamScore)
                    && !TextUtils.isEmpty(gameItem.guestTeamScore)) {
                title = gameItem.homeTeamName
                        + " " + gameItem.homeTeamScore + ":" + gameItem.guestTeamScore + " "
                        + gameItem.guestTeamName;
            } else {
                title = gameItem.homeTeamName + " VS " + gameItem.guestTeamName;
            }
        } else {
            title = gameItem.title;
        }
        StringBuilder content = new StringBuilder(prefix);
        content.append("<font color='#FFDBB6'>")
                .append("“").append(title).append("”").append("</font> ")
                .append("的比赛还有两分钟开始");
        return content.toString();

    }

    public void addNotification(GameItem gameItem) {

        if (gameItem == null) {
            LogUtils2.logError("addNotification-gameItem==null");
            return;
        }

        LogUtils2.logError("addNotification-startTimeStr: " + gameItem.startTimeStr + ",startTime=" + gameItem.startTime
                + ",title=" + gameItem.title + ",id=" + gameItem.id);

        long startTime = gameItem.startTime;

        // A start time of zero or less counts as unknown, and nothing is scheduled.
        if (startTime <= 0) {
            return;
        }

        // CacheUtil.getTimePad shifts the local clock toward server time, so the delay is measured
        // against the server's idea of now.
        long serverCurrentTime = System.currentTimeMillis() + CacheUtil.getTimePad();
        long delayTime = startTime - serverCurrentTime;
        LogUtils2.logWarn("addNotification-serverCurrentTime: " + serverCurrentTime + ",delayTime=" + delayTime);
        // Games that have already started get no reminder; a delay of exactly zero still sends the
        // on-time message at once.
        if (delayTime < 0) {
            return;
        }

        String notification = fetNotificationText(gameItem);

        Message msg = Message.obtain();
        // The parsed id is the key that cancelNotificationById later removes.
        msg.what = ParseUtil2.parseInt(gameItem.id);
        // arg1 = 1 is the marker that NotificationHandler requires before it acts on a message.
        msg.arg1 = 1;
        Bundle data = new Bundle();
        data.putString("bundle_game_id", gameItem.id);
        data.putString("bundle_section_id", gameItem.sectionId);
        data.putString("bundle_sdspmatch_id", gameItem.sdspMatchId);

        // Merging into a set removes duplicates and makes sure the primary sectionId is in the
        // list passed to isSubscribed.
        Set<String> sectionIdSet = new HashSet<>(gameItem.sectionIdList);
        String sectionId = gameItem.sectionId;
        sectionIdSet.add(sectionId);
        data.putStringArrayList("bundle_section_id_list",
                new ArrayList<>(sectionIdSet));

        data.putString("bundle_notification", notification);
        msg.setData(data);

        // The early reminder is only sent when more than 120000 ms remain. For a delay of 300000
        // it fires at 180000 ms, and the on-time one fires at 300000 ms.
        if (delayTime > 2 * 60 * 1000) {
            Log.d("SubscribeNotifyManager", "提前两分钟发送一个预约提醒");
            //提前2分钟发送一个预约提醒
            handler.sendMessageDelayed(msg, delayTime - 2 * 60 * 1000);
        }

        Log.d("SubscribeNotifyManager", "发送一个及时的预约提醒");
        Message msg2 = Message.obtain();
        msg2.copyFrom(msg);
        // The start-time reminder uses -id * 100 (id 123 gives -12300) so it can be removed
        // separately from the early one.
        msg2.what = -msg.what * 100;

        // The on-time text swaps the "starts in two minutes" phrase for "has started".
        String replacedNotification = notification.replace("还有两分钟开始", "开始了");
        msg2.getData().putString("bundle_notification", replacedNotification);
        handler.sendMessageDelayed(msg2, delayTime);
    }

    public void cancelNotification(GameItem gameItem) {
        cancelNotificationById(gameItem.id);
    }

    /**
     * Removes only the early reminder (what = id); cancelGameNotifications also removes the
     * on-time one.
     */
    public void cancelNotificationById(String gameId) {
        if (handler != null) {
            LogUtils2.logDebug("cancelNotification---gameId=" + gameId);
            handler.removeMessages(ParseUtil2.parseInt(gameId));
        }
    }

    public void cancelGameNotifications(String gameId) {
        cancelNotificationById(gameId);
        if (handler != null) {
            handler.removeMessages(-ParseUtil2.parseInt(gameId) * 100);
        }
    }

    private class NotificationHandler extends Handler {

        private Context context;

        public NotificationHandler(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public void dispatchMessage(Message msg) {

            LogUtils2.logDebug("NotificationHandler---dispatchMessage: " + msg.arg1);

            if (msg.arg1 == 1) {
                Bundle data = msg.getData();
                String dataGameId = data.getString("bundle_game_id");
                String dataSectionId = data.getString("bundle_section_id");
                String dataSdSpMatchId = data.getString("bundle_sdspmatch_id");
                String notification = data.getString("bundle_notification");
                ArrayList<String> sectionIdList = data.getStringArrayList("bundle_section_id_list");
                boolean isSubscribed = GamesDatabaseHelper
                        .getInstance(context)
                        .isSubscribed(dataGameId, sectionIdList);

                LogUtils2.logDebug("NotificationHandler---dispatchMessage:"
                        + dataGameId + ",notification=" + notification + ",isSubScribed=" + isSubscribed);

                // A reminder is shown only if the game is still subscribed in the database and
                // UserUtils reports an empty user name.
                if (isSubscribed && TextUtils.isEmpty(UserUtils.getUserName())) {
                    notifyListeners(data);

                    GamesDatabaseHelper.getInstance(context)
                            .updateFreeFlag(notification, 1, sectionIdList);

                }
            }
        }

    }

    /**
     * Created lazily on the first addListener; duplicates are not filtered, so a listener added
     * twice is notified twice.
     */
    public ArrayList<SubscribeListener> listeners;

    public void addListener(SubscribeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>(1);
        }
        listeners.add(listener);
    }

    private void notifyListeners(Bundle data) {
        if (listeners != null) {
            for (SubscribeListener listener : listeners) {
                listener.onSubscribe(data);
            }
        }
    }

    public void addReservedGameNotifications(Context context) {
        LogUtils2.logWarn("addNotificationForReservedGamesAsync");
        // Runs while the constructor is still running, so addNotification may use this instance
        // before getInstance has stored it.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<GameItem> reservedGames = GamesDatabaseHelper
                        .getInstance(context)
                        .getAllGames();
                if (reservedGames != null) {
                    for (GameItem gameItem : reservedGames) {
                        addNotification(gameItem);
                    }
                }
            }
        });
    }
}
