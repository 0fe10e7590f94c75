/*
 * Callbacks that CarouselPresenter drives: two channel-id getters chosen by loadType, category and
 * video results, and error methods; showErrorWithType echoes the loadType back.
 */
package com.zalnera.atv.player.presenter;

import com.zalnera.atv.common.bean.player.CarouselCategoryBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

import java.util.List;

public interface CarouselView {

    void showError(Throwable e);

    void showRollCatas(List<CarouselCategoryBean.DataBeanX.RollCataBean> rollCata);

    void showErrorWithType(Throwable e, int type);

    void showVideos(List<SimpleVideoBean> simpleVideoBeans, int loadType);

    String getChanleId();

    String getCurrentPlayChanleId();

}
