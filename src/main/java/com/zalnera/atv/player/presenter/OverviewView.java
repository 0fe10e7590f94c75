/*
 * Callbacks OverviewPresenter uses: an id getter, the converted result, and errors.
 */
package com.zalnera.atv.player.presenter;

import com.zalnera.atv.common.bean.player.media.ListVideoBean;

/**
 * 详情页面Overview相关数据
 */
public interface OverviewView {

    void showOverview(ListVideoBean bean);

    void showError(Throwable e);

    String getOverviewId();

}
