/*
 * Downloads a sports APK to device storage and hands it to the system package installer, driven by
 * a confirmation dialog. The constructor builds the dialog and starts an asynchronous metadata
 * request whose response can replace the download URL and supply an expected MD5. When the user
 * confirms, an AsyncTask streams the file to "update/1sport.apk" under the storage path. It checks
 * free space, MD5 and length, then launches the installer or shows a retry or error state. Fields
 * such as the URL, MD5, progress bar and cancel flags are shared between the OkHttp callback
 * thread, the task's background thread and the UI thread.
 */
package com.ixraren.launcher.view.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.StatFs;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.pushsdk.util.OkHttpTool;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.TvUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Home1SportHelper {

    private String TAG = "Home1SportHelper";

    /**
     * sendRequest picks this URL or the staging one depending on UriUtils.isInternal(), and
     * appends params to whichever it picks.
     */
    private static String TVSportsDownloadUrl = "http://apps.example/api/getAppUrl";
    private static String TVSportsDownloadUrlTest = "http://apps-staging.example/api/getAppUrl";
    private static String params = "?packageName=com.ixraren.tvsports&channel=230022";

    private Context mContext;

    private OkHttpClient okHttpClient;

    /**
     * Set in onPreExecute from whether the storage root exists as a directory; doInBackground
     * returns null immediately and onPostExecute shows a not-found toast when it is false.
     */
    private boolean hasSdCard = true;
    private TextView mTitleView;
    private ProgressBar mProgressBar;
    private Button mSureButton;
    private Button mCancelButton;
    /**
     * Once set by setInterceptDownload(true), the copy loop stops after its current chunk; nothing
     * in this class sets it back to false.
     */
    private boolean isInterceptDownload = false;
    private boolean mDownloading = false;
    /**
     * Reset at the start of each doInBackground, then set by an I/O exception, an MD5 mismatch or
     * a length mismatch; onPostExecute reads it to choose between install and the error toast.
     */
    private boolean mDownloadException = false;
    private DownLoadDialog mDownloadDialog;
    private DownLoadTast mTask;
    /**
     * Starts as the constructor's url and is overwritten from the OkHttp callback thread when the
     * metadata response carries a non-null url.
     */
    private String mDownloadURL;
    /**
     * Only filled from the metadata response; while it is null or blank the MD5 check is skipped.
     */
    private String mDownloadMd5;

    /**
     * the left space size that the system demands.
     */
    private final long mLeftSpaceSize = 4;
    /**
     * is there enough space to download 1sport apk
     */
    private boolean sizeEnough = true;
    /**
     * Raw Content-Length in bytes from the last 200 response; HttpURLConnection reports -1 when
     * the length is unknown, which disables the length comparison in onPostExecute.
     */
    private long m1sportSize;
    /**
     * A value of 1 selects the first alert title in initContentView; any other value selects the
     * second.
     */
    private int mShowHint;

    /**
     * Takes the URL as its only parameter, publishes integer percentages and returns the APK file,
     * or null when no file object was created.
     */
    private class DownLoadTast extends AsyncTask<String, Integer, File> {
        /**
         * Kept on the task so onCancelled can delete the partial file, because onCancelled gets no
         * result argument.
         */
        File mFile = null;

        @Override
        protected void onPreExecute() {
            File rootDir = new File(TvUtils.getStoragePath());
            if (!rootDir.exists() || !rootDir.isDirectory()) {
                hasSdCard = false;
            } else {
                hasSdCard = true;
            }
        }

        @Override
        protected File doInBackground(String... params) {
            if (!hasSdCard) {
                return null;
            }
            String url = params[0];
            InputStream is = null;
            FileOutputStream fos = null;
            File ApkFile = null;
            // Cleared so a retry after an earlier failure starts with a clean error state.
            mDownloadException = false;
            try {
                URL myURL = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
                conn.setConnectTimeout(15000);
                conn.connect();
                int code = conn.getResponseCode();
                int count = 0;
                int length = conn.getContentLength();
                // The stream is opened and free space checked only on HTTP 200; for any other code
                // the stream stays null, so the first read throws and the catch block handles the
                // attempt as a failure.
                if (code == 200) {
                    is = conn.getInputStream();
                    long fileOfLength = conn.getContentLength();
                    m1sportSize = fileOfLength;
                    // Integer division to whole megabytes, e.g. 25,000,000 bytes becomes 23 MB;
                    // with 30 MB free, 30 - 23 = 7 is at least 4, so sizeEnough stays true.
                    fileOfLength = fileOfLength / 1024L / 1024L;
                    Log.d(TAG, "1Sport apk size is " + fileOfLength + "M");
                    sizeEnough = getSDFreeSize() - fileOfLength >= mLeftSpaceSize;
                }
                File file = new File(TvUtils.getStoragePath() + "update/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                String apkFilePath = TvUtils.getStoragePath() + "update/1sport.apk";
                Log.d(TAG, apkFilePath);
                ApkFile = new File(apkFilePath);
                // Removes any APK left by an earlier attempt so the stream writes a fresh file.
                if (ApkFile.exists()) ApkFile.delete();
                mFile = ApkFile;
                fos = new FileOutputStream(ApkFile);
                byte[] buffer = new byte[512];
                int ch = -1;
                // The body runs before the condition, so one chunk is read and written even when
                // sizeEnough is already false; after that the loop stops on end of stream,
                // interception, cancellation or low space.
                do {
                    ch = is.read(buffer);
                    count += ch;
                    // Percent of Content-Length read so far, e.g. 25,600 of 51,200 bytes gives 50.
                    int progress = (int) ((float) count / length * 100);

                    publishProgress(progress);
                    // read returns -1 at end of stream, so the loop leaves here before writing.
                    if (ch <= 0) {
                        break;
                    }
                    fos.write(buffer, 0, ch);
                } while (!isInterceptDownload && !isCancelled() && sizeEnough);
            } catch (Exception e) {
                // Marks the attempt failed and deletes any partial file, so onPostExecute sees
                // either a null file or a missing one and offers a retry.
                Log.d(TAG, "download error: " + e.toString());
                mDownloading = false;
                mDownloadException = true;
                if (ApkFile != null && ApkFile.exists()) {
                    ApkFile.delete();
                }
            } finally {
                // Runs on success and failure alike; both streams are closed separately so a
                // failure closing one still lets the other close.
                mDownloading = false;
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Verifies only a complete, uncancelled, error-free download, and only when the server
            // supplied a non-blank hash; the trimmed hash is compared ignoring case against the
            // lowercase hex from getFileMd5.
            if (!mDownloadException && !isCancelled() && ApkFile != null && ApkFile.exists()) {
                String expectedMd5 = mDownloadMd5;
                if (expectedMd5 != null && !expectedMd5.trim().isEmpty()) {
                    String actualMd5 = getFileMd5(ApkFile);
                    if (actualMd5 == null || !actualMd5.equalsIgnoreCase(expectedMd5.trim())) {
                        Log.d(TAG, "1sport md5 mismatch");
                        mDownloadException = true;
                    }
                }
            }
            // A cancelled download's file is deleted here, but the File object is still returned.
            if (isCancelled()) {
                if (ApkFile != null && ApkFile.exists()) {
                    ApkFile.delete();
                }
            }
            return ApkFile;
        }

        @Override
        protected void onPostExecute(File file) {
            Log.d(TAG, "onPostExecute....");
            if (hasSdCard) {
                if (isCancelled()) {
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    cancelDialog();
                    return;
                }
                // A null file means the exception came before the output file was created, such as
                // a malformed URL or a failed connection, so the dialog switches to its retry
                // state.
                if (file == null) {
                    if (mDownloadDialog != null) mDownloadDialog.showReload();
                    return;
                }
                if (!sizeEnough) {
                    CommonUtils.showToast(mContext, mContext.getString(R.string
                            .downloading_apk_has_no_space));
                    cancelDialog();
                    return;
                }
                if (!file.exists()) {
                    Log.e(TAG, "apk not found");
                    if (mDownloadDialog != null) mDownloadDialog.showReload();
                    return;
                }
                // Grants permissions on the file before the length check and the installer launch.
                TvUtils.addPerrmisionForApk(file);
                long fileSize = Home1SportHelper.this.getFileSizes(file);
                // Compares the byte count from getFileSizes with Content-Length; a length of -1
                // means unknown and skips the check.
                if (m1sportSize >= 0 && m1sportSize != fileSize) {
                    mDownloadException = true;
                }
                Log.d(TAG, "onDownloadComplete 1sport size = " + fileSize );
                // An error closes the dialog with a toast and offers no retry, unlike the
                // null-file and missing-file branches.
                if (mDownloadException) {
                    CommonUtils.showToast(mContext, mContext.getString(R.string
                            .downloading_1sport_exception));
                    if (mDownloadDialog != null) mDownloadDialog.cancel();
                } else {
                    cancelDialog();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // FLAG_ACTIVITY_NEW_TASK lets the installer start from a context that may not
                    // be an Activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setDataAndType(Uri.fromFile(file), "application/vnd.android" +
                            ".package-archive");
                    mContext.startActivity(i);
                }

            } else {
                // Without storage the task is cancelled and the dialog dismissed before the toast
                // is shown.
                Log.e(TAG, "onSdcardNotFound");
                cancelDownload();
                if (null != mDownloadDialog && mDownloadDialog.isShowing()) {
                    mDownloadDialog.dismiss();
                }
                CommonUtils.showToast(mContext, "SdcardNotFound");
            }
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (null != mProgressBar) {
                mProgressBar.setProgress(values[0]);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.e(TAG, "DownLoad task onCancelled");

            if (mFile != null && mFile.exists()) {
                mFile.delete();
            }
        }

        private void cancelDialog() {
            if (mDownloadDialog != null) {
                mDownloadDialog.cancel();
            }

        }
    }

    /**
     * Sends the metadata request at once, so the URL and MD5 may change while the dialog is still
     * waiting for confirmation.
     */
    public Home1SportHelper(Context context, String url, int showHint) {
        mContext = context;
        mShowHint = showHint;
        mDownloadURL = url;
        mDownloadDialog = new DownLoadDialog(mContext, 0);
        mDownloadDialog.setOnKeyListener(
                new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // Cancels on the back key's ACTION_DOWN only; returning false leaves the
                        // key for the dialog's own handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() ==
                                KeyEvent.ACTION_DOWN) {
                            Log.d(TAG, "Press Back key down");
                            downLoadCancle();
                        }
                        return false;
                    }
                });
        sendRequest();
    }

    public void show() {
        if (mDownloadDialog != null) {
            mDownloadDialog.show();
        }
    }

    /**
     * Closes the dialog only; a running task keeps going unless cancelDownload or downLoadCancle
     * is also called.
     */
    public void destroy() {
        if (mDownloadDialog != null) {
            mDownloadDialog.cancel();
        }
    }

    /**
     * cancel(true) lets AsyncTask interrupt the worker thread, and clearing mTask means a second
     * call does nothing.
     */
    public void cancelDownload() {
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
    }

    /**
     * The toast shows only while mDownloading is true; the flag itself stops the copy loop.
     */
    private void setInterceptDownload(boolean isCancel) {
        isInterceptDownload = isCancel;
        if (isCancel) {
            if (mDownloading) {
                CommonUtils.showToast(mContext, "已取消安装CIBN聚体育");
            }
            Log.d(TAG, "update Canceled by user");
        }
    }

    public void downLoadCancle() {
        cancelDownload();
        setInterceptDownload(true);
    }


    /**
     * Uses available() on a fresh stream as the byte count; returns 0 for a missing file or on any
     * exception.
     */
    public long getFileSizes(File f) {
        long size = 0;
        try {
            if (f.exists()) {
                FileInputStream fis = null;
                fis = new FileInputStream(f);
                try {
                    size = fis.available();
                } finally {
                    fis.close();
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "read 1sport size error.");
        }
        return size;
    }

    /**
     * Streams the file through MD5 in 8 KB chunks and returns 32 lowercase hex characters, or null
     * when the digest or the read fails.
     */
    private String getFileMd5(File f) {
        FileInputStream fis = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(f);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // The mask makes each byte an unsigned value, so 0x0a becomes "0a" and 0xff
                // becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Log.d(TAG, "read 1sport md5 error.");
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Free space in whole megabytes, e.g. 10,240 free blocks of 4,096 bytes is 40 MB.
     */
    public long getSDFreeSize() {
        File path = new File(TvUtils.getStoragePath());
        StatFs sf = new StatFs(path.getPath());
        long blockSize = sf.getBlockSize();
        long freeBlocks = sf.getAvailableBlocks();
        long sizeM = (freeBlocks * blockSize) / 1024 / 1024;
        Log.d(TAG, path.toString() + " left space: " + sizeM + "M");
        return sizeM;
    }

    /**
     * Constructs its views and assigns them to the outer helper's fields, so the task and
     * showReload can change them directly.
     */
    public class DownLoadDialog extends Dialog {
        public DownLoadDialog(Context context, int theme) {
            super(context, theme);
            setCanceledOnTouchOutside(false);
            setContentView(R.layout.down_1sport_dialog);
            initContentView();
        }

        private void initContentView() {
            View contentView = findViewById(R.id.download_1sport_dialog);

            mTitleView = (TextView) contentView.findViewById(R.id.download_1sport_title);
            mProgressBar = (ProgressBar) contentView.findViewById
                    (R.id.download_1sport_progressbar);
            // Sizes the progress bar and buttons as fractions of the screen size in TvApplication.
            mProgressBar.getLayoutParams().width = (int) (TvApplication.pixelWidth * 0.3);
            mProgressBar.getLayoutParams().height = (int) (TvApplication.pixelHeight * 0.005);

            mSureButton = (Button) contentView.findViewById(R.id.download_1sport_sure);
            mSureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    mTitleView.setText(R.string.downloading_apk_downloading);
                    // Starts a download only when a URL is known; otherwise it closes the dialog,
                    // reports the HTTP failure and shows the no-network dialog when offline.
                    if (mDownloadURL != null && !mDownloadURL.isEmpty()) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mSureButton.setVisibility(View.GONE);
                        mCancelButton.setVisibility(View.VISIBLE);
                        mCancelButton.requestFocus();

                        // A new task is built on each click because an AsyncTask instance can run
                        // only once, which lets the retry button start another attempt.
                        mTask = new DownLoadTast();
                        mTask.execute(new String[]{mDownloadURL});
                        mDownloading = true;
                    } else {
                        destroy();
                        TvUtils.processHttpFail(mContext);
                        if (!NetWorkUtil.isConnected()) {
                            TvUtils.showNoNetworkDialog(mContext);
                        }
                    }
                }
            });
            mSureButton.getLayoutParams().width = (int) (TvApplication.pixelWidth * 0.12);
            mSureButton.getLayoutParams().height = (int) (TvApplication.pixelHeight * 0.07);

            mCancelButton = (Button) contentView.findViewById(R.id.download_1sport_cancel);
            mCancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cancels the transfer only while one is running, then closes the dialog in
                    // either case.
                    if (mDownloading) {
                        downLoadCancle();
                    }
                    destroy();
                }
            });
            mCancelButton.getLayoutParams().width = (int) (TvApplication.pixelWidth * 0.12);
            mCancelButton.getLayoutParams().height = (int) (TvApplication.pixelHeight * 0.07);
            this.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
            ((FrameLayout.LayoutParams) contentView.getLayoutParams()).gravity = Gravity.CENTER;

            if (mShowHint == 1) {
                mTitleView.setText(R.string.dialog_alert_1sport_alert);
            } else {
                mTitleView.setText(R.string.dialog_alert_1sport_alert2);
            }
        }

        /**
         * Hides and resets the progress bar and relabels the confirm button as retry, so its next
         * click starts a new task with the current URL.
         */
        public void showReload() {
            mProgressBar.setVisibility(View.INVISIBLE);
            mProgressBar.setProgress(0);
            mTitleView.setText(R.string.downloading_apk_failed_hint);
            mSureButton.setText(R.string.downloading_apk_retry);
            mSureButton.setVisibility(View.VISIBLE);
            mSureButton.requestFocus();
        }
    }


    /**
     * Parses the JSON body into SportsUrlBean and takes url and md5 only when data.url is
     * non-null; failures are only logged, which leaves the constructor's URL in place.
     */
    public void sendRequest() {

        String url = (UriUtils.isInternal() ? TVSportsDownloadUrlTest : TVSportsDownloadUrl) +
                params;
        Log.d(TAG, "download url is " + url);
        if (okHttpClient == null) {
            okHttpClient = OkHttpTool.getInstance().getClient();
        }

        //创建一个Request
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    SportsUrlBean dataBean = new Gson().fromJson(response.body().string(),
                            SportsUrlBean.class);
                    if (dataBean != null && dataBean.getData() != null && dataBean.getData()
                            .getUrl() != null) {
                        mDownloadURL = dataBean.getData().getUrl();
                        mDownloadMd5 = dataBean.getData().md5;
                        Log.d(TAG, "tv apk download url is " + mDownloadURL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Gson fills these public fields from the JSON keys of the same names; only data.url and
     * data.md5 are read in this class.
     */
    public static class SportsUrlBean {

        public String code;
        public Data data;
        public String message;

        public Data getData() {
            return data;
        }

        public static class Data {
            public String md5;
            public String url;
            public String size;

            public String getUrl() {
                return url;
            }
        }

    }


}
