/*
 * Fires ad monitoring hits as plain HTTP requests. sendExitAdMonitorRequest splits the start URLs
 * on "|", sends each non-empty one, then sends the stat URL once. Each request runs on
 * ThreadPoolUtil, so the call returns at once and the requests may finish in any order. Responses
 * are only logged, and failures are printed but not retried.
 */
package com.ixraren.tvsports.common;

import android.text.TextUtils;

import com.ixraren.ottplayer.protocols.utils.ThreadPoolUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JPAdMonitor {
    private static final String TAG = JPAdMonitor.class.getSimpleName();

    public static void sendExitAdMonitorRequest(String urlStart, String urlStat) {
        if (!TextUtils.isEmpty(urlStart)) {
            // The pipe is escaped because split takes a regex. "a||b" yields "a", "" and "b", and
            // the empty piece is skipped below.
            String[] urlStarts = urlStart.split("\\|");
            for (String url : urlStarts) {
                if (!TextUtils.isEmpty(url)) {
                    sendAdMonitorRequest(url);
                }
            }
        }
        if (!TextUtils.isEmpty(urlStat)) {
            sendAdMonitorRequest(urlStat);
        }
    }

    private static void sendAdMonitorRequest(final String url) {
        TLog.i("[sendAdMonitorRequest] url:" + url);
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                BufferedReader bufferedReader = null;
                try {
                    URL connectionUrl = new URL(url);
                    HttpURLConnection urlConnection = (HttpURLConnection) SNInstrumentation.openConnection(connectionUrl);
                    // Only the connect phase has a 5000 ms limit; no read timeout is set here.
                    urlConnection.setConnectTimeout(5 * 1000);
                    urlConnection.connect();
                    // getInputStream throws an IOException for error status codes, which the catch
                    // below handles.
                    InputStream adInputStream = urlConnection.getInputStream();
                    bufferedReader = new BufferedReader(new InputStreamReader(adInputStream));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    // readLine drops the line breaks, so the logged body is all lines joined with
                    // no separator.
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    TLog.i("[sendAdMonitorRequest] result:" + stringBuilder.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The reader is still null when the request failed before it was created;
                    // closing it also closes the underlying input stream.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

}
