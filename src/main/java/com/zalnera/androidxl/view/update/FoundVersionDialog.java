/*
 * Dialog that shows the new version's log, name and size with Immediate, Next Time and Exit
 * buttons, sizing its views from the screen dimensions and master text size in TvApplication. The
 * int given to the constructor serves as both the Dialog theme and the content layout. setData
 * records the update mode that adjustButtonLayout later uses to pick the buttons shown during
 * download, so it must be called first. setForceUpgradeMode or setNormalUpgradeMode sets the flag
 * that cancel() reads; in force mode every cancel exits the app.
 */
package com.zalnera.androidxl.view.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.view.TextViewDip;
import com.ixraren.common.data.update.VersionInfo;

public class FoundVersionDialog extends Dialog {
    private Context mContext;
    private ProgressBar mProgressBar;

    private int mUpgradeMode;

    private TextViewDip updateLog, updateVersion, versionName, versionNameValue, versionSize,
            versionSizeValue;

    private Button mExitAppBt, mImmediateBt, mNextTimeBt;
    private AppUpdateManager.onImmediateButtonListener mImmediateListener;
    private AppUpdateManager.onExitAppButtonListener mExitAppListener;
    private AppUpdateManager.onNextTimeButtonListener mNextTimeListener;
    private Handler mHandler;

    /**
     * Read by cancel(); false until setForceUpgradeMode runs.
     */
    private Boolean mIsForceUpgrade = false;

    public FoundVersionDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        // Touching outside would otherwise cancel the dialog, which in force mode exits the app.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(theme);
        initContentView();
    }

    protected void initContentView() {
        // All views are looked up under this container; a missing id fails with a
        // NullPointerException on the first setTextSize or getLayoutParams call.
        View v = findViewById(R.id.update_main_dialog);

        updateLog = (TextViewDip) v.findViewById(R.id.update_log);
        // Body text is 0.6 of the master size and the heading 0.8, e.g. master 30 gives 18 and 24.
        updateLog.setTextSize((float) (TvApplication.sTvMasterTextSize * 0.6));

        updateVersion = (TextViewDip) v.findViewById(R.id.update_version);
        updateVersion.setTextSize((float) (TvApplication.sTvMasterTextSize * 0.8));

        versionName = (TextViewDip) v.findViewById(R.id.update_version_number);
        versionName.setTextSize((float) (TvApplication.sTvMasterTextSize * 0.6));

        versionNameValue = (TextViewDip) v.findViewById(R.id.update_version_number_txt);
        versionNameValue.setTextSize((float) (TvApplication.sTvMasterTextSize * 0.6));
        

        versionSize = (TextViewDip) v.findViewById(R.id.update_version_size);
        versionSize.setTextSize((float) (TvApplication.sTvMasterTextSize * 0.6));

        versionSizeValue = (TextViewDip) v.findViewById(R.id.update_version_size_txt);
        versionSizeValue.setTextSize((float) (TvApplication.sTvMasterTextSize * 0.6));

        mProgressBar = (ProgressBar) v.findViewById(R.id.upgrade_progressbar);
        // 30% by 0.5% of the screen, e.g. 576 by 5 px at 1920x1080; hidden until a download
        // starts.
        mProgressBar.getLayoutParams().width = (int) (TvApplication.pixelWidth * 0.3);
        mProgressBar.getLayoutParams().height = (int) (TvApplication.pixelHeight * 0.005);
        mProgressBar.setVisibility(View.GONE);

        mImmediateBt = (Button) v.findViewById(R.id.button_immediate);
        // 11% by 6% of the screen, e.g. 211 by 64 px at 1920x1080 after truncation.
        mImmediateBt.getLayoutParams().width = (int) (TvApplication.pixelWidth * 0.11);
        mImmediateBt.getLayoutParams().height = (int) (TvApplication.pixelHeight * 0.06);

        mNextTimeBt = (Button) v.findViewById(R.id.button_next_time);
        mNextTimeBt.getLayoutParams().width = (int) (TvApplication.pixelWidth * 0.11);
        mNextTimeBt.getLayoutParams().height = (int) (TvApplication.pixelHeight * 0.06);

        mExitAppBt = (Button) v.findViewById(R.id.button_exit_app);
        mExitAppBt.getLayoutParams().width = (int) (TvApplication.pixelWidth * 0.11);
        mExitAppBt.getLayoutParams().height = (int) (TvApplication.pixelHeight * 0.06);

        getWindow().setBackgroundDrawableResource(R.color.black_80);

        // The cast requires the container's parent to be a FrameLayout; gravity centres it.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        lp.gravity = Gravity.CENTER;

    }
    
    public void setData(VersionInfo versionInfo) {
        // Kept so adjustButtonLayout can choose buttons without the VersionInfo.
        mUpgradeMode = versionInfo.getMode();

        updateVersion.setText(R.string.update_dialog_version_txt);
        updateLog.setText(versionInfo.getUpdate_log());

        versionNameValue.setText(versionInfo.getVersion_name());
        // The raw size string is inserted into the app_version_size_m format text.
        versionSizeValue.setText(mContext.getResources().getString(R.string.app_version_size_m, versionInfo.getSize()));
    }

    public void setImmediateButtonListener(AppUpdateManager.onImmediateButtonListener listener) {
        mImmediateListener = listener;
        mImmediateBt.setOnClickListener(mImmediateListener);
    }

    public void setNextTimeButtonListener(AppUpdateManager.onNextTimeButtonListener listener) {
        mNextTimeListener = listener;
        mNextTimeBt.setOnClickListener(mNextTimeListener);
    }

    public void setExitAppButtonListener(AppUpdateManager.onExitAppButtonListener listener) {
        mExitAppListener = listener;
        mExitAppBt.setOnClickListener(mExitAppListener);
    }
    public void setTextProgress(int onPRGs) {
        // The value goes straight to the bar, so it is read against the bar's maximum.
        mProgressBar.setProgress(onPRGs);
    }

    public void setForceUpgradeMode() {
        mIsForceUpgrade = true;
        mExitAppBt.setVisibility(View.VISIBLE);
        mImmediateBt.setVisibility(View.VISIBLE);
        mNextTimeBt.setVisibility(View.GONE);
    }

    public void setNormalUpgradeMode() {
        mIsForceUpgrade = false;
        mExitAppBt.setVisibility(View.GONE);
        mImmediateBt.setVisibility(View.VISIBLE);
        mNextTimeBt.setVisibility(View.VISIBLE);
    }

    /**
     * Called once a download starts: force mode leaves only Exit, normal mode only Next Time,
     * whose listener cancels the download.
     */
    public void adjustButtonLayout() {
        mProgressBar.setVisibility(View.VISIBLE);
        if (mUpgradeMode == AppUpdateManager.UPDATE_FORCE) {
            mExitAppBt.setVisibility(View.VISIBLE);
            mImmediateBt.setVisibility(View.GONE);
            mNextTimeBt.setVisibility(View.GONE);
        } else {
            mExitAppBt.setVisibility(View.GONE);
            mImmediateBt.setVisibility(View.GONE);
            mNextTimeBt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (mIsForceUpgrade) {
            TvUtils.exitApp(mContext);
        }
    }


}
