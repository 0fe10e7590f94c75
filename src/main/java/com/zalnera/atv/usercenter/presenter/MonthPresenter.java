/*
 * Sends cancel and restore requests for a monthly subscription order through the shared
 * NetworkHelper and reduces each reply to a success flag plus an optional message for the caller.
 * Both methods work the same way. Each subscribes to its request. It treats a null reply, a reply
 * marked unsuccessful or a stream error as false. It then registers the subscription in the
 * CompositeDisposable passed to the constructor, so whoever owns that container can drop pending
 * requests together.
 */
package com.zalnera.atv.usercenter.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.zalnera.atv.common.bean.usercenter.order.CancelMonthResponse;
import com.zalnera.atv.common.bean.usercenter.order.RecoverMonthResponse;
import com.zalnera.atv.common.network.NetworkHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MonthPresenter {
    /**
     * Owned by the caller. Each request adds its subscription here, so disposing or clearing the
     * container before a reply arrives means the callback for that request is never called.
     */
    private CompositeDisposable disposables;
    public MonthPresenter(CompositeDisposable disposables){
        this.disposables = disposables;
    }

    /**
     * 取消包月
     */
    public void cancelMonthPackage(String userName, String token, String orderNo, String channelId, CancelMonthCallback callback){
        // The callback gets true with an empty message on success. It gets false with the server's
        // message when the reply says the cancel failed. It gets false with an empty message for a
        // null reply or an error.
        Log.d("MonthPresenter","----取消包月套餐----");
        Disposable disposable = NetworkHelper.getInstance()
                .cancelMonth(userName, token, orderNo, channelId)
                .subscribe(new Consumer<CancelMonthResponse>() {
                    @Override
                    public void accept(CancelMonthResponse cancelMonthResponse) throws Exception {
                        Log.d("MonthPresenter","取消包月套餐结果："+new Gson().toJson(cancelMonthResponse));
                        // A null reply counts as failure with no message, so the caller still
                        // receives an answer.
                        if (cancelMonthResponse == null){
                            callback.onResult(false,"");
                            return;
                        }
                        // This is the only path that forwards the server's own message; every
                        // other failure sends an empty string.
                        if (!cancelMonthResponse.isSuccessful()){
                            callback.onResult(false,cancelMonthResponse.getMsg());
                            return;
                        }
                        callback.onResult(true,"");
                        return;
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("MonthPresenter","取消连续包月出错");
                        throwable.printStackTrace();
                        // A network or parsing error ends in the same false result and empty
                        // message as a null reply, so the caller cannot tell them apart.
                        callback.onResult(false,"");
                    }
                });

        disposables.add(disposable);
    }

    /**
     * 恢复包月
     */
    public void recoverMonthPackage(String userName, String token, String orderNo, String channelId, RecoverMonthCallback callback){
        // Follows the same steps as cancelMonthPackage, except that success is read from isSuccess
        // rather than isSuccessful on this reply type.
        Log.d("MonthPresenter","----恢复包月套餐----");
        Disposable disposable = NetworkHelper.getInstance()
                .recoverMonth(userName, token, orderNo, channelId)
                .subscribe(new Consumer<RecoverMonthResponse>() {
                    @Override
                    public void accept(RecoverMonthResponse recoverMonthResponse) throws Exception {
                        Log.d("MonthPresenter","恢复包月套餐结果："+new Gson().toJson(recoverMonthResponse));
                        if (recoverMonthResponse == null){
                            callback.onResult(false,"");
                            return;
                        }
                        if (!recoverMonthResponse.isSuccess()){
                            callback.onResult(false,recoverMonthResponse.getMsg());
                            return;
                        }
                        callback.onResult(true,"");
                        return;
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("MonthPresenter","恢复连续包月出错");
                        throwable.printStackTrace();
                        callback.onResult(false,"");
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Both callback interfaces share one signature. result is true only after a successful reply,
     * and msg carries the server's message only when the server rejected the request.
     */
    public interface RecoverMonthCallback{
        void onResult(boolean result,String msg);
    }

    public interface CancelMonthCallback{
        void onResult(boolean result,String msg);
    }
}
