/*
 * Handles the home recommended-schedule response by choosing one of three view callbacks. A
 * response with retCode "0" and a non-empty list goes to onScheduleReceived. A retCode "0" with a
 * missing or empty list is logged and triggers refresh. A null body, any other retCode, or a
 * failed request logs where it can and calls onResume.
 */
package com.zalnera.atv.sports.server;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalnera.atv.sports.activity.home.HomeThreeScheduleCallback;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.model.home.HomeThreeGameScheduleBean;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;

public class HomeScheduleHandler extends DefaultCallback<HomeThreeGameScheduleBean> {
    private HomeThreeScheduleCallback view;

    public HomeScheduleHandler(Context context, @NonNull HomeThreeScheduleCallback view) {
        this.view = view;
        // Assignment happens first, but a null view still aborts construction with a
        // NullPointerException.
        if (view == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void onSuccess(HomeThreeGameScheduleBean gameBean) {
        if (gameBean != null && TextUtils.equals(gameBean.getRetCode(), "0")) {
            if (gameBean.getData() != null && gameBean.getData().getList() != null) {
                if (gameBean.getData().getList().size() > 0) {
                    view.onScheduleReceived(gameBean);
                } else {
                    LogUtils2.logError("首页推荐赛程接口返回数据为空:"+gameBean.toString());
                    view.refresh();
                }
            } else {
                LogUtils2.logError("首页推荐赛程接口返回数据异常:"+gameBean.toString());
                view.refresh();
            }
        } else {
            // A null body is not logged, only passed on to onResume.
            if (gameBean != null){
                LogUtils2.logError("首页推荐赛程接口返回数据异常:"+"retCode="+gameBean.getRetCode()+",retMsg="+gameBean.getRetMsg());
            }
            view.onResume();
        }
    }

    @Override
    public void onFail(ErrorResponseModel error) {
        LogUtils2.logError("首页推荐赛程接口请求失败:"+error.toString());
        view.onResume();
    }

}
