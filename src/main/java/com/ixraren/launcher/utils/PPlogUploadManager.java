/*
 * Packs device log files into one zip and posts it to the feedback service, either on the user's
 * request or from the timer. sendFeedBackLogs throttles user requests and may run a speed
 * measurement first. uploadLogFiles then pushes the request flag onto a stack and signals a
 * background HandlerThread. UploadHandler drains the stack: for each entry it zips the logs,
 * obtains a feedback id from a redirect's Location header, and uploads the zip up to three times.
 * For user requests it posts the outcome to the handler created in init, which must be called
 * before anything else.
 */
package com.ixraren.launcher.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ixraren.common.data.feedback.AppLogManager;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.url.UrlHost;
import com.ixraren.measure.MeasureSpeedCallback;
import com.ixraren.measure.MeasureSpeedHelper;
import com.ixraren.measure.model.MeasureSpeedInfo;
import com.ixraren.measure.system.SystemInfoUtils;
import com.ixraren.ottplayer.ad.entity.BaseLocalModel;
import com.ixraren.ottplayer.ad.utils.HttpUtils;
import com.ixraren.tv.utils.UtilsZipUnZip;

import java.io.File;
import java.io.FilenameFilter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public enum PPlogUploadManager {
    INSTANCE;

    private final static String TAG = "PPlogUploadManager";
    private final static String BACK_URL = "http://client.feedback.example/static_page/client_feedback_tip#succ";
    /**
     * A user request arriving within this many milliseconds of the last accepted one is refused.
     */
    private final static int MIN_SEND_INTERVAL = 1000 * 60 * 5; // 5分钟
    private final static String ATV_LOG_ZIP_NAME = "atv_log.zip";

    /**
     * Starts at 0, so the first user request sees a duration equal to the current epoch time and
     * always passes.
     */
    private long mLastFeedTimestamp;
    /**
     * Set by zipLogFiles and read by uploadZip and clearLog, so zipping must precede every upload
     * attempt.
     */
    private File mLogZipFile;
    private File mLogPathFile;
    private Context mContext;

    private UploadHandler mUploadHandler;
    private Handler mMainHandler;
    /**
     * Holds isUserFeed flags that are pushed by uploadLogFiles and popped on the upload thread.
     */
    private Stack<Boolean> mWaitSendStack; // wait to send stack

    /**
     * Resolved relative to mLogPathFile; entries with a folder prefix point into the ottplayer
     * subdirectory.
     */
    private String[] LOG_NAMES = new String[] {
            "PeerLog",
            "mediaserver.log",
            "ppbox.log",
            "measurespeed.log",
            "ottplayer/ad.txt",
            "ottplayer/all.txt",
            "ottplayer/db.txt",
            "ottplayer/focusevent.txt",
            "ottplayer/keyevent.txt"
    };

    public void init(Context context, File logPathFile) {
        this.mLogPathFile = logPathFile;
        this.mContext = context;
        mWaitSendStack = new Stack<Boolean>();
        // Bound to the looper of the thread calling init; dialogs and toasts from the upload
        // thread are posted through it.
        mMainHandler = new Handler();
    }

    /**
     * isUserFeed is true for a user-triggered upload, which is throttled and announced with a
     * toast; the timer passes false.
     */
    public void sendFeedBackLogs(final boolean isUserFeed) {
        if (isUserFeed) {
            boolean uploadTooQuick = isTooQuick();
            CommonUtils.showToast(mContext, uploadTooQuick ? "上传操作太频繁" : "开始上传日志");
            if (uploadTooQuick)
                return;
            // The timestamp moves only after the throttle passes, so refused taps do not extend
            // the waiting window.
            mLastFeedTimestamp = System.currentTimeMillis();
        }

        int netType = SystemInfoUtils.getAccessType(mContext);
        boolean measureSpeedInited = MeasureSpeedHelper.getInstance().getInitStatus() == 3;
        // With access type 2 and a helper init status other than 3, the measurement is skipped and
        // the upload starts at once.
        if (netType == 2 && !measureSpeedInited) {
            // 测速未初始化时不测速，直接上传
            LogUtils.d(TAG,"measure_speed -> type -> " + netType + ", inited -> " + measureSpeedInited);
            uploadLogFiles(isUserFeed);
            return;
        }
        // Otherwise the upload starts from the measurement callback; while the helper stays
        // initialised, reports whose progress is neither -1 nor 100 start nothing.
        MeasureSpeedHelper.getInstance().measureSpeedStart(1, new MeasureSpeedCallback() {
            @Override
            public void OnProgress(boolean isTimeOut, long errorCode, MeasureSpeedInfo msInfo) {
                if (msInfo == null) {
                    LogUtils.d(TAG,"measure_speed -> info -> null");
                    uploadLogFiles(isUserFeed);
                    return;
                }
                LogUtils.d(TAG,"measure_speed -> isSilent -> " + isTimeOut
                        + ", error_code -> " + errorCode + ", info -> " + msInfo.toString());
                // The status is read again because it can change between starting the measurement
                // and this report.
                int ms_inited = MeasureSpeedHelper.getInstance().getInitStatus();
                if (ms_inited != 3) {
                    LogUtils.d(TAG,"measure_speed -> inited -> false");
                    uploadLogFiles(isUserFeed);
                } else if (msInfo.getProgress() == -1) {// 调用请求策略失败
                    LogUtils.d(TAG,"measure_speed -> 请求策略失败 ");
                    uploadLogFiles(isUserFeed);
                } else if (msInfo.getProgress() == 100) {// 测速完成
                    if (errorCode == 0) {
                        LogUtils.d(TAG,"measure_speed -> 测速完成 ");
                    } else {
                        LogUtils.d(TAG,"measure_speed -> 测速异常 ");
                    }
                    uploadLogFiles(isUserFeed);
                }
            }
        });
    }

    /**
     * A flag is pushed only while the stack is empty, so requests arriving while an entry is still
     * waiting are dropped. The handler thread is created on first use and reused afterwards.
     */
    private void uploadLogFiles(final boolean isUserFeed) {
        if (mWaitSendStack.size() == 0) {
            mWaitSendStack.add(isUserFeed);
            if (mUploadHandler == null) {
                HandlerThread upLoadThread = new HandlerThread("log_upload");
                upLoadThread.start();
                mUploadHandler = new UploadHandler(upLoadThread.getLooper());
            }
            if (mWaitSendStack.size() > 0) {
                // UploadHandler ignores the message's what value; the message only wakes the loop.
                mUploadHandler.sendEmptyMessage(11);
            }
        }
    }

    private boolean isTooQuick() {
        long currTimestamp = System.currentTimeMillis();
        // Example: last 1,000,000 and now 1,300,000 give 300,000, which equals the limit and
        // counts as too quick; 1,300,001 would pass.
        long duration = currTimestamp - mLastFeedTimestamp;
        LogUtils.d(TAG,"current -> " + currTimestamp + ", last -> " + mLastFeedTimestamp
                + ", duration -> " + duration);
        if (duration <= MIN_SEND_INTERVAL) {
            LogUtils.d(TAG, "too quick send____");
            return true;
        }
        return false;
    }

    private class UploadHandler extends Handler {

        public UploadHandler(Looper looper) {
            super(looper);
        }

        /**
         * Loops until the stack is empty, so one message processes every flag queued before the
         * loop ends.
         */
        @Override
        public void dispatchMessage(Message msg) {
            while (mWaitSendStack.size() >= 1) {
                // The popped value is the isUserFeed flag from sendFeedBackLogs.
                final boolean isHistory = mWaitSendStack.pop();
                // When nothing is zipped, the entry is dropped with no message shown, even for a
                // user request.
                if (!zipLogFiles()) {
                    continue;
                }
                UserInfoFactory profileFactory = new UserInfoFactory(mContext);
                String userName = null;
                if (profileFactory.getLoginedUserInfo() != null) {
                    userName = profileFactory.getLoginedUserInfo().username;
                }
                // The feedback id request runs synchronously on this upload thread; "-1" means no
                // id was obtained.
                final String feedBackId = getFeedBackId(UrlHost.getFeedbackHost(), "聚精彩5.0反馈", "atv_log",
                        userName, NetWorkUtil.getMacAddress(mContext));
                LogUtils.d(TAG, "feedBackId = " + feedBackId);
                boolean suc = false;
                if (!"-1".equals(feedBackId)) {
                    // Up to three uploadZip calls; each of them also passes its own retry count to
                    // httpPost.
                    int tryCount = 3;
                    while (!suc && tryCount > 0) {
                        tryCount--;
                        suc = uploadZip(feedBackId);
                    }
                }
                LogUtils.d(TAG, "sendSuc = " + suc);

                // Only user-requested uploads report back: a dialog with the feedback id on
                // success, a toast otherwise.
                if (isHistory) {
                    final boolean sendSuc = suc;
                    final String displayMessage = suc ? "您已上传日志" : "上传失败！ 反馈单号获取失败，请稍后上传。";
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (sendSuc) {
                                DialogUtil.showLogUploadSucDialog(feedBackId);
                            } else {
                                CommonUtils.showToast(mContext, displayMessage);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Sends the id, the pfkw key and the zip as a multipart post. Success means the response data
     * is exactly "1", and then the zip is deleted. Any exception is logged and yields false.
     */
    private boolean uploadZip(String feedBackId) {
        boolean suc = false;
        try {
            MultipartEntity mpEntity = new MultipartEntity();
            mpEntity.addPart("id", new StringBody(String.valueOf(feedBackId)));
            mpEntity.addPart("pfkw", new StringBody("atv_log"));
            mpEntity.addPart("annex", new FileBody(mLogZipFile));
            int tryCount = 3;
            BaseLocalModel data = HttpUtils.httpPost(UrlHost.getFeedbackUploadHost(), mpEntity,
                    30 * 1000, null, false, null, null, true, tryCount);
            
            if (data != null && !TextUtils.isEmpty(data.getData())) {
                LogUtils.e(TAG,"upload result message: " + data.getMessage());
                LogUtils.d(TAG,"response = " + data.getData());
                if ("1".equals(data.getData())) {
                    // 发送成功
                    clearLog(mLogZipFile);
                    suc = true;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG,"upload feedback file error!", e);
        }
        return suc;
    }

    /**
     * Posts the form fields and expects a 302 redirect. The id is the Location value with BACK_URL
     * plus "?stat=" removed; for example, that prefix followed by 12345 yields "12345". A Location
     * without the prefix is returned unchanged.
     */
    private String getFeedBackId(String url, String err, String pfKW, String userName,
            String diskID) {
        LogUtils.d(TAG,"getFeedBackId()__");
        Bundle params = new Bundle();
        params.putString("error", err);
        params.putString("pfkw", pfKW);
        params.putString("backUrl", BACK_URL);
        params.putString("username", userName);
        params.putString("diskid", diskID);
        BaseLocalModel data = HttpUtils.httpPost(url,  generateEntity(params), 30 * 1000,
                null, true, null, null, false);
        
        LogUtils.d(TAG,"getFeedBackId()__errorCode=" + (data == null ? "null" : data.getErrorCode()));
        // A null response, any other status, or no Location header falls through to "-1".
        if (data != null && data.getErrorCode() == HttpStatus.SC_MOVED_TEMPORARILY) {
            Header[] header = data.getHeaders();
            if (header != null) {
                for (Header h : header) {
                    if ("Location".equals(h.getName())) {
                        String locaionBackUrl = h.getValue();
                        LogUtils.d(TAG,"Location : " + locaionBackUrl);
                        String feedBackNumber = locaionBackUrl.replace(BACK_URL + "?stat=", "");
                        LogUtils.d(TAG,"feedback number : " + feedBackNumber);
                        return feedBackNumber;
                    }
                }
            }
        }
        return "-1";
    }
    
    /**
     * Accepts a Bundle or a List of NameValuePair and returns a UTF-8 form entity. A null
     * argument, an empty Bundle or an empty list yields null.
     */
    private static HttpEntity generateEntity(Object params) {
        if (params == null) {
            return null;
        }
        List<NameValuePair> nameValuePairs = null;
        if (params instanceof Bundle) {
            Bundle bundle = (Bundle)params;
            if (bundle != null && !bundle.isEmpty()) {
                nameValuePairs = new ArrayList<NameValuePair>();
                for (String key : bundle.keySet()) {
                    // Bundle values are read with getString, so a non-String value is stored as
                    // null.
                    nameValuePairs.add(new BasicNameValuePair(key, bundle.getString(key)));
                }
            }
        } else {
            // Any other non-Bundle object is cast to a list; a non-List argument throws
            // ClassCastException.
            nameValuePairs = (List<NameValuePair>)params;
        }
        UrlEncodedFormEntity entity = null;
        if (nameValuePairs != null && nameValuePairs.size() != 0) {
            try {
                entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                entity = null;
                e.printStackTrace();
            }
        }
        return entity;
    }

    /**
     * Collects only non-empty regular files from four places: the AppLogManager log, LOG_NAMES,
     * the androidxl folder and files matching WallPaperLogFilter. Returns false when none are
     * found or zipping fails.
     */
    private boolean zipLogFiles() {
        ArrayList<File> needLogList = new ArrayList<File>(7);
        boolean z = false;
        File zipFile = new File(mLogPathFile, ATV_LOG_ZIP_NAME);
        // Assigned before any checks, so mLogZipFile names the zip path even when this method
        // returns false.
        mLogZipFile = zipFile;
        File netReqLogFile = AppLogManager.getInstance().generateLog();
        if (netReqLogFile != null && netReqLogFile.exists() && netReqLogFile.isFile()
                && netReqLogFile.length() > 0) {
            LogUtils.d(TAG,netReqLogFile.getName() + ": length() = " + netReqLogFile.length());
            needLogList.add(netReqLogFile);
        }
        for (String fileName : LOG_NAMES) {
            File file = new File(mLogPathFile, fileName);
            if (file.exists() && file.isFile() && file.length() > 0) {
                LogUtils.d(TAG,file.getName() + ": length() = " + file.length());
                needLogList.add(file);
            }
        }
        // Only direct children of the androidxl folder under the SD path are taken; subfolders are
        // not searched.
        File file = new File(TvUtils.getSDPath() + File.separator, "androidxl");
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (f.exists() && f.isFile() && f.length() > 0) {
                        LogUtils.d(TAG,f.getName() + ": length() = " + f.length());
                        needLogList.add(f);
                    }
                }
            }
        }
        // listFiles returns null when mLogPathFile is not a readable directory, and the null check
        // covers that case.
        File[] wallPaperLog = mLogPathFile.listFiles(new WallPaperLogFilter());
        if (wallPaperLog != null) {
            for (File f : wallPaperLog) {
                if (f.exists() && f.isFile() && f.length() > 0) {
                    LogUtils.d(TAG,f.getName() + ": length() = " + f.length());
                    needLogList.add(f);
                }
            }
        }
        if (needLogList.size() == 0) {
            return z;
        }
        for (File f : needLogList) {
            LogUtils.d(TAG, "zipLogFiles --> " + f.getName());
        }
        try {
            // Exceptions are swallowed here, leaving z false so the caller skips the entry.
            z = UtilsZipUnZip.zip(needLogList, mLogZipFile);
        } catch (Exception exception) {
            LogUtils.d(TAG, "zip crash file failed");
        }
        return z;
    }

    /**
     * Deletes only an existing regular file; the result of delete is not checked.
     */
    private void clearLog(File file) {
        if (file != null && file.exists() && file.isFile()) {
            file.delete();
        }
    }

    private String getPeerLogFileName(File file) {
        String fileName = null;
        File[] files = file.listFiles();
        for (File f : files) {
            if (f.getName().toLowerCase().contains("peerlog")) {
                return f.getName();
            }
        }
        return fileName;
    }

    /**
     * Whole names must start with gst, just or wplayer and contain ".log" later on. For example,
     * "gst_1.log.bak" matches but "mygst.log" does not. The pattern is compiled again on every
     * call.
     */
    private static class WallPaperLogFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String filename) {
            final String fileNameRegex = "gst.*\\.log.*|just.*\\.log.*|wplayer.*\\.log.*";
            Pattern pattern = Pattern.compile(fileNameRegex);
            Matcher matcher = pattern.matcher(filename);
            return matcher.matches();
        }
    }
}
