/*
 * Callbacks the presenter makes to the home screen for cloning, loaded data, errors and failed
 * device login.
 */
package com.zalnera.atv.main.present;

import com.zalnera.atv.common.bean.home.HomeDataBean;

public interface HomeView {

    void onCloneHomeData();

    void onThrowable();

    void onError2();

    void onHomeDataLoaded(HomeDataBean dateBeans, int refreshType);

    void onLoginFailed(String mStatus, String mLoginMac);
}
