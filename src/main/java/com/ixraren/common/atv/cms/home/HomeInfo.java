/*
 * Model of one home tile together with the integer codes it uses: item types for how a tile is
 * drawn, layout types for its size and content types for what it opens. calcItemType derives the
 * item type from layout and icon, and the static helpers map content types to item types and to
 * and from server strings. The server-string mappings reuse some item-type constants, SMALL_VER
 * (5), SMALL_HOR (6) and BIG_HOR (8), as content codes, so a value's meaning depends on which
 * field it sits in.
 */
package com.ixraren.common.atv.cms.home;

import android.text.TextUtils;

import com.ixraren.common.atv.epg.list.ListCataInfo;

import java.util.ArrayList;

public class HomeInfo {
    /**
     * Default returned by calcItemType for any layout other than big or middle.
     */
    public static final int HOME_ITEM_TYPE_UNKOWN = 0;

    /**
     * 普通url
     */
    public static final int HOME_ITEM_TYPE_NORMAL = 1;

    /**
     * 视频url
     */
    public static final int HOME_ITEM_TYPE_VIDEO = 2;

    /**
     * 后台图片url
     */
    public static final int HOME_ITEM_TYPE_BACKIMG = 3;

    /**
     * 直播url
     */
    public static final int HOME_ITEM_TYPE_LIVE = 4;

    /**
     * 小尺寸垂直url
     */
    public static final int HOME_ITEM_TYPE_SMALL_VER = 5;

    /**
     * 小尺寸水平url
     */
    public static final int HOME_ITEM_TYPE_SMALL_HOR = 6;

    /**
     * 中尺寸url
     */
    public static final int HOME_ITEM_TYPE_MIDDLE = 7;

    /**
     * 大尺寸水平url
     */
    public static final int HOME_ITEM_TYPE_BIG_HOR = 8;

    /**
     * 大带有ICON尺寸url
     */
    public static final int HOME_ITEM_TYPE_BIG_ICON = 9;

    /**
     * 我的应用url
     */
    public static final int HOME_ITEM_TYPE_LOCALAPP = 10;

    /**
     * 应用商店url
     */
    public static final int HOME_ITEM_TYPE_TVMARKET = 11;

    /**
     * 天气url
     */
    public static final int HOME_ITEM_TYPE_WEATHER = 12;

    /**
     * 更多url
     */
    public static final int HOME_ITEM_TYPE_MORE = 13;

    /**
     * 登陆url
     */
    public static final int HOME_ITEM_TYPE_LOGIN = 14;

    /**
     * 个人中心url
     */
    public static final int HOME_ITEM_TYPE_USERCENTER = 15;

    /**
     * 设置url
     */
    public static final int HOME_ITEM_TYPE_SETTINGS = 16;

    /**
     * Zero, which is also the value of an unset layout_type field.
     */
    public static final int HOME_LAYOUT_TYPE_UNKOWN = 0;

    /**
     * 大尺寸
     */
    public static final int HOME_LAYOUT_TYPE_BIG = 1;

    /**
     * 中尺寸
     */
    public static final int HOME_LAYOUT_TYPE_MIDDLE = 2;

    /**
     * 小尺寸
     */
    public static final int HOME_LAYOUT_TYPE_SMALL = 3;

    /**
     * 视频尺寸
     */
    public static final int HOME_LAYOUT_TYPE_VIDEO = 4;

    /**
     * 横向大小尺寸
     */
    public static final int HOME_LAYOUT_TYPE_HOR_BIG = 5;
    /**
     * 横向小尺寸
     */
    public static final int HOME_LAYOUT_TYPE_HOR_SMALL = 6;

    /**
     * 无法识别的类型
     */
    public static final int HOME_CONTENT_TYPE_UNKOWN = 0;

    /**
     * 单视频类型
     */
    public static final int HOME_CONTENT_TYPE_VIDEO = 1;

    /**
     * 专辑类型
     */
    public static final int HOME_CONTENT_TYPE_SPECIAL = 2;

    /**
     * 体育频道类型
     */
    public static final int HOME_CONTENT_TYPE_SPORT = 3;

    /**
     * 轮播频道类型
     */
    public static final int HOME_CONTENT_TYPE_CAROUSEL = 4;

    /**
     * 我的应用类型
     */
    public static final int HOME_CONTENT_TYPE_LOCALAPP = 50;

    /**
     * Content code 51 has no description here; it sits between the local-app and live codes.
     */
    public static final int HOME_CONTENT_TYPE_HUASHU = 51;

    /**
     * 直播类型
     */
    public static final int HOME_CONTENT_TYPE_LIVE = 52;

    /**
     * 历史观看类型
     */
    public static final int HOME_CONTENT_TYPE_HISTORY = 53;

    /**
     * Content code 99, outside the 50-53 range of special codes.
     */
    public static final int HOME_CONTENT_TYPE_NORMAL = 99;
    
    /**
     * Base from which the catalog content codes are built, giving 1001, 1002 and 1003.
     */
    public static final int CONTENT_TYPE_CATALOG_BASE = 1000;

