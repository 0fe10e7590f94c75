/*
 * Started service that schedules and cancels delayed subscription checks for games. Each start
 * intent either posts a Handler message that carries the game's ids and notification text, delayed
 * by the given time, or removes the pending messages for that game. The game id, parsed as an
 * integer, is the message code that links adding and removing. When a message fires, the handler
 * asks GamesDatabaseHelper whether the game is still subscribed and, if so, updates its free flag
 * with the notification text.
 */
package com.zalnera.atv.sports.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.database.GamesDatabaseHelper;

import java.util.ArrayList;

public class SubscribeNotifyService extends Service {
    private NotificationHandler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils2.logInfoTagged("SubscribeNotifyService", "onCreate: ");
        // The implicit no-argument Handler constructor binds to the looper of the creating thread,
        // which for onCreate is the main thread, so messages are handled there.
        handler = new NotificationHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, so scheduled checks do not outlive the
        // service.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system can deliver when it restarts the service, is ignored.
        if (intent != null) {
            String gameId = intent.getStringExtra("intent_game_id");
            String sectionId = intent.getStringExtra("intent_section_id");
            String sdspmatchId = intent.getStringExtra("intent_sdspmatch_id");
            ArrayList<String> sectionIdList = intent.getStringArrayListExtra("intent_section_id_list");

            LogUtils2.logInfoTagged("SubscribeNotifyService", "onStartCommand: gameId: " + gameId);
            LogUtils2.logInfoTagged("SubscribeNotifyService", "onStartCommand: sectionId: " + sectionId);
            LogUtils2.logInfoTagged("SubscribeNotifyService", "onStartCommand: sdspmatchId: " + sdspmatchId);

            // A missing add_notification extra means removal.
            boolean addNotification = intent.getBooleanExtra("add_notification", false);
            if (addNotification) {
                // The value is a delay in milliseconds from now, because it is handed to
                // sendMessageDelayed; it defaults to Long.MAX_VALUE when the extra is absent.
                long time = intent.getLongExtra("intent_time", Long.MAX_VALUE);
                String notification = intent.getStringExtra("intent_notification");
                addNotification(time, notification, gameId, sectionId, sdspmatchId, sectionIdList);
            } else {
                removeNotification(gameId);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    // The game id doubles as the message code so a pending notification can be cancelled later
    private void addNotification(long time, String notification, String gameId, String sectionId, String sdspmatchId, ArrayList<String> sectionIdList) {
        LogUtils2.logInfoTagged("SubscribeNotifyService", "addNewNotification: notification: " + notification);
        Message msg = Message.obtain();
        // parseInt throws NumberFormatException for a null or non-numeric id; "1024" becomes code
        // 1024.
        msg.what = Integer.parseInt(gameId);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_game_id", gameId);
        bundle.putString("bundle_section_id", sectionId);
        bundle.putString("bundle_sdspmatch_id", sdspmatchId);
        bundle.putString("bundle_notification", notification);
        bundle.putStringArrayList("bundle_section_id_list", sectionIdList);
        msg.setData(bundle);

        handler.sendMessageDelayed(msg, time);
    }

    private void removeNotification(String gameId) {
        // Removes every pending message with this game's code, so several adds for one game are
        // all cancelled together.
        handler.removeMessages(Integer.parseInt(gameId));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Static, so the handler holds no implicit reference to the service; it keeps the context only
     * for database access.
     */
    private static class NotificationHandler extends Handler {
        Context context;

        public NotificationHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            String gameId = bundle.getString("bundle_game_id");
            bundle.getString("bundle_section_id");
            bundle.getString("bundle_sdspmatch_id");
            String notification = bundle.getString("bundle_notification");
            ArrayList<String> sectionIdList = bundle.getStringArrayList("bundle_section_id_list");

            LogUtils2.logInfoTagged("SubscribeNotifyService", "handleMessage: " + notification);

            // The database is checked when the delay ends, not when the message was scheduled, so
            // the subscription state at firing time decides whether the flag is set to 1.
            if (GamesDatabaseHelper.getInstance(context).isSubscribed(gameId, sectionIdList)) {
                GamesDatabaseHelper.getInstance(context).updateFreeFlag(notification, 1, sectionIdList);
            }
        }
    }
}
