/*
 * Uploads one log URL with delayed retries. The constructor picks a try count and a delay table
 * from the log type. uploadLog posts mUploadRunnable on the given Handler after the first delay.
 * Each run starts a thread that counts the attempt, sets listeners on the BipHttpVolleyBase
 * singleton and queues a GET. Only the response body "ok" counts as success; otherwise the
 * runnable is reposted with the next delay while attempts remain. A successful start log sets
 * LogConfig.isUploadStartLog.
 */
package com.ixraren.common.data.model.bip.uploadlog;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixraren.common.data.model.bip.entity.LogType;
import com.ixraren.common.data.model.bip.utils.LogConfig;

public class CommonUploadLog implements IUploadLog {

    private final static String TAG = "Gank";
    private Handler mHandler;
    /**
     * Written by a listener callback just before that callback calls handleReponse, which reads
     * it.
     */
    private boolean result = false;
    private Context mContext;
    private final Enum<LogType> mType;

    private final int TRY_TIME;
    private final long[] TIMES;

    private String mUrl;
    /**
     * Counts the attempts made so far and indexes TIMES for the next delay. For end logs, the
     * first delay is TIMES[0] = 0 ms, after one failure TIMES[1] = 10 s, after two failures
     * TIMES[2] = 10 s, and after three there is no retry.
     */
    protected int mRealUploadTime;
    //激活专用
    private boolean mActivationFirst;

    public CommonUploadLog(Context context, String url, Handler handler, Enum<LogType> type) {
        Log.v(TAG, "Log: " + url);
        mUrl = url;
        mHandler = handler;
        mRealUploadTime = 0;
        mType = type;
        mActivationFirst = true;
        mContext = context;
        // The type picks the retry plan. start reuses END_TRY_TIMES with TIMECOUNT_TIMES, and
        // activation uses ACTIVATION_TIMES. For non-activation types each TIMES array needs at least
        // TRY_TIME entries.
        if (type.equals(LogType.boot)) {
            TRY_TIME = UploadLogInfo.BOOT_TRY_TIMES;
            TIMES = UploadLogInfo.BOOT_TIMES;
        } else if (type.equals(LogType.shutdown)) {
            TRY_TIME = UploadLogInfo.SHUTDOWN_TRY_TIMES;
            TIMES = UploadLogInfo.SHUTDOWN_TIMES;
        } else if (type.equals(LogType.multi_play)) {
            TRY_TIME = UploadLogInfo.APPINFO_TRY_TIMES;
            TIMES = UploadLogInfo.APPINFO_TIMES;
        } else if (type.equals(LogType.activation)) {
            TRY_TIME = UploadLogInfo.ACTIVATION_TRY_TIMES;
            TIMES = UploadLogInfo.ACTIVATION_TIMES;
        } else if (type.equals(LogType.time_count)) {
            TRY_TIME = UploadLogInfo.TIMECOUNT_TRY_TIMES;
            TIMES = UploadLogInfo.TIMECOUNT_TIMES;
        } else if (type.equals(LogType.start)) {
            TRY_TIME = UploadLogInfo.END_TRY_TIMES;
            TIMES = UploadLogInfo.TIMECOUNT_TIMES;
        } else if (type.equals(LogType.end)) {
            TRY_TIME = UploadLogInfo.END_TRY_TIMES;
            TIMES = UploadLogInfo.END_TIMES;
        } else {
            TRY_TIME = UploadLogInfo.DEFAULT_TRY_TIMES;
            TIMES = UploadLogInfo.DEFAULT_TIMES;
        }
    }

    @Override
    public void uploadLog() {
        Log.v(TAG, "CommonUploadLog -- Type: "
                + mType.toString() + " uploadLog: Time: " + getUploadDelayTime());
        // On this first call mRealUploadTime is 0, so the delay is TIMES[0].
        mHandler.postDelayed(mUploadRunnable, getUploadDelayTime());
    }

    private Runnable mUploadRunnable = new Runnable() {

        @Override
        public void run() {
            // The thread only sets listeners and queues the request; the Volley callbacks then
            // drive any retry.
            Thread upload = new Thread(new Runnable() {

                @Override
                public void run() {
                    Log.v(TAG, "CommonUploadLog -- Type: " + mType.toString()
                            + " mUploadRunnable -- Run");
                    realUploadLog();

                }
            });
            upload.start();
        }
    };

