/*
 * Shows a confirm dialog that downloads an APK from a given URL into an "update/" folder under the
 * storage path, shows its progress, and hands the finished file to the system package installer.
 * The constructor builds the dialog and show() displays it. The confirm button starts a
 * DownLoadTast, whose doInBackground streams the response to disk while onProgressUpdate drives
 * the progress bar. onPostExecute then checks free space and file size before it launches the
 * install intent. The flags mDownloading, isInterceptDownload, sizeEnough and mDownloadException
 * are shared between the UI thread and the worker thread, and the back key or cancel button stops
 * the copy loop through downLoadCancle.
 */
package com.zalnera.androidxl.model.home;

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

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.utils.CommonUtils;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.utils.UMengUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Home1SportHelper {

    /**
     * Set in onPreExecute from whether the storage path is an existing directory; when false,
     * doInBackground skips the download and onPostExecute reports missing storage.
     */
    private boolean hasSdCard = true;

    private Button mSureButton;

    private Button mCancelButton;

    private ProgressBar mProgressBar;

    private DownLoadTast mTask;

    /**
     * Checked by the copy loop after each chunk; set to true by downLoadCancle.
     */
    private boolean isInterceptDownload = false;

    private Context mContext;

    private String TAG = "Home1SportHelper";

    private DownLoadDialog mDownloadDialog;

    /**
     * True from the moment the confirm button starts the task until doInBackground's finally
     * block; the cancel toast and cancel button depend on it.
     */
    private boolean mDownloading = false;

    /**
     * Set by a download exception or a size mismatch; onPostExecute then shows an error toast
     * instead of installing.
     */
    private boolean mDownloadException = false;

    private TextView mTitleView;

    private String mDownloadURL;

    /**
     * A value of 1 selects the first title string; any other value selects the second.
     */
    private int mShowHint;

    private boolean sizeEnough = true; // 剩余空间是否大于填写的数值
    /**
     * Measured in megabytes: the download continues only if free MB minus APK MB is at least 4.
     */
    private final long mLeftSpaceSize = 4;// 剩余空间数值
    /**
     * Content-Length in bytes from a 200 response, compared with the file size on disk after the
     * download.
     */
    private long m1sportSize;

    /**
     * The dialog is built here with theme 0, so mProgressBar and the buttons exist before show()
     * is called.
     */
    public Home1SportHelper(Context context, String url, int showHint) {
        mContext = context;
        mShowHint = showHint;
        mDownloadURL = url;
        mDownloadDialog = new DownLoadDialog(mContext, 0);
        mDownloadDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                
               // Only the key-down half of a back press cancels. Returning false lets the dialog
               // still handle the key itself.
               if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
                   Log.d(TAG, "Press Back key down");
                   downLoadCancle();
               }
                return false;
            }
        });
    }

    public void show() {
        if (mDownloadDialog != null) {
            mDownloadDialog.show();
        }
    }

    public void destroy() {
        if (mDownloadDialog != null) {
            mDownloadDialog.cancel();
        }
    }

    /**
     * cancel(true) may interrupt the worker thread, and the copy loop also stops on isCancelled
     * after its current chunk.
     */
    public void cancelDownload() {
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
    }

    /**
     * The toast appears only if a download was running, so closing an idle dialog is silent.
     */
    private void setInterceptDownload(boolean value) {
        isInterceptDownload = value;
        if (isInterceptDownload) {
            if (mDownloading) {
                CommonUtils.showToast(mContext, "已取消安装第一体育");
            }
            Log.d(TAG, "update Canceled by user");
        }
    }
    
    /**
     * The task is cancelled first and the flag set second; the loop stops on whichever check it
     * reaches next.
     */
    public void downLoadCancle(){
        cancelDownload();
        setInterceptDownload(true);
    }
    
    /**
     * Takes available() on a fresh stream as the file length; returns 0 if the file is missing or
     * any exception occurs.
     */
    public long getFileSizes(File f){
        long s=0;
        try {            
            if (f.exists()) {
                FileInputStream fis = null;
                fis = new FileInputStream(f);
                try {
                    s= fis.available();
                } finally {
                    fis.close();
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "read 1sport size error.");
        }
        return s;
    }
    
    /**
     * Free space in whole MB. For example, 1000 free blocks of 4096 bytes give 4,096,000 bytes,
     * which is 4000 after the first division by 1024 and 3 after the second.
     */
    public long getSDFreeSize(){//返回MB  
        File path = new File(TvUtils.getStoragePath()); 
        StatFs sf = new StatFs(path.getPath());
        long blockSize = sf.getBlockSize();
        long freeBlocks = sf.getAvailableBlocks();
        long sizeM = (freeBlocks * blockSize)/1024/1024;
        Log.d(TAG, path.toString()+" left space: "+sizeM+"M");
        return sizeM;
    }

    /**
     * Takes the URL as its only parameter, publishes percentages, and returns the written File, or
     * null when there is no storage.
     */
    private class DownLoadTast extends AsyncTask<String, Integer, File> {

        File mFile = null;

        @Override
        protected void onPreExecute() {
                // Runs on the UI thread before doInBackground, so hasSdCard is set before the
                // worker reads it.
                File dir = new File(TvUtils.getStoragePath());
            
            if (dir.exists() && dir.isDirectory()) {
                hasSdCard = true;    
            } else {
                hasSdCard = false;
            }
        }

        @Override
        protected File doInBackground(String... params) {
            if (hasSdCard) {
                String urlSt = params[0];
                InputStream is = null;
                FileOutputStream fos = null;
                File ApkFile = null;
                try {
                    URL url = new URL(urlSt);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(15 * 1000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    // The divisor for the progress percentage; HttpURLConnection reports -1 when
                    // the server sends no length.
                    int length = connection.getContentLength();

                    // Only a 200 response opens the input stream and runs the space check. For any
                    // other code `is` stays null, the first read throws, and control goes to the
                    // catch block.
                    if (responseCode == 200) {
                        is = connection.getInputStream();
                        
                        long getSize = connection.getContentLength();
                        m1sportSize = getSize;
                        // Bytes to whole MB by integer division, so 20,971,520 bytes become 20.
                        getSize = getSize/1024/1024;
                        Log.d(TAG, "1Sport apk size is "+getSize+"M");
                        // For example, 500 MB free and a 20 MB APK give 480 >= 4, so sizeEnough
                        // stays true.
                        sizeEnough = (getSDFreeSize() - getSize >= mLeftSpaceSize);
                    }
                    
                    File file = new File(TvUtils.getStoragePath() + "update/");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    String saveName = TvUtils.getStoragePath() + "update/1sport.apk";
                    Log.d(TAG, saveName);
                    ApkFile = new File(saveName);
                    // Any leftover file from an earlier run is removed so the write starts from
                    // empty.
                    if (ApkFile.exists()) {
                        ApkFile.delete();
                    }
                    // Kept so onCancelled can delete the partial file.
                    mFile = ApkFile;
                    fos = new FileOutputStream(ApkFile);

                    int count = 0;
                    byte[] buf = new byte[512];
                    // Each pass reads up to 512 bytes and publishes count/length as a percentage;
                    // 256,000 of 1,024,000 bytes gives 25. The loop ends at end of stream, on user
                    // cancel, on task cancel, or after one chunk when sizeEnough is false.
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        int progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        publishProgress(progress);

                        if (numread <= 0) {
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!isInterceptDownload && !this.isCancelled() && sizeEnough);// 点击取消就停止下载.
                } catch (Exception e) {
                    // The run counts as failed, the partial file is removed, and a no-network
                    // dialog appears if connectivity is gone.
                    Log.d(TAG, "download error: "+e.toString());
                    mDownloading = false;
                    mDownloadException = true;
                    if (ApkFile != null && ApkFile.exists()) {
                        ApkFile.delete();
                    }
                    
                    if(!Util.isNetworkConnected(mContext)){
                        TvUtils.showNoNetworkDialog(mContext);
                    }
                } finally {
                    // Runs on every outcome, so mDownloading is false once the worker is done.
                    mDownloading = false;
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // A cancelled run deletes the partial file but still returns the File object.
                if (this.isCancelled()) {
                    if (ApkFile != null && ApkFile.exists()) {
                        ApkFile.delete();
                    }
                }
                return ApkFile;
            }
            return null;
        }

        /**
         * Runs on the UI thread only if the task was not cancelled. The result is null only when
         * hasSdCard was false.
         */
        @Override
        protected void onPostExecute(File apkFile) {
            if (hasSdCard) {
                if (apkFile != null) {

                    if (mDownloadDialog != null) {
                        mDownloadDialog.cancel();
                    }
                    
                    // Not enough space means the no-space toast is shown and no install is
                    // started.
                    if (!sizeEnough) {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.downloading_apk_has_no_space));
                    } else {
                        if (this.isCancelled()) {
                            if (apkFile.exists()) {
                                apkFile.delete();
                            }
                        }

                        if (!apkFile.exists()) {
                            Log.e(TAG, "apk not found");
                        } else {
                            TvUtils.addPerrmisionForApk(apkFile);
                            
                            long s = getFileSizes(apkFile);
                            
                            // Any difference between the server's declared length and the bytes on
                            // disk marks the download as failed.
                            if(m1sportSize >= 0 && m1sportSize != s)
                                mDownloadException = true;
                            
                            Log.d(TAG, "onDownloadComplete 1sport size = " + s);
                            if(mDownloadException){
                                CommonUtils.showToast(mContext, mContext.getString(R.string.downloading_1sport_exception));
                                if (mDownloadDialog != null) {
                                    mDownloadDialog.cancel();
                                }
                            }else{
                                // ACTION_VIEW with the package-archive MIME type opens the system
                                // installer. FLAG_ACTIVITY_NEW_TASK is required when mContext is
                                // not an Activity.
                                Intent intent = new Intent(Intent.ACTION_VIEW); 
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(Uri.fromFile(apkFile),   
                                    "application/vnd.android.package-archive");  
                                mContext.startActivity(intent);
                                UMengUtils.onEvent(mContext, "UpdateDownloadSuccess");
                            }
                        }
                    }
                }
            } else {
                // The storage directory was missing, so the dialog is closed and a toast is shown.
                Log.e(TAG, "onSdcardNotFound");
                cancelDownload();
                if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                    mDownloadDialog.dismiss();
                }
                CommonUtils.showToast(mContext, "SdcardNotFound");
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (mProgressBar != null) {
                mProgressBar.setProgress(values[0]);
            }
        }
        
        /**
         * Called on the UI thread in place of onPostExecute after cancel(); it removes whatever
         * was written.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.e(TAG, "DownLoad task onCancelled");
            if(mFile != null && mFile.exists())
                mFile.delete();
        }
    }

    /**
     * Writes the outer helper's view fields while it builds, so the helper and the task can reach
     * the title, progress bar and buttons.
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
            mProgressBar = (ProgressBar) contentView.findViewById(R.id.download_1sport_progressbar);
            // Sizes are fractions of the screen in TvApplication: the bar is 30% of the width, so
            // a 1920-pixel width gives 576 pixels.
            mProgressBar.getLayoutParams().width = (int)(TvApplication.pixelWidth * 0.3);
            mProgressBar.getLayoutParams().height = (int)(TvApplication.pixelHeight * 0.005);
            
            mSureButton = (Button) contentView.findViewById(R.id.download_1sport_sure);
            mSureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // An empty URL closes the dialog and hands off to processHttpFail instead of
                    // starting a task.
                    if (mDownloadURL.isEmpty()) {
                        destroy();
                        TvUtils.processHttpFail(mContext);
                    } else {
                        // Confirm is swapped for cancel, and focus moves to cancel so the next key
                        // press can stop the download.
                        mProgressBar.setVisibility(View.VISIBLE);
                        mSureButton.setVisibility(View.GONE);
                        mCancelButton.setVisibility(View.VISIBLE);
                        mCancelButton.requestFocus();
                        // A new task is created on each press and stored in mTask so
                        // cancelDownload can reach it.
                        mTask = new DownLoadTast();
                        mTask.execute(mDownloadURL);
                        mDownloading = true;
                    }
                }
            });
            mSureButton.getLayoutParams().width = (int)(TvApplication.pixelWidth * 0.12);
            mSureButton.getLayoutParams().height = (int)(TvApplication.pixelHeight * 0.07);
            
            mCancelButton = (Button) contentView.findViewById(R.id.download_1sport_cancel);
            mCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel stops the download only if one is running; the dialog is closed in
                    // either case.
                    if (mDownloading) {
                        downLoadCancle();
                    }
                    destroy();
                }
            });
            mCancelButton.getLayoutParams().width = (int)(TvApplication.pixelWidth * 0.12);
            mCancelButton.getLayoutParams().height = (int)(TvApplication.pixelHeight * 0.07);
            
            getWindow().setBackgroundDrawableResource(R.color.black_50);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView
                    .getLayoutParams();
            params.gravity = Gravity.CENTER;
            
            // mShowHint must be set before the dialog is built, because the title is chosen here
            // once.
            if(mShowHint == 1){
                mTitleView.setText(R.string.dialog_alert_1sport_alert);
            }else{
                mTitleView.setText(R.string.dialog_alert_1sport_alert2);
            }
        }

    }
}
