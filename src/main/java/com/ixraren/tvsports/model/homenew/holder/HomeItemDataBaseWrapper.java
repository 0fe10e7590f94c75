/*
 * Holds one home-page row item: a generic payload, its view type, its position and screen name,
 * and display flags whose setters return the wrapper so calls can be chained. getDetailBean digs
 * into either a single block or a pair list and returns that block's first detail element, stamped
 * with the screen and block names.
 */
package com.ixraren.tvsports.model.homenew.holder;

import android.text.TextUtils;

import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDetailDataBean;

import java.util.List;

/**
 * 首页条目数据的包装基类
 */

public class HomeItemDataBaseWrapper<T> {

    private T data;
    private int VIEW_TYPE = -1;
    private int text_bg_resid = -1;

    private int rightMargin = 0;//距右侧的margin距离

    private int pageIndexInRv;//可见区域界面位置

    private String screenIndex;//界面位置,例如3-2

    private String screenName;//Banner，球队

    private boolean selected = false;

    public HomeItemDataBaseWrapper(T data, int vType, int index, String btnIndex, String btnName) {
        this.data = data;
        this.VIEW_TYPE = vType;
        this.pageIndexInRv = index;
        this.screenIndex = btnIndex;
        this.screenName = btnName;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Pair wrappers pick the entry at index, and a negative index is clamped to 0, so index must
     * stay below the list size or get throws. Title wrappers return null, and so does any payload
     * that is not a HomeNavigationScreenItemDataBean. Example: with a pair list of two and index
     * -1, entry 0 is read.
     */
    public HomeNavigationScreenItemDetailDataBean getDetailBean(int index) {

        HomeNavigationScreenItemDataBean itemBean = null;
        if (this instanceof HomeCoupleItemsWrapper) {
            List<HomeNavigationScreenItemDataBean> list = ((HomeCoupleItemsWrapper) this).getData();
            if (list != null && !list.isEmpty()) {
                itemBean = list.get(index < 0 ? 0 : index);
            }
        } else {
            if (this instanceof HomeTitleWrapper) {
                return null;
            }
            if (this.data != null && this.data instanceof HomeNavigationScreenItemDataBean) {
                itemBean = (HomeNavigationScreenItemDataBean) this.getData();
            }
        }

        if (itemBean != null) {
            List<HomeNavigationScreenItemDetailDataBean> list_block_element = itemBean.getList_block_element();
            if (list_block_element == null || list_block_element.isEmpty()) {
                return null;
            }
            // Only the first detail element is used, and it is changed in place. The screen name
            // and the block's name and id are written into the same object the block list holds,
            // so every later reader of that list sees them.
            HomeNavigationScreenItemDetailDataBean bean = list_block_element.get(0);

            bean.setScreen_name(screenName);
            bean.setBlock_name(itemBean.getBlock_name());
            bean.setBlock_id(itemBean.getBlock_id());
            return bean;
        }
        return null;
    }

    public int getViewType() {
        return VIEW_TYPE;
    }

    public int getPageIndexInRv() {
        return pageIndexInRv;
    }

    public int getTextBgResId() {
        return text_bg_resid;
    }

    public HomeItemDataBaseWrapper setTextBgResId(int text_bg_resid) {
        this.text_bg_resid = text_bg_resid;
        return this;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public HomeItemDataBaseWrapper setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        return this;
    }

    public String getScreenIndex() {
        return screenIndex;
    }

    /**
     * A null or empty name is replaced by "-1" and kept in the field, so every later call also
     * returns "-1".
     */
    public String getScreenName() {
        if (TextUtils.isEmpty(screenName)) {
            screenName = "-1";
        }
        return screenName;
    }

    public boolean isSelected() {
        return selected;
    }

    public HomeItemDataBaseWrapper setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }
}
