/*
 * Runs third-party TV payments in two stages: each pay method first asks the server for an order
 * through requestOrder, and only when the order comes back with pay content does it hand that
 * content to a launch method that parses it and starts the matching vendor SDK. Server, SDK and
 * parsing outcomes are all turned into PayCallback or OrderCallback calls carrying a success flag
 * and a message. Order subscriptions are added to the CompositeDisposable passed in. The ObriLor
 * flow also reads and writes the static BaseApplication.obriLorSdkInit flag so its SDK is
 * initialised before the first payment.
 */
package com.zalnera.atv.usercenter.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.coocaa.ccapi.CcApi;
import com.obrilor.sdk.api.PayOrderData;
import com.google.gson.Gson;
import com.selnolix.tvpay.KKPayClient;
import com.selnolix.tvpay.data.builder.SelnolixPayOrderBuilder;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.usercenter.svip.ObriLorResponse;
import com.zalnera.atv.common.bean.usercenter.svip.SelnolixResponse;
import com.zalnera.atv.common.bean.usercenter.svip.OrderResponse;
import com.zalnera.atv.common.bean.usercenter.svip.SkyworthResponse;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.statistics.ErrorReporter;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Desc:三方支付
 */
public class ThirdPayPresenter {

    /**
     * Owned by the caller; every order subscription is added here, so disposing it stops pending
     * order responses from reaching their callbacks.
     */
    private CompositeDisposable disposables;

