/*
 * Shows the result of a cancel request as a toast and, on success, relabels the activity's btnOpen
 * so it offers opening the monthly plan again.
 */
package com.zalnera.atv.usercenter.page.order;

import android.text.TextUtils;

import com.zalnera.atv.common.view.ToastManager;

/**
 * 取消连续包月结果回调
 */
class FirstCancelCallback implements MonthManagerPresenter.CancelCallback {
    final MonthManagerActivity activity;

    FirstCancelCallback(MonthManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        ToastManager.getInstance().show3("取消成功");
        activity.btnOpen.setText("开通连续包月");
    }

    @Override
    public void onFailure(String msg) {
        String flag = "";
        // A null or empty message falls back to a generic retry text; otherwise the server message
        // follows the failure prefix.
        if (TextUtils.isEmpty(msg)) {
            flag = "取消失败，请稍后重试";
        } else {
            flag = "取消失败:" + msg;
        }

        ToastManager.getInstance().show3(flag);
    }
}
