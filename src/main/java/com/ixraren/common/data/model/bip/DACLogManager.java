/*
 * Sends the app's start and end logs, each built and sent on its own background thread. The
 * process methods store the current network state in LogConfig, return early if an upload of that
 * type is already running or the network is down, and otherwise set the in-progress flag before
 * calling uploadlog. uploadlog builds a StartLog or EndLog from the shared LogFactory and hands it
 * to CommonUploadLog together with sHandler; if nothing was built, it clears the in-progress flag
 * itself. sContext must be set before these calls, because the log builders read it.
 */
package com.ixraren.common.data.model.bip;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.ixraren.common.data.model.bip.entity.LogType;
import com.ixraren.common.data.model.bip.log.EndLog;
import com.ixraren.common.data.model.bip.log.StartLog;
import com.ixraren.common.data.model.bip.model.LogFactory;
import com.ixraren.common.data.model.bip.uploadlog.CommonUploadLog;
import com.ixraren.common.data.model.bip.uploadlog.IUploadLog;
import com.ixraren.common.data.model.bip.utils.LogConfig;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.common.data.way.WayPreference;

public class DACLogManager {
    private static final String TAG = "LauncherGank";
    private static DACLogManager sInstance;
    private static LogFactory sLogFactory;
    private static Handler sHandler = null;
    public static Context sContext;

    /**
     * Handler() binds to the Looper of the thread that first calls getInstance, so that thread
     * must have one, as the main thread does.
     */
    private DACLogManager() {
        sLogFactory = LogFactory.getInstance();
        sHandler = new Handler();
    }

    public static synchronized DACLogManager getInstance() {
        if (sInstance == null)
            sInstance = new DACLogManager();
        return sInstance;
    }

    /**
     * Process start
     */
    public void processStartApp() {
        LogConfig.isNetConnecting = NetWorkUtil.isConnected();
        // The start log is skipped while one is uploading, once isUploadStartLog is set, or when
        // offline.
        if (LogConfig.isUploadingStartLog || LogConfig.isUploadStartLog
                || !LogConfig.isNetConnecting) {
            return;
        }
        LogConfig.isUploadingStartLog = true;
        uploadlog(LogType.start.ordinal());
        Log.v(TAG, "--Net OK!--Begin Send StartLog ---1!");
    }

    public void processEndApp() {
        LogConfig.isNetConnecting = NetWorkUtil.isConnected();
        if (LogConfig.isUploadingEndLog || LogConfig.isUploadingEndLog
                || !LogConfig.isNetConnecting) {
            return;
        }
        LogConfig.isUploadingEndLog = true;
        uploadlog(LogType.end.ordinal());
        Log.v(TAG, "--Net OK!--Begin Send StartLog ---1!");
    }

    /**
     * Process connection change
     */
    public void processConnectionChange() {
        LogConfig.isNetConnecting = NetWorkUtil.isConnected();
        if (LogConfig.isUploadingStartLog || LogConfig.isUploadStartLog
                || !LogConfig.isNetConnecting) {
            return;
        }
        LogConfig.isUploadingStartLog = true;
        uploadlog(LogType.start.ordinal());
        Log.v(TAG, "--Net OK!--Begin Send StartLog ---2!");
    }

    /**
     * upload log
     *
     * @param logType
     */
    private void uploadlog(final int logType) {
        new Thread() {
            @Override
            public void run() {
                String log = null;
                LogType type = null;
                if (logType == LogType.start.ordinal()) {
                    Log.i(TAG, "Start Init and Upload");
                    sLogFactory.generateStartLog(sContext);
                    StartLog startlog = new StartLog(LogType.start, sLogFactory);
                    startlog.mUsermode = WayPreference.getUserType(sContext);
                    log = startlog.generateLog();
                    type = LogType.start;
                } else if (logType == LogType.end.ordinal()) {
                    Log.i(TAG, "End Init and Upload");
                    sLogFactory.generateEndLog(sContext);
                    EndLog endLog = new EndLog(LogType.end, sLogFactory);
                    endLog.mUsermode = WayPreference.getUserType(sContext);
                    log = endLog.generateLog();
                    type = LogType.end;
                    // The exit type is recorded only after the end log text has been generated.
                    LogConfig.setAppExitType(sContext);
                }
                // After a log is handed to CommonUploadLog, the in-progress flag is left set here;
                // only the empty-log branches below reset it.
                if (null != log && !log.equals("") && null != type) {
                    IUploadLog uploadlog = new CommonUploadLog(sContext, log, sHandler, type);
                    if (uploadlog != null)
                        uploadlog.uploadLog();
                } else if (logType == LogType.start.ordinal()) {
                    LogConfig.isUploadingStartLog = false;
                } else if (logType == LogType.end.ordinal()) {
                    LogConfig.isUploadingEndLog = false;
                }
            }
        }.start();
    }
}