    // 视频、綜藝 電影 節目等
    public static final int CONTENT_TYPE_CATALOG_VIDEO = 1001;

    /**
     * 1000 + 2 = 1002.
     */
    public static final int CONTENT_TYPE_CATALOG_SPECIAL = CONTENT_TYPE_CATALOG_BASE + 2;

    /**
     * 1000 + 3 = 1003.
     */
    public static final int CONTENT_TYPE_CATALOG_SPORT = CONTENT_TYPE_CATALOG_BASE + 3;

    public int layout_type;

    public int id;

    public String bg;

    public int content_id;

    public String title;

    public int content_type;

    public String top_img;

    public String subtitle;

    public String icon;
    
    /**
     * Filled by calcItemType in HomeFactory and overwritten with a fixed value by
     * HomeEveryoneFactory.
     */
    public int item_type;
    
    public int relation_id;

    /**
     * Null unless set elsewhere; none of the parsers shown fill it.
     */
    public ArrayList<ListCataInfo> cateList;

    /**
     * Depends only on layout_type and on whether icon is non-empty: layout 1 with an icon gives 9,
     * without one 8; layout 2 with an icon gives 1, without one 7; every other layout gives 0.
     */
    public int calcItemType() {
        int tmpType = HOME_ITEM_TYPE_UNKOWN;
        if (layout_type == HOME_LAYOUT_TYPE_BIG) {
            if (!TextUtils.isEmpty(icon)) {
                tmpType = HOME_ITEM_TYPE_BIG_ICON;
            } else {
                tmpType = HOME_ITEM_TYPE_BIG_HOR;
            }
        } else if (layout_type == HOME_LAYOUT_TYPE_MIDDLE) {
            if (!TextUtils.isEmpty(icon)) {
                tmpType = HOME_ITEM_TYPE_NORMAL;
            } else {
                tmpType = HOME_ITEM_TYPE_MIDDLE;
            }
        }
        return tmpType;
    }
    
    

    /**
     * Content type 2 maps to item type 2, the value 6 (the SMALL_HOR constant) maps to 7, and
     * every other value, including 0, maps to 1.
     */
    public static int createType(int content_type) {
        int tmpType = HOME_ITEM_TYPE_NORMAL;
        switch (content_type) {
            case HOME_CONTENT_TYPE_SPECIAL:
                tmpType = HOME_ITEM_TYPE_VIDEO;
                break;
            case HOME_ITEM_TYPE_SMALL_HOR:
                tmpType = HOME_ITEM_TYPE_MIDDLE;
                break;

            default:
                break;
        }
        return tmpType;
    }

    /**
     * convert inner content type to service content_type
     * 
     * @param type inner type
     * @return service content_type
     */
    public static String converContenType(int type) {
        // Mapping is 1 to "HOMEVIDEO", 2 to "SPCIAL", 5 to "PLAYER", 6 to "FEEDBACK", 3 to
        // "CATEGORY"; 8 and any other value give "UNKNOW".
        String ct = "UNKNOW";
        if (type == HOME_CONTENT_TYPE_VIDEO) {
            ct = "HOMEVIDEO";
        } else if (type == HOME_CONTENT_TYPE_SPECIAL) {
            ct = "SPCIAL";
        } else if (type == HOME_ITEM_TYPE_SMALL_VER) {
            ct = "PLAYER";
        } else if (type == HOME_ITEM_TYPE_SMALL_HOR) {
            ct = "FEEDBACK";
        } else if (type == HOME_CONTENT_TYPE_SPORT) {
            ct = "CATEGORY";
        } else if (type == HOME_ITEM_TYPE_BIG_HOR) {
            ct = "UNKNOW";
        }
        return ct;
    }

    /**
     * convert service content_type to inner type
     * 
     * @param str service content_type
     * @return inner type
     */
    public static int converStr(String str) {
        // Matching ignores case and null gives the default 8. Every string produced by
        // converContenType maps back to its source code, and "UNKNOW" returns 8.
        int ct = HomeInfo.HOME_ITEM_TYPE_BIG_HOR;
        if ("HOMEVIDEO".equalsIgnoreCase(str)) {
            ct = HomeInfo.HOME_CONTENT_TYPE_VIDEO;
        } else if ("SPCIAL".equalsIgnoreCase(str)) {
            ct = HomeInfo.HOME_CONTENT_TYPE_SPECIAL;
        } else if ("PLAYER".equalsIgnoreCase(str)) {
            ct = HomeInfo.HOME_ITEM_TYPE_SMALL_VER;
        } else if ("FEEDBACK".equalsIgnoreCase(str)) {
            ct = HomeInfo.HOME_ITEM_TYPE_SMALL_HOR;
        } else if ("CATEGORY".equalsIgnoreCase(str)) {
            ct = HomeInfo.HOME_CONTENT_TYPE_SPORT;
        } else if ("UNKNOW".equalsIgnoreCase(str)) {
            ct = HomeInfo.HOME_ITEM_TYPE_BIG_HOR;
        }

        return ct;
    }

}
