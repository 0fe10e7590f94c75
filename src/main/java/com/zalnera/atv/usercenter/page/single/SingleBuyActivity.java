/*
 * Acts as an invisible routing step for a single-title purchase. On creation it reports a page
 * view, picks a channel-specific purchase activity from the application's channel code, and starts
 * it for a result by reusing its own intent, so the incoming extras are forwarded. When that
 * activity returns, this one copies the result code and data onto itself, reports a success only
 * for RESULT_OK, and finishes, so the original caller receives the child's outcome unchanged.
 */
package com.zalnera.atv.usercenter.page.single;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.channelreport.ChReporter;
import com.zalnera.atv.usercenter.page.single.def.SingleDefaultActivity;
import com.zalnera.atv.usercenter.page.single.obrilor.SingleObriLorActivity;
import com.zalnera.atv.usercenter.page.single.hisense.SingleHiSenseActivity;
import com.zalnera.atv.usercenter.page.single.selnolix.SingleSelnolixActivity;
import com.zalnera.atv.usercenter.page.single.skyworth.SingleSkyworthActivity;
import com.zalnera.atv.usercenter.page.single.tcl.SingleTclActivity;

/**
 * 单片购买入口，根据渠道号选择具体的购买页面并等待其结果
 */
@Route(path = "/usercenter/single_buy_activity")
public class SingleBuyActivity extends CommonBaseActivity {

    /**
     * 根据渠道号，返回对应的购买页面
     *
     * @return target activity intent
     */
    private Intent resolveTargetActivity() {
        // getIntent returns this activity's own intent, so setting its component retargets it
        // while keeping extras such as channel_id and videoName.
        Intent intent = getIntent();

        // These are exact string matches on the channel code, and two codes share one activity.
        // Any other value, null included, falls through to the default page.
        if (TextUtils.equals(BaseApplication.sChannel, "150143")) {
            intent.setComponent(new ComponentName(this, SingleSkyworthActivity.class));
        } else if (TextUtils.equals(BaseApplication.sChannel, "150119") || TextUtils.equals(BaseApplication.sChannel, "150103")) {
            intent.setComponent(new ComponentName(this, SingleSelnolixActivity.class));
        } else if (TextUtils.equals(BaseApplication.sChannel, "150161")) {
            intent.setComponent(new ComponentName(this, SingleHiSenseActivity.class));
        } else if (TextUtils.equals(BaseApplication.sChannel, "150160")) {
            intent.setComponent(new ComponentName(this, SingleTclActivity.class));
        } else if (TextUtils.equals(BaseApplication.sChannel, "253309")) {
            intent.setComponent(new ComponentName(this, SingleObriLorActivity.class));
        } else {
            intent.setComponent(new ComponentName(this, SingleDefaultActivity.class));
        }

        return intent;
    }

    /**
     * 购买成功后上报
     */
    private void reportPurchase() {
        // Reads the same extras that were forwarded to the child page, so the show and success
        // reports describe the same title.
        ChReporter.reportSingleBuySuccess(getIntentString("channel_id"), getIntentString("videoName"));
    }

    /**
     * 进入页面时上报
     */
    private void reportPageView() {
        ChReporter.reportSingleBuyShow(getIntentString("channel_id"), getIntentString("videoName"));
    }

    private static final int REQUEST_SINGLE_BUY = 198;

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Only the request this activity issued is handled. Results under any other code are
        // logged and ignored, and the activity stays open.
        switch (requestCode) {
            case REQUEST_SINGLE_BUY:
                // The result is set before finish for every resultCode, RESULT_CANCELED included,
                // so the caller sees the child's code and data.
                setResult(resultCode, data);
                if (resultCode == RESULT_OK) {
                    reportPurchase();
                }
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reportPageView();

        // The page view is reported before the child page is started.
        startActivityForResult(resolveTargetActivity(), REQUEST_SINGLE_BUY);
    }

}
