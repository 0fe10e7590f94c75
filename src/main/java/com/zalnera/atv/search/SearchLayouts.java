/*
 * Holds layout resource ids from com.zalnera.androidxl.R under the resource names.
 * MultiRecyclerAdapter inflates its view type as a layout id, so an id from here can serve as a
 * view type as it stands, and distinct layouts give distinct types.
 */
package com.zalnera.atv.search;

import com.zalnera.androidxl.R;

/**
 * Layout resource ids used by the search module, in the same resource build as SearchViewIds.
 */
public final class SearchLayouts {
    public static final int search_activity_media_center = R.layout.search_activity_media_center;
    public static final int search_fragment_first_category = R.layout.search_fragment_first_category;
    public static final int search_fragment_second_category = R.layout.search_fragment_second_category;
    public static final int search_fragment_video_list = R.layout.search_fragment_video_list;
    /**
     * search_global_result_item and its _unnormal partner are separate layouts; used as view
     * types, they give two types.
     */
    public static final int search_global_result_item = R.layout.search_global_result_item;
    public static final int search_global_result_item_unnormal = R.layout.search_global_result_item_unnormal;
    public static final int search_item_category_first = R.layout.search_item_category_first;
    public static final int search_item_category_second = R.layout.search_item_category_second;
    /**
     * Field names repeat the layout file names, spelling included, so one search finds both the
     * field and the XML.
     */
    public static final int search_item_emty = R.layout.search_item_emty;
    public static final int search_item_no_soso = R.layout.search_item_no_soso;
    public static final int search_kuran_video_content = R.layout.search_kuran_video_content;
    public static final int search_layout = R.layout.search_layout;
    public static final int search_media_center_filter_item = R.layout.search_media_center_filter_item;
    public static final int search_media_center_filter_title = R.layout.search_media_center_filter_title;
    public static final int search_nine_keyboard = R.layout.search_nine_keyboard;
    public static final int search_recommend_item = R.layout.search_recommend_item;
    public static final int search_recommend_item_content = R.layout.search_recommend_item_content;
    public static final int search_recommend_tittle = R.layout.search_recommend_tittle;
    public static final int search_recommend_tittle_history = R.layout.search_recommend_tittle_history;
    /**
     * Renaming or removing any of these layouts in R breaks compilation here rather than failing
     * when the view is inflated.
     */
    public static final int search_tittle_view = R.layout.search_tittle_view;
}
