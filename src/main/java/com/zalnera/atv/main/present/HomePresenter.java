/*
 * Operations the home screen calls on its presenter: cached data, update checks and refreshes,
 * delayed refresh, SDK login, logout and cleanup on release.
 */
package com.zalnera.atv.main.present;

import com.zalnera.atv.common.bean.home.HomeDataBean;

public interface HomePresenter {
    HomeDataBean getCacheData();

    void logout();

    void setView(HomeView view);

    void filterAbandonedData(HomeDataBean mDateBeans);

    void initNewTvSdk();

    void checkUpdate(int refreshType);

    void refreshHomeData(int refreshType);

    void delayRefresh(int time);

    void release();
}
