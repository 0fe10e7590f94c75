/*
 * Wraps one home-page block together with group-stage schedule data that arrives later. The
 * wrapper is built with the block, and setGroupMatchSchedule then stores the schedule and its load
 * state in one call.
 */
package com.ixraren.tvsports.model.homenew.holder;

import com.ixraren.tvsports.model.homenew.HomeNavigationScreenItemDataBean;
import com.ixraren.tvsports.model.schedule.GroupMatchSchedule;

/**
 * 小组赛赛程源数据
 */
public class HomeGroupMatchDataWrapper extends HomeItemDataBaseWrapper<HomeNavigationScreenItemDataBean> {

    /** 小组赛加载完成 */
    public static final int GROUP_MATCH_LOAD_COMPLETE = 0;

    private GroupMatchSchedule groupMatchSchedule;
    /**
     * Stays -1 until setGroupMatchSchedule runs, so a reader can tell "no result yet" apart from a
     * stored code such as GROUP_MATCH_LOAD_COMPLETE (0).
     */
    private int data_type = -1;

    public HomeGroupMatchDataWrapper(HomeNavigationScreenItemDataBean data, int vType, int index, String btnIndex, String btnName) {
        super(data, vType, index, btnIndex, btnName);
    }

    public int getData_type() {
        return data_type;
    }

    public GroupMatchSchedule getGroupMatchSchedule() {
        return groupMatchSchedule;
    }
    public void setGroupMatchSchedule(GroupMatchSchedule groupMatchSchedule, int data_type) {
        this.groupMatchSchedule = groupMatchSchedule;
        this.data_type = data_type;
    }
}