    public ThirdPayPresenter(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    /**
     * 康佳支付
     * @param packageId 套餐id
     * @param callback 结果回调
     */
    public void paySelnolix(Activity activity, String userId, String channel, String payChannel, String payCode, String packageId, PayCallback callback){

        // The order callback's string is the server's pay content on success and an error message
        // on failure; the failure text is passed straight through to the caller.
        requestOrder(userId, "7011", "150119", payCode, packageId, channel, payChannel,"", (status, orderInfo) -> {

            if(!status){
                callback.onResult(false, orderInfo);
                return;
            }

            // Reached only after a successful order, so orderInfo is the JSON pay content that
            // launchSelnolixPay parses.
            launchSelnolixPay(activity, orderInfo, callback);
        });

    }

    /**
     * 创维支付
     * @param packageId 套餐id
     * @param callback 结果回调
     */
    public void paySkyworth(Activity activity, String userId, String channel, String payChannel, String payCode, String packageId, PayCallback callback){

        // Same order-then-launch sequence as paySelnolix, with product id "7041" and an empty
        // product name.
        requestOrder(userId, "7041", "", payCode, packageId, channel, payChannel,"", (status, orderInfo) -> {

            if(!status){
                callback.onResult(false, orderInfo);
                return;
            }

            launchSkyworthPay(activity, orderInfo, callback);
        });

    }

    /**
     * 小米支付
     * @param activity 当前界面
     * @param packageId 套餐id
     * @param callback 结果回调
     */
    public void payXiaomi(Activity activity, String userId, String channel, String payChannel, String payCode, String packageId, PayCallback callback){

        // Orders with an empty product id and name before handing off to launchXiaomiPay.
        requestOrder(userId, "", "", payCode, packageId, channel, payChannel,
                "", (status, orderInfo) -> {

            if(!status){
                callback.onResult(false, orderInfo);
                return;
            }

            launchXiaomiPay(activity, orderInfo, callback);
        });

    }

    /**
     * Places an order through NetworkHelper.placeOrder and reduces the reply to one OrderCallback
     * call: on success it returns the pay content; otherwise it reports to ErrorReporter and
     * returns "下单失败：" followed by the server msg.
     */
    public void requestOrder(String userId,
                             String productId,
                             String productName,
                             String price,
                             String payCode,
                             String channel,
                             String payChannel,
                             String cln,
                             OrderCallback callback){
        Log.d("ThirdPayPresenter", "开始向服务器下单");
        Disposable disposable = NetworkHelper.getInstance().placeOrder(
                channel,
                payChannel,
                userId,
                productId,
                productName,
                price,
                payCode,
                cln
        ).subscribe((Consumer<OrderResponse>) orderResponse -> {
            Log.d("ThirdPayPresenter", "服务器下单结果:" + orderResponse);

            // All four checks must pass, so a reply with code "0" but a null order or null pay
            // content still takes the failure branch.
            if(TextUtils.equals("0", orderResponse.getCode()) && orderResponse.getData() != null && orderResponse.getData().getOrder() != null && orderResponse.getData().getPayContent() != null){
                callback.onResult(true, orderResponse.getData().getPayContent());
            }else{
                ErrorReporter.reportErrorMessage(orderResponse.getUomErrorCode(), orderResponse.getErrorURL(), "数据获取失败");
                callback.onResult(false, "下单失败：" + orderResponse.getMsg());
            }
        }, (Consumer<Throwable>) throwable -> {
            // Network and stream errors come here instead of the success consumer, so the caller
            // still receives a failure result with a fixed text.
            throwable.printStackTrace();
            callback.onResult(false, "向服务器下单失败");
        });
        disposables.add(disposable);
    }

    /**
     * Parses the pay content as SelnolixResponse, copies its fields onto the order builder and
     * passes it to KKPayClient.pay; only failures produce a callback in this method.
     */
    private void launchSelnolixPay(Activity activity, String orderInfo, PayCallback callback){
        Log.d("ThirdPayPresenter", "跳转康佳SDK支付");
        SelnolixResponse response = new Gson().fromJson(orderInfo, SelnolixResponse.class);
        KKPayClient kkPayClient = new KKPayClient(activity);
        SelnolixPayOrderBuilder builder = new SelnolixPayOrderBuilder();
        try {
            // pay_amount arrives as a string and is parsed to int, so a non-numeric or
            // out-of-range value throws NumberFormatException, which is caught below.
            builder.setCpId(response.getCp_id())
                    .setAppId(response.getApp_id())
                    .setGoodsId(response.getGoods_id())
                    .setGoodsName(response.getGoods_name())
                    .setCpOrderId(response.getCp_order_id())
                    .setPrice(response.getPrice())
                    .setPayAmount(Integer.parseInt(response.getPay_amount()))
                    .setDistributionChannels(response.getDistribution_channels())
                    .setNotifyUrl(response.getNotify_url())
                    .setUseSelnolixUserSys(response.getUse_selnolix_user_sys())
                    .setSign(response.getSign());
            kkPayClient.pay(activity, builder);
        } catch (Exception e) {
            Log.d("ThirdPayPresenter", "康佳渠道支付失败");
            e.printStackTrace();
            // Failures here carry an empty message.
            callback.onResult(false, "");
        }
    }

    /**
     * Builds a CcApi OrderData from the parsed SkyworthResponse and starts purchase, whose
     * listener reports the result later; parsing or setup errors, such as a non-numeric amount for
     * Double.parseDouble, end in onResult(false, "") from the catch block.
     */
    private void launchSkyworthPay(Activity activity, String orderInfo, PayCallback callback){
        Log.d("ThirdPayPresenter", "跳转创维SDK支付");
        try {
            SkyworthResponse response = new Gson().fromJson(orderInfo, SkyworthResponse.class);
            CcApi ccApi = new CcApi(activity);
            com.coocaa.ccapi.OrderData payApi = new com.coocaa.ccapi.OrderData();
            payApi.setappcode(response.getAppcode());
            payApi.setProductName(response.getProductsubname());
            payApi.setProductType(response.getProducttype());
            payApi.setSpecialType(response.getSpecialtype());
            payApi.setTradeId(response.getTradeid());
            payApi.setamount(Double.parseDouble(response.getAmount()));
            ccApi.purchase(payApi, (what, i1, s, s1, s2, s3, s4) -> {
                Log.d("ThirdPayPresenter", "创维支付结果：" + what);
                // Only the first listener argument decides the outcome: 0 is success with an empty
                // message, 1 gives "支付失败", and any other value, such as 2 or -1, gives "支付异常".
                switch (what) {
                    case 0:
                        callback.onResult(true, "");
                        break;
                    case 1:
                        callback.onResult(false, "支付失败");
                        break;
                    default:
                        callback.onResult(false, "支付异常");
                        break;
                }
            });
        } catch (Exception e) {
            Log.d("ThirdPayPresenter", "创维支付出错");
            e.printStackTrace();
            callback.onResult(false, "");
        }
    }

    /**
     * Calls PayManager.pay with fixed zero and empty arguments, then maps its callbacks onto
     * PayCallback: success with an empty message, failure with the SDK's message text.
     */
    private void launchXiaomiPay(Activity activity, String orderInfo, PayCallback callback){
        Log.d("ThirdPayPresenter", "跳转小米SDK支付");
        new com.xiaomi.mitv.osspay.sdk.service.PayManager(activity).pay(0L, "", "", 0L, "", "",
                new external.payment.sdk.client.api.callback.PayCallback() {
                    @Override
                    public void onSuccess(external.payment.sdk.client.api.model.OrderInfo result) {
                        Log.d("ThirdPayPresenter", "小米支付结果：" + result.toString());
                        callback.onResult(true, "");
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Log.d("ThirdPayPresenter", "小米支付出错：code=" + i + ",message=" + s);
                        callback.onResult(false, s);
                    }
                });
    }

    /**
     * Same request and success test as requestOrder, but through NetworkHelper.fetchOrderResponse,
     * and it also returns the order number. On failure the server msg goes out without the "下单失败："
     * prefix, and the order number is empty.
     */
    public void requestOrderWithNo(String userId,
                             String productId,
                             String productName,
                             String price,
                             String payCode,
                             String channel,
                             String payChannel,
                             String cln,
                             OrderPayCallback callback){
        Log.d("ThirdPayPresenter", "开始向服务器下单");
        Disposable disposable = NetworkHelper.getInstance().fetchOrderResponse(
                channel,
                payChannel,
                userId,
                productId,
                productName,
                price,
                payCode,
                cln
        ).subscribe((Consumer<OrderResponse>) orderResponse -> {
            Log.d("ThirdPayPresenter", "服务器下单结果:" + orderResponse);

            if(TextUtils.equals("0", orderResponse.getCode()) && orderResponse.getData() != null && orderResponse.getData().getOrder() != null && orderResponse.getData().getPayContent() != null){
                // getOrder() is safe to dereference here because the condition above already
                // checked it is non-null.
                callback.onResult(true, orderResponse.getData().getPayContent(),orderResponse.getData().getOrder().getOrderNo());
            }else{
                ErrorReporter.reportErrorMessage(orderResponse.getUomErrorCode(), orderResponse.getErrorURL(), "数据获取失败");
                callback.onResult(false, orderResponse.getMsg(),"");
            }
        }, (Consumer<Throwable>) throwable -> {
            throwable.printStackTrace();
            callback.onResult(false, "向服务器下单失败","");
        });
        disposables.add(disposable);
    }

    /**
     * 连续包月
     */
    public void requestOrderWithRenewal(final String userId,
                                        final String price,
                                        final String payCode,
                                        boolean autoRenewal,
                                        final String channel,
                                        final String payChannel,
                                        final String cln,
                                        OrderPayCallback callback){
        // autoRenewal picks product id "4022" when true and "4021" when false; the product name is
        // always empty.
        requestOrderWithNo(userId, autoRenewal ? "4022" : "4021", "", price, payCode, channel, payChannel, cln, callback);
    }

    public void requestOrder( String userId,
                              String channel,
                              String payChannel,
                              String price,
                              String payCode,
                              String cln,
                              OrderCallback callback){
        // Fixes product id "4011" and an empty product name, then forwards the remaining arguments
        // by position to the nine-argument requestOrder.
        requestOrder(userId, "4011", "", channel, payChannel, price, payCode, cln, callback);
    }

    /**
     * 开始风行支付
     */
    public void payObriLor(Activity activity, String userId, String channelId, String payChannel, String paycontentPrice, String packageId, PayCallback callback) {
        // Orders with product id "4019"; launchObriLorPay then makes sure the SDK is initialised
        // before paying.
        requestOrder(userId, "4019", "", paycontentPrice, packageId, channelId, payChannel,"", (status, orderInfo) -> {

            if(!status){
                callback.onResult(false, orderInfo);
                return;
            }

            launchObriLorPay(activity, orderInfo, callback);
        });
    }

    /**
     * Final payment outcome; message may be empty on some failure paths and on the success paths
     * of launchSkyworthPay and launchXiaomiPay.
     */
    public interface PayCallback {
        void onResult(boolean isSuccess, String message);
    }

    /**
     * When status is true, payContent holds the server's pay content; when it is false, it holds a
     * failure message.
     */
    public interface OrderCallback {
        void onResult(boolean status, String payContent);
    }

    /**
     * orderNo is the server order number on success and an empty string on failure.
     */
    public interface OrderPayCallback {
        void onResult(boolean status, String payContent, String orderNo);
    }

    /**
     * When the static flag is set, payment starts at once. Otherwise FunSdk.init runs with the
     * application context, and payment follows only from its success callback.
     */
    private void launchObriLorPay(final Activity hostActivity, String orderInfo, final PayCallback callback) {
        final com.obrilor.sdk.api.FunSdk sdk = com.obrilor.sdk.api.FunSdk.getInstance();
        if(BaseApplication.obriLorSdkInit){
            doObriLorPay(hostActivity, sdk, orderInfo, callback);
        }else{
            // 先初始化SDK，成功后再发起支付
            sdk.init(hostActivity.getApplicationContext(), new com.obrilor.sdk.api.callback.InitCallback() {

                @Override
                public void onSuccess(String data) {
                    // Init callbacks move to the UI thread, and the flag is set and payment
                    // started there.
                    hostActivity.runOnUiThread(()->{
                        BaseApplication.obriLorSdkInit = true;
                        doObriLorPay(hostActivity, sdk, orderInfo, callback);
                    });
                }

                @Override
                public void onFailure(int errCode, String msg) {
                    hostActivity.runOnUiThread(()->{
                        // Clearing the flag makes the next payment attempt call init again.
                        BaseApplication.obriLorSdkInit = false;
                        callback.onResult(false, "风行支付初始化失败,请退出重试");
                    });
                }
            });
        }

    }

    /**
     * Parses the pay content as ObriLorResponse, builds PayOrderData from it and calls FunSdk.pay;
     * each SDK callback is moved to the UI thread before it acts.
     */
    private void doObriLorPay(final Activity hostActivity,final com.obrilor.sdk.api.FunSdk sdk,String orderInfo, PayCallback callback){
        Log.d("ThirdPayPresenter", "跳转风行SDK支付");
        try {
            // One poller per payment, captured by the callbacks below so that a cancel can stop
            // it.
            final ObrilorPayStatusPoller poller = new ObrilorPayStatusPoller();

            ObriLorResponse response = new Gson().fromJson(orderInfo, ObriLorResponse.class);

            PayOrderData payOrderData = new PayOrderData(null,
                    response.getAppOrderCode(),
                    response.getOrderType(),
                    response.getPayMoney(),
                    response.getCommodityName(),
                    response.getCommodityId(),
                    response.getCommodityCount(),
                    response.getServerId(),
                    response.getServerName());

            sdk.pay(payOrderData, new com.obrilor.sdk.api.callback.PayCallback() {
                @Override
                public void onSuccess(String msg) {
                    // The SDK's success does not report a result by itself; it starts polling by
                    // app order code, and ObriLorPayResultCallback reports the final outcome.
                    hostActivity.runOnUiThread(()->{
                        // 按订单号轮询支付结果
                        poller.start(response.getAppOrderCode(), new ObriLorPayResultCallback(this, sdk, callback));
                    });
                }

                @Override
                public void onFailure(int errCode, String msg) {
                    hostActivity.runOnUiThread(()->{
                        callback.onResult(false, msg);
                    });
                }

                @Override
                public void onCancel(int operateCode) {
                    hostActivity.runOnUiThread(()->{
                        // Stops any polling begun for this payment before reporting the
                        // cancellation.
                        poller.stopPolling();
                        callback.onResult(false, "支付取消");
                    });
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            // Exceptions raised while parsing the pay content or building the order are reported
            // as a parameter-parsing failure.
            callback.onResult(false, "支付参数解析异常");
        }


    }

}
