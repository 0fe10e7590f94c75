/*
 * Holds one sample of a spend time, top page name, page trace, stack text and a long sm, stamped
 * with its creation time, and flattens it into one pipe-delimited record in toString. The setters
 * may run in any order, but toString reads the fields as they stand at that moment, so it has to
 * be called after them.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;

public final class AdrData implements DataBean {

    /**
     * Set at construction, so the record carries the time the object was made, not the time
     * toString runs.
     */
    private String createTime = StatisticsUtils.formatCurrentTime();
    private long checkSpendTime;
    private String topPageName;
    private String pageTrace;
    private String stackInfo;
    private long sm;

    public final void setCheckSpendTime(long checkSpendTime) {
        this.checkSpendTime = checkSpendTime;
    }

    public final void setPageTrace(String pageTrace) {
        this.pageTrace = pageTrace;
    }

    public final void setStackInfo(String stackInfo) {
        this.stackInfo = stackInfo;
    }

    @Override
    public final String toString() {
        StatisticsLog.verbose("AdrData [createTime=" + createTime + ", checkSpendTime="
                + checkSpendTime + ", topPageName=" + topPageName + ", pageTrace=" + pageTrace
                + ", stackInfo=" + ", sm = " + sm + "]");
        // The record is createTime|checkSpendTime|topPageName|pageTrace|sm|stack, with the stack
        // last and passed through base64Encode; a string that was never set is appended as the
        // text null.
        StringBuffer md5Buffer = new StringBuffer(50);
        md5Buffer.append(createTime).append("|");
        md5Buffer.append(checkSpendTime).append("|");
        md5Buffer.append(topPageName).append("|");
        md5Buffer.append(pageTrace).append("|");
        md5Buffer.append(sm).append("|");
        md5Buffer.append(StatisticsUtils.base64Encode(stackInfo));

        return md5Buffer.toString();
    }

    public final void setTopPageName(String topPageName) {
        this.topPageName = topPageName;
    }

    public final void setSm(long sm) {
        this.sm = sm;
    }

}
