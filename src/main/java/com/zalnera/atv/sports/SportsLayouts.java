package com.zalnera.atv.sports;

/**
 * Layout resource ids of the sports module (type 0x7f0b). The three layout tables LayoutRes,
 * LayoutRes2 and SportsLayouts share one numbering: names in char order, values rising from
 * 2131427328, so one name has the same value in every table.
 */
public final class SportsLayouts {
    public static final int history_event_content_layout = 2131427383;
    public static final int history_event_end_layout = 2131427386;
    public static final int history_event_no_data_layout = 2131427389;
    public static final int history_event_start_layout = 2131427390;
}
