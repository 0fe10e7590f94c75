package com.zalnera.atv.search;

/**
 * Colour resource ids used by the search module, in the same resource build as SearchViewIds and
 * SearchDrawableIds.
 */
public final class SearchColors {
    public static final int common_white = 0x7f05010e;
    public static final int common_white_30 = 0x7f050203;
    public static final int common_white_70 = 0x7f050204;
    public static final int search_bg_untransparent_26 = 0x7f050206;
    public static final int search_item_category_color_focus = 0x7f050207;
    public static final int search_item_category_color_highlight_focus = 0x7f050208;
    public static final int search_item_category_selected_color_highlight = 0x7f050209;
    public static final int search_item_filter_color_focus = 0x7f05020a;
    public static final int search_item_filter_color_focus_highlight = 0x7f05020b;
    public static final int search_item_filter_color_focus_selected = 0x7f05020c;
    public static final int search_item_seleted = 0x7f05020d;
    public static final int search_t9item_textcolor_unseleted = 0x7f05020e;
    public static final int search_transparent = 0x7f05020f;
    public static final int search_vid_textcolor_seleted = 0x7f050210;
    public static final int search_white = 0x7f050211;
    public static final int search_white_untransparent_70 = 0x7f050212;
    public static final int search_white_untransparent_80 = 0x7f050213;
    public static final int white = 0x7f050214;
}
