/*
 * Settings page with four SettingBar rows: software info, current version, log upload and a player
 * test entry that stays hidden until a key combination is entered. getTitle also looks up the four
 * bars, so it must run before bindListeners and loadData use them. Clicking a row and pressing
 * D-pad right on it start the same action, but only clicks send an analytics event. Every key-down
 * on a row is fed to CombinationKeyUtil, and a match shows the player test row and sets a static
 * application flag, so later openings show the row straight away. Page visibility changes are
 * reported to StatisticsAgent as resume or pause actions.
 */
package com.ixraren.tvsports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.UserCenterActivity;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.utils.CombinationKeyUtil;
import com.ixraren.tvsports.common.utils.Constants;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.feedback.PPlogUploadManager;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.SettingBar;
import com.mivaro.ottstatistics.StatisticsAgent;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

public class Setting2Fragment extends Base2Fragment implements View.OnClickListener, View.OnKeyListener {
    /**
     * Simple class name used as a prefix in the statistics log lines.
     */
    private final String tag = getClass().getSimpleName();
    private SettingBar softwareInfoBar, versionBar, uploadBar, playTestBar;
    /**
     * Matches the sequence of key presses against Constants.keyStrings.
     */
    private CombinationKeyUtil keyChecker = new CombinationKeyUtil(Constants.keyStrings);
    /**
     * False while the software info bar has focus and true otherwise; passed to the combination
     * matcher with every key.
     */
    private boolean focusEnabled = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting2;
    }

    @Override
    protected String getTitle(View view) {
        softwareInfoBar = (SettingBar) view.findViewById(R.id.sb_setting_2);
        versionBar = (SettingBar) view.findViewById(R.id.sb_setting_3);
        uploadBar = (SettingBar) view.findViewById(R.id.sb_setting_4);
        playTestBar = (SettingBar) view.findViewById(R.id.sb_setting_5);
        // Each bar gets a fixed type code; loadData changes the upload bar from 105 to 104 when
        // the player test is active.
        softwareInfoBar.setType(101);
        versionBar.setType(102);
        uploadBar.setType(105);
        playTestBar.setType(103);
        return getString(R.string.setting);
    }

    @Override
    protected void bindListeners() {

        softwareInfoBar.setOnClickListener(this);
        versionBar.setOnClickListener(this);
        uploadBar.setOnClickListener(this);
        playTestBar.setOnClickListener(this);
        softwareInfoBar.setOnKeyListener(this);
        versionBar.setOnKeyListener(this);
        uploadBar.setOnKeyListener(this);
        playTestBar.setOnKeyListener(this);
        // When the software info bar gains focus the upload bar is brought to the front and laid
        // out again, which changes the drawing order of the two bars.
        softwareInfoBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    uploadBar.bringToFront();
                    uploadBar.requestLayout();
                }
                focusEnabled = !hasFocus;
            }
        });
    }

    @Override
    protected void loadData() {
        softwareInfoBar.setIconRes(R.drawable.i_software_information)
                .setTitleRes(R.string.software_info);
        PackageManager packageManager = getContext().getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        // If the package lookup fails, the version row shows an empty version name.
        String versionName = packageInfo != null ? packageInfo.versionName : "";
        versionBar.setIconRes(R.drawable.i_edition)
                .setTitleRes(R.string.st_upgrade_text_moment_version)
                .setContent(1, versionName)
                .setContentRes(2, R.string.build_version);
        showVersionInfo();
        uploadBar.setIconRes(R.drawable.i_upload)
                .setTitleRes(R.string.str_upload_log)
                .setContentRes(3, R.string.str_upload_log_tips);
        playTestBar.setIconRes(R.drawable.bg_loading1).setTitleRes(R.string.setting_play_test);
        // The static flag survives this fragment, so once the combination has been entered the
        // test row is shown on every later load in the same process.
        if (CommonApplication.isPlayerTestActive) {
            uploadBar.setType(104);
            playTestBar.setVisibility(View.VISIBLE);
        }
        // Hides the host activity's loading view once all rows are filled.
        activity.showLoadingView(false);
    }

    @Override
    public void onClick(View v) {
        // For an unknown view the name stays empty, but the click event is still sent.
        String name = "";
        switch (v.getId()) {
            case R.id.sb_setting_2:
                openSoftwareInfo();
                name = "软件信息";
                break;
            case R.id.sb_setting_3:
                showVersion();
                name = "当前版本";
                break;
            case R.id.sb_setting_4:
                uploadLogs();
                name = "日志上传";
                break;
            case R.id.sb_setting_5:
                openPlayerTest();
                name = "播放测试";
                break;
            default:
                break;
        }
        // Every click sends one event built from the settings page id and the button name, under
        // event id 90000067.
        Map<String, String> pageparams = new HashMap<String, String>();
        pageparams.put("pgtitle", "个人中心-设置页");
        String val = ClickSA.getPageId(pageparams);
        Map<String, String> clicksparams = new HashMap<String, String>();
        clicksparams.put("button_name", name);
        String clicksval = ClickSA.getVdid(clicksparams, "90000067");
        ClickSA.sendClickEvent(getContext(), val, "", "90000067", clicksval);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Each key-down is offered to the combination matcher before any other handling, whichever
        // bar it arrives on.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            handleKeyCode(keyCode);
        }
        boolean dealt = false;
        // Right is consumed and starts the focused row's action, so focus does not move; any other
        // key returns false and gets default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
            int idIndex = v.getId();
            if (idIndex == R.id.sb_setting_2) {
                openSoftwareInfo();
            } else if (idIndex == R.id.sb_setting_3) {
                showVersion();
            } else if (idIndex == R.id.sb_setting_4) {
                uploadLogs();
            } else if (idIndex == R.id.sb_setting_5) {
                openPlayerTest();
            }
            dealt = true;
        }
        return dealt;
    }

    private void handleKeyCode(int keyCode) {

        // A match makes the test row visible and sets the application-wide flag read by loadData.
        if (keyChecker.isMatch(keyCode, focusEnabled)) {
            TLog.d("the keyCode is right!");
            //开启播放测试入口
            playTestBar.setVisibility(View.VISIBLE);
            CommonApplication.isPlayerTestActive = true;
        } else {
            TLog.d("the keyCode is" + keyCode);
        }
    }

    private void showVersionInfo() {
    }

    private void openSoftwareInfo() {
        UserCenterActivity.startSoftwareInfo(getContext());
    }

    private void showVersion() {
    }

    private void uploadLogs() {
        PPlogUploadManager.INSTANCE.sendFeedBackLogs(true);
    }

    private void openPlayerTest() {
        UserCenterActivity.start(getContext(), PlayerTestFragment.class);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null && !isAdded() && !isResumed()) {
            }
        }
    };

    /**
     * Sends ONRESUME when the page becomes visible and ONPAUSE when it is hidden, with the page
     * title passed as the curl parameter.
     */
    @Override
    protected void onVisibleChanged(boolean visible) {
        Map<String, String> stspageparams = getStatParams();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=个人中心-设置页");
        stspageparams.put("curl", stringBuilder.toString());
        TLog.w("ott_statistics setSaPageAction", tag + " onResume: " + visible);
        TLog.w("ott_statistics setSaPageAction", tag + " stringBuilder: " + stringBuilder.toString());
        StatisticsAgent.onPageAction(this, visible ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, stspageparams);
    }
}
