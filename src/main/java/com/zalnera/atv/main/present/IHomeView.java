/*
 * Callbacks a home presenter drives: data delivery tagged with a refresh type, loading toggles and
 * error reports.
 */
package com.zalnera.atv.main.present;

import com.zalnera.atv.common.bean.home.HomeDataBean;

public interface IHomeView {

    void refreshData(HomeDataBean homeDataBean, int refreshType);//1.全量刷新 REFRESH_TYPE_ALL

    void cloneData();

    void onError();

    void hideLoading();

    void showLoading();

    void onThrowable();


}
