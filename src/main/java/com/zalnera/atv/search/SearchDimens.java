/*
 * Holds dimension resource ids from com.zalnera.androidxl.R under the resource names. Each is an
 * id to resolve through Resources, for example as a pixel size, not a size itself.
 */
package com.zalnera.atv.search;

import com.zalnera.androidxl.R;

/**
 * Dimension resource ids used by the search module, in the same resource build as SearchViewIds.
 */
public final class SearchDimens {
    public static final int search_media_center_filter_list_height = R.dimen.search_media_center_filter_list_height;
    /**
     * Each field reads its resource from R directly, so renaming or removing one of these
     * resources stops this class from compiling.
     */
    public static final int search_media_center_vertical_grid_view_item_spacing = R.dimen.search_media_center_vertical_grid_view_item_spacing;
    public static final int search_media_center_vertical_grid_view_padding_bottom = R.dimen.search_media_center_vertical_grid_view_padding_bottom;
    public static final int search_media_center_vertical_grid_view_padding_horizontal = R.dimen.search_media_center_vertical_grid_view_padding_horizontal;
    public static final int search_media_center_vertical_grid_view_padding_top = R.dimen.search_media_center_vertical_grid_view_padding_top;
}
