/*
 * Plain serializable holder for one parsed time-machine response: a numeric time value and whether
 * a report exists, both settable and readable.
 */
package com.ixraren.common.data.timemachine;

import java.io.Serializable;

public class TimeMachineData implements Serializable {

    private boolean existReport;
    private long time;

    public boolean isExistReport() {
        return existReport;
    }

    public void setExistReport(boolean isExist) {
        existReport = isExist;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
