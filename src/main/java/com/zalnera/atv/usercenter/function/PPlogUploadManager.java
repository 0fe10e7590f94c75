/*
 * Gathers log and crash files into one zip, files a feedback record to get a feedback id, then
 * uploads the zip under that id and reports the outcome. sendFeedBackLogs runs on the caller's
 * thread: it checks the network and a five-minute limit, then enqueueUpload pushes a flag onto
 * mWaitSendStack and wakes a background HandlerThread. UploadHandler drains that stack by calling
 * zipLogFiles, then submitFeedback, then finishUpload, which pops the flag, retries uploadZip and
 * posts any result to the main handler. init must run before any request, because it creates the
 * stack and the main Handler.
 */
package com.zalnera.atv.usercenter.function;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.network.ApiClient;
import com.zalnera.atv.common.utils.CrashFileManager;
import com.zalnera.atv.common.utils.DeviceUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.NetworkUtils2;
import com.zalnera.atv.common.utils.StorageUtils;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.usercenter.UserInfoManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Stack;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 日志提交管理器
 * 1)、先检测是否在规定的上报时间间隔内（5分钟上报一次），
 * 如果未到达则弹出提示，否则就进行下面的步骤；
 * 2)、压缩日志文件，提交用户反馈信息，获取到当前反馈记录的ID；
 * 3)、通过OKhttp实现上报文件；
 * 4)、失败了最多尝试3次；
 * 5)、成功了删除上报的文件；
 */
public enum PPlogUploadManager {
    /**
     * The single enum constant gives one shared instance, and its fields carry the upload state
     * between calls.
     */
    INSTANCE;

    private Context mContext;
    /**
     * Holds one flag per pending upload, true when the request came from the feedback page;
     * enqueueUpload adds only when the stack is empty, so it never holds more than one entry.
     */
    private Stack<Boolean> mWaitSendStack;  //利用stack控制先进后出
    private UploadHandler mUploadHandler;
    private Handler mMainHandler;
    /**
     * Set by zipLogFiles on each pass and read by uploadZip, so an upload always sends the archive
     * built in the same pass.
     */
    private File mLogZipFile;
    private File mLogPathFile;//文件保存路径

    /**
     * Starts at 0, so the first check sees a huge delay and is allowed; only feedback-page
     * requests update it.
     */
    private long mLastFeedTimestamp; //反馈提交日志的时间（毫秒）

    /**
     * Paths are relative to mLogPathFile; missing or empty files are skipped when zipping.
     */
    private String[] LOG_NAMES = new String[]{
            "PeerLog",
            "mediaserver.log",
            "ppbox.log",
            "ottplayer/ad.txt",
            "ottplayer/all.txt",
            "ottplayer/db.txt",
            "ottplayer/focusevent.txt",
            "ottplayer/keyevent.txt",
            "streamingsdk.log",
            "streamingsdk_jni.log",
    };

