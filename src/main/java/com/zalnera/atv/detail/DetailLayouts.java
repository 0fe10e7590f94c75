package com.zalnera.atv.detail;

import com.zalnera.androidxl.R;

/**
 * Layout resource ids used by the detail module, in the same resource build as DetailIds.
 */
public final class DetailLayouts {
    public static final int detail_activity = R.layout.detail_activity;
    public static final int detail_fragment_overview = R.layout.detail_fragment_overview;
    public static final int detail_layout_chatacter_describe = R.layout.detail_layout_chatacter_describe;
    public static final int detail_video_license = R.layout.detail_video_license;
}
