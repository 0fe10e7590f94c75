/*
 * Shows the contact page and, when a hidden remote-key sequence is entered, hides the number
 * layout and fills a text view with app and device details. dispatchKeyEvent keeps the last
 * accepted D-pad key and its time in two fields. Each step must come within 2000 ms of the one
 * before, and the closing LEFT press calls showAppInfo. showAppInfo writes most lines at once on
 * the UI thread. It then fetches the public IP on a worker thread and posts the last line back to
 * the UI thread.
 */
package com.zalnera.atv.usercenter.page.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.utils.DeviceInfoUtils;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.ixraren.ottplayer.ad.DataService;

/**
 * @file ContactUsActivity.java
 * @brief 联系我们
 */
public class ContactUsActivity extends CommonBaseActivity {

    /**
     * Time in milliseconds of the last accepted sequence step; the next step must arrive less than
     * 2000 ms after it.
     */
    private long lastKeyTime = 0L;
    /**
     * Key code of the last accepted step; the initial -1 matches no case, so the sequence can only
     * start with UP.
     */
    private int lastKeyCode = -1;

    /**
     * setText on the first line replaces whatever the view held, so each call rebuilds the list of
     * parameters from the start.
     */
    private void showAppInfo() {
        findViewById(UserCenterIds.layout_number).setVisibility(View.GONE);
        final TextView tv = (TextView) findViewById(UserCenterIds.tv_param);
        tv.setText("--应用参数--");
        tv.append("\n");
        tv.append("应用包名：" + getPackageName());
        tv.append("\n");
        tv.append("测试环境：" + (BaseApplication.isInternal ? "是" : "否"));
        tv.append("\n");
        tv.append("版本编号：" + BaseApplication.sVersionCode);
        tv.append("\n");
        tv.append("渠道编号：" + BaseApplication.sChannel);
        tv.append("\n");
        tv.append("系统版本：" + Build.VERSION.RELEASE);
        tv.append("\n");
        tv.append("播放器版本：" + DataService.sdkVer);
        tv.append("\n");
        tv.append("Build.MODEL：" + Build.MODEL);
        tv.append("\n");
        tv.append("Build.Device：" + Build.DEVICE);
        tv.append("\n");
        // toUpperCase is called directly on each of these getter results, so every one of them
        // must return a non-null string.
        tv.append("当前MAC地址：" + DeviceInfoUtils.getBestDeviceId().toUpperCase());
        tv.append("\n");
        tv.append("有线MAC地址：" + DeviceInfoUtils.getPrimaryDeviceId().toUpperCase());
        tv.append("\n");
        tv.append("无线MAC地址：" + DeviceInfoUtils.getFallbackDeviceId().toUpperCase());
        tv.append("\n");
        tv.append("蓝牙MAC地址：" + DeviceInfoUtils.getStoredDeviceId().toUpperCase());
        tv.append("\n");
        tv.append("内网IP地址：" + DeviceInfoUtils.getIpv4Address());
        tv.append("\n");
        // The public IP lookup runs off the UI thread, and its result is appended through
        // runOnUiThread because views may only be changed on the main thread; this final line has
        // no trailing newline.
        new Thread(() -> {
            final String ip = DeviceInfoUtils.getPublicIpAddress();
            runOnUiThread(() -> tv.append("公网IP地址：" + ip));
        }).start();
    }

    // 按键序列 上→右→下→左（每步间隔2秒内）显示应用参数
    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // Only key-down events move the sequence forward; key-up and every other event still reach
        // super, so normal focus navigation keeps working.
        if (ev.getAction() == KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(ev);
        } else {
            switch (ev.getKeyCode()) {
                // UP always restarts the sequence, whatever step came before it.
                case KeyEvent.KEYCODE_DPAD_UP:
                    lastKeyCode = KeyEvent.KEYCODE_DPAD_UP;
                    lastKeyTime = System.currentTimeMillis();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Example: UP at t=0 and RIGHT at t=1500 advances the sequence. RIGHT at
                    // t=2500 is ignored, and the state stays at UP with the old time, so the
                    // sequence only resumes after UP is pressed again.
                    if (lastKeyCode == KeyEvent.KEYCODE_DPAD_UP && System.currentTimeMillis() - lastKeyTime < 2000) {
                        lastKeyTime = System.currentTimeMillis();
                        lastKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (lastKeyCode == KeyEvent.KEYCODE_DPAD_RIGHT && System.currentTimeMillis() - lastKeyTime < 2000) {
                        lastKeyTime = System.currentTimeMillis();
                        lastKeyCode = KeyEvent.KEYCODE_DPAD_DOWN;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // The state is not reset here, so another LEFT within 2000 ms of DOWN calls
                    // showAppInfo again.
                    if (lastKeyCode == KeyEvent.KEYCODE_DPAD_DOWN && System.currentTimeMillis() - lastKeyTime < 2000) {
                        showAppInfo();
                    }
                    break;
                default:
                    break;
            }
            return super.dispatchKeyEvent(ev);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_contact_us);
    }

    /**
     * These two hooks return false to switch off the matching default behaviour of the base
     * activity for this screen.
     */
    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }

    protected boolean useDefaultFocusEffect() {
        return false;
    }
}
