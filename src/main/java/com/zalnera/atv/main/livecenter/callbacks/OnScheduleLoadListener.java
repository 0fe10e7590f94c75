/*
 * Callback that delivers a loaded list of ScheduleBean.DataBean entries and a hasRed flag.
 */
package com.zalnera.atv.main.livecenter.callbacks;

import com.zalnera.atv.common.bean.livecenter.ScheduleBean;

import java.util.List;

public interface OnScheduleLoadListener {

    void onScheduleLoaded (List<ScheduleBean.DataBean> redInfoDataBean, boolean hasRed);

}
