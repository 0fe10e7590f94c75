package com.zalnera.atv.detail;

import com.zalnera.androidxl.R;

/**
 * Colour resource ids used by the detail module, in the same resource build as DetailIds and
 * DetailDrawableIds.
 */
public final class DetailColors {
    public static final int common_4C537B_26 = R.color.common_4C537B_26;
    public static final int common_70_white_selector = R.color.common_70_white_selector;
    public static final int common_series_text_p = R.color.common_series_text_p;
    public static final int common_text_29e5ff_white_selector = R.color.common_text_29e5ff_white_selector;
    public static final int common_white_90 = R.color.common_white_90;
}
