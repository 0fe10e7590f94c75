/*
 * Callbacks through which the purchased-items presenter drives the screen: replace or extend the
 * list, switch the loading state, and show or hide the empty state.
 */
package com.zalnera.atv.usercenter.page.buyed.view;

import com.zalnera.atv.common.bean.usercenter.buyed.Contents;
import com.zalnera.atv.common.bean.usercenter.buyed.IBean;
import com.zalnera.atv.common.bean.usercenter.buyed.VideoBean;

import java.util.List;

public interface BuyedView {
    void showVideos(List<VideoBean> list);
    void appendItems(List<? extends IBean> list);
    void showContents(List<Contents> videoBeans);

    void setLoading(boolean isLoading);

    void showEmptyState(boolean isEmpty);
}
