/*
 * Static holders for collected stall and slow-method records; the class is never instantiated, and
 * the lists are plain ArrayLists with no locking of their own.
 */
package com.mivaro.statistics.agent.tracing;

import com.mivaro.statistics.beans.AdrData;
import com.mivaro.statistics.beans.DataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡顿检测与慢方法追踪收集的记录，由 StatisticsService 在发送时取走
 */
public final class TraceMachine {

    /** 卡顿检测记录 */
    public static final List<AdrData> mAdrList = new ArrayList<AdrData>();
    /** 慢方法记录 */
    public static final List<DataBean> mTraceList = new ArrayList<DataBean>();

    /**
     * Private, so the class only serves as a static container.
     */
    private TraceMachine() {
    }
}
