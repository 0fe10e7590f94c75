/*
 * Callbacks for KrPresenterImpl: two getters supply the request parameters, and results or errors
 * come back through the show methods.
 */
package com.zalnera.atv.player.presenter;

import com.zalnera.atv.common.bean.player.KrBean;

import java.util.List;

public interface KrView {

    void showKrData(List<KrBean.DataBean.BaseInfoBean.VideosBean> krList, List<KrBean.DataBean.KrRecommendBean> krRecList);

    void showError(Throwable e);

    String getKrId();

    String getKrVt();

}
