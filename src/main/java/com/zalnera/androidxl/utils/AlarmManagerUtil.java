/*
 * Schedules and cancels a repeating broadcast of ACTION_LIVE_ALARM through the system
 * AlarmManager. Both methods build their PendingIntent with request code 0 and the same action, so
 * cancelUpdateBroadcast matches the alarm that sendUpdateBroadcastRepeat set.
 */
package com.zalnera.androidxl.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 *
 * AlarmManager 工具类
 *
 *
 */
public class AlarmManagerUtil {

	public static final String ACTION_LIVE_ALARM = "android.intent.action.LIVE_CONTROL_ALARM_PPTV";

	public static AlarmManager getAlarmManager(Context ctx){
		return (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
	}

	public static void sendUpdateBroadcastRepeat(Context ctx){
		Intent intent = new Intent();
		intent.setAction(ACTION_LIVE_ALARM);
		PendingIntent pendingIntent = PendingIntent.
				getBroadcast(ctx, 0, intent, 0);
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		// ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device. The first broadcast comes
		// 3000 ms after this call and then repeats every 5000 ms, though newer Android versions
		// may deliver repeating alarms inexactly.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + 3000,  5000, pendingIntent);
	}

	public static void cancelUpdateBroadcast(Context ctx){

		AlarmManager am = getAlarmManager(ctx);
		// PendingIntent matching compares the action and ignores extras, so this fresh Intent
		// finds the one that was scheduled.
		Intent i = new Intent(ACTION_LIVE_ALARM);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, i, 0);
		am.cancel(pendingIntent);
	}


}
