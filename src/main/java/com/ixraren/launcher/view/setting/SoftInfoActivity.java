/*
 * Builds the system version info screen by gathering device and app facts into a fixed, ordered
 * list of title/value rows and handing it to SoftwareInfoAdapter on a vertical RecyclerView. Every
 * value is read once in onCreate, so the screen shows a snapshot and does not refresh while it
 * stays open.
 */
package com.ixraren.launcher.view.setting;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.model.settings.SoftwareInfoBean;
import com.ixraren.launcher.update.AppUpdatePreference;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.LayoutParamUtils;

import java.util.ArrayList;
import java.util.List;

/****************************************
 * 功能说明: 系统设置--系统版本信息
 *
 ***************************************/

public class SoftInfoActivity extends Activity {
    private RecyclerView mRv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soft_info);
        mRv = (RecyclerView) findViewById(R.id.rv_software_info);

        // Passes a fixed width of 1080 with full height, and a top margin of 166, to
        // LayoutParamUtils for the list.
        LayoutParamUtils.setWidthHeight(mRv, 1080, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutParamUtils.setMargins(mRv, 0, 166, 0, 0);

        // Rows appear in the order they are added here, because the adapter binds them by index.
        List<SoftwareInfoBean> data = new ArrayList<>();
        SoftwareInfoBean sib1 = new SoftwareInfoBean();
        sib1.title = getString(R.string.hardware_platform);
        // Prefers the persist.sys.Model system property and falls back to ro.product.model only
        // when the first is empty, so a value set there wins over the build model.
        sib1.value1 = TextUtils.isEmpty(CommonUtils.getSystemPropty("persist.sys.Model")) ? CommonUtils.getSystemPropty("ro.product" +
                ".model") : CommonUtils.getSystemPropty("persist.sys.Model");
        data.add(sib1);

        SoftwareInfoBean sib2 = new SoftwareInfoBean();
        sib2.title = getString(R.string.mac_address);
        // The wired address is always shown as the first value, and the whole formatted string,
        // label included, is upper-cased.
        sib2.value1 = getString(R.string.wired_mac_address, NetWorkUtil.getWiredAddress()).toUpperCase();
        String wirelessAddress = NetWorkUtil.getWirelessAddress(this);
        // The Wi-Fi address becomes a second line only when it is non-empty; otherwise value2
        // stays unset and the adapter hides that line.
        if (!TextUtils.isEmpty(wirelessAddress)) {
            sib2.value2 = getString(R.string.wifi_mac_address, wirelessAddress).toUpperCase();
        }
        data.add(sib2);

        SoftwareInfoBean sib3 = new SoftwareInfoBean();
        sib3.title = getString(R.string.public_network_ip_address);
        sib3.value1 = NetWorkUtil.getLocalIpAddress();
        data.add(sib3);

        SoftwareInfoBean sib4 = new SoftwareInfoBean();
        sib4.title = getString(R.string.android_version);
        sib4.value1 = Build.VERSION.RELEASE;
        data.add(sib4);

        SoftwareInfoBean sib5 = new SoftwareInfoBean();
        sib5.title = getString(R.string.app_package_name);
        sib5.value1 = getPackageName();
        data.add(sib5);

        SoftwareInfoBean sib6 = new SoftwareInfoBean();
        sib6.title = getString(R.string.app_version);
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            // Flag 0 requests basic package info, and only versionName is used below.
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Any "5.0" text is removed from the app name before a space and the installed versionName
        // are appended. For example, a name "Launcher5.0" with version "1.2" gives "Launcher 1.2".
        sib6.value1 = getString(R.string.app_name).replace("5.0", "") + " " + info.versionName;
        data.add(sib6);

        SoftwareInfoBean sib7 = new SoftwareInfoBean();
        sib7.title = getString(R.string.appchid);
        // Shows whatever UrlValue.sChannel holds at the moment the screen opens.
        sib7.value1 = UrlValue.sChannel;
        data.add(sib7);

        SoftwareInfoBean sib8 = new SoftwareInfoBean();
        sib8.title = getString(R.string.username_info);

        SoftwareInfoBean sib9 = new SoftwareInfoBean();
        sib9.title = "补丁版本";
        // Reads the stored previous version name from the update preference store with this key,
        // using the application context rather than the activity.
        AppUpdatePreference up = new AppUpdatePreference(TvApplication.getContext(), "patch_pptv_atv_update_share");
        sib9.value1 = up.getPreVersionName();
        data.add(sib9);


        // The adapter keeps this list by reference and binds rows from it by position.
        SoftwareInfoAdapter adapter = new SoftwareInfoAdapter(this, data);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(adapter);


    }


}
