package com.zalnera.atv.sports;

import com.zalnera.androidxl.R;

/**
 * Layout resource ids of the sports module's events timeline: each name points at the TV app's sports_ copy of the
 * launcher layout of that name (the launcher's adapter casts the event blocks to other types).
 */
public final class SportsLayouts {
    public static final int history_event_content_layout = R.layout.sports_history_event_content_layout;
    public static final int history_event_end_layout = R.layout.sports_history_event_end_layout;
    public static final int history_event_no_data_layout = R.layout.sports_history_event_no_data_layout;
    public static final int history_event_start_layout = R.layout.sports_history_event_start_layout;
}
