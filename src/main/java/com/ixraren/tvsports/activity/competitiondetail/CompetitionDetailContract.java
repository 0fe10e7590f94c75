/*
 * Pairs a presenter that loads page data by URL and fetches team icons with a view told when
 * loading starts, ends, succeeds or fails, and when the icons arrive.
 */
package com.ixraren.tvsports.activity.competitiondetail;

import com.ixraren.tvsports.model.homenew.HomeNavigationPageDataBean;

public class CompetitionDetailContract {
    interface Presenter {

        void loadData(String url);

        void getAllTeamIcons();
    }

    public interface View {

        void onLoadDataStart();

        void onLoadDataEnd();

        void onLoadDataSuccess(HomeNavigationPageDataBean data);

        void onLoadDataFailed();

        void onAllTeamIconsLoaded();
    }
}
