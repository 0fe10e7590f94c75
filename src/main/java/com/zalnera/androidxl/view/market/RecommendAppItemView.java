/*
 * Shows one recommended app in a grid cell and acts on it: launch, install or download. The
 * constructor casts its Context to RecommendAppActivity and registers with that activity's shared
 * DownloadModel, so every item view hears every download event. onFinishInflate binds the child
 * views and sizes them from the screen dimensions. initView must run before any click, selection
 * or download callback, because those read mRecAppEntity. Each callback first matches the event's
 * apk URL against this item's file name, then updates the status text or progress bar, and cancel
 * and failure events send a statistics report.
 */
package com.zalnera.androidxl.view.market;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.dac.DacAppRecommendInfo;
import com.zalnera.androidxl.market.downloadmgr.DownloadInfo;
import com.zalnera.androidxl.market.downloadmgr.DownloadModel;
import com.zalnera.androidxl.market.util.AppUtil;
import com.zalnera.androidxl.market.util.Util;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.tmvp.module.recommendApp.RecommendAppActivity;
import com.zalnera.androidxl.tmvp.module.recommendApp.data.RecAppResult;
import com.ixraren.launcher.view.AsyncRoundedImageView;
import com.ixraren.common.data.utils.AppUtils;
import com.ixraren.common.atv.utils.AtvUtils;

public class RecommendAppItemView extends RelativeLayout implements DownloadModel.DownloadModelListener, DownloadModel.InstallSpaceListener {

    private static final String TAG = "RecommendAppItemView";

    @BindView(R.id.rec_app_item_poster_layout)
    RelativeLayout poster_layout;
    @BindView(R.id.img_app_icon)
    AsyncRoundedImageView appIconImageView;
    @BindView(R.id.txt_app_title)
    TextView appTitleTextView;
    @BindView(R.id.txt_app_download_times)
    TextView appDownTimesTextView;
    @BindView(R.id.img_app_tag_installed)
    ImageView appInstalledTagImageView;
    @BindView(R.id.app_download_progressbar)
    ProgressBar appDownloadProgressbar;

    @BindView(R.id.layout_app_intro)
    RelativeLayout appIntroLayout;
    @BindView(R.id.txt_app_intro_title)
    TextView appIntroTitleTextView;
    @BindView(R.id.txt_app_intro_content)
    TextView appIntroContentTextView;
    @BindView(R.id.txt_app_intro_bottom)
    TextView appIntroBottomTextView;
    @BindView(R.id.view_app_bg_bottom)
    View appBgBottomView;

    private Context mContext;
    private RecAppResult.RecAppEntity mRecAppEntity;

    private DownloadModel mDownloadModel;

    /**
     * Holds the formatted download count from initView, so showDownTimes can reuse it after a
     * download stops.
     */
    private String downTimesShowStr = "";


    public RecommendAppItemView(Context context) {
        this(context, null);
    }

    public RecommendAppItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendAppItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Throws ClassCastException if this view is inflated outside RecommendAppActivity.
        mDownloadModel = ((RecommendAppActivity)mContext).getDownloadModel();
        mDownloadModel.addDownloadModelListener(this);
        mDownloadModel.addInstallSpaceListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must come before the sizing below, since every bound field is null until ButterKnife
        // fills it.
        ButterKnife.bind(this);
        ((RelativeLayout.LayoutParams) appIconImageView.getLayoutParams()).width = (int) (TvApplication.pixelHeight / 7.5);
        ((RelativeLayout.LayoutParams) appIconImageView.getLayoutParams()).height = (int) (TvApplication.pixelHeight / 7.5);
        ((RelativeLayout.LayoutParams) appIconImageView.getLayoutParams()).topMargin = (int) (TvApplication.pixelHeight / 21.6);
        appIconImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A radius of half the width rounds the square icon into a circle; with pixelHeight 1080
        // the icon is 144 pixels wide and the radius is 72.
        appIconImageView.setCornerRadius(appIconImageView.getLayoutParams().width / 2);

