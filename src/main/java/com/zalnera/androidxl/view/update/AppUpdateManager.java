/*
 * Decides from a VersionInfo whether to offer an app update, shows a FoundVersionDialog, and
 * drives the download and install through an AppUpdate that reports back to the callbacks here.
 * doUpdate compares the server's update flag and mode against values persisted in
 * AppUpdatePreference, then showUpdate creates the AppUpdate and the dialog. The buttons and
 * callbacks all use appUpdate and versionDialog, so showUpdate must run before any of them. A
 * finished download is MD5-checked before the system installer is started; a failed check deletes
 * the file and closes the dialog.
 */
package com.zalnera.androidxl.view.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.utils.CommonUtils;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.utils.UMengUtils;
import com.ixraren.common.data.update.VersionInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;

public class AppUpdateManager implements AppUpdate.IAppUpdate {
    private static final String TAG = "AppUpdateManager";

    public static final int UPDATE_1_TIME = 1; // Shown once per version
    public static final int UPDATE_ALWAYS = 2; // Shown every time
    public static final int UPDATE_EVERYDAT = 3; // Shown at most once a day
    public static final int UPDATE_FORCE = 4; // Shown every time (user can't skip it)

    private Context mContext;
    private VersionInfo mVersionInfo;
    private AppUpdate appUpdate;
    private FoundVersionDialog versionDialog = null;
    private AppUpdatePreference mPref;
    /**
     * Formats to at least one integer digit and exactly two decimals, e.g. 3.456 becomes "3.46".
     */
    private DecimalFormat formater = new DecimalFormat("##0.00");
    private float size;

    /**
     * Set only when the Immediate button starts a download, and never reset; onCancle reads it to
     * decide whether to show the cancel toast.
     */
    private boolean mIsDownLoading = false;

    /**
     * 86,400,000 ms; the product is computed in int but stays below the int limit, so it does not
     * overflow.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    public AppUpdateManager(Context context, VersionInfo versionInfo) {
        mContext = context;
        mVersionInfo = versionInfo;
        // parseFloat throws on a missing or non-numeric size string, so construction fails in that
        // case.
        size = Float.parseFloat(versionInfo.getSize());
        mPref = new AppUpdatePreference(context);
    }

    private boolean hasUpdate() {
        return mVersionInfo.isIsupdate();
    }

    private int getMode() {
        return mVersionInfo.getMode();
    }

    /**
     * Entry point: either reports a finished update to analytics or picks, by mode, whether to
     * prompt now.
     */
    public void doUpdate() {
        String curVersionName = TvApplication.mAppVersionName;
        Log.d(TAG, "md5 = " + mVersionInfo.getMd5());
        if (!hasUpdate()) {
            Log.d(TAG, "has no Update");
            // Flag -1 means a newer version was offered earlier; once the server reports no
            // update, that install is counted once and the flag moves to 0 so it is not reported
            // again.
            if (mPref.getFlagForUmeng() == AppUpdatePreference.VALUE_UMENG_NO_UPDATE) {
                UMengUtils.onEvent(mContext, "UpdateSuccess");
                mPref.setFlagForUmeng(AppUpdatePreference.VALUE_UMENG_UPDATED);
            }
            return;
        }

        // Any server version differing from the running one marks a pending update for the report
        // above.
        if (!curVersionName.equals(mVersionInfo.getVersion_name())) {
            mPref.setFlagForUmeng(AppUpdatePreference.VALUE_UMENG_NO_UPDATE);
        }

        Log.d(TAG, "update mode = " + getMode());

        switch (getMode()) {

        case UPDATE_1_TIME:
            // The stored name defaults to "", so the first offer of any version shows; it is saved
            // before showing, so the version is offered only once even if dismissed.
            if (!mPref.getPreVersionName().equals(mVersionInfo.getVersion_name())) {
                mPref.setVersionName(mVersionInfo.getVersion_name());
                showUpdate();
            }
            break;

        case UPDATE_FORCE:
        case UPDATE_ALWAYS:
            showUpdate();
            break;

        case UPDATE_EVERYDAT:
            long curTime = System.currentTimeMillis();
            // The saved time defaults to 0, so the first check always passes; afterwards the
            // prompt shows again only after more than 86,400,000 ms. The time is saved before
            // showing.
            if (curTime - mPref.getPreSavedLaunchTime() > ONE_DAY_MILLIS) {
                mPref.setLaunchTime(curTime);
                showUpdate();
            }
            break;

        // Unknown modes show nothing.
        default:
            break;
        }

    }

