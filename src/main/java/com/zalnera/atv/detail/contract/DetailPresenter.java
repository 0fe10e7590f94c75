/*
 * Contract for the detail page presenter. It extends ValueCallback2 typed with DetailView, gives
 * the view row positions, item lists, play info, the overview data model and the current row
 * selector, and follows the view's refresh, resume and destroy events.
 */
package com.zalnera.atv.detail.contract;

import android.support.annotation.NonNull;

import com.zalnera.atv.common.t.ValueCallback2;
import com.zalnera.atv.detail.presenter.DetailOverviewPresenter;
import com.zalnera.atv.leanback.widget.ListRowPresenter;

import java.util.List;

public interface DetailPresenter extends ValueCallback2<DetailView> {

    int findPosition(int rowType, boolean full);

    @NonNull <T> List<T> getItems(int id);

    void setPlayInfo(String cid, String vid, String source);

    DetailOverviewPresenter getDataModel();

    void onRefresh();

    void onResume();

    void onDestroy();

    ListRowPresenter.ViewHolder getSelector();
}
