package com.zalnera.atv.detail;

/**
 * Colour resource ids used by the detail module, in the same resource build as DetailIds and
 * DetailDrawableIds.
 */
public final class DetailColors {
    public static final int common_4C537B_26 = 0x7f050200;
    public static final int common_70_white_selector = 0x7f050201;
    public static final int common_series_text_p = 0x7f050108;
    public static final int common_text_29e5ff_white_selector = 0x7f050202;
    public static final int common_white_90 = 0x7f050205;
}
