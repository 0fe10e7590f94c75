/*
 * Launches the payment screen for a product, a live section or a content id and waits for its
 * result. Each start method first calls selectPayActivity, which may replace the shared
 * payActivityClass based on the application channel and pay way. It then builds an intent with
 * that flow's extras and starts it with the given code as the request code.
 */
package com.ixraren.tvsports.activity.pay;

import android.app.Activity;
import android.content.Intent;

import com.ixraren.tvsports.activity.BaseActivity;
import com.ixraren.tvsports.activity.ProgramQRcodeBuyActiviy;
import com.ixraren.tvsports.activity.pay.third.SelnolixProgramPayActivity;
import com.ixraren.tvsports.activity.pay.third.SkyworthProgramPayActivity;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.pay.Product;

public class BaseProgramPayActivity extends BaseActivity {

    /**
     * Shared by all callers; once selectPayActivity switches it to a third-party pay screen,
     * nothing here sets it back to the QR-code default.
     */
    public static Class payActivityClass = ProgramQRcodeBuyActiviy.class;

    public static void startPayForResult(Activity activity, Product p, boolean shouldUpdateBipSign, int resultCode) {
        selectPayActivity();
        Intent intent = new Intent(activity, payActivityClass);
        intent.putExtra("product_info", p);
        intent.putExtra("buy_subscribe", false);
        // The caller's flag travels under the key from_buy_video.
        intent.putExtra("from_buy_video", shouldUpdateBipSign);
        activity.startActivityForResult(intent, resultCode);
    }

    public static void startSinglePayForResult(Activity activity, Product p, int resultCode) {
        selectPayActivity();
        Intent intent = new Intent(activity, payActivityClass);
        intent.putExtra("product_info", p);
        intent.putExtra("buy_subscribe", false);
        intent.putExtra("buy_single", true);
        activity.startActivityForResult(intent, resultCode);
    }

    public static void startSubscribePayForResult(Activity activity, Product p, boolean buySubscribe, int resultCode) {
        selectPayActivity();
        Intent intent = new Intent(activity, payActivityClass);
        intent.putExtra("product_info", p);
        intent.putExtra("buy_subscribe", buySubscribe);
        activity.startActivityForResult(intent, resultCode);
    }

    public static void startLivePayForResult(Activity activity, String sectionID, String liveStartTime, int resultCode) {
        selectPayActivity();
        Intent intent = new Intent(activity, payActivityClass);
        intent.putExtra("live_section_id", sectionID);
        intent.putExtra("live_start_time", liveStartTime);
        intent.putExtra("content_type", 0);
        activity.startActivityForResult(intent, resultCode);
    }

    public static void startContentPayForResult(Activity activity, String contentId, int resultCode) {
        selectPayActivity();
        Intent intent = new Intent(activity, payActivityClass);
        intent.putExtra("content_id", contentId);
        intent.putExtra("content_type", 0);
        activity.startActivityForResult(intent, resultCode);
    }

    public static void selectPayActivity() {
        String channel = CommonApplication.sChannel;
        // A null payWay is compared as an empty string.
        String payWay = CommonApplication.payWay == null ? "" : CommonApplication.payWay;
        // The two checks run in order, so when both match (for example channel 230108 with payWay
        // skyworth) the Skyworth screen wins; when neither matches, the class keeps its previous
        // value.
        if ("230108".equals(channel)
                || "selnolix".equals(payWay)) {
            payActivityClass = SelnolixProgramPayActivity.class;
        }
        if ("230127".equals(channel)
                || "skyworth".equals(payWay)) {
            payActivityClass = SkyworthProgramPayActivity.class;
        }
    }
}
