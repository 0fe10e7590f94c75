package com.zalnera.atv.search;

/**
 * Layout resource ids used by the search module, in the same resource build as SearchViewIds.
 */
public final class SearchLayouts {
    public static final int search_activity_media_center = 0x7f0c0240;
    public static final int search_fragment_first_category = 0x7f0c0241;
    public static final int search_fragment_second_category = 0x7f0c0242;
    public static final int search_fragment_video_list = 0x7f0c0243;
    public static final int search_global_result_item = 0x7f0c0244;
    public static final int search_global_result_item_unnormal = 0x7f0c0245;
    public static final int search_item_category_first = 0x7f0c0246;
    public static final int search_item_category_second = 0x7f0c0247;
    public static final int search_item_emty = 0x7f0c0248;
    public static final int search_item_no_soso = 0x7f0c0249;
    public static final int search_kuran_video_content = 0x7f0c024a;
    public static final int search_layout = 0x7f0c024b;
    public static final int search_media_center_filter_item = 0x7f0c024c;
    public static final int search_media_center_filter_title = 0x7f0c024d;
    public static final int search_nine_keyboard = 0x7f0c024e;
    public static final int search_recommend_item = 0x7f0c024f;
    public static final int search_recommend_item_content = 0x7f0c0250;
    public static final int search_recommend_tittle = 0x7f0c0251;
    public static final int search_recommend_tittle_history = 0x7f0c0252;
    public static final int search_tittle_view = 0x7f0c0253;
}
