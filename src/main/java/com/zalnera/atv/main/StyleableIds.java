package com.zalnera.atv.main;

/**
 * Styleable ids of the live-centre views, taken from R.
 */
public final class StyleableIds {
    public static final int[] analysis = R.styleable.analysis;
    public static final int analysis_contentName = R.styleable.analysis_contentName;
}
