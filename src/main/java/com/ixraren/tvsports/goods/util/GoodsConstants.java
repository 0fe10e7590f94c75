/*
 * Intent extra keys for the goods pay screen, and the string values stored under them: id types,
 * source markers and item-id keys.
 */
package com.ixraren.tvsports.goods.util;

public class GoodsConstants {

    /**
     * Also the id type the goods holders report when none was set.
     */
    public static final String RECOMMEND_GOODS = "recommend_goods";
    // 单队套餐
    public static final String SINGLE_TEAM_PACKAGE = "single_team_package";
    // 总决赛套餐
    public static final String TOTAL_TEAM_PACKAGE = "total_team_package";
    // 赛季套餐
    public static final String TOTAL_MATCH_PACKAGE = "total_match_package";

    /**
     * Extra key whose value is one of the id type strings in this class.
     */
    public static final String GOODS_ID_TYPE = "goods_id_type";

    public static final String GOODS_ITEM_ID = "goods_item_id";

    // 频道id
    public static final String CHANNEL_ID = "channel_id";
    // 窗口id
    public static final String SECTION_ID = "section_id";

    public static final String FROM_WHERE = "from_where";

    public static final String FROM_DEFAULT = "from_default";
    public static final String FROM_DETAIL = "from_detail";

    public static final String ONE_PACKAGE = "one_package";
    public static final String ONE_GOODS = "one_goods";
    public static final String PACKAGE_AND_GOODS = "package_and_goods";

}
