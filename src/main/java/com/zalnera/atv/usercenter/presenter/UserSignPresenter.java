/*
 * Works out a user's subscription state for one goods number in two chained requests:
 * querySignStatus reads the signing records, then queryMonthlyStatus reads the monthly renewal
 * orders. Only the second step reports through SignStatusCallback. The steps share state through
 * the instance fields signed, signValid, monthlyValid and payChannel. These are written only in
 * the branches below and keep their values between calls, and the final values go to onResult. A
 * stream error in either step ends in onError.
 */
package com.zalnera.atv.usercenter.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.bean.usercenter.order.MonthlyResponse;
import com.zalnera.atv.common.bean.usercenter.order.SignInfoResponse;
import com.zalnera.atv.common.network.NetworkHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 账号签约相关
 */
public class UserSignPresenter {

    private CompositeDisposable disposables;

    private boolean signed;      // 是否已签约
    private boolean signValid;   // true:签约生效    false:签约无效
    private boolean monthlyValid;// true:自动包月生效    false:自动包月无效
    private String  payChannel;  // 支付通道

    public UserSignPresenter(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    // 检查签约状态是否有效
    private void querySignStatus(final String userId, final String token, final String goodsNo, final SignStatusCallback callback){
        Disposable disposable = NetworkHelper.getInstance().fetchSignInfo(userId, token, goodsNo)
                .map(signResponse -> {
                    Log.d("UserSignPresenter", "查询用户签约信息结果：" + String.valueOf(signResponse));
                    // A missing response or a non-"0" code still returns 0, so the chain moves on
                    // to the monthly query with the fields untouched.
                    if ((signResponse == null) || !"0".equals(signResponse.getCode())) {
                        return 0;
                    }
                    if((signResponse.getData() == null)
                            || (signResponse.getData().size() == 0)){
                        signed = false;
                        return 0;
                    }

                    // Only items whose goodsNo matches the requested one count. Any match sets
                    // signed, and a match with status "1" also records its pay channel; the loop
                    // does not stop, so the last such item wins.
                    for(SignInfoResponse.DataBean item : signResponse.getData()){
                        if(item == null || !TextUtils.equals(goodsNo, item.getGoodsNo())){
                            continue;
                        }
                        signed = true;
                        // status为1表示签约生效
                        if("1".equals(item.getStatus())){
                            signValid = true;
                            payChannel = item.getPayChannel();
                        }
                    }
                    return 0;
                })
                .subscribe((Consumer<Integer>) result -> {
                    if (result != 0) {
                        callback.onError();
                        return;
                    }
                    // Passes the pay channel found so far, which is null if no valid record has
                    // set it on this instance.
                    queryMonthlyStatus(userId, token, payChannel, goodsNo, callback);
                }, (Consumer<Throwable>) throwable -> {
                    Log.d("UserSignPresenter", "查询用户是否已签约出错");
                    throwable.printStackTrace();
                    callback.onError();
                });
        disposables.add(disposable);
    }

    /**
     * 请求连续包月相关的数据
     */
    public void checkSignStatus(String userId, String token, String goodsNo,  SignStatusCallback callback) {
        // The result arrives only after both the signing and monthly queries have finished, or as
        // onError if either stream fails.
        querySignStatus(userId, token, goodsNo, callback);
    }

    // 检查连续包月状态是否有效
    private void queryMonthlyStatus(String userId, String token, String payChannel, String goodsNo, SignStatusCallback callback) {
        Disposable disposable = NetworkHelper.getInstance().fetchMonthlyOrder(userId, token, payChannel, goodsNo)
                .map(monthlyResponse -> {
                    Log.d("UserSignPresenter", "查询连续包月状态结果:" + String.valueOf(monthlyResponse));
                    if ((monthlyResponse == null) || !"0".equals(monthlyResponse.getCode())) {
                        return 0;
                    }
                    List<MonthlyResponse.DataBean> data = monthlyResponse.getData();
                    // No orders means monthly renewal is reported as not valid.
                    if((data == null) || (data.size() == 0)){
                        monthlyValid = false;
                        return 0;
                    }

                    //查找匹配支付渠道
                    for(MonthlyResponse.DataBean item : data){
                        if(item == null){
                            continue;
                        }
                        // The first order with a matching goodsNo and status "1" marks monthly
                        // renewal as valid and replaces the pay channel from the signing step;
                        // later orders are not checked.
                        if(TextUtils.equals(goodsNo, item.getGoodsNo())
                                && TextUtils.equals("1", item.getStatus())){
                            monthlyValid = true;
                            this.payChannel = item.getPayChannel();
                            break;
                        }
                    }
                    return 0;
                })
                .subscribe((Consumer<Integer>) result -> {
                    if (result != 0) {
                        callback.onError();
                        return;
                    }
                    Log.d("UserSignPresenter", "是否已签约："+signed + "，签约是否有效："+ signValid + "，包月是否生效：" + monthlyValid);
                    // Reports the field values built up across both steps, not only what this
                    // response set.
                    callback.onResult(signed, signValid, this.payChannel, monthlyValid);
                }, (Consumer<Throwable>) throwable -> {
                    Log.d("UserSignPresenter", "查询连续包月状态出错");
                    throwable.printStackTrace();
                    callback.onError();
                });
        disposables.add(disposable);
    }


    /**
     * 获取签约状态的回调接口
     */
    public interface SignStatusCallback {
        /**
         * payChannel may be null when neither a valid signing record nor a valid monthly order
         * supplied one.
         */
        void onResult(boolean signed, boolean signValid, String payChannel, boolean monthlyValid );

        void onError();
    }

}
