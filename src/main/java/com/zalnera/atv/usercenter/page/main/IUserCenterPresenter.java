/*
 * Contract between the user-center page and its presenter. The page starts work through the fetch,
 * sync, load, refresh and logout methods and reads the results back through the list getters. Each
 * of those trigger methods returns nothing; results reach the page through its view callbacks.
 */
package com.zalnera.atv.usercenter.page.main;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.topic.Topic;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.StoreChannelBean;
import com.zalnera.atv.common.bean.usercenter.svip.SVIPImgResponse;

import java.util.List;

public interface IUserCenterPresenter {
    void release();
    List<StoreChannelBean> getFavoriteChannels();

    void refreshFavorites();

    List<HomeItemBean> getPlaceholderItems();

    List<SVIPImgResponse.AllVipBgBean> getVipBackgrounds();

    void loadCachedData();

    List<SVIPImgResponse.AllVipBgBean> getOtherBackgrounds();

    List<Topic> getSubject();

    List getSubscribeGroups();

    void fetchVipBackgrounds();

    void syncVipData();

    List<HomeItemBean> getViewTicketItems();

    List<HistoryChannelBean> getHistoryChannels();

    void logout();

    List<HomeItemBean> getVipItems();

    void fetchUserCenterData();

}
