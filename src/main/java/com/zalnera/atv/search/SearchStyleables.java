package com.zalnera.atv.search;

/**
 * Styleable tables used by the search module: attribute ids of each declare-styleable (sorted by
 * attribute id) and the index of each attribute in its array.
 */
public final class SearchStyleables {
    public static final int[] KeyboardTittleView = {0x7f030200, 0x7f030201};
    public static final int KeyboardTittleView_can_scroll = 0;
    public static final int KeyboardTittleView_tittle = 1;
}
