/*
 * Sends cancel and recover requests for a monthly subscription contract and reports a success flag
 * plus a message to a callback. Cancel judges success by response code 0, while recover uses the
 * response's isSuccess flag. A null response or a request error reports false with an empty
 * message; the server message is passed on only when the server reports failure. Each subscription
 * is added to the caller's CompositeDisposable, so disposing it drops pending callbacks.
 */
package com.zalnera.atv.usercenter.page.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.zalnera.atv.common.bean.usercenter.order.CancelMonthResponse;
import com.zalnera.atv.common.bean.usercenter.order.RecoverMonthResponse;
import com.zalnera.atv.common.network.NetworkHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 包月签约的操作
 */
public class MonthPresenter {
    private static final String TAG = "MonthPresenter";

    /**
     * Owned by the caller; the presenter only adds subscriptions to it.
     */
    private CompositeDisposable mDisposable;

    public MonthPresenter(CompositeDisposable disposable) {
        this.mDisposable = disposable;
    }

    /**
     * 取消包月
     *
     * @param username  用户名
     * @param token     token
     * @param contracId 套餐唯一标识
     * @param goodsNo   包名
     * @param result    结果
     */
    public void cancelMonthSign(String username, String token, String contracId, String goodsNo, CancelResult result) {
        Log.d(TAG, "----取消包月套餐----");
        Disposable disposable = NetworkHelper.getInstance().cancelMonthSign(username, token, contracId, goodsNo).subscribe((CancelMonthResponse response) -> {
            Log.d(TAG, "取消包月套餐结果：" + new Gson().toJson(response));
            // A null response is treated as a failure with no message for the caller to show.
            if (response == null) {
                result.cancelResult(false, "");
            } else if (response.getCode() != 0) {
                // The server's message is passed on so the UI can explain the refusal; on success
                // the message is "".
                result.cancelResult(false, response.getMsg());
            } else {
                result.cancelResult(true, "");
            }
        }, (Throwable throwable) -> {
            Log.d(TAG, "取消连续包月出错");
            throwable.printStackTrace();
            result.cancelResult(false, "");
        });
        mDisposable.add(disposable);
    }

    /**
     * 恢复包月
     */
    public void recoverMonthSign(String username, String token, String contracId, String goodsNo, RecoverResult result) {
        Log.d(TAG, "----恢复包月套餐----");
        Disposable disposable = NetworkHelper.getInstance().recoverMonthSign(username, token, contracId, goodsNo).subscribe((RecoverMonthResponse response) -> {
            Log.d(TAG, "恢复包月套餐结果：" + new Gson().toJson(response));
            if (response == null) {
                result.recoverResult(false, "");
            } else if (!response.isSuccess()) {
                result.recoverResult(false, response.getMsg());
            } else {
                result.recoverResult(true, "");
            }
        }, (Throwable throwable) -> {
            Log.d(TAG, "恢复连续包月出错");
            throwable.printStackTrace();
            result.recoverResult(false, "");
        });
        mDisposable.add(disposable);
    }


    /**
     * msg is empty on success and on local failures, and carries the server's text only for
     * server-side refusals.
     */
    public interface CancelResult {
        // 取消结果及提示语
        void cancelResult(boolean cancel, String msg);
    }

    public interface RecoverResult {
        void recoverResult(boolean recover, String msg);
    }
}
