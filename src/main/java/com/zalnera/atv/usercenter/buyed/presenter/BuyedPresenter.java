/*
 * Contract for loading a purchased list page by page, either as videos or as contents, and for
 * releasing pending requests.
 */
package com.zalnera.atv.usercenter.buyed.presenter;

public interface BuyedPresenter {

    /**
     * 刷新视频列表
     */
    void refreshVideos();

    /**
     * 加载type类型列表的下一页
     * @param type 列表类型：0-视频，1-内容
     */
    void loadType(int type);

    void dispose();

    void refreshContents();
}
