/*
 * Contract for the home presenter: a view is attached, update checks and server loads are
 * requested with one of the refresh-type codes 0 to 3 declared here, and cached home data can be
 * read synchronously.
 */
package com.zalnera.atv.main.present;

import com.zalnera.atv.common.bean.home.HomeDataBean;

public interface IHomePresent {

    public static final int REFRESH_TYPE_NONE = 0;

    public static final int REFRESH_TYPE_ALL = 1;

    public static final int REFRESH_TYPE_TAB = 2;

    public static final int REFRESH_TYPE_DATA = 3;

    void attachView(IHomeView homeView);

    void checkUpdate(int type);//1.全量刷新           REFRESH_TYPE_ALL
    //2.tab刷新             REFRESH_TYPE_TAB
    //3.具体数据刷新         REFRESH_TYPE_DATA
    HomeDataBean getCacheData();

    void getServerData(int type);//1.全量刷新 REFRESH_TYPE_ALL


}
