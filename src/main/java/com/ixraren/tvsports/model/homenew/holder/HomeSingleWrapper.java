/*
 * Carries one block as the payload of a standalone home-page layout; all of its behavior,
 * including getDetailBean, comes from the base wrapper.
 */
package com.ixraren.tvsports.model.homenew.holder;

import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;

/**
 * 首页 独立的布局 的数据实体
 */

public class HomeSingleWrapper extends HomeItemDataBaseWrapper<HomeNavigationScreenItemDataBean> {
    public HomeSingleWrapper(HomeNavigationScreenItemDataBean data, int vType, int index, String btnIndex, String btnName) {
        super(data, vType, index, btnIndex, btnName);
    }
}