    /**
     * log 过滤
     */
    private static class LogFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File file, String name) {
            // matches() needs the whole name to fit, e.g. "gst_1.log.2" is accepted but
            // "mygst.log" is not.
            return Pattern.compile("gst.*\\.log.*|just.*\\.log.*|wplayer.*\\.log.*").matcher(name).matches();
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, so results from finishUpload are posted
     * to whichever thread called init.
     */
    public void init(Context context, File file) {
        mLogPathFile = file;
        mContext = context;
        mWaitSendStack = new Stack<>();
        mMainHandler = new Handler();
    }

    /**
     * 执行反馈日志的提交
     */
    public void sendFeedBackLogs(boolean fromFeedBackPage) {

        // The network is checked before the rate limit, so an offline attempt does not use up the
        // five-minute window.
        if (!NetworkUtils2.isNetworkConnected(BaseApplication.sContext)) {
            ToastManager.getInstance().show("网络连接失败!");
            return;
        }

        // Only feedback-page requests are rate-limited and shown a start toast; other callers go
        // straight to the queue.
        if(fromFeedBackPage) {
            boolean isFrequently = isSubmittedTooOften();
            ToastManager.getInstance().show(isFrequently ? "上传操作太频繁" : "开始上传日志");
            if(isFrequently) {
                return;
            }

            // Recorded before the upload runs, so even a failed upload blocks another
            // feedback-page attempt for five minutes.
            mLastFeedTimestamp = System.currentTimeMillis();
        }

        enqueueUpload(fromFeedBackPage);
    }

    private void enqueueUpload(boolean fromFeedbackPage) {
        // A request arriving while an upload is still pending is ignored.
        if(mWaitSendStack.size() == 0) {
            mWaitSendStack.add(fromFeedbackPage);
            // The worker thread is created once and reused for later uploads.
            if(mUploadHandler == null) {
                HandlerThread handlerThread = new HandlerThread("log_upload");
                handlerThread.start();
                mUploadHandler = new UploadHandler(handlerThread.getLooper());
            }

            if(mWaitSendStack.size() > 0) {
                // UploadHandler does not read the message's what value; the message only triggers
                // a drain of the stack.
                mUploadHandler.sendEmptyMessage(11);
            }
        }
    }

    private void finishUpload(String feedbackId) {
        // Removing the flag here is what lets the while loop in dispatchMessage end.
        boolean needFeedback = mWaitSendStack.pop();
        boolean sendSuc = false;
        // "-1" marks a failed feedback submission or a failed zip; no upload is tried and sendSuc
        // stays false.
        if (!"-1".equals(feedbackId)) {
            int retryLimit = 3;
            // At most three attempts, stopping at the first success; e.g. fail then succeed makes
            // two calls.
            while (!sendSuc && retryLimit > 0) {
                retryLimit--;
                sendSuc = uploadZip(feedbackId); //上传日志zip包文件
            }
        }
        Log.e("PPlogUploadManager", "sendSuc = " + sendSuc);

        if(needFeedback) {
            final boolean suc = sendSuc;

            // UI work is posted to the main handler because this runs on the worker thread;
            // background requests get no toast or dialog.
            mMainHandler.post(() -> {
                if (suc) {
                    LogUpSuccessDialog.show(feedbackId);
                } else {
                    ToastManager.getInstance().show("上传失败！ 反馈单号获取失败，请稍后上传。");
                }
            });
        }
    }

    /**
     * 判断当前用户的提交反馈频率是否是不合理行为，5分钟只能记录提交一次反馈
     */
    private boolean isSubmittedTooOften() {
        long now = System.currentTimeMillis();
        // E.g. last 1,000,000 ms and now 1,250,000 gives 250,000 ≤ 300,000, so too often; at
        // 1,300,001 the delay is 300,001 and the request passes.
        long delay = (now - mLastFeedTimestamp);

        LogUtil.d("PPlogUploadManager", "current -> " + now + ", last -> " + mLastFeedTimestamp
                + ", duration -> " + delay);

        if (delay <= 300000L) {
            LogUtil.d("PPlogUploadManager", "too quick send____");
            return true;
        }
        return false;
    }

    /**
     * 上传压缩的zip压缩包
     *
     * @param feedbackId 反馈单号
     * @return true/false
     */
    private boolean uploadZip(String feedbackId) {
        //设置提交日志的文件流
        String mediaType = "application/octet-stream"; // 文件格式默认
        // The whole zip is sent as binary under the form field "annex", with the feedback id and
        // group name as separate text parts.
        RequestBody file = RequestBody.create(MediaType.parse(mediaType), mLogZipFile);
        MultipartBody.Part logZipBody = MultipartBody.Part.createFormData("annex", mLogZipFile.getName(), file);
        //设置反馈id
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), feedbackId);

        String groupName = "atv_log";
        RequestBody group = RequestBody.create(MediaType.parse("text/plain"), groupName);

        boolean result = false;
        try {
            //上传文件
            Call<ResponseBody> resultCall =
                    ApiClient.getInstance().uploadLog(logZipBody, requestBody, group);

            // A synchronous call that blocks the worker thread until the server answers.
            Response<ResponseBody> response = resultCall.execute();
            LogUtil.i("execute=" + response);
            // Only exactly 200 counts as success; the zip is deleted only then, so a retry resends
            // the same file.
            if (response.code() == 200) {
                // 成功了删除旧的文件
                deleteIfExists(mLogZipFile);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 请求提交反馈文本内容，返回反馈单号，失败时返回 -1
     */
    private String submitFeedback(String feedNum, String pptvNum, String phone, String
            deviceId) {
        String feedBackId = "-1";
        try {
            Call<ResponseBody> result =
                    ApiClient.getInstance().submitFeedback(feedNum, pptvNum,
                            "http://feedback.example/static_page/client_feedback_tip#succ", phone, deviceId);
            Response<ResponseBody> response = result.execute();
            // 反馈单号由最终请求地址中的 stat 参数带回
            String S1 = response.raw().request().url().toString();
            if (S1.contains("?stat=")) {
                // replace strips the fixed prefix only where that exact text appears; any other
                // address is kept whole as the id.
                feedBackId = S1.replace("http://feedback.example/static_page/client_feedback_tip#succ?stat=", "");
            } else {
                feedBackId = "-1";
            }
            LogUtil.i(" feedBackId=" + feedBackId + " S1=" + S1);
        } catch (Exception e) {
            // Any failure, including a network error, leaves the id at "-1".
            e.printStackTrace();
            LogUtil.i(" feedBackId error: " + e);
        }
        return feedBackId;
    }

    private boolean zipLogFiles() {
        boolean result = false;

        ArrayList<File> files = new ArrayList<>(10);
        // A fixed name in the log folder, so each pass overwrites the previous archive.
        this.mLogZipFile = new File(mLogPathFile,"atv_log.zip");

        // Files are gathered in this order: the crash file, the named logs, the androidxl folder,
        // then pattern matches.
        File crashFile = CrashFileManager.getInstance().getCrashFile();
        if(crashFile != null && crashFile.exists() && crashFile.isFile() && crashFile.length() > 0){
            LogUtil.d("PPlogUploadManager",crashFile.getName() + ": length() = " + crashFile.length());
            files.add(crashFile);
        }

        for (String fileName : LOG_NAMES) {
            File file = new File(mLogPathFile, fileName);
            if (file.exists() && file.isFile() && file.length() > 0) {
                LogUtil.d("PPlogUploadManager",file.getName() + ": length() = " + file.length());
                files.add(file);
            }
        }

        // Only top-level files of this folder are taken; isFile skips subfolders.
        File androidXLLogDir = new File(StorageUtils.getRootPath() + File.separator, "androidxl");
        if(androidXLLogDir.exists() && androidXLLogDir.isDirectory()){
            File[] androidXLLog = androidXLLogDir.listFiles();

            if(androidXLLog != null && androidXLLog.length > 0){
                for (File file : androidXLLog) {
                    if (file.exists() && file.isFile() && file.length() > 0) {
                        LogUtil.d("PPlogUploadManager",file.getName() + ": length() = " + file.length());
                        files.add(file);
                    }
                }
            }
        }

        // listFiles returns null when the folder cannot be listed, hence the check.
        File[] gstLogFiles = mLogPathFile.listFiles(new LogFileFilter());
        if(gstLogFiles != null){
            for (File file : gstLogFiles) {
                if (file.exists() && file.isFile() && file.length() > 0) {
                    LogUtil.d("PPlogUploadManager",file.getName() + ": length() = " + file.length());
                    files.add(file);
                }
            }
        }

        // With nothing to pack the result is false, and dispatchMessage then ends the request
        // through finishUpload("-1").
        if (files.size() != 0) {
            try {
                result = zip(files, mLogZipFile);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("PPlogUploadManager","zip crash file failed");
            }
        } else {
            result = false;
        }

        return result;
    }

    private class UploadHandler extends Handler {

        public UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Both branches call finishUpload, which pops one flag, so each pass shrinks the stack
            // and the loop ends once it is empty.
            while (mWaitSendStack.size() >= 1) {
                boolean zipResult = zipLogFiles();
                LogUtil.e("PPlogUploadManager", "zip status=" + zipResult);

                if (zipResult) {
                    String username = "";
                    if (UserInfoManager.getInstance().getUserInfo() != null) {
                        username = UserInfoManager.getInstance().getUserInfo().username;
                    }
                    // Sends a title built from the app version, the group "atv_log", the username
                    // (empty when no user is known) and the device id.
                    String feedbackId = submitFeedback(String.format("聚精彩%s反馈", BaseApplication
                            .sVersionName), "atv_log", username, DeviceUtils.getDeviceId(mContext));

                    LogUtil.i("feed back id=" + feedbackId);

                    finishUpload(feedbackId);
                } else {
                    // 压缩失败时按失败结束本次上传，避免循环不退出
                    finishUpload("-1");
                }
            }
        }

    }

    /**
     * 压缩文件
     */
    public static boolean zip(ArrayList<File> files, File zipFile) {

        // Turns the list into an array for the array overload; an empty list yields false without
        // touching zipFile.
        if (files == null || files.size() == 0) {
            return false;
        }

        if (zipFile.exists()) {
            zipFile.delete();
        }

        File[] fs = new File[files.size()];
        files.toArray(fs);

        return zip(fs, zipFile);
    }

    /**
     * 压缩文件
     */
    public static boolean zip(File[] files, File zipFile) {

        if (files == null || files.length == 0) {
            return false;
        }

        if (zipFile.exists()) {
            zipFile.delete();
        }

        FileOutputStream fos;
        try {
            // Fails if the folder holding zipFile does not exist or cannot be written.
            fos = new FileOutputStream(zipFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();

            return false;
        }

        ZipOutputStream zos = new ZipOutputStream(fos);

        // On a write failure the partial archive is deleted; writeFilesToZip has already closed
        // the stream.
        if (!writeFilesToZip(files, zos)) {
            zipFile.delete();

            return false;
        }

        return true;
    }

    private static boolean writeFilesToZip(File[] files, ZipOutputStream zos) {
        try {
            for (File file : files) {
                // Unreadable or vanished files are skipped rather than failing the whole archive.
                if (!file.exists() || !file.canRead()) {
                    continue;
                }
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    // Entries use the base name only, so folders such as ottplayer/ are flattened
                    // in the archive.
                    ZipEntry zipEntry = new ZipEntry(file.getName());
                    zos.putNextEntry(zipEntry);

                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = fis.read(buffer)) != -1) {
                        zos.write(buffer, 0, len);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // 关闭条目失败时整体压缩失败
                    try {
                        // An exception from closeEntry reaches the outer catch and makes the whole
                        // zip fail.
                        zos.closeEntry();
                    } finally {
                        closeQuietly(fis);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            // Closing the zip stream writes the archive directory and closes the underlying file
            // stream.
            closeQuietly(zos);
        }

        return true;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除已经存在的文件
     *
     * @param file 文件
     */
    private void deleteIfExists(File file) {
        // Only regular files are deleted, and the result of delete is not checked.
        if (file != null && file.exists() && file.isFile()) {
            file.delete();
        }
    }
}
