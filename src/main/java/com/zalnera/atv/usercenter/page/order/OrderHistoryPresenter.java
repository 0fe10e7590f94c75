/*
 * Loads the user's order history and hands the outcome to one of three abstract methods, which a
 * subclass implements to update its view. A code other than "0", missing order data or any request
 * error goes to showError; an empty order list goes to showEmpty; otherwise the list goes to
 * showOrders.
 */
package com.zalnera.atv.usercenter.page.order;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.usercenter.order.OrderHistoryResponse;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.usercenter.UserInfoManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 查询历史记录接口
 */
abstract class OrderHistoryPresenter {
    private CompositeDisposable disposables;

    OrderHistoryPresenter(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    /**
     * 加载历史订单记录
     */
    void loadOrderHistory() {
        Log.d("OrderHistoryPresenter", "开始查询历史记录");
        // Credentials are read on every call, so each load uses whoever is logged in at that
        // moment.
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        Disposable disposable = NetworkHelper.getInstance().fetchOrderHistory(userInfoBean.username, userInfoBean.token)
                .subscribe(response -> {
                    if (!TextUtils.equals("0", response.getCode()) || response.getData() == null || response.getData().getOrders() == null) {
                        Log.d("OrderHistoryPresenter", "查询历史记录结果："+new Gson().toJson(response));
                        showError();
                    } else {
                        if (response.getData().getOrders().size() == 0) {
                            showEmpty();
                        } else {
                            showOrders(response.getData().getOrders());
                        }
                    }
                }, e -> {
                    Log.d("OrderHistoryPresenter", "查询历史记录出错");
                    e.printStackTrace();
                    showError();
                });
        // Adding to the caller's composite lets the owner cancel a pending load by clearing it.
        disposables.add(disposable);
    }

    abstract void showOrders(List<OrderHistoryResponse.Data.Order> allOrders);

    abstract void showEmpty();

    abstract void showError();
}
