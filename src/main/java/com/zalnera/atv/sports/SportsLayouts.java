package com.zalnera.atv.sports;

import com.zalnera.androidxl.R;

/**
 * Layout resource ids of the sports module: each name points at the layout of the same name in R.
 */
public final class SportsLayouts {
    public static final int history_event_content_layout = R.layout.history_event_content_layout;
    public static final int history_event_end_layout = R.layout.history_event_end_layout;
    public static final int history_event_no_data_layout = R.layout.history_event_no_data_layout;
    public static final int history_event_start_layout = R.layout.history_event_start_layout;
}
