/*
 * View contract: show or hide a status view chosen by one of the four LOAD_STATUS codes 1 to 4,
 * toggle a loading indicator, and hand RxJava disposables to the view.
 */
package com.zalnera.atv.common.interfaces;

import io.reactivex.disposables.Disposable;

// 自定义View接口
public interface ICommonView {

    // 加载状态
    int LOAD_STATUS_EMPTY = 1;
    int LOAD_STATUS_ERROR = 2;
    int LOAD_STATUS_SMALL_LOADING = 3;
    int LOAD_STATUS_GRID_LOADING = 4;

    // 显示加载状态view
    void showLoadStatusView(int status);

    // 隐藏加载状态view
    void hideLoadStatusView(int status);

    // 显示加载中
    void showLoading(boolean showAnim);

    // 隐藏加载中
    void hideLoading(boolean animEnd);

    // 添加一个disposable
    void addDisposable(Disposable disposable);
}
