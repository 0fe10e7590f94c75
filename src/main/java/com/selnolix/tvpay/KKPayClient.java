/*
 * Starts a standalone payment and reports its outcome. pay checks the activity, network and item
 * count, fills device identifiers into the order builder, validates it, and starts PayActivity for
 * request code 0 with the order's string form. The host then passes its onActivityResult arguments
 * to a KKPayResult subclass, which calls one of three callbacks. destroyPayActivity closes the
 * payment screen directly when it runs in the same process, or by broadcast otherwise. The
 * deprecated entry points only log.
 */
package com.selnolix.tvpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.selnolix.tvpay.data.TaskModel;
import com.selnolix.tvpay.data.builder.SelnolixPayAuthBuilder;
import com.selnolix.tvpay.data.builder.SelnolixPayGoodsBuilder;
import com.selnolix.tvpay.data.builder.SelnolixPayInfoBuilder;
import com.selnolix.tvpay.data.builder.SelnolixPayOrderBuilder;
import com.selnolix.tvpay.pay.PayActivity;
import com.selnolix.tvpay.utils.DeviceUtils;
import com.selnolix.tvpay.utils.KKLog;
import com.selnolix.tvpay.utils.NetworkUtils2;

/**
 * @Description 客户端用来提交请求的入口类
 */
public class KKPayClient {

    private Context context;
    private String tag = KKPayClient.class.getSimpleName();

    /**
     * @param context 将Activity传过来
     */
    public KKPayClient(Context context) {
        this.context = context;
    }

    /**
     * 唤起独立支付
     *
     * @param activity 发起支付的Activity
     * @param builder  商品订单构造类
     */
    public void pay(@NonNull Activity activity, SelnolixPayOrderBuilder builder) {

        // Each early return starts nothing. The null case only logs, while the network and amount
        // cases show a short toast; for example, an amount of 0 stops here.
        if (activity == null) { // 如果context对象是null,则不允许提交数据,返回错误
            KKLog.logError(tag, "context can't be null");
            return;
        }

        if (!NetworkUtils2.isNetworkConnected(activity)) {
            Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
            return;
        }

        if (builder.getPayAmount() <= 0) {
            Toast.makeText(activity, "买" + builder.getPayAmount() + "件商品？你逗我？", Toast.LENGTH_SHORT).show();
            return;
        }

        // The three device fields are filled independently. If one fails, for example a serial
        // longer than 32 characters making setDeviceId throw, the error is printed and the order
        // goes out without that field.
        try {
            builder.setDeviceId(DeviceUtils.getSerialNumber2(activity));// 设置机器的序列号
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            builder.setAndroidId(Settings.System.getString(activity.getContentResolver(), // 设置ANDROID ID 到builder类里面
                    Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // 设置wifi mac 到builder里面
            builder.setWifi_mac(DeviceUtils.getMacAddress2(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the device fields are set. The returned boolean is not checked, so only an
        // exception from it would stop the launch.
        builder.validate();
        // 使用putExtra传递数据到支付组件
        Intent intent = new Intent(activity, PayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The order travels under this key, and KKPayResult reads the returned text under the same
        // key.
        intent.putExtra("com.selnolix.tvpay.OrderInfo", builder.getRequest().toString());
        KKLog.logInfo("cPid:"+ android.os.Process.myPid());
        intent.putExtra("pid", android.os.Process.myPid());
        // A launch failure, for example PayActivity not being declared in the manifest, is caught
        // and shown as a long toast instead of propagating.
        try {
            // 启动PayActivity,支付结果通过requestCode 0 返回
            activity.startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "支付出错，请检查是否注册支付组件", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 不再提供接口
     *
     * @param builder
     */
    @Deprecated
    public void pay(@NonNull Activity context, SelnolixPayGoodsBuilder builder) {
        KKLog.logDebug("使用云帆后台支付功能暂未开放");
    }

    /**
     * 不再提供接口
     *
     * @param builder
     */
    @Deprecated
    public void query(SelnolixPayInfoBuilder builder, TaskModel.TaskCallBack callBack) {
        KKLog.logDebug("商品查询暂功能未开放");
    }

    /**
     * 不再提供接口
     *
     * @param builder
     */
    @Deprecated
    public void authenticate(SelnolixPayAuthBuilder builder, TaskModel.TaskCallBack callBack) {
        KKLog.logDebug("商品鉴权暂功能未开放");
    }

    @Deprecated
    public void destroy() {
    }

    /**
     * 主动销毁支付页面
     */
    public void destroyPayActivity() {
        KKLog.logDebug("destroyPayActivity");
        // A non-null static instance means PayActivity runs in this process, so it is closed on
        // its UI thread. Otherwise a destroy_activity broadcast with is_destroy_activity set to
        // true is sent through the context given to the constructor.
        if (PayActivity.instance != null) {
            KKLog.logDebug("same progress ");
            PayActivity.instance.destroyOnUiThread();
        } else {
            // 如果2个apk不在同一个进程里面
            KKLog.logDebug("different progress");
            Intent intent = new Intent("destroy_activity");
            intent.putExtra("is_destroy_activity", true);
            context.sendBroadcast(intent);
        }
    }

    /**
     * pay result call back
     *
     * @description 支付结束后调用该接口，向应用开发者提供支付结果数据
     */
    public static abstract class KKPayResult {

        /**
         * Dispatch happens inside this constructor, so the callbacks run before the subclass
         * constructor body and its field initializers. Nothing is called unless requestCode is 0
         * and data is non-null.
         */
        public KKPayResult(int requestCode, int resultCode, Intent data) {
            KKLog.logInfo("requestCode:" + requestCode + " resultCode:" + resultCode);
            if (requestCode == 0 && data != null) {
                // Only the exact code "0" means success and "265015" means cancel. Any other code,
                // including a missing one, goes to onPayFailure.
                String payResultCode = data.getStringExtra("ret_code");
                String payResultWord = data.getStringExtra("com.selnolix.tvpay.OrderInfo");
                KKLog.logInfo("payResultCode:" + payResultCode + " payResultWord:" + payResultWord);
                //判断支付是否成功
                if ("0".equalsIgnoreCase(payResultCode)) {
                    onPaySucceed(payResultCode, payResultWord);
                } else if ("265015".equalsIgnoreCase(payResultCode)) {
                    onPayCancel(payResultCode, payResultWord);
                } else {
                    onPayFailure(payResultCode, payResultWord);
                }
            }
        }

        public abstract void onPaySucceed(String payResultCode, String payResultWord);

        public abstract void onPayCancel(String payResultCode, String payResultWord);

        public abstract void onPayFailure(String payResultCode, String payResultWord);
    }
}
