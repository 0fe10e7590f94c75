/*
 * Contract for the home screen: a presenter signals when the home query ends, pushes new home
 * data, and reports a network reconnect.
 */
package com.ixraren.launcher.mvpview.home;

import com.ixraren.common.data.gson.ottepg.HomeDataCms;
import com.ixraren.launcher.mvpview.IMvpView;

/**
 * 首页操作的数据逻辑
 */
public interface HomeMvpView extends IMvpView {

    void queryHomeEndFinish(); // 首页数据查询完成

    void refreshData(HomeDataCms mHomeData, boolean isFocusOnNavigation);

    void networkReconnect();
}