    private void realUploadLog() {
        Log.v(TAG, "CommonUploadLog -- Type: "
                + mType.toString() + " realUploadLog -- Common");
        // Incremented before sending, so couldUploadNext and getUploadDelayTime already count this
        // attempt.
        mRealUploadTime++;
        mActivationFirst = false;
        BipHttpVolleyBase mBipHttpVolleyBase = BipHttpVolleyBase.getInstance();
        // Listeners are set on the singleton before the upload call, because the request picks
        // them up from there when it is built.
        mBipHttpVolleyBase.setHttpEventLisenner(new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response != null && response.equals("ok")) {
                    result = true;
                } else {
                    result = false;
                }
                handleReponse();
            }
        });

        mBipHttpVolleyBase.setHttpErrorLisenner(new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "error -:>" + error.toString());
                result = false;
                handleReponse();
            }

        });

        // The GET has no body. If uploads are disabled, nothing is queued, no listener fires and
        // no retry is scheduled.
        mBipHttpVolleyBase.uploadBipLog(Request.Method.GET, mUrl, null);

    }

    private void handleReponse() {

        if (result) {
            Log.v(TAG, "CommonUploadLog -- Type: "
                    + mType.toString() + " uploadLog Res: Success");
            if (mType == LogType.start) {
                LogConfig.isUploadStartLog = true;
            }
        } else {
            // For boot, a first failure leaves mRealUploadTime at 1 (less than 4), so it retries
            // after TIMES[1] = 1 s.
            if (couldUploadNext()) {
                mHandler.postDelayed(mUploadRunnable, getUploadDelayTime());
                Log.v(TAG, "CommonUploadLog -- Type: "
                        + mType.toString() + " uploadLog Res: Next");
            } else {
                Log.v(TAG, "CommonUploadLog -- Type: "
                        + mType.toString() + " uploadLog Res: Failed");
            }
        }
    }


    /**
     * With TRY_TIME 4, attempts 1 to 4 run; after the fourth failure the count is 4 and retries
     * stop. Activation's Integer.MAX_VALUE keeps retrying practically without end.
     */
    private boolean couldUploadNext() {
        return (mRealUploadTime < TRY_TIME);
    }

    /**
     * Non-activation types index TIMES by the attempts made; boot waits 30 s first, then 1 s
     * before each retry. Activation waits 30 s first, then TIMES[1] (30 min) when the count is a
     * multiple of 3 and TIMES[2] (1 s) otherwise. So after attempts 1 and 2 it retries in 1 s, and
     * after attempt 3 it waits 30 min.
     */
    private long getUploadDelayTime() {
        if (mType != LogType.activation) {
            return TIMES[mRealUploadTime];
        } else {
            if (mActivationFirst) {
                return TIMES[0];
            } else {
                if ((mRealUploadTime % UploadLogInfo.TIMECOUNT_TRY_TIMES == 0)) {
                    return TIMES[1];
                } else {
                    return TIMES[2];
                }
            }
        }
    }

    /**
     * Delays are in milliseconds. Each non-activation table has one entry per allowed attempt,
     * because index TRY_TIME - 1 is the last one read.
     */
    static class UploadLogInfo {

        static final int DEFAULT_TRY_TIMES = -1;
        static final int BOOT_TRY_TIMES = 4;
        static final int SHUTDOWN_TRY_TIMES = 1;
        static final int APPINFO_TRY_TIMES = 3;
        static final int TIMECOUNT_TRY_TIMES = 3;
        static final int END_TRY_TIMES = 3;
        static final int ACTIVATION_TRY_TIMES = Integer.MAX_VALUE;

        static final long[] BOOT_TIMES = {30 * 1000, 1 * 1000, 1 * 1000, 1 * 1000};
        static final long[] SHUTDOWN_TIMES = {0L};
        static final long[] APPINFO_TIMES = {0L, 1 * 1000, 1 * 1000};
        static final long[] TIMECOUNT_TIMES = {0L, 1 * 1000, 1 * 1000};
        static final long[] ACTIVATION_TIMES = {30 * 1000, 30 * 60 * 1000, 1 * 1000};
        static final long[] DEFAULT_TIMES = {};
        static final long[] END_TIMES = {0L, 10 * 1000, 10 * 1000};
    }

}