    public void showUpdate() {
        // A fresh AppUpdate is created on every call, with this object as its listener.
        appUpdate = new AppUpdate(mContext, mVersionInfo);
        appUpdate.setAppUpdateListener(this);
        if (getMode() == UPDATE_FORCE) {
            showVersionDialog();
        } else {
            showVersionDialog();
        }
    }

    private void showVersionDialog() {
        // Each call builds a new dialog and replaces the reference the buttons and callbacks use.
        versionDialog = new FoundVersionDialog(mContext, R.layout.update_dialog_layout);
        versionDialog.setData(mVersionInfo);

        // Force mode hides Next Time and shows Exit, and makes any later cancel() of the dialog
        // exit the app.
        if (getMode() == UPDATE_FORCE) {
            versionDialog.setForceUpgradeMode();
        } else {
            versionDialog.setNormalUpgradeMode();
        }

        versionDialog.setImmediateButtonListener(mImmediateListener);
        versionDialog.setExitAppButtonListener(mExitAppListener);
        versionDialog.setNextTimeButtonListener(mNextTimeButtonListener);
        versionDialog.show();
    }

    private onImmediateButtonListener mImmediateListener = new onImmediateButtonListener() {

        @Override
        public void onClick(View view) {
            Log.d(TAG, " Immediate Button onClick");
            // With no download URL the dialog is closed (exiting the app in force mode) and the
            // HTTP failure path runs; otherwise the progress layout appears and the download
            // starts.
            if(mVersionInfo.getUpdate_url().isEmpty()){
                versionDialog.cancel();
                TvUtils.processHttpFail(mContext);
            }else{
                versionDialog.adjustButtonLayout();
                mIsDownLoading = true;
                beginDownLoad();
            }
        }
    };

    private onExitAppButtonListener mExitAppListener = new onExitAppButtonListener() {

        @Override
        public void onClick(View view) {
            Log.d(TAG, " ExitApp Button onClick");
            TvUtils.exitApp(mContext);
        }
    };
    private onNextTimeButtonListener mNextTimeButtonListener = new onNextTimeButtonListener(){
        @Override
        public void onClick(View v) {
            Log.d(TAG, " NextTime Button onClick");
            // Stops the running download and closes the dialog; Next Time is visible only in
            // normal mode, so this cancel never exits the app.
            appUpdate.downLoadCancle();
            versionDialog.cancel();
        }
    };

    private void beginDownLoad() {
        Log.d(TAG, " beginDownLoad");
        appUpdate.downLoad();
    }

    /**
     * The toast appears only if a download was started; the analytics failure event is sent on
     * every call.
     */
    public void onCancle() {
        if (mIsDownLoading) {
            CommonUtils.showToast(mContext, mContext.getString(R.string.update_cancle));
        }

        Log.d(TAG, "update Canceled by user");
        UMengUtils.onEvent(mContext, "UpdateFailure", "reason", "canceled by user");
    }

    public void onDownloaded(File apkFile) {
        if(apkFile == null){
            return ;
        }

        // Space is checked first; closing the dialog here exits the app in force mode.
        if(!appUpdate.isHasEnoughSpace()){
            CommonUtils.showToast(mContext, mContext.getString(R.string.downloading_apk_has_no_space));
            if(versionDialog!=null){
                versionDialog.cancel();
            }
            return ;
        }
        
        Log.d(TAG, "onDownloadComplete");

        if (!apkFile.exists()) {
            Log.e(TAG, "apk not found");
        } else {
            
            // Installation needs both a matching MD5 and no download exception flagged by
            // AppUpdate.
            boolean isMd5Pass = verifyInstallPackage(apkFile.toString(), mVersionInfo.getMd5());
            
            
            if (isMd5Pass && !appUpdate.isDownloadException()) {
                
                TvUtils.addPerrmisionForApk(apkFile);
                
                Intent i = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is required when mContext is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");

                mContext.startActivity(i);

                UMengUtils.onEvent(mContext, "UpdateDownloadSuccess");

                if (versionDialog != null) {
                    versionDialog.cancel();
                }
            } else {
                Log.e(TAG, "update atv progress failed,need to download again...");
                // The bad file is removed so the next attempt downloads it again.
                if(apkFile.exists()){
                    apkFile.delete();
                }
                CommonUtils.showToast(mContext, mContext.getString(R.string.downloading_1sport_exception));
                
                if (versionDialog != null) {
                    versionDialog.cancel();
                }
            }
        }
    }
    
