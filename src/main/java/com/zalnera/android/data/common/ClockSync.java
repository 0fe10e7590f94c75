/*
 * Gives a clock in whole seconds that is anchored to a time fetched once from a network time
 * server. Until a fetch succeeds, it falls back to the device wall clock. initClock starts the
 * fetch on a pool thread, and getTime then adds the time elapsed since that fetch to the fetched
 * value.
 */
package com.zalnera.android.data.common;

import android.os.SystemClock;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.ixraren.ottplayer.protocols.utils.NetworkUtils;
import com.zalnera.android.util.ThreadPool;

import java.util.HashMap;
import java.util.Map;

public class ClockSync {
  final private static String TIME_URL = "http://time.example/";
  private static volatile long savedTime;
  private static long baseTime;
  private static boolean inited;

  public static void initClock() {
    // The flag is set before the task runs, so repeat calls do nothing while a fetch is pending.
    // The task clears the flag on a bad value or an exception, so a later call retries.
    if (!inited) {
      inited = true;
      ThreadPool.add(new Runnable() {
        @Override
        public void run() {
          try {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("User-Agent", NetworkUtils.USER_AGENT);
            BaseLocalModel localModel = HttpUtils.httpGet(TIME_URL, "", headers);
            String timeStr = localModel.getData();
            // The reply may carry a fractional part, so only the digits before the first dot are
            // kept, e.g. "123.45" becomes "123".
            int pos = timeStr.indexOf(".");
            if (pos > 0) {
              timeStr = timeStr.substring(0, pos);
            }
            long time = ParseUtil.parseLong(timeStr);
            if (time <= 0) {
              inited = false;
            } else {
              // The fetched seconds are stored as milliseconds and paired with the monotonic
              // elapsedRealtime at that moment, so later changes to the wall clock do not shift
              // getTime.
              baseTime = SystemClock.elapsedRealtime();
              savedTime = time * 1000;
            }
          } catch (Exception e) {
            inited = false;
          }
        }
      });
    }
  }

  public static long getTime() {
    // Example: savedTime 5000000 ms with 3000 ms elapsed since baseTime gives (5000000 + 3000) /
    // 1000 = 5003 seconds.
    return (savedTime > 0 ? (savedTime + SystemClock.elapsedRealtime() - baseTime) / 1000
        : System.currentTimeMillis() / 1000);
  }
}
