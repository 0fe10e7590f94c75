/*
 * Callbacks the presenter uses to drive the competition detail screen. onDataLoaded can receive
 * null.
 */
package com.zalnera.atv.sports.activity.competitiondetail;

import com.zalnera.atv.sports.model.homenew.HomeNavigationPageDataBean;

public interface CompetitionDetailView {
    void onDataLoaded(HomeNavigationPageDataBean data);
    void onLoadFailed();
    void onTeamIconsLoaded();
    void showLoading();
    void hideLoading();
}