    public void onDownloading(int currentPos) {
        // currentPos is treated as a percentage of size: 40 with size 12.5 gives 5.0, formatted
        // "5.00".
        float loaded = currentPos * size / 100;
        String pgs = formater.format(loaded);
        // The raw percentage goes to the progress bar; versionDialog must already exist.
        versionDialog.setTextProgress(currentPos);
    }

    public void onSdcardNotFound() {
        Log.e(TAG, "onSdcardNotFound");
        appUpdate.cancel();
        // dismiss() does not go through FoundVersionDialog.cancel, so a missing card closes the
        // dialog without exiting the app even in force mode.
        if (versionDialog != null && versionDialog.isShowing())
            versionDialog.dismiss();
        CommonUtils.showToast(mContext, "SdcardNotFound");
        UMengUtils.onEvent(mContext, "UpdateFailure", "reason", "sdcard not found");
    }
    
    /**
     * Compares the MD5 of the file at the given path with the expected value, ignoring case.
     */
    public static boolean verifyInstallPackage( String packagePath, String expectedMd5) {
            InputStream fis = null;
        
            try {
                
                MessageDigest et = MessageDigest.getInstance("MD5");
                File file = new File(packagePath);
                fis = new FileInputStream(file);
                byte[] buffer = new byte[4 * 1024];
                long toRead = file.length();
                long soFar = 0;
                int read = 0;
                // Reads in 4 KB chunks up to the length seen at open; Thread.interrupted() also
                // clears the flag, and an early stop hashes only part of the file, so the check
                // fails.
                while (soFar < toRead && !Thread.interrupted()) {
                    read = fis.read(buffer);
                    // If the file shrinks and read returns -1, update throws and the catch returns
                    // false.
                    soFar += read;
                    et.update(buffer, 0, read);
                }
                byte[] digest = et.digest();

                String computedMd5 = bytesToHexString(digest);

                if (computedMd5 != null) {
                    computedMd5 = computedMd5.toLowerCase();
                }

                // The comparison ignores case; a null expected value throws here and is caught as
                // a failure.
                expectedMd5 = expectedMd5.toLowerCase();
                if (computedMd5.equals(expectedMd5)) {
                    Log.d(TAG, "download apk md5 = " + computedMd5 + ", verifyInstallPackage md5 successfully!");
                    return true;
                } 
            } catch (Exception e) {
                Log.d(TAG, "analysis download update apk md5 Exception !!");
                return false;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                    }
                }
            }
            Log.d(TAG, "verifyInstallPackage md5 false!");
            return false;
    }


    /**
     * Converts bytes to a hex string; returns null for null or empty input.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        String tmp = null;
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking after the shift drops sign extension: byte 0xFF (-1) gives nibbles 15 and
            // 15, so "ff"; 0x0A gives "0a".
            int v = (src[i] >> 4) & 0x0F;
            tmp = Integer.toHexString(v);
            stringBuilder.append(tmp);
            tmp = Integer.toHexString(src[i] & 0x0F);
            stringBuilder.append(tmp);
        }

        return stringBuilder.toString();
    }
    
    /**
     * These subtypes add no methods; they let each dialog setter accept only the listener meant
     * for its button.
     */
    public interface onImmediateButtonListener extends View.OnClickListener {
    }
    
    public interface onExitAppButtonListener extends View.OnClickListener {
    }
    
    public interface onNextTimeButtonListener extends View.OnClickListener {
    }

}
