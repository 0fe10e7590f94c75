/*
 * Shows a settings screen with a "check for update" item. A click shows a progress bar and starts
 * a version request through a CheckUpdateFactory that is created lazily and reused. The shared
 * HttpEventHandler then hides the bar and either shows a "no update" toast or hands the
 * VersionInfo to AppUpdateManager. onDestroy cancels any request still running, so no callback
 * reaches a destroyed screen.
 */
package com.zalnera.androidxl.tmvp.module.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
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

    @BindView(R.id.user_setting_check_update)
    SettingClickableItem item;
    @BindView(R.id.tv_progressbar)
    ProgressBar mProgressBar;
    private CheckUpdateFactory checkUpdateFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_setting);
        ButterKnife.bind(this);
        // The progress bar stays hidden until an update check starts.
        mProgressBar.setVisibility(View.GONE);
        item.setOnClickListener(updateCheckClick);
        UMengUtils.onEvent(this, "SettingPlay");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The factory exists only if the item was clicked at least once, hence the null check.
        if (checkUpdateFactory != null) {
            checkUpdateFactory.cancel();
        }
    }

    /**
     * Both callbacks hide the progress bar before anything else. On success, isIsupdate decides
     * between the toast and the update dialog; on failure, TvUtils.processHttpFail reports it.
     */
    private HttpEventHandler<VersionInfo> handler = new HttpEventHandler<VersionInfo>() {
        @Override
        public void httpSucessHandler(VersionInfo result) {
            mProgressBar.setVisibility(View.GONE);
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
            TvUtils.processHttpFail(PlaySettingActivity.this);
        }
    };

    private View.OnClickListener updateCheckClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mProgressBar.setVisibility(View.VISIBLE);
            // The factory and its handler are set once and reused, so repeated clicks send new
            // requests through the same object, which onDestroy can then cancel.
            if (checkUpdateFactory == null) {
                checkUpdateFactory = new CheckUpdateFactory();
                checkUpdateFactory.setHttpEventHandler(handler);
            }
            DeviceInfo info = new DeviceInfo(PlaySettingActivity.this);
            // The channel, platform and sv values come from a fresh DeviceInfo built on every
            // click.
            checkUpdateFactory.downloaDatas(info.getChannel(), info.getPlatform(), info.getSv());
            UMengUtils.onEvent(PlaySettingActivity.this, "UpdateClick");
        }
    };

    @Override
    protected void initInjects() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
