/*
 * Keeps delayed messages for subscribed games on a Handler, one message per schedule call with the
 * game ID as its what code. Start intents either queue a message with the notification text and
 * channel IDs, or remove all pending messages for a game. When a message comes due, the handler
 * checks the games database and, if the game is still subscribed for those channels, updates its
 * record with the message text. Pending messages are dropped when the service is destroyed.
 */
package com.ixraren.tvsports.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.database.GamesDatabaseHelper;

import java.util.ArrayList;

public class SubscribeNotifyService extends Service {

    /**
     * Created in onCreate, so it runs on the thread that created the service, and all scheduling
     * and cancelling share it.
     */
    private NotificationHandler notificationHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        TLog.i("SubscribeNotifyService", "onCreate: ");
        notificationHandler = new NotificationHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without an intent, such as a restart by the system, does nothing.
        if (intent != null) {
            String gameId = intent.getStringExtra("intent_game_id");
            String sectionId = intent.getStringExtra("intent_section_id");
            String sdspmatchId = intent.getStringExtra("intent_sdspmatch_id");
            ArrayList<String> channelList = intent.getStringArrayListExtra("intent_section_id_list");
            TLog.i("SubscribeNotifyService", "onStartCommand: gameId: " + gameId);
            TLog.i("SubscribeNotifyService", "onStartCommand: sectionId: " + sectionId);
            TLog.i("SubscribeNotifyService", "onStartCommand: sdspmatchId: " + sdspmatchId);
            // When add_notification is false or absent, the intent is treated as a cancel for the
            // game.
            boolean addNotification = intent.getBooleanExtra("add_notification", false);
            if (addNotification) {
                // Used as a delay in milliseconds from now, not a clock time. A missing extra
                // gives Long.MAX_VALUE, so the message would effectively never come due.
                long timeMillis = intent.getLongExtra("intent_time", Long.MAX_VALUE);
                String message = intent.getStringExtra("intent_notification");
                scheduleNotification(timeMillis, message, gameId, sectionId, sdspmatchId, channelList);
            } else {
                cancelNotification(gameId);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending message, so scheduled updates that have not run are lost when the
        // service stops.
        notificationHandler.removeCallbacksAndMessages(null);
    }

    private void scheduleNotification(long timeMillis, String message, String gameId, String sectionId, String sdspmatchId, ArrayList<String> channelList) {
        TLog.i("SubscribeNotifyService", "addNewNotification: notification: " + message);
        Message msg = Message.obtain();
        // The game ID must parse as an int; a null or non-numeric ID throws NumberFormatException.
        // Using it as what lets cancelNotification find the message. Scheduling the same game
        // twice queues two messages, and a cancel removes both.
        msg.what = Integer.parseInt(gameId);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_game_id", gameId);
        bundle.putString("bundle_section_id", sectionId);
        bundle.putString("bundle_sdspmatch_id", sdspmatchId);
        bundle.putString("bundle_notification", message);
        bundle.putStringArrayList("bundle_section_id_list", channelList);
        msg.setData(bundle);
        notificationHandler.sendMessageDelayed(msg, timeMillis);
    }

    private void cancelNotification(String gameId) {
        // Removes every pending message with this game's what code; messages that already ran are
        // not affected.
        notificationHandler.removeMessages(Integer.parseInt(gameId));
    }


    /**
     * Static, so queued messages do not hold an implicit reference to the service; the context is
     * passed in explicitly.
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
            String sectionId = bundle.getString("bundle_section_id");
            String sdspmatchId = bundle.getString("bundle_sdspmatch_id");
            String message = bundle.getString("bundle_notification");
            ArrayList<String> channelList = bundle.getStringArrayList("bundle_section_id_list");
            TLog.i("SubscribeNotifyService", "handleMessage: " + message);
            // Subscription is checked when the message comes due, so a game that was unsubscribed
            // in the meantime is left unchanged.
            boolean isContain = GamesDatabaseHelper.getInstance(context).isSubscribed(gameId, channelList);
            if (isContain) {
                GamesDatabaseHelper.getInstance(context).updateIsFree(message, 1, channelList);
            }
        }
    }
}
