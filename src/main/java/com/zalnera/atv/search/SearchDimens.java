package com.zalnera.atv.search;

/**
 * Dimension resource ids used by the search module, in the same resource build as SearchViewIds.
 */
public final class SearchDimens {
    public static final int search_media_center_filter_list_height = 0x7f060200;
    public static final int search_media_center_vertical_grid_view_item_spacing = 0x7f060201;
    public static final int search_media_center_vertical_grid_view_padding_bottom = 0x7f060202;
    public static final int search_media_center_vertical_grid_view_padding_horizontal = 0x7f060203;
    public static final int search_media_center_vertical_grid_view_padding_top = 0x7f060204;
}
