/*
 * Builds a fixed list of device and app facts and shows it in a vertical RecyclerView: hardware
 * model, MAC addresses, public IP, Android release, package name, app version, channel and
 * logged-in user name. getTitle looks up the list view, so it must run before loadData fills it.
 * Each row is a SoftwareInfoBean with a title and one or two values, and the host's loading view
 * is hidden once the adapter is set.
 */
package com.ixraren.tvsports.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.SoftwareInfoAdapter;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.device.util.DeviceInfoUtil;
import com.ixraren.tvsports.factory.UserInfoFactory;
import com.ixraren.tvsports.model.passport.SoftwareInfoBean;
import com.ixraren.tvsports.model.passport.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class SoftwareInfoFragment extends Base2Fragment {
    private RecyclerView infoList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_software_info;
    }

    @Override
    protected String getTitle(View view) {
        infoList = (RecyclerView) view.findViewById(R.id.rv_software_info);
        return getString(R.string.software_info);
    }

    @Override
    protected void loadData() {
        List<SoftwareInfoBean> list = new ArrayList<>();
        SoftwareInfoBean bean = new SoftwareInfoBean();
        bean.title = getString(R.string.hardware_platform);
        // Uses persist.sys.Model when it is set and falls back to ro.product.model when it is
        // empty.
        bean.value1 = TextUtils.isEmpty(DeviceInfoUtil.getSystemProperty("persist.sys.Model")) ? DeviceInfoUtil.getSystemProperty("ro.product.model") : DeviceInfoUtil.getSystemProperty("persist.sys.Model");
        list.add(bean);

        bean = new SoftwareInfoBean();
        bean.title = getString(R.string.mac_address);
        // Starts from the formatted wired MAC; with Ethernet present it is replaced by the raw,
        // upper-cased contents of the eth0 address file, and stays null if that read returns null.
        bean.value1 = getString(R.string.wired_mac_address, DeviceInfoUtil.getEthernetMac().toUpperCase());
        if (DeviceUtil.hasEthernet()) {
            bean.value1 = DeviceInfoUtil.readFile("/sys/class/net/eth0/address");
            bean.value1 = bean.value1 == null ? null : bean.value1.toUpperCase();
        }
        // The Wi-Fi MAC always goes into the second value of the same row.
        bean.value2 = getString(R.string.wifi_mac_address, DeviceInfoUtil.getWifiMac(getContext()).toUpperCase());
        list.add(bean);

        bean = new SoftwareInfoBean();
        bean.title = getString(R.string.public_network_ip_address);
        bean.value1 = NetworkUtil2.getIpAddress(true);
        list.add(bean);

        bean = new SoftwareInfoBean();
        bean.title = getString(R.string.android_version);
        bean.value1 = Build.VERSION.RELEASE;
        list.add(bean);

        bean = new SoftwareInfoBean();
        bean.title = getString(R.string.app_package_name);
        bean.value1 = getContext().getPackageName();
        list.add(bean);

        bean = new SoftwareInfoBean();
        bean.title = getString(R.string.app_version);
        PackageManager manager = getContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = manager.getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Version text is the app name with its "3.0" text removed, a space, the version name and
        // ".1"; e.g. version name 2.5 gives "<name> 2.5.1", and a patch name is then appended
        // after an underscore.
        bean.value1 = getString(R.string.app_name).replace("3.0", "") + " " + packageInfo.versionName + ".1";
        if (!TextUtils.isEmpty(CommonApplication.sPatchVersionName)) {
            bean.value1 = bean.value1 + "_" + CommonApplication.sPatchVersionName;
        }
        list.add(bean);

        bean = new SoftwareInfoBean();
        bean.title = getString(R.string.appchid);
        bean.value1 = CommonApplication.sChannel;
        list.add(bean);

        bean = new SoftwareInfoBean();
        bean.title = getString(R.string.username_info);
        // The stored user name is URL-decoded as UTF-8; with no logged-in user the row's value is
        // left unset.
        UserInfo userInfo = new UserInfoFactory(getContext()).getLoginedUserInfo();
        if (userInfo != null) {
            try {
                bean.value1 = URLDecoder.decode(userInfo.username, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        list.add(bean);

        SoftwareInfoAdapter adapter = new SoftwareInfoAdapter(getContext(), list);
        infoList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        infoList.setAdapter(adapter);
        activity.showLoadingView(false);
    }
}
