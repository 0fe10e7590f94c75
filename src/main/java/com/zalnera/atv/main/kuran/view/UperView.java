/*
 * Callbacks for showing titles with a selected index, setting or appending rows, loading and
 * refreshing state, and loaded videos; appendRowsFrom takes its position as a string code.
 */
package com.zalnera.atv.main.kuran.view;

import com.zalnera.atv.common.bean.kuran.UperRow;
import com.zalnera.atv.common.bean.kuran.UperVideosResponseBean;

import java.util.List;

public interface UperView  {

    void showTitles(List<String> titles,int index);

    void setRowsAt(List<UperRow> rows, int position);

    void setLoadingState(boolean status);

    void setRefreshing(boolean is_refresh);

    /**
     * @param data 需加载的数据
     */
    void onVideosLoaded(UperVideosResponseBean.Data data);


    void appendRowsFrom(List<UperRow> rows,String position);
}
