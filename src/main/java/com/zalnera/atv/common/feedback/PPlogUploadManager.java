/*
 * Collects log files from several fixed locations, zips them into one archive and uploads it, then
 * submits a signed feedback record that points at the uploaded file. Callers go through
 * sendFeedBackLogs or autoSendFeedBackLogs. These set the shared mDataType, mErrorType and
 * mErrorContent fields before uploadLog starts an Rx chain: zip, fetch upload authorization, PUT
 * the zip, build and sign the parameters, submit. mIsUploadLoging is set when a chain starts and
 * cleared only in its success or error consumer, so these entry points start no new chain while
 * one is running. init must be called first to supply the log directory.
 */
package com.zalnera.atv.common.feedback;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.moke.feedback.FeedbackData;
import com.zalnera.atv.common.bean.moke.feedback.UploadAuthorizationBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.AppLogManager;
import com.zalnera.atv.common.utils.AppUtils;
import com.zalnera.atv.common.utils.DeviceInfoUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.Md5Utils;
import com.zalnera.atv.common.utils.NetworkUtils2;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.common.view.ToastManager;
import com.ixraren.ottplayer.ad.DataService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 自助反馈（上传日志并反馈）
 */
public enum PPlogUploadManager {

    /**
     * Single enum constant, so every caller shares one set of upload state and flags.
     */
    INSTANCE;

    /**
     * Content type for the feedback JSON body built in the last flatMap step of uploadLog.
     */
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    private Context mContext;
    //日志zip文件的文件夹
    private File mLogPathFile;
    //日志zip文件
    private File mLogZipFile;
    //最近一次上传日志的时间戳
    private long mLastFeedTimestamp;
    //自助反馈的类型 1：手动自助反馈；0：自动自助反馈
    public String mDataType;
    //错误根节点名称（现象描述）
    public String mErrorType = "其他问题";
    //错误信息（异常明细）
    public String mErrorContent = "";
    /**
     * Resolved against mLogPathFile, and names containing a slash point into a subdirectory. Each
     * zip entry is named after the last path part only, so ottplayer/all.txt is stored as all.txt.
     */
    private String[] LOG_NAMES = {"PeerLog", "mediaserver.log", "ppbox.log", "ottplayer/ad.txt", "ottplayer/all.txt",
            "ottplayer/db.txt", "ottplayer/focusevent.txt", "ottplayer/keyevent.txt", "streamingsdk.log", "streamingsdk_jni.log"};

    /**
     * True from the moment uploadLog starts a chain until its success or error consumer runs; the
     * upload entry points return early while it is set.
     */
    private boolean mIsUploadLoging = false;

    /**
     * Defaults to the manual type; sendFeedBackLogs overwrites it on every call that gets past its
     * checks.
     */
    PPlogUploadManager() {
        mDataType = "1";
    }

