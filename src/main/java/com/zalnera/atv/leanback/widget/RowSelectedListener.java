package com.zalnera.atv.leanback.widget;

/**
 * Hears the selection of an item in a row of type EventData.
 */
public interface RowSelectedListener extends BaseOnItemViewSelectedListener<EventData> {
}
