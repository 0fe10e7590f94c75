/*
 * Shows a QR code that encodes a report-page URL built from the channel, an encoded device id, the
 * username, the VIP flag and the app version. loadQrCode runs once from onCreate, after the layout
 * is set so the image view can be found.
 */
package com.zalnera.atv.usercenter.page.settings;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.utils.DeviceInfoUtils;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.util.CryptoUtils;
import com.zalnera.atv.usercenter.util.QrCodeUtil;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @brief 举报
 * @file ReportActivity.java
 */
public class ReportActivity extends CommonBaseActivity {
    private void loadQrCode() {
        ImageView iv = (ImageView) findViewById(UserCenterIds.iv_report);
        String urlFormat = "https://report.example/reportPage.html?dataType=1&clientType=5&terminal=%s&deviceId=%s&username=%s&vip=%s&appVersion=%s(%s)";
        // The bytes of the unique device id pass through CryptoUtils.encode and are turned back
        // into a String using the platform default charset.
        String deviceId = new String(CryptoUtils.encode(DeviceInfoUtils.getDeviceUniqueId().getBytes()));
        // The placeholders are filled in this order: channel, device id, URI-encoded username,
        // isVip, version name, then version code, so the last two appear as "name(code)". Only the
        // username is URI-encoded.
        String url = String.format(urlFormat, BaseApplication.sChannel, deviceId, Uri.encode(ARouter.getInstance().navigation(IUserCenterService.class).getUserInfo().username), ARouter.getInstance().navigation(IUserCenterService.class).getUserInfo().isVip(), BaseApplication.sVersionName, BaseApplication.sVersionCode);
        // The QR bitmap is 500 by 500 pixels.
        Bitmap bitmap = QrCodeUtil.createQrCode(url, 500, 500);
        iv.setImageBitmap(bitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_report);
        loadQrCode();
    }
}
