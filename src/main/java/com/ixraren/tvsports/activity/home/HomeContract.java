package com.ixraren.tvsports.activity.home;

import com.ixraren.tvsports.model.homenew.HomeNavigationPageDataBean;

import java.util.List;

/**
 * 描述：首页数据加载的协议类
 */

public class HomeContract {

    /**
     * HomePresenter calls onLoadDataEnd after every success and failure. onNetError is sent alone.
     */
    public interface View {

        /**
         * 开始加载数据的回调
         */
        void onLoadDataStart();

        /**
         * 成功加载数据的回调
         * @param data navigation数据， 可能为null
         */
        void onLoadDataSuccess(List<HomeNavigationPageDataBean> data);

        /**
         * 加载数据失败的回调
         */
        void onLoadDataFailed();

        /**
         * 加载数据结束的回调（表示加载过程结束）
         * @param alreadyHasData true 表示之前已经有数据展示在页面上；
         *                       false 表示之前没有数据展示在页面上
         */
        void onLoadDataEnd(boolean alreadyHasData);

        /**
         * 无网络的回调
         */
        void onNetError();

        /**
         * 所有team icon都加载完成的回调
         */
        void onAllTeamIconsLoaded();

    }

}
