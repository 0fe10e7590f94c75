package com.zalnera.atv.common;

/**
 * Each field copies the id of the style resource of the same name from R (as DrawableIds does),
 * so the values follow the current build.
 */
public final class StyleRes2 {

    public static final int CommonActorTB6CardTheme = R.style.CommonActorTB6CardTheme;

    public static final int CommonLR3CardTheme = R.style.CommonLR3CardTheme;

    public static final int CommonLRSportsCardTheme = R.style.CommonLRSportsCardTheme;

    public static final int CommonSeriesCenter10CardTheme = R.style.CommonSeriesCenter10CardTheme;

    public static final int CommonSeriesGroupCenter10CardTheme = R.style.CommonSeriesGroupCenter10CardTheme;

    public static final int CommonTB3CardTheme = R.style.CommonTB3CardTheme;

    public static final int CommonTB6CardTheme = R.style.CommonTB6CardTheme;

    public static final int common_feedback_dialog = R.style.common_feedback_dialog;
}
