/*
 * Callbacks the home presenter drives: loading, network and load failures, navigation pages,
 * carousel channels, and two onTeamsLoaded forms, one taking whether data was already showing.
 */
package com.zalnera.atv.sports.activity.home;

import com.zalnera.atv.sports.model.homenew.CarouselChannelListBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationPageDataBean;

import java.util.List;

public interface HomeView {

    void onTeamsLoaded();

    void showLoading();

    void onTeamsLoaded(boolean dataShowed);

    void onNetError();

    void onLoadFailed();

    void showCarouselChannels(CarouselChannelListBean carouselChannelListBean);

    void showNavigation(List<HomeNavigationPageDataBean> data);
}
