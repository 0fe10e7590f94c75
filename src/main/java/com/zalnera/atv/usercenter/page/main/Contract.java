/*
 * Declares the two sides of the user center main page: the presenter loads lists from local
 * storage or by request and returns them through its getters, and the view takes each list through
 * its own notify method. Both are interfaces only, so the order of calls is set by whatever
 * classes implement them.
 */
package com.zalnera.atv.usercenter.page.main;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.topic.Topic;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.StoreChannelBean;

import java.util.List;

public interface Contract {

    interface IMainView {

        void notifyTopic(List<Topic> topics);

        void notifyUpcoming(List<HomeItemBean> list);

        void notifyFavorite(List<StoreChannelBean> newItems);

        void notifyHistory(List<HistoryChannelBean> list);

        void notifySvip(List<HomeItemBean> homeItemBeanList);

        void notifyTicket(List<HomeItemBean> list);

        void updateLoginState();

        void cancelSportItem(boolean allCancelled, String tag);

        void toTop();

        void notifySubscribe();

        void showToast(String msg);

    }

    /**
     * onDestroy is the presenter's last call, paired with the view's lifecycle; reading local data
     * and requesting remote data are separate entry points.
     */
    interface IMainPresenter {
        void readFromLocal();

        void requestInfo();

        List<StoreChannelBean> getCollect();

        List<HistoryChannelBean> getHistory();

        List<Topic> getSubject();

        List<HomeItemBean> getVip();

        List<HomeItemBean> getTicket();

        List<HomeItemBean> getUpcomingFilms();

        void logout();

        void requestWatchHistory();
        void requestFavorite();
        void requestSubscribeMovie();

        /**
         * Unlike the other getters this returns a raw List, so callers must cast the elements
         * themselves.
         */
        List getSubscribe();

        void onDestroy();
    }
}
