/*
 * Exchanges a viewing ticket for a program through NetworkHelper and turns the server reply into a
 * TicketExchangeCallback result. An error code of "0" means success; any other code is mapped to a
 * message by getExchangeErrorMessage, and a stream error gives failure with an empty message. The
 * subscription joins the caller's CompositeDisposable, so the caller can cancel it.
 */
package com.zalnera.atv.usercenter.presenter;

import android.util.Log;

import com.zalnera.atv.common.bean.usercenter.single.TicketExchangeResponse;
import com.zalnera.atv.common.network.NetworkHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class TicketExchangePresenter {

    /**
     * Owned by the caller; disposing it drops a pending exchange response.
     */
    private CompositeDisposable disposables;

    public TicketExchangePresenter(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    public void exchangeTicket(String userId,
                               String token,
                               String programId,
                               TicketExchangeCallback callback){
        Disposable disposable = NetworkHelper.getInstance()
                .exchangeTicket(userId, programId, token)
                .subscribe((Consumer<TicketExchangeResponse>) ticketExchangeResponse -> {
                    Log.d("TicketExchangePresenter", "观影券兑换影片结果:" + ticketExchangeResponse.toString());
                    String code = ticketExchangeResponse.getErrorCode();
                    // The constant comes first in equals, so a null code goes to the failure
                    // branch instead of throwing here.
                    if ("0".equals(code)) {
                        callback.onResult(true, "");
                    } else {
                        callback.onResult(false, getExchangeErrorMessage(code));
                    }
                }, (Consumer<Throwable>) throwable -> {
                    Log.d("TicketExchangePresenter", "观影券兑换影片出错");
                    throwable.printStackTrace();
                    // Stream errors give an empty message, unlike server error codes, which get
                    // mapped text.
                    callback.onResult(false, "");
                });
        disposables.add(disposable);
    }

    /**
     * Maps a server error code to a user-facing message. Codes not listed fall through to an empty
     * string: for example, "106" returns "" while "108" returns the not-enough-tickets text.
     */
    private String getExchangeErrorMessage(String code){
        String message = "";
        switch (code) {
            case "101":
                message = "用户名为空";
                break;
            case "102":
                message = "内容类型不可用或为空";
                break;
            case "103":
                message = "节目信息不存在";
                break;
            case "104":
                message = "获取节目信息异常";
                break;
            case "105":
                message = "该直播节目不在购买期内";
                break;
            case "108":
                message = "没有足够的观影券用于兑换该节目";
                break;
            case "112":
                message = "消费券数量有误";
                break;
            case "113":
                message = "Token校验失败";
                break;
            case "115":
                message = "您已兑换过此节目";
                break;
            case "116":
                message = "外部订单号校验异常";
                break;
            case "117":
                message = "用户已购买";
                break;
            case "119":
                message = "节目不支持用券兑换";
                break;
            case "120":
                message = "使用观赛券失败";
                break;
            case "121":
                message = "请求sacs-web异常，超时或其他网络异常";
                break;
        }
        return message;
    }

    public interface TicketExchangeCallback{
        void onResult(boolean isSuccess, String message);
    }
}
