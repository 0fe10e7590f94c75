/*
 * LineupView calls this with both formations, the players and true, or with nulls and false.
 */
package com.zalnera.atv.main.livecenter.listener;

import com.zalnera.atv.common.bean.livecenter.LineupBean;

import java.util.List;

public interface OnLineupVisibleListener {
    void onLineupVisible(String home,String guest, List<LineupBean.DataBean.MatchLineupBean.MatchLineupDataBean.PlayListBean> list,boolean visible);
}
