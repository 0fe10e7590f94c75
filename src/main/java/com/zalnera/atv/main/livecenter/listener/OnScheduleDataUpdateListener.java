/*
 * Receives a new untyped object list; the implementer returns a boolean result.
 */
package com.zalnera.atv.main.livecenter.listener;

import java.util.List;

public interface OnScheduleDataUpdateListener {
    boolean onDataUpdate(List<Object> newDataList);
}
