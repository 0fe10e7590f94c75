/*
 * Callbacks the presenter uses to push data and state into the user-center page. Each show method
 * receives a list already trimmed by the presenter, which may be null when its source had none.
 * The background and subscription loaded callbacks carry no data, so the page reads the results
 * through the presenter's getters.
 */
package com.zalnera.atv.usercenter.page.main;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.topic.Topic;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.StoreChannelBean;

import java.util.List;

public interface UserCenterView {

    void showUpcoming(List<HomeItemBean> itt);

    void showFavorites(List<StoreChannelBean> list);

    void showHistory(List<HistoryChannelBean> channel);

    void showViewTickets(List<HomeItemBean> viewticket);

    void showVipItems(List<HomeItemBean> vip);

    void showTopics(List<Topic> topic);

    void showLoggedOut();

    void refreshUserState();

    void onVipBackgroundsLoaded();

    void onOtherBackgroundsLoaded();



    void onSubscribeCancelled(boolean cancel, String id);

    void onSubscribesLoaded();

}
