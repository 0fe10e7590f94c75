/*
 * Finds out whether a user has a signed agreement and an active monthly subscription for one goods
 * template, using two server queries run one after the other. getUserSignStatus fills the signing
 * fields and, only if its query succeeds, starts getMonthEffect. That step adds the monthly flag
 * and may replace the pay channel before onSignResult reports all four values. Results pass
 * between the two steps through member fields, so overlapping calls on one presenter share them.
 * If either query fails, the chain ends with onSignError.
 */
package com.zalnera.atv.usercenter.page.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.bean.usercenter.order.MonthlyResponse;
import com.zalnera.atv.common.bean.usercenter.order.SignInfoResponse;
import com.zalnera.atv.common.network.NetworkHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class UserSignPresenter {

    private static final String TAG = "UserSignPresenter";
    /**
     * These fields hold the results of both queries; mPayChannel is reset only by the sign query,
     * and the monthly query can only overwrite it.
     */
    private boolean mIsSigned;
    private boolean mSignEffect;
    private boolean mMonthEffect;
    private String mPayChannel;
    private CompositeDisposable disposable ;

    public UserSignPresenter(CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    public interface UserSignResult{
        void onSignResult(boolean isSigned,boolean signEffect,String payChannel,boolean monthEffect);
        void onSignError();
    }

    public void getUserSignInfo(String userName,String password,String templateId,UserSignResult mSignResult){
        getUserSignStatus(userName,password,templateId,mSignResult);
    }

    private void getUserSignStatus(String userName,String password,String templateId,UserSignResult mSignResult){
        Disposable subscription = NetworkHelper.getInstance().querySignInfo(userName, password, templateId)
            .map(response -> {
                Log.d(TAG, "查询用户签约信息结果：" + String.valueOf(response));
                // -1 marks a missing or non-"0" response and leads to onSignError; 0 continues to
                // the monthly query.
                if (response == null || !"0".equals(response.getCode())) {
                    return -1;
                }

                List<SignInfoResponse.DataBean> dataBeans = response.getData();
                mIsSigned = false;
                mSignEffect = false;
                mPayChannel = null;
                if (dataBeans == null || dataBeans.size() == 0) {
                    mIsSigned = false;
                    return 0;
                }

                // Only entries whose goodsNo equals templateId count. Any match sets mIsSigned,
                // and a match with status "1" also sets mSignEffect and takes its pay channel,
                // with later such matches overwriting it. E.g. entries (T,"0") and (T,"1",A) for
                // templateId T give signed, effective, channel A.
                for (SignInfoResponse.DataBean bean : dataBeans) {
                    if (bean == null || !TextUtils.equals(templateId, bean.getGoodsNo())) {
                        continue;
                    }
                    mIsSigned = true;
                    if ("1".equals(bean.getStatus())) {
                        mSignEffect = true;
                        mPayChannel = bean.getPayChannel();
                    }
                }
                return 0;
            }).subscribe(result -> {
                switch (result){
                    case 0:
                        getMonthEffect(userName,password,templateId,mSignResult);
                        break;
                    case -1:
                    default:
                        mSignResult.onSignError();
                }
            }, e -> {
                Log.d(TAG, "查询用户是否已签约出错");
                e.printStackTrace();
                mSignResult.onSignError();
            });
        disposable.add(subscription);
    }

    private void getMonthEffect(String userName,String password,String templateId,UserSignResult mSignResult) {
        Disposable subscription = NetworkHelper.getInstance()
            .queryMonthly(userName, password, templateId).map(response -> {
                Log.d(TAG, "查询连续包月状态结果:" + String.valueOf(response));
                if (response == null || !"0".equals(response.getCode())) {
                    return -1;
                }

                List<MonthlyResponse.DataBean> data = response.getData();
                mMonthEffect = false;
                if (data == null || data.size() == 0) {
                    mMonthEffect = false;
                    return 0;
                }

                // The first matching entry with status "1" sets mMonthEffect and replaces the pay
                // channel, then the loop stops; continuing the example, an entry (T,"1",B) turns
                // channel A into B.
                for (MonthlyResponse.DataBean bean : data) {
                    if (bean != null && TextUtils.equals(templateId, bean.getGoodsNo()) &&
                        TextUtils.equals("1",bean.getStatus())) {
                        mMonthEffect = true;
                        mPayChannel = bean.getPayChannel();
                        break;
                    }
                }
                return 0;
            }).subscribe(result -> {
                switch (result){
                    case 0:
                        Log.d(TAG, "是否已签约：" + mIsSigned +
                            "，签约是否有效：" + mSignEffect + "，包月是否生效：" + mMonthEffect);
                        mSignResult.onSignResult(mIsSigned, mSignEffect, mPayChannel, mMonthEffect);
                        break;
                    case -1:
                    default:
                        // A failed monthly query reports an error even when the sign query
                        // succeeded.
                        mSignResult.onSignError();
                }
            }, e -> {
                Log.d(TAG, "查询是否为签约用户出错");
                e.printStackTrace();
                mSignResult.onSignError();
            });
        disposable.add(subscription);
    }

}