        ((RelativeLayout.LayoutParams) appTitleTextView.getLayoutParams()).topMargin = (int) (TvApplication.pixelHeight / 216f);
        // Text sizes are in raw pixels from the screen height, e.g. 1080 / 30 gives a 36 px title.
        appTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (TvApplication.pixelHeight / 30f));
        appDownTimesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (TvApplication.pixelHeight / 41.54));
        ((RelativeLayout.LayoutParams) appInstalledTagImageView.getLayoutParams()).width = (int) (TvApplication.pixelWidth / 17.94);
        ((RelativeLayout.LayoutParams) appInstalledTagImageView.getLayoutParams()).height = (int) (TvApplication.pixelHeight / 36f);
        ((RelativeLayout.LayoutParams) appBgBottomView.getLayoutParams()).height = (int) (TvApplication.pixelHeight / 12f);
        ((RelativeLayout.LayoutParams) appDownloadProgressbar.getLayoutParams()).height = (int) (TvApplication.pixelHeight / 108f);

        ((RelativeLayout.LayoutParams) appIntroTitleTextView.getLayoutParams()).topMargin = (int) (TvApplication.pixelHeight / 108f);
        appIntroTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (TvApplication.pixelHeight / 30f));
        ((RelativeLayout.LayoutParams) appIntroContentTextView.getLayoutParams()).leftMargin = (int) (TvApplication.pixelWidth / 96f);
        ((RelativeLayout.LayoutParams) appIntroContentTextView.getLayoutParams()).rightMargin = (int) (TvApplication.pixelWidth / 96f);
        appIntroContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (TvApplication.pixelHeight / 41.54));
        ((RelativeLayout.LayoutParams) appIntroBottomTextView.getLayoutParams()).bottomMargin = (int) (TvApplication.pixelHeight / 108f);
        appIntroBottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (TvApplication.pixelHeight / 41.54));
    }

    public void initView(final RecAppResult.RecAppEntity recAppEntity, int position) {
        mRecAppEntity = recAppEntity;
        appIconImageView.setImageUrl(recAppEntity.getLogo());
        appTitleTextView.setText(recAppEntity.getTitle());
        // Counts of 10000 and above are shown in units of ten thousand using integer division, so
        // 25000 becomes "2W+" and 9999 stays "9999".
        if(recAppEntity.getDowntimes() < 10000
                ){
            downTimesShowStr = recAppEntity.getDowntimes()+"";
        }else {
            downTimesShowStr = recAppEntity.getDowntimes()/10000+"W+";
        }
        appDownTimesTextView.setText(downTimesShowStr);

        boolean isInstalled = AppUtils.isPackageInstalled(mContext, recAppEntity.getPackagename());
        boolean isDownloaded = mDownloadModel.isDownloaded(recAppEntity.getAppid(), recAppEntity.getFilename());
        boolean isDownloading = mDownloadModel.isDownloadInfoRunning(recAppEntity.getAppid());
        boolean isAppUpdateable = AppUtil.isAppUpdateable(mContext, recAppEntity.getPackagename(), recAppEntity.getLastversion());
        // Status priority: installed (update or open), then downloaded (install), then downloading
        // (progress), else the download count.
        if (isInstalled) {
            if (isAppUpdateable) {
                showIsAppUpdateable();
            }else {
                showInstalled();
            }
        } else {
            if (isDownloaded) {
                showInstall();
            } else {
                if (isDownloading) {
                    showDownloading();
                    showDownloadProgress();
                } else {
                    showDownTimes();
                }
            }
        }
        appIntroTitleTextView.setText(recAppEntity.getTitle());
        appIntroContentTextView.setText("　" + recAppEntity.getIntro());
        // Alternates between the two backgrounds by position parity, so neighbouring cells in a
        // row differ.
        if(position % 2 == 0){
            poster_layout.setBackgroundResource(R.drawable.rec_app_item_bg_0);
        }else {
            poster_layout.setBackgroundResource(R.drawable.rec_app_item_bg_1);
        }
    }

    private void showIsAppUpdateable(){
        appInstalledTagImageView.setVisibility(VISIBLE);
        appInstalledTagImageView.setImageResource(R.drawable.app_tag_update);
        appDownTimesTextView.setText(getResources().getString(R.string.click_to_update));
    }

    private void showInstalled(){
        appInstalledTagImageView.setVisibility(VISIBLE);
        appInstalledTagImageView.setImageResource(R.drawable.app_tag_installed);
        appDownTimesTextView.setText(getResources().getString(R.string.click_to_open));
    }

    private void showInstall(){
        appDownTimesTextView.setText(getResources().getString(R.string.install_text));
    }

    private void showDownloading(){
        appDownTimesTextView.setText(getResources().getString(R.string.downloading_text));
    }

    private void showDownloadProgress(){
        appDownloadProgressbar.setVisibility(VISIBLE);
        // Keeps the status text in step with the bar, so every caller that shows progress also
        // shows the downloading label.
        showDownloading();
    }

    private void hideDownloadProgress(){
        appDownloadProgressbar.setVisibility(GONE);
    }

    private void showDownTimes(){
        // Relies on downTimesShowStr set by initView; before that it shows the label with an empty
        // count.
        appDownTimesTextView.setText(getResources().getString(R.string.downtimes_text)+ " "+ downTimesShowStr);
    }

    /**
     * Recomputes install and update state instead of using the values from initView, because a
     * cancel or failure can arrive after the app state changed.
     */
    private void showIdleState(){
        if (AppUtils.isPackageInstalled(mContext, mRecAppEntity.getPackagename())) {
            if (AppUtil.isAppUpdateable(mContext, mRecAppEntity.getPackagename(), mRecAppEntity.getLastversion())) {
                showIsAppUpdateable();
            } else {
                showInstalled();
            }
        } else {
            showDownTimes();
        }
    }

    private void setProgress(int progress){
        appDownloadProgressbar.setProgress(progress);
    }

    private void showHasFocusView(){
        boolean isInstalled = AppUtils.isPackageInstalled(mContext, mRecAppEntity.getPackagename());
        boolean isDownloaded = mDownloadModel.isDownloaded(mRecAppEntity.getAppid(), mRecAppEntity.getFilename());
        boolean isDownloading = mDownloadModel.isDownloadInfoRunning(mRecAppEntity.getAppid());
        // The intro overlay appears only for an app that is neither installed, downloaded nor
        // downloading, so it does not hide a status or progress bar.
        if(!isInstalled && !isDownloaded && !isDownloading){
            appIntroLayout.setVisibility(VISIBLE);
        }
    }

    private void showNoHasFocusView(){
        appIntroLayout.setVisibility(GONE);
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        if(selected){
            showHasFocusView();
        }else {
            showNoHasFocusView();
        }
    }

    /**
     * Called directly by the owner rather than as a listener override. Installed and updateable:
     * install the downloaded file, or else start a download unless one is running. Installed and
     * current: launch it. Not installed: install if downloaded, otherwise start a download unless
     * one is running.
     */
    public void onClick(){
        Log.d(TAG, "onClick in Item View, item: "+mRecAppEntity.toString());
        appIntroLayout.setVisibility(GONE);

        boolean isInstalled = AppUtils.isPackageInstalled(mContext, mRecAppEntity.getPackagename());
        boolean isDownloaded = mDownloadModel.isDownloaded(mRecAppEntity.getAppid(), mRecAppEntity.getFilename());
        boolean isDownloading = mDownloadModel.isDownloadInfoRunning(mRecAppEntity.getAppid());
        boolean isAppUpdateable = AppUtil.isAppUpdateable(mContext, mRecAppEntity.getPackagename(), mRecAppEntity.getLastversion());
        if (isInstalled) {
            if (isAppUpdateable){
                if (isDownloaded) {
                    AppUtil.installApp(mContext, Util.getFileNameByUrl(mRecAppEntity.getFilename()));
                } else {
                    if (!isDownloading) {
                        mDownloadModel.prepareTask(new DownloadInfo(mRecAppEntity));
                    }
                }
            }else {
                AppUtil.launchApp(mContext,mRecAppEntity.getPackagename());
            }
        } else {
            if (isDownloaded) {
                AppUtil.installApp(mContext, Util.getFileNameByUrl(mRecAppEntity.getFilename()));
            } else {
                if (!isDownloading) {
                    mDownloadModel.prepareTask(new DownloadInfo(mRecAppEntity));
                }
            }
        }
    }

    @Override
    public void onDownloadCountChanged(int count) {

    }

    @Override
    public void onDownloadInfoChanged(DownloadInfo downloadInfo, int progress, int speed) {
        // The model sends events for all apps to every registered item, so anything not for this
        // app's file is ignored.
        if(downloadInfo.apkFileUrl.equals(mRecAppEntity.getFilename())){
            // 1: downloading
            if (downloadInfo.downloadType == 1) {
                setProgress(progress);
                showDownloadProgress();
            }
            // 4: download finished
            if (downloadInfo.downloadType == 4) {
                hideDownloadProgress();
                showInstall();
                // A finished download installs at once unless Util.isTvPlayerActivity reports true
                // for this context; the install label stays either way.
                if(!Util.isTvPlayerActivity(mContext)){
                    AppUtil.installApp(mContext, Util.getFileNameByUrl(mRecAppEntity.getFilename()));
                }
            }
        }
    }

    @Override
    public void onDownloadInfoCanceled(DownloadInfo downloadInfo) {
        if(downloadInfo.apkFileUrl.equals(mRecAppEntity.getFilename())){
            hideDownloadProgress();
            // A canceled task whose file still counts as downloaded offers install instead of
            // going back to the idle state.
            boolean isDownloaded = mDownloadModel.isDownloaded(mRecAppEntity.getAppid(),mRecAppEntity.getFilename());
            if(!isDownloaded){
                showIdleState();
            }else {
                showInstall();
            }

            new DacAppRecommendInfo(AtvUtils.sContext)
                    .fillDownloadCancel(mRecAppEntity.getAppid(), mRecAppEntity.getLastversion()).send();
        }
    }

    @Override
    public void onDownloadInfoFailed(DownloadInfo downloadInfo, int downloadFail) {
        if(downloadInfo.apkFileUrl.equals(mRecAppEntity.getFilename())){
            hideDownloadProgress();
            showIdleState();

            new DacAppRecommendInfo(AtvUtils.sContext)
                    .fillDownloadFail(mRecAppEntity.getAppid(),mRecAppEntity.getLastversion(),getDacFailReason(downloadFail)).send();
        }
    }


    @Override
    public void onInstallErrorNoSpace(DownloadInfo downloadInfo) {
        if(downloadInfo.apkFileUrl.equals(mRecAppEntity.getFilename())){
            new DacAppRecommendInfo(AtvUtils.sContext)
                    .fillInstallFail(mRecAppEntity.getAppid(),mRecAppEntity.getLastversion(),2).send();
        }

    }

    /**
     * 将下载失败原因转换为统计上报的失败原因
     */
    private int getDacFailReason(int failReason){
        // Maps download failure codes to report codes: -3 to 1, -6 to 2, -1 to 4, -2 to 5, -4 to
        // 6, -5 to 7; any other value, including 0 or positives, gives 3.
        int dacFailReason = 3;
        switch (failReason){
            case -3:
                dacFailReason = 1;
                break;
            case -6:
                dacFailReason = 2;
                break;
            case -1:
                dacFailReason = 4;
                break;
            case -2:
                dacFailReason = 5;
                break;
            case -4:
                dacFailReason = 6;
                break;
            case -5:
                dacFailReason = 7;
                break;
            default:
                break;
        }
        return dacFailReason;
    }
}
