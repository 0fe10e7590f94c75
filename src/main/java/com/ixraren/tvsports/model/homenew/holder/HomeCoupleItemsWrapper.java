/*
 * Carries a pair of poster entries as one home-page row; getDetailBean in the base wrapper picks
 * one of them from this list by index.
 */
package com.ixraren.tvsports.model.homenew.holder;

import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;

import java.util.List;

/**
 * 两个海报并列展示的自定义布局
 */
public class HomeCoupleItemsWrapper extends HomeItemDataBaseWrapper<List<HomeNavigationScreenItemDataBean>> {

    public HomeCoupleItemsWrapper(List<HomeNavigationScreenItemDataBean> data, int vType, int index, String btnIndex, String btnName) {
        super(data, vType, index, btnIndex, btnName);
    }
}
