/*
 * Shows a channel detail screen by passing a channel id from the launching intent to a
 * DetailMasterView and driving that view through the activity lifecycle (resume, pause, stop,
 * destroy). handleIntent reads the id either from a deep-link query parameter or from intent
 * extras, calls load, and for deep links or the detail action also records a third-party start and
 * an analytics page event. onNewIntent either resumes the current view or rebuilds the layout and
 * loads again. The static channelId and the application-wide mListener and
 * mIsFromOtherAppForDetail values are state shared outside this activity.
 */
package com.zalnera.androidxl.tmvp.module.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.PPI.PPIManager;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.utils.DacHelper;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.view.detail.DetailMasterView;
import com.zalnera.tvbip.BipManager;
import com.zalnera.tvbip.Page;
import com.ixraren.common.data.dac.ThirdPage;
import com.ixraren.common.atv.utils.CommonUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.base.debug.Dumpper;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * 详情页
 */

public class ChannelDetailActivity extends BaseActivity {
    public static final String TAG = "ChannelDetailActivity";

    @BindView(R.id.detail_master)
    DetailMasterView masterView;

    /**
     * Static, so it keeps the id of the latest load across instances; load sets it on every call.
     */
    public static String channelId;
    public static boolean showAds = false;
    /**
     * onActivityResult compares against this; an OK result with this code refreshes the page.
     */
    public static int AREQUEST_CODE_FOR_PURCHASE = 0;

    @Override
    protected void initInjects() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_androidxl);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        handleIntent(intent);
        // Application-wide callback that forwards to the view's back-key handling; onDestroy sets
        // it to null again.
        TvApplication.getInstance().mListener = new TvApplication.OnClickErr() {
            @Override
            public void onClick() {
                masterView.onBackKey();
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // "notFullScreenMode" keeps the current view; any other value, including a missing extra,
        // replaces the layout, destroys the old view and handles the new intent from scratch.
        if ("notFullScreenMode".equals(intent.getStringExtra("flag_need_full_screen_mode"))) {
            masterView.resumeOrExit();
            masterView.refreshOperationUi();
        } else {
            setContentView(R.layout.activity_detail_androidxl);
            if (masterView != null) {
                masterView.destory();
            }
            // Looked up directly because the ButterKnife binding ran only in onCreate.
            masterView = (DetailMasterView) findViewById(R.id.detail_master);
            handleIntent(intent);
        }
    }

    public void load(String id, boolean fullScreen) {
        Log.d(TAG, "[load]" );
        channelId = id;
        // The PPI value from PPIManager is read at each load and passed with the id.
        String ppi = PPIManager.getPPI();
        masterView.load(id, ppi, fullScreen);
    }

    public void reloadVirtual(String siteId) {
        masterView.reloadVirtual(siteId);
        LogUtils.d(TAG, "reloadVirtual");
    }

    @Override
    protected void onResume() {
        super.onResume();
        masterView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        masterView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        masterView.stop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        TvApplication.getInstance().mListener = null;
        masterView.destory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or without RESULT_OK, are ignored.
        if (resultCode == RESULT_OK && requestCode == AREQUEST_CODE_FOR_PURCHASE) {
            masterView.refreshPage();
        }

    }

    private void handleIntent(Intent intent) {
        // Deep link of the form pptv.atv://...?channel_id=...
        if (intent != null) {
            Uri mData = intent.getData();
            if (intent.getBooleanExtra("IS_FROM_OTHER_APP", false)) {
                // Only set here; onBackPressed is where it is reset.
                TvApplication.mIsFromOtherAppForDetail = true;
            }
            if (mData != null && "pptv.atv".equals(mData.getScheme())) {
                String data = mData.getQueryParameter("channel_id");
                load(data, false);
                // If channel_id is not a number the parse throws and the event is sent with cid 0;
                // load has already received the raw string, and the return skips the extras path.
                int cid = 0;
                try {
                    cid = Integer.parseInt(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setBipThirdEvent(cid);
                return;
            }
        }
        if (intent != null) {
            boolean hasBip;
            String action = intent.getAction();
            // Only this action sends analytics on the extras path.
            hasBip = action != null && "android.intent.action.PPTV_ATV_DETAIL".equals(action);
            String id = intent.getStringExtra("DETAIL_ID_EXTRA");
            String flag = intent.getStringExtra("flag_need_full_screen_mode");
            if (TextUtils.isEmpty(id)) {
                id = intent.getStringExtra("channel_id");
            }
            // A missing, non-numeric or non-positive id parses to 0 or below and skips load, e.g.
            // "abc" gives 0; the analytics event can still go out with cid 0.
            if (CommonUtils.parseInt(id, 0) > 0) {
                load(id, "fullScreenMode".equals(flag));
            }
            if (hasBip) {
                setBipThirdEvent(CommonUtils.parseInt(id, 0));
            }
        }
    }
    private void setBipThirdEvent(int cid) {
        DacHelper.appThridStart(this, "1", new ThirdPage("page_atv_detail"));
        BipManager.onEvent(this, new Page("page_atv_detail"), null, null, cid, null, null);
        // Flushes the queued event at once instead of waiting for a batch.
        BipManager.sendToServerImmediately();
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened by another app, back leaves the whole app and clears the flag
        // for the next launch.
        if (TvApplication.mIsFromOtherAppForDetail) {
            TvApplication.mIsFromOtherAppForDetail = false;
            TvUtils.exitApp(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        // Only the wallpaper player's state is dumped, and only when the view has one.
        if (masterView.getWallpaperPlayer() != null) {
            masterView.getWallpaperPlayer().dump(new Dumpper(fd, writer, args));
        }
    }

}
