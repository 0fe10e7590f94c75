package com.zalnera.atv.sports;

/** Dimension resource ids of the sports module. */
public final class DimenRes {
    public static final int recyclerview_scroll_space = com.zalnera.androidxl.R.dimen.recyclerview_scroll_space;
    public static final int update_message_us_size = com.zalnera.androidxl.R.dimen.update_message_us_size;
}
