/*
 * Acts as a routed entry point that opens a package page chosen by channel and passes that page's
 * result back. onCreate exits at once if the rights check returns true; otherwise it reports entry
 * and starts the chosen page for result with request code 197. onActivityResult copies that page's
 * result to this activity's caller and finishes.
 */
package com.zalnera.atv.usercenter.page.videopackage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.channelreport.ChReporter;
import com.zalnera.atv.common.utils.VipRightsUtils;
import com.zalnera.atv.usercenter.page.videopackage.def.PackageDefaultActivity;
import com.zalnera.atv.usercenter.page.videopackage.obrilor.PackageObriLorActivity;
import com.zalnera.atv.usercenter.page.videopackage.hisense.PackageHisenseActivity;
import com.zalnera.atv.usercenter.page.videopackage.selnolix.PackageSelnolixActivity;
import com.zalnera.atv.usercenter.page.videopackage.skyworth.PackageSkyworthActivity;
import com.zalnera.atv.usercenter.page.videopackage.tcl.PackageTclActivity;

@Route(path = "/usercenter/video_package_activity")
public class VideoPackageActivity extends CommonBaseActivity {

    // 按渠道选择会员包页面
    private Intent resolveTargetIntent() {
        // Reuses the incoming intent and only replaces its component, so extras sent to this route
        // reach the chosen page.
        Intent intent = getIntent();
        if (TextUtils.equals(BaseApplication.sChannel, "")) {
            intent.setComponent(new ComponentName(this, PackageSkyworthActivity.class));
            return intent;
        } else if (TextUtils.equals(BaseApplication.sChannel, "")
                || TextUtils.equals(BaseApplication.sChannel, "")) {
            intent.setComponent(new ComponentName(this, PackageSelnolixActivity.class));
            return intent;
        } else if (TextUtils.equals(BaseApplication.sChannel, "")) {
            intent.setComponent(new ComponentName(this, PackageHisenseActivity.class));
            return intent;
        } else if (TextUtils.equals(BaseApplication.sChannel, "")) {
            intent.setComponent(new ComponentName(this, PackageTclActivity.class));
            return intent;
        } else if (TextUtils.equals(BaseApplication.sChannel, "")) {
            intent.setComponent(new ComponentName(this, PackageObriLorActivity.class));
            return intent;
        }
        // Any channel that matches none of the branches above gets the default package page.
        intent.setComponent(new ComponentName(this, PackageDefaultActivity.class));
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored and the activity stays open.
        if (requestCode != 197) {
            return;
        }
        // The result code and data are forwarded unchanged before finishing, so the caller sees
        // the package page's outcome; a purchase is reported only for RESULT_OK.
        setResult(resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            ChReporter.reportBuy("", "");
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the check returns true the activity closes without reporting entry or opening a
        // package page.
        if (VipRightsUtils.checkRightsAndNotify()) {
            finish();
            return;
        }

        ChReporter.reportBuyEnter("", "");
        startActivityForResult(resolveTargetIntent(), 197);
    }
}
