package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.CodePerfData;

/**
 * JSON 解析耗时记录的收集（GsonInstrumentation 的记录也交到这里）
 */
public final class JSONInstrumentation {

    private JSONInstrumentation() {
    }

    /**
     * Appends a finished record to the list shared with SNInstrumentation. Once the list holds
     * more than 100 entries, message 10 goes to the statistics service handler. A null record is
     * ignored.
     */
    public synchronized static void syncList(CodePerfData codePerfData) {
        if (codePerfData == null) return;
        int count;
        synchronized (SNInstrumentation.mCodePerfList) {
            count = SNInstrumentation.mCodePerfList.size();
            SNInstrumentation.mCodePerfList.add(codePerfData);
            count += 1;
        }
        StatisticsLog.debugLog("json...syncList: " + codePerfData);
        if (count > 100) {
            StatisticsService.getInstance().getMessageHandler().sendEmptyMessage(10);
        }
    }
}