    /**
     * Renders the full stack trace, including causes, into a string for the error log line in
     * autoSendFeedBackLogs.
     */
    private String stackTraceToString(Throwable e) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        return writer.getBuffer().toString();
    }

    /**
     * 收集日志文件并压缩成zip文件
     */
    private boolean zipLogFiles() {
        //日志文件列表
        ArrayList<File> logFileList = new ArrayList<>(10);
        // The archive always has the same name in the log directory, so each run replaces or
        // deletes the previous one.
        mLogZipFile = new File(mLogPathFile, "atv_log.zip");
        //导出的应用日志文件
        File exportLog = AppLogManager.getInstance().exportLog();
        // Only existing, non-empty regular files are added; the same test is applied to every
        // source below.
        if (exportLog != null && exportLog.exists() && exportLog.isFile() && exportLog.length() > 0) {
            LogUtil.d("PPlogUploadManager", exportLog.getName() + ": length() = " + exportLog.length());
            logFileList.add(exportLog);
        }
        for (String logName : LOG_NAMES) {
            File file = new File(mLogPathFile, logName);
            if (file != null && file.exists() && file.isFile() && file.length() > 0) {
                LogUtil.d("PPlogUploadManager播放器相关log", file.getName() + ": length() = " + file.length());
                logFileList.add(file);
            }
        }
        // Every non-empty file directly inside the androidxl directory under external storage is
        // included; subdirectories fail the isFile test.
        File otturl = new File(AppUtils.getExternalStoragePath() + File.separator, "androidxl");
        if (otturl != null && otturl.exists() && otturl.isDirectory()) {
            File[] files = otturl.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file != null && file.exists() && file.isFile() && file.length() > 0) {
                        // A file named all.txt here is renamed on disk to ott_all.txt so its entry
                        // cannot clash with the all.txt entry from ottplayer/all.txt, because
                        // ZipOutputStream rejects a second entry with the same name.
                        if (TextUtils.equals(file.getName(), "all.txt")) {
                            File file2 = new File(otturl, "ott_all.txt");
                            file.renameTo(file2);
                            file = file2;
                        }

                        LogUtil.d("PPlogUploadManagerott_player_log", file.getName() + ": length() = " + file.length());
                        logFileList.add(file);
                    }
                }
            }
        }

        // Adds the player log files matched by LogFileFilter. listFiles returns null when the
        // directory cannot be listed, and the check below handles that case.
        File[] pptLogFiles = mLogPathFile.listFiles(new LogFileFilter());
        if (pptLogFiles != null) {
            for (File each : pptLogFiles) {
                if (each != null && each.exists() && each.isFile() && each.length() > 0) {
                    LogUtil.d("PPlogUploadManager_477", each.getName() + ": length() = " + each.length());
                    logFileList.add(each);
                }
            }
        }

        // With nothing to pack, the old archive is deleted, so the existence check in uploadLog
        // fails and the chain ends in its error consumer.
        if (logFileList.size() == 0) {
            deleteFile(mLogZipFile);
            return false;
        }

        boolean ret = false;
        try {
            // Exceptions from zipping are logged and reported as false. uploadLog ignores this
            // result and goes by whether the archive file exists.
            ret = zip(logFileList, mLogZipFile);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("PPlogUploadManager", "zip crash file failed");
        }
        return ret;
    }

    /**
     * 捕获到异常，调用此方法进行反馈
     *
     * @param throwable
     */
    public void autoSendFeedBackLogs(Throwable throwable) {
        LogUtil.e("PPlogUploadManager", "uncaughtException >>>" + stackTraceToString(throwable));
        // The exception's simple class name becomes the error type, for example
        // NullPointerException.
        String errorType = throwable.getClass().getSimpleName();
        // getMessage() may be null. A null value is left out of both the signature string and
        // the JSON body.
        String errorContent = throwable.getMessage();
        autoSendFeedBackLogs(errorType, errorContent);
    }

    /**
     * 有错误信息，调用此方法进行反馈
     *
     * @param errorType
     * @param errorContent
     */
    public void autoSendFeedBackLogs(String errorType, String errorContent) {
        // These shared fields are read by a running upload when it builds its parameters, so
        // they are left alone while one is running.
        if (mIsUploadLoging) {
            return;
        }
        this.mErrorType = errorType;
        this.mErrorContent = errorContent;
        // The automatic path sets the data type to 0 and skips the frequency limit.
        sendFeedBackLogs(false);
    }

    /**
     * Must run before any upload, because zipLogFiles builds paths from mLogPathFile and calls
     * listFiles on it.
     */
    public void init(Context context, File logPathFile) {
        this.mLogPathFile = logPathFile;
        this.mContext = context;
    }

    /**
     * 上传日志；手动上传时会提示上传的结果
     */
    public void sendFeedBackLogs(boolean fromUser) {
        // The network check runs before the in-progress check, so an automatic report also shows
        // the connection-failure toast when offline.
        Context context = BaseApplication.sContext;
        if (!NetworkUtils2.isNetworkConnected(context)) {
            ToastManager.getInstance().show3("网络连接失败!");
            return;
        }
        if (mIsUploadLoging) {
            return;
        }

        // Manual feedback resets the error fields to their defaults, so values from an earlier
        // automatic report are not sent with it.
        if (fromUser) {
            //手动反馈
            mDataType = "1";
            mErrorType = "其他问题";
            mErrorContent = "";
            // A toast is shown either way, with the rejection or with the start notice.
            boolean tooFrequent = isTooFrequent();
            ToastManager.getInstance().show3(tooFrequent ? "上传操作太频繁" : "开始上传日志");
            if (tooFrequent) {
                return;
            }
            //最近一次反馈的时间
            mLastFeedTimestamp = System.currentTimeMillis();
        } else {
            // Automatic reports are not rate limited and leave mLastFeedTimestamp unchanged.
            mDataType = "0";
        }
        // For manual uploads the timestamp is already set before uploadLog runs.
        uploadLog();
    }

    /**
     * The flag is set synchronously before subscribing, so a second call made before the chain
     * finishes returns at once.
     */
    public void uploadLog() {
        if (mIsUploadLoging) {
            return;
        }
        mIsUploadLoging = true;
        // Zips the logs and emits the archive field whatever zipLogFiles returned; the next step
        // goes by whether the file exists.
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) {
                //日志列表压成zip文件，供上传使用
                zipLogFiles();
                emitter.onNext(mLogZipFile);
            }
        })
                .compose(RxUtils.<File>ioToIo())
                .flatMap(new Function<File, ObservableSource<UploadAuthorizationBean>>() {
                    @Override
                    public ObservableSource<UploadAuthorizationBean> apply(File logZipFile) throws Exception {
                        // A missing archive, for example when no log file was found, becomes an
                        // error that reaches the error consumer.
                        if (logZipFile == null || !logZipFile.exists()) {
                            throw new Exception("日志文件不存在");
                        }
                        //上传zip文件名
                        String fileName = logZipFile.getName();
                        // Only the archive's file name is sent to obtain upload credentials for
                        // it.
                        return NetworkHelper.getInstance().fetchUploadAuth(fileName);
                    }
                })
                // 上传
                .map(new Function<UploadAuthorizationBean, String>() {
                    @Override
                    public String apply(UploadAuthorizationBean uploadAuthorizationBean) throws Exception {

                        // The name is URL-encoded for the URL path and the form part; atv_log.zip
                        // contains no characters that encoding changes.
                        String fName = URLEncoder.encode(mLogZipFile.getName(), "utf-8");
                        //鉴权模块id
                        UploadAuthorizationBean.Data codeData = uploadAuthorizationBean.getData();
                        String filerAddress = codeData.getFilerAddress();
                        String accessId = codeData.getAccessId();
                        String bucketName = codeData.getBucketName();
                        String accountName = codeData.getAccountName();
                        String signature = codeData.getSignature();
                        String expireTime = codeData.getExpireTime();
                        String authorization = codeData.getAuthorization();
                        String currentTime = codeData.getCurrentTime();

                        final String resourceName = filerAddress + "/" + accountName + "/" + bucketName + "/" + fName;
                        // The credentials go in the query string. For example, filerAddress h,
                        // accountName a and bucketName b give the resource h/a/b/atv_log.zip,
                        // followed by the access id, expiry and signature parameters.
                        String url = resourceName + "?SDOSSAccessKeyId=" + accessId + "&Expires=" + expireTime + "&Signature=" + signature;
                        LogUtil.d("PPlogUploadManager", "url=" + resourceName);
                        // 创建RequestBody
                        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), mLogZipFile);
                        RequestBody requestBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("file", fName, body)
                                .build();
                        Request request = new Request.Builder()
                                .url(url)
                                .put(requestBody)
                                .build();
                        // call.execute() is synchronous, so this step blocks its worker thread
                        // until the PUT response arrives.
                        OkHttpClient client = new OkHttpClient();
                        Call call = client.newCall(request);
                        JSONObject jsonObject = null;
                        String resultStr = call.execute().body().string();
                        jsonObject = new JSONObject(resultStr);
                        LogUtil.d("PPlogUploadManager146", resultStr);
                        // getString throws JSONException when Key is absent, which ends the chain
                        // in the error consumer. A non-empty key gets the same path prefix as the
                        // upload, so key k becomes h/a/b/k; an empty key is passed on unchanged.
                        String key = jsonObject.getString("Key");
                        if (!TextUtils.isEmpty(key)) {
                            key = filerAddress + "/" + accountName + "/" + bucketName + "/" + key;
                        }
                        return key;
                    }
                })
                .flatMap(new Function<String, ObservableSource<FeedbackData>>() {
                    @Override
                    public ObservableSource<FeedbackData> apply(String key) {
                        // The user center service is looked up at run time, and it supplies the
                        // phone number, user name and VIP state below.
                        IUserCenterService userCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);
                        UserInfoBean userInfoBean = userCenterService.getUserInfo();
                        // 所有要签名的参数
                        Map<String, String> params = new TreeMap<>();
                        // A:文件ID
                        params.put("filePath", key);
                        // B:上传类型（手动和自动）
                        params.put("dataType", mDataType);
                        // C:客户端
                        params.put("clientType", "5");
                        // D:联系手机号码
                        params.put("phoneNo", userInfoBean.phoneNum);
                        // E:反馈内容
                        params.put("context", String.format("聚精彩%s反馈", BaseApplication.sVersionName));
                        // F:渠道号
                        params.put("terminal", BaseApplication.sChannel);
                        // G:错误根节点名称（现象描述）
                        params.put("errorType", mErrorType);
                        // H:设备Id
                        params.put("deviceId", DeviceInfoUtils.getDeviceUniqueId());
                        // I:错误码
                        params.put("errorCode", "");
                        // J:错误信息（异常明细）
                        params.put("errorContent", mErrorContent);
                        // K:网络环境（IPV4）
                        params.put("netEnv", DeviceInfoUtils.getIpv4Address());
                        // L:用户名（可空）
                        params.put("username", userInfoBean.username);
                        // M:联系方式（可空）
                        params.put("contact", userInfoBean.phoneNum);
                        // N:是否在vip期间
                        params.put("vip", userInfoBean.isVip() + "");
                        // O:用户环境（什么设备，什么版本）
                        params.put("userEnv", DeviceInfoUtils.getDeviceModelInfo() + ";" + "\n版本：" + Build.VERSION.RELEASE);
                        // P:播放器版本号
                        params.put("playId", "播放器版本:" + DataService.sdkVer);
                        // Q:当前产品版本
                        params.put("appVersion", BaseApplication.sVersionName + "(" + BaseApplication.sVersionCode + ")");
                        /*按字典排序拼接所有参数
                         * A：filePath 文件的ID；
                         * B：dataType 1：手动自助反馈；0：自动自助反馈；
                         * C：clientType 客户端；
                         * D：phoneNo 联系方式，可空；
                         * E：context 反馈内容；
                         * F：terminal 渠道号；
                         * G：errorType 错误根节点名称（如播放异常、界面异常）；
                         * H：deviceId 设备ID（设备码）；
                         * I：errorCode 错误码，暂时为空；
                         * J：errorContent 错误信息，可空；
                         * K：netEnv 网络环境（IPV4）；
                         * L：username 用户名，可空；
                         * M：contact 联系方式，可空；
                         * N：vip 用户是否开通vip，true或者false；用户信息中获取
                         * O：userEnv 用户环境（什么设备，什么版本）；
                         * P：playId 播放器版本，可空；
                         * Q：appVersion 当前产品版本（带上版本号），可空；
                         */
                        StringBuilder signTemp = new StringBuilder();
                        // 所有参数字典排序后，签名前，头部要添加接口AccessKey
                        signTemp.append("FB");
                        // TreeMap iterates keys in ascending string order, so the signed text is
                        // FB followed by &key=value pairs beginning with appVersion, clientType,
                        // contact, context and dataType. userEnv comes before username because
                        // uppercase E sorts before lowercase n. An empty value such as errorCode
                        // still adds the pair &errorCode=.
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            String key2 = entry.getKey();
                            String val2 = entry.getValue();
                            if (val2 == null) {
                                continue;
                            }
                            signTemp.append("&");
                            signTemp.append(key2);
                            signTemp.append("=");
                            signTemp.append(val2);
                        }
                        // The MD5 of the sorted text is sent with a JSON body built from the same
                        // map, so the signature and the body cover the same parameters.
                        String sign = Md5Utils.md5Text(signTemp.toString());
                        final String json = new Gson().toJson(params);
                        LogUtil.d("PPlogUploadManager_244", "json=" + json + "\n signTemp=" + signTemp.toString());
                        RequestBody body = RequestBody.create(jsonMediaType, json);
                        return NetworkHelper.getInstance().submitFeedback(sign, body);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FeedbackData>() {
                    @Override
                    public void accept(FeedbackData feedbackData) {
                        // The flag is cleared before anything else so the next report can start.
                        mIsUploadLoging = false;
                        LogUtil.d("PPlogUploadManager", "上传成功 code=" + feedbackData.getCode() + "   msg=" + feedbackData.getMessage() + "   data=" + feedbackData.getData());
                        // Automatic reports end here without any UI. Their archive stays on disk
                        // until the next zip run replaces or deletes it.
                        if ("0".equals(mDataType)) {
                            return;
                        }

                        // On success the archive is removed, and the returned data is shown as the
                        // feedback id.
                        if (feedbackData.isSuccessful()) {
                            deleteFile(mLogZipFile);
                            FeedbackDialog.showFeedbackDialog(feedbackData.getData());
                        } else {
                            //上传失败
                            mLastFeedTimestamp = 0;
                            // Resetting the timestamp just above lets the user retry at once
                            // instead of waiting out the five-minute limit.
                            ToastManager.getInstance().show3("上传失败！ 反馈单号获取失败，请稍后上传。");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any error in the chain lands here, whether from a missing archive, a
                        // failed request or a JSON parse.
                        mIsUploadLoging = false;
                        LogUtil.e("PPlogUploadManager", "上传失败 throwable=" + throwable);
                        if ("0".equals(mDataType)) {
                            return;
                        }
                        // As with a failed submission, clearing the timestamp lifts the rate limit
                        // for the next manual try.
                        mLastFeedTimestamp = 0;
                        ToastManager.getInstance().show3("上传失败！请稍后上传。");
                    }
                });
    }

    // 检查手动上传日志是否过于频繁，限制为每5分钟1次
    private boolean isTooFrequent() {
        long currentTimeMillis = System.currentTimeMillis();
        // Starting from mLastFeedTimestamp 0, the first duration is the whole current epoch time
        // and passes. The limit is 300000 ms: a call 120000 ms after the last one returns true,
        // and one 300001 ms after returns false.
        long duration = currentTimeMillis - mLastFeedTimestamp;
        LogUtil.d("PPlogUploadManager", "current -> " + currentTimeMillis + ", last -> " + mLastFeedTimestamp + ", duration -> " + duration);
        if (duration > 5 * 60 * 1000) {//限制为每5分钟1次
            return false;
        } else {
            LogUtil.d("PPlogUploadManager", "too quick send____");
            return true;
        }
    }

    /**
     * Deletes any existing archive and then writes the given files into a new one. Returns false
     * for empty input, an output file that cannot be opened, or a failure in writeZipEntries, and
     * in that last case the archive is deleted.
     */
    public static boolean zip(File[] files, File zipFile) {
        if (files == null || files.length == 0) {
            return false;
        }
        boolean ret = true;
        if (zipFile.exists()) {
            zipFile.delete();
        }
        try {
            FileOutputStream ostream = new FileOutputStream(zipFile);
            ZipOutputStream out = new ZipOutputStream(ostream);
            if (!writeZipEntries(files, out)) {
                zipFile.delete();
                ret = false;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * Converts the list to an array and delegates to the array overload, which also deletes any
     * existing archive.
     */
    public static boolean zip(ArrayList<File> files, File zipFile) {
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
     * Writes one entry per readable file, named by its last path part, copying in 1024-byte
     * chunks; missing or unreadable files are skipped. An exception while copying one file is
     * printed and the loop moves on. Returns false only when an exception escapes that per-file
     * handling. The stream is closed at the end in every case, which finishes the archive.
     */
    private static boolean writeZipEntries(File[] files, ZipOutputStream out) {
        boolean ret = true;
        FileInputStream in = null;
        try {
            byte[] buffer = new byte[1024];
            for (File file : files) {
                if (!file.exists() || !file.canRead()) {
                    continue;
                }
                try {
                    in = new FileInputStream(file);
                    ZipEntry entry = new ZipEntry(file.getName());
                    out.putNextEntry(entry);
                    int length = 0;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // closeEntry runs even after a failed copy, so the next putNextEntry starts a
                    // fresh entry.
                    out.closeEntry();
                    closeQuietly(in);
                }
            }
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return ret;
    }

    /**
     * A null argument is ignored, and close errors are printed and swallowed.
     */
    private static void closeQuietly(Closeable in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only regular files are deleted; a missing path or a directory is left alone.
     */
    private void deleteFile(File file) {
        if (file != null && file.exists() && file.isFile()) {
            file.delete();
        }
    }

    // PPTLOG日志过滤器，找到符合名称的日志文件
    private static class LogFileFilter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String filename) {
            // matches() requires the whole name to fit. For example, gst_1.log and wplayer.log.1
            // match, but mygst.log does not, because the name must begin with gst, just or
            // wplayer.
            String pattern = "gst.*\\.log.*|just.*\\.log.*|wplayer.*\\.log.*";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(filename);
            return m.matches();
        }
    }
}
