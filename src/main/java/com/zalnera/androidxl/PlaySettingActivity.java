/*
 * A settings screen with one clickable item that checks for an app update on demand. Each click
 * shows a progress bar and sends a request built from DeviceInfo, and the handler hides the bar on
 * success and on failure. A response with no update shows a toast, and any other response opens
 * AppUpdateManager's update prompt. Any pending check is cancelled in onDestroy.
 */
package com.zalnera.androidxl;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.utils.CommonUtils;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.setting.SettingClickableItem;
import com.zalnera.androidxl.view.update.AppUpdateManager;
import com.zalnera.androidxl.view.update.DeviceInfo;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.atv.update.CheckUpdateFactory;
import com.ixraren.common.data.update.VersionInfo;

public class PlaySettingActivity extends BaseActivity {

    private SettingClickableItem item;
    private CheckUpdateFactory checkUpdateFactory;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_setting);
        mProgressBar = (ProgressBar) this.findViewById(R.id.tv_progressbar);
        mProgressBar.setVisibility(View.GONE);
        item = (SettingClickableItem) findViewById(R.id.user_setting_check_update);
        item.setOnClickListener(updateCheckClick);
        UMengUtils.onEvent(this, "SettingPlay");
    }

    /**
     * The factory and its handler are created on the first click and reused; every click, repeats
     * included, sends a new request.
     */
    private View.OnClickListener updateCheckClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mProgressBar.setVisibility(View.VISIBLE);
            if (checkUpdateFactory == null) {
                checkUpdateFactory = new CheckUpdateFactory();
                checkUpdateFactory.setHttpEventHandler(handler);
            }
            DeviceInfo info = new DeviceInfo(PlaySettingActivity.this);
            checkUpdateFactory.downloaDatas(info.getChannel(), info.getPlatform(), info.getSv());
            UMengUtils.onEvent(PlaySettingActivity.this, "UpdateClick");
        }
    };

    private HttpEventHandler<VersionInfo> handler = new HttpEventHandler<VersionInfo>() {
        @Override
        public void httpSucessHandler(VersionInfo result) {
            mProgressBar.setVisibility(View.GONE);

            // Only a false isIsupdate gives the "no update" toast; otherwise the update dialog is
            // shown with the full VersionInfo.
            if (!result.isIsupdate()) {
                CommonUtils.showToast(PlaySettingActivity.this, getResources().getString(R.string.update_check_no_update));
            } else {
                AppUpdateManager manager = new AppUpdateManager(PlaySettingActivity.this, result);
                manager.showUpdate();
            }

        }

        @Override
        public void httpFailHandler() {
            mProgressBar.setVisibility(View.GONE);
            // Failure handling is left entirely to TvUtils.processHttpFail once the progress bar
            // is hidden.
            TvUtils.processHttpFail(PlaySettingActivity.this);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the user never clicked the item, because the factory is created only on the
        // first click.
        if (checkUpdateFactory != null) {
            checkUpdateFactory.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
