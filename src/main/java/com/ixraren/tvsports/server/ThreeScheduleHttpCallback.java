/*
 * Reports the home page recommended schedule to a HomeThreeScheduleCallback, passing the whole
 * response bean rather than converted items. A retCode of "0" counts as success: a non-empty list
 * goes to onData, while a null or empty list is logged and becomes onEmptyData. Any other retCode,
 * a null result or a request failure becomes onNetError.
 */
package com.ixraren.tvsports.server;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ixraren.tvsports.activity.home.HomeThreeScheduleCallback;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.home.HomeThreeGameScheduleBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;

public class ThreeScheduleHttpCallback extends HttpSenderCallback<HomeThreeGameScheduleBean> {
    private Context context;
    private HomeThreeScheduleCallback callback;

    public ThreeScheduleHttpCallback(Context context, @NonNull HomeThreeScheduleCallback callback) {
        this.context = context;
        this.callback = callback;
        if (callback == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void onSuccess(HomeThreeGameScheduleBean result) {
        // A null result or a retCode other than "0" is treated like a network failure, not as
        // empty data.
        if(result!=null && result.getRetCode().equals("0")){
            if(result.getData().getList()!=null) {
                if (result.getData().getList().size() > 0) {
                    callback.onData(result);
                } else {
                    TLog.e("首页推荐赛程接口返回数据为空:" + result.toString());
                    callback.onEmptyData();
                }
            }else {
                TLog.e("首页推荐赛程接口返回数据异常:" + result.toString());
                callback.onEmptyData();
            }
        }else {
            // Logging is guarded because result may be null here, while onNetError still fires.
            if (result != null){
                TLog.e("首页推荐赛程接口返回数据异常:retCode=" + result.getRetCode() + ",retMsg=" + result.getRetMsg());
            }
            callback.onNetError();
        }

    }

    @Override
    public void onFail(ErrorResponseModel error) {
        TLog.e("首页推荐赛程接口请求失败:"+error.toString());
        callback.onNetError();
    }
}
