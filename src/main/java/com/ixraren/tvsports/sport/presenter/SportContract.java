/*
 * Callbacks that SportPresenter drives on the main thread while loading sport home data and team
 * icons.
 */
package com.ixraren.tvsports.sport.presenter;

import com.ixraren.tvsports.model.homenew.HomeNavigationPageDataBean;

/**
 * sport contract
 */

public class SportContract {
    public interface View{
        void onLoadDataSuccess(HomeNavigationPageDataBean homeNavigationPageDataBean);
        void onLoadDataStart();
        /**
         * SportPresenter passes its dataShowed flag here, not whether a cache exists.
         */
        void onLoadDataEnd(boolean haveCache);
        void onLoadDataFailed();
        void onAllTeamIconsLoaded();
        void onNetError();
    }
}
