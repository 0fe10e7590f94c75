/*
 * Static launchers that open the QR-code purchase screen for a result, each packing a different
 * set of Intent extras that describe what is being bought. Every launcher first calls
 * applyDeviceWorkarounds, then builds an Intent aimed at qrCodeBuyActivity and starts it with the
 * caller's request code. The outcome comes back through the caller's onActivityResult.
 */
package com.zalnera.atv.sports.activity.pay;

import android.app.Activity;
import android.content.Intent;

import com.zalnera.atv.sports.activity.BaseActivity;
import com.zalnera.atv.sports.activity.ProgramQRcodeBuyActiviy;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.pay.Product;

public class BaseProgramPayActivity extends BaseActivity {
    /**
     * Public and non-final: reassigning it changes the target of every launcher below, because
     * each one reads it when it builds its Intent.
     */
    public static Class qrCodeBuyActivity = ProgramQRcodeBuyActiviy.class;

    public static void applyDeviceWorkarounds() {
        if (!"230108".equals(SportsApplication.isDdpDebugEnabled) && "selnolix".equals(SportsApplication.isVipOrPpiDebug == null ? "" : SportsApplication.isVipOrPpiDebug)) {
        }
        if (!"230127".equals(SportsApplication.isDdpDebugEnabled)) {
            "skyworth".equals(SportsApplication.isVipOrPpiDebug == null ? "" : SportsApplication.isVipOrPpiDebug);
        }
    }

    /**
     * Single-item purchase: buy_subscribe is forced to false and buy_single to true, and the
     * caller's requestCode is passed through unchanged.
     */
    public static void startBuyProgramForResult(Activity activity, Product product, int requestCode) {
        applyDeviceWorkarounds();
        Intent intent = new Intent(activity, qrCodeBuyActivity);
        intent.putExtra("product_info", product);
        intent.putExtra("buy_subscribe", false);
        intent.putExtra("buy_single", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startBuyProgramForResult, except that from_buy_video is set from needUpdate and
     * buy_single is left unset.
     */
    public static void startBuyProgramFromVideo(Activity activity, Product product, boolean needUpdate, int requestCode) {
        applyDeviceWorkarounds();
        Intent intent = new Intent(activity, qrCodeBuyActivity);
        intent.putExtra("product_info", product);
        intent.putExtra("buy_subscribe", false);
        intent.putExtra("from_buy_video", needUpdate);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * buy_subscribe is taken from isOnDetailPage, and neither buy_single nor from_buy_video is
     * set; CheckValidityActivity calls this with true and request code 1.
     */
    public static void startBuyProgramSubscribe(Activity activity, Product product, boolean isOnDetailPage, int requestCode) {
        applyDeviceWorkarounds();
        Intent intent = new Intent(activity, qrCodeBuyActivity);
        intent.putExtra("product_info", product);
        intent.putExtra("buy_subscribe", isOnDetailPage);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Carries no Product: the purchase screen gets the live section id and start time instead,
     * with content_type 0.
     */
    public static void startLiveBuyForResult(Activity activity, String mSectionId, String mLiveStartTime, int requestCode) {
        applyDeviceWorkarounds();

        Intent intent = new Intent(activity, qrCodeBuyActivity);
        intent.putExtra("live_section_id", mSectionId);
        intent.putExtra("live_start_time", mLiveStartTime);
        intent.putExtra("content_type", 0);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Like startLiveBuyForResult, but keyed only by content_id.
     */
    public static void startBuyContentForResult(Activity activity, String mVid, int requestCode) {
        applyDeviceWorkarounds();

        Intent intent = new Intent(activity, qrCodeBuyActivity);
        intent.putExtra("content_id", mVid);
        intent.putExtra("content_type", 0);
        activity.startActivityForResult(intent, requestCode);
    }

}
