/*
 * Base holder for live hall list items: it defines string type codes, negative section ids,
 * thumbnail slot numbers and pay show labels as constants, plus public fields shared by
 * subclasses.
 */
package com.zalnera.atv.common.bean.sport;

public class BaseLiveHallItem {

    public static final String TYPE_NONE = "-1";
    public static final String TYPE_GAME = "0";         //竞技赛事
    public static final String TYPE_SPORT = "1";        //大型运动
    public static final String TYPE_MUSIC = "2";        //演唱会等音乐类

    /**
     * Section ids run -3, -2, -1, while the thumbnail slots below run 0 to 4, with 0 as the
     * default.
     */
    public static final int SECTION_RECOMMEND = -3;     //首页赛事推举
    public static final int SECTION_LIVE = -2;          //直播
    public static final int SECTION_LOOKBACK = -1;      //回看

    public static final int THUMB_DEFAULT = 0;          // 默认
    public static final int THUMB_RECOMMEND_0 = 1;      // 首页赛事推举模板 左上方
    public static final int THUMB_RECOMMEND_1 = 2;      // 首页赛事推举模板 右上方
    public static final int THUMB_RECOMMEND_2 = 3;      // 首页赛事推举模板 左下方
    public static final int THUMB_RECOMMEND_3 = 4;      // 首页赛事推举模板 右下方

    public static final String SHOW_FREE = "free";              // 免费
    public static final String SHOW_PAYFIRST = "pay-first";     // 付费

    /**
     * Fields are public and mutable with no accessors, so any holder of an item can change them.
     */
    public String id;
    public String listShowTimeStr;    //单个item显示在列表时的时间字符串，比如：明天16:30，或者07月14 16:30
    public int date;
    public boolean isAppointmented;
    public int position;
    
}
