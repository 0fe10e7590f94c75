package com.zalnera.atv.detail;

/**
 * Layout resource ids used by the detail module, in the same resource build as DetailIds.
 */
public final class DetailLayouts {
    public static final int detail_activity = 0x7f0c0200;
    public static final int detail_fragment_overview = 0x7f0c0201;
    public static final int detail_layout_chatacter_describe = 0x7f0c0202;
    public static final int detail_video_license = 0x7f0c0203;
}
