/*
 * Places a payment order with the server and hands the returned pay content to one of two TV
 * payment SDKs. Both public entry points go through makeOrder with their own pay-way code. On
 * success the payContent JSON string is parsed with Gson into an SDK-specific order and that SDK
 * is started. Failures go to the caller's payResult. Order subscriptions are added to the
 * CompositeDisposable passed in.
 */
package com.zalnera.atv.usercenter.page.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.coocaa.ccapi.CcApi;
import com.google.gson.Gson;
import com.selnolix.tvpay.KKPayClient;
import com.selnolix.tvpay.data.builder.SelnolixPayOrderBuilder;
import com.zalnera.atv.common.bean.usercenter.svip.SelnolixResponse;
import com.zalnera.atv.common.bean.usercenter.svip.SkyworthResponse;
import com.zalnera.atv.common.network.NetworkHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ThirdPayPresenter {

    /**
     * Pay-way codes sent with makeOrder; getSelnolixPay uses the first and getSkyworthPay the
     * second.
     */
    private final String SELNOLIX_WAY = "7011";
    private final String SKYWORTH_WAY = "7041";
    private static final String TAG = "ThirdPayPresenter";

    private CompositeDisposable disposable;

    public ThirdPayPresenter(CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    /**
     * Internal bridge from makeOrder: content is the payContent string on success and a message
     * text on failure.
     */
    private interface OrderResult{
        void onOrderResult(boolean isSuccess,String content);
    }

    public interface payResult{
        void onPayResult(boolean isSuccess,String content);
    }

    /**
     * If the order fails, payResult gets the server message or the fixed network-error text. If it
     * succeeds, the outcome depends on onSelnolixPay.
     */
    public void getSelnolixPay(Activity activity, String userPref, String userName,
                            String password, payResult payResult){
        makeOrder(userPref, SELNOLIX_WAY, userName, password, (isSuccess, content) -> {
            if (!isSuccess){
                payResult.onPayResult(false, content);
                return;
            }
            onSelnolixPay(activity, content, payResult);
        });
    }

    /**
     * Same order flow as getSelnolixPay, but onSkyWorthPay reports both success and failure
     * through payResult.
     */
    public void getSkyworthPay(Activity activity, String userPref, String userName,
                            String password, payResult payResult){
        makeOrder(userPref, SKYWORTH_WAY, userName, password, (isSuccess, content) -> {
            if (!isSuccess){
                payResult.onPayResult(false, content);
                return;
            }
            onSkyWorthPay(activity, content, payResult);
        });
    }

    private void makeOrder(String userPref,String payWay,String userName, String password,OrderResult orderResult){
        Log.d(TAG, "开始向服务器下单");
        Disposable subscription = NetworkHelper.getInstance().makeOrder(userName, password, userPref, payWay)
            .subscribe(response -> {
                Log.d(TAG, "服务器下单结果:" + response);
                // An order counts as placed only when the code is "0" and both data and payContent
                // are present; otherwise the server's msg, which may be null, is passed on.
                if (!TextUtils.equals("0", response.getCode())
                        || response.getData() == null
                        || response.getData().getPayContent() == null) {
                    orderResult.onOrderResult(false, response.getMsg());
                    return;
                }
                orderResult.onOrderResult(true, response.getData().getPayContent());

            },e -> {
                e.printStackTrace();
                // Request errors report this fixed text instead of a server message.
                orderResult.onOrderResult(false, "向服务器下单失败");
            });
        disposable.add(subscription);
    }

    private void onSelnolixPay(Activity activity,String payContent,payResult payResult){
        Log.d(TAG, "跳转康佳SDK支付");
        // The Gson parse sits outside the try block, so malformed payContent is not caught by this
        // method's catch.
        SelnolixResponse selnolixResponse = new Gson().fromJson(payContent, SelnolixResponse.class);
        KKPayClient mKKPayClient = new KKPayClient(activity);
        SelnolixPayOrderBuilder orderBuilder = new SelnolixPayOrderBuilder();
        try {
            // pay_amount arrives as a string and must hold an integer, e.g. "990" becomes 990; a
            // non-integer value throws and is reported as false with empty text.
            orderBuilder.setCpId(selnolixResponse.getCp_id())
                .setAppId(selnolixResponse.getApp_id())
                .setGoodsId(selnolixResponse.getGoods_id())
                .setGoodsName(selnolixResponse.getGoods_name())
                .setCpOrderId(selnolixResponse.getCp_order_id())
                .setPrice(selnolixResponse.getPrice())
                .setPayAmount(Integer.parseInt(selnolixResponse.getPay_amount()))
                .setDistributionChannels(selnolixResponse.getDistribution_channels())
                .setNotifyUrl(selnolixResponse.getNotify_url())
                .setUseSelnolixUserSys(selnolixResponse.getUse_selnolix_user_sys())
                .setSign(selnolixResponse.getSign());
            // When pay() returns normally, this method sends nothing to payResult.
            mKKPayClient.pay(activity, orderBuilder);
        } catch (Exception e) {
            Log.d(TAG, "康佳渠道支付失败");
            e.printStackTrace();
            payResult.onPayResult(false, "");
        }
    }

    private void onSkyWorthPay(Activity activity,String payContent,payResult payResult){
        Log.d(TAG, "跳转创维SDK支付");
        try {
            SkyworthResponse skyworthResponse = new Gson().fromJson(payContent, SkyworthResponse.class);
            CcApi mCcApi = new CcApi(activity);
            com.coocaa.ccapi.OrderData cc_tpLicense = new com.coocaa.ccapi.OrderData();
            cc_tpLicense.setappcode(skyworthResponse.getAppcode());
            cc_tpLicense.setProductName(skyworthResponse.getProductsubname());
            cc_tpLicense.setProductType(skyworthResponse.getProducttype());
            cc_tpLicense.setSpecialType(skyworthResponse.getSpecialtype());
            cc_tpLicense.setTradeId(skyworthResponse.getTradeid());
            // The amount string is parsed as a double, e.g. "9.9" becomes 9.9; a parse failure
            // falls to the catch below.
            cc_tpLicense.setamount(Double.parseDouble(skyworthResponse.getAmount()));

            mCcApi.purchase(cc_tpLicense, (resultCode, arg1, arg2, arg3, amount,
                                    arg5, arg6) -> {
                Log.d(TAG, "创维支付结果：" + resultCode);
                // Result code 0 is success, 1 a failed payment and any other code an error; each
                // case calls payResult once.
                switch (resultCode){
                    case 0:
                        payResult.onPayResult(true, "");
                        break;
                    case 1:
                        payResult.onPayResult(false, "支付失败");
                        break;
                    default:
                        payResult.onPayResult(false, "支付异常");
                        break;
                }
            });
        }catch (Exception e){
            // Unlike onSelnolixPay, this catch also covers JSON parsing and CcApi setup errors.
            Log.d(TAG, "创维支付出错");
            e.printStackTrace();
            payResult.onPayResult(false, "");
        }

    }



}
