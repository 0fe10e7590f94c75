/*
 * Nests a single view interface whose void callbacks report data-loading start, end, success,
 * failure and network errors, plus team-icon and carousel channel completion.
 */
package com.zalnera.atv.sports.activity.home;

import com.zalnera.atv.sports.model.homenew.CarouselChannelListBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationPageDataBean;

import java.util.List;

public class HomeContract {

    public interface View {
        void onNetError();
        void onLoadDataStart();
        /**
         * The flag's meaning is set by whoever calls this method.
         */
        void onLoadDataEnd(boolean dataShowed);
        void onLoadDataSuccess(List<HomeNavigationPageDataBean> dataList);
        void onLoadDataFailed();
        void onAllTeamIconsLoaded();
        void onCarouselChannelLoaded(CarouselChannelListBean bean);
    }
}
