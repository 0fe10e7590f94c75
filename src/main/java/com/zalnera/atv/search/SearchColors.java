/*
 * Holds colour resource ids from com.zalnera.androidxl.R under the same names, so search code can
 * use them without that R. Each field is an id to resolve through Resources, not a colour value.
 */
package com.zalnera.atv.search;

import com.zalnera.androidxl.R;

/**
 * Colour resource ids used by the search module, in the same resource build as SearchViewIds and
 * SearchDrawableIds.
 */
public final class SearchColors {
    /**
     * common_white and common_white_70 read the same R entries as the sports module's ColorRes, so
     * a change to either resource affects both modules.
     */
    public static final int common_white = R.color.common_white;
    public static final int common_white_30 = R.color.common_white_30;
    public static final int common_white_70 = R.color.common_white_70;
    public static final int search_bg_untransparent_26 = R.color.search_bg_untransparent_26;
    public static final int search_item_category_color_focus = R.color.search_item_category_color_focus;
    public static final int search_item_category_color_highlight_focus = R.color.search_item_category_color_highlight_focus;
    public static final int search_item_category_selected_color_highlight = R.color.search_item_category_selected_color_highlight;
    public static final int search_item_filter_color_focus = R.color.search_item_filter_color_focus;
    public static final int search_item_filter_color_focus_highlight = R.color.search_item_filter_color_focus_highlight;
    public static final int search_item_filter_color_focus_selected = R.color.search_item_filter_color_focus_selected;
    /**
     * Field names keep the resource's own spelling, so one search finds both a field and its
     * resource.
     */
    public static final int search_item_seleted = R.color.search_item_seleted;
    public static final int search_t9item_textcolor_unseleted = R.color.search_t9item_textcolor_unseleted;
    public static final int search_transparent = R.color.search_transparent;
    public static final int search_vid_textcolor_seleted = R.color.search_vid_textcolor_seleted;
    public static final int search_white = R.color.search_white;
    public static final int search_white_untransparent_70 = R.color.search_white_untransparent_70;
    public static final int search_white_untransparent_80 = R.color.search_white_untransparent_80;
    /**
     * white, search_white and common_white are three separate resource entries, each resolved on
     * its own.
     */
    public static final int white = R.color.white;
}
