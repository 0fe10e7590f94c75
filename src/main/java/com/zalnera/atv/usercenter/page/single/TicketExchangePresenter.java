/*
 * Asks the backend to exchange a user's tickets for one video and reports success or a readable
 * message through ExchangeResult. The request is subscribed directly, and the subscription is
 * added to the CompositeDisposable given to the constructor so its owner can dispose it. The
 * response's error code is "0" on success; any other code is mapped to a message by
 * analyseExchangeError.
 */
package com.zalnera.atv.usercenter.page.single;

import android.util.Log;

import com.zalnera.atv.common.bean.usercenter.single.TicketExchangeResponse;
import com.zalnera.atv.common.network.NetworkHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class TicketExchangePresenter {

    private static final String TAG = "TicketExchangePresenter";
    private CompositeDisposable compositeDisposable;

    public TicketExchangePresenter(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    public void getVideoExchange(String username, String token, String videoId, ExchangeResult result) {
        // The network call takes username, videoId and token in that order, which differs from
        // this method's parameter order. No scheduler switch is made here, so the callback runs
        // wherever the returned stream emits.
        Disposable disposable = NetworkHelper.getInstance().exchangeVideo(username, videoId, token).subscribe((Consumer<TicketExchangeResponse>) exchangeResponse -> {
            Log.d(TAG, "观影券兑换影片结果:" + exchangeResponse.toString());
            String errorCode = exchangeResponse.getErrorCode();
            // Only the exact string "0" counts as success. Any other code, including null, goes to
            // the message mapping.
            if ("0".equals(errorCode)) {
                result.onExchangeResult(true, "");
            } else {
                result.onExchangeResult(false, analyseExchangeError(errorCode));
            }

        }, (Consumer<Throwable>) e -> {
            // A request failure reports false with an empty message, so the caller cannot tell it
            // apart from an unmapped error code.
            Log.d(TAG, "观影券兑换影片出错");
            e.printStackTrace();
            result.onExchangeResult(false, "");
        });
        compositeDisposable.add(disposable);
    }
    /**
     * Codes not listed return "", so callers get an empty message rather than null.
     */
    private String analyseExchangeError(String errorCode) {
        String msg = "";
        switch (errorCode) {
            case "101":
                msg = "用户名为空";
                break;
            case "102":
                msg = "内容类型不可用或为空";
                break;
            case "103":
                msg = "节目信息不存在";
                break;
            case "104":
                msg = "获取节目信息异常";
                break;
            case "105":
                msg = "该直播节目不在购买期内";
                break;
            case "108":
                msg = "没有足够的观影券用于兑换该节目";
                break;
            case "112":
                msg = "消费券数量有误";
                break;
            case "113":
                msg = "Token校验失败";
                break;
            case "115":
                msg = "您已兑换过此节目";
                break;
            case "116":
                msg = "外部订单号校验异常";
                break;
            case "117":
                msg = "用户已购买";
                break;
            case "119":
                msg = "节目不支持用券兑换";
                break;
            case "120":
                msg = "使用观赛券失败";
                break;
            case "121":
                msg = "请求sacs-web异常，超时或其他网络异常";
                break;
            default:
                break;
        }
        return msg;
    }

    public interface ExchangeResult {
        void onExchangeResult(boolean isSuccess, String msg);
    }
}
