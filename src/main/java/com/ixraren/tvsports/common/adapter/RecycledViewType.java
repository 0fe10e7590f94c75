/*
 * Holds the integer view-type ids that the list adapters use, plus one RecycledViewPool that every
 * caller of getSinglePool shares.
 */
package com.ixraren.tvsports.common.adapter;

import android.support.v7.widget.RecyclerView;

public final class RecycledViewType {

    /**
     * All ids key one shared pool, so each must be distinct. They are not consecutive: 28 and 31
     * to 39 are unassigned, 41 is declared among the event types, and big schedules use 100.
     */
    public static  final int VIEW_TYPE_NONE = 1;

    //标签标题
    public static final int VIEW_TYPE_TITLE = 2;

    //竖向推荐
    public static final int VIEW_TYPE_LONGH1 = 3;

    //双个竖向标签
    public static final int VIEW_TYPE_TWO_LONGH2 = 4;

    //V1
    public static final int VIEW_TYPE_SHORTH1 = 5;

    //两个V3
    public static final int VIEW_TYPE_TWO_SHORTH2 = 6;

    //橱窗视图
    public static final int VIEW_TYPE_WINDOW = 7;

    //类橱窗
    public static final int VIEW_TYPE_WINDOW_LIKE = 8;

    //横向推荐
    public static final int VIEW_TYPE_BIGH1 = 9;

    //横向3赛程推荐
    public static final int VIEW_TYPE_BIGH1_THREESCHEDULES = 10;

    //横向数据-实力排行
    public static final int VIEW_TYPE_BIGH1_DATA_TYPE_SCORE = 11;

    //横向数据-进球榜
    public static final int VIEW_TYPE_BIGH1_DATA_TYPE_GOAL = 12;

    //横向数据-助攻榜
    public static final int VIEW_TYPE_BIGH1_DATA_TYPE_ASSIST = 13;

    //双个大H2标签
    public static final int VIEW_TYPE_TWO_BIGH2 = 14;

    //窄推荐
    public static final int VIEW_TYPE_NARROWH1 = 15;

    //窄赛程-通用样式
    public static final int VIEW_TYPE_NARROWH1_SCHEDULES = 16;

    //-窄数据-实力排行
    public static final int VIEW_TYPE_NARROWH1_DATA_TYPE_SCORE = 17;

    //-窄数据-进球榜
    public static final int VIEW_TYPE_NARROWH1_DATA_TYPE_GOAL = 18;

    //-窄数据-助攻榜
    public static final int VIEW_TYPE_NARROWH1_DATA_TYPE_ASSIST = 19;

    //-窄 双个标签
    public static final int VIEW_TYPE_TWO_NARROWH2 = 20;

    public static final int VIEW_TYPE_V1 = 21;

    // -窄 超三个所有入口
    public static final int VIEW_TYPE_3_ENTRANCES = 22;

    // -大赛程
    public static final int VIEW_TYPE_BIGH1_SCHEDULES = 100;

    //  vip大赛程
    public static final int VIEW_TYPE_VIP_SCHEDULE = 23;

    // 体育VIP模板
    public static final int VIEW_TYPE_SPORT_VIP = 24;

    // vip 双个标签
    public static final int VIEW_TYPE_TWO_LONGH_12 = 25;

    // vip 2个竖向标签
    public static final int VIEW_TYPE_TWO_LONGH_13 = 26;

    // vip 多推
    public static final int VIEW_TYPE_KNOCKOUT = 27;

    // vip 分组对阵
    public static final int VIEW_TYPE_GROUP_MATCH = 29;

    // vip 分组对阵
    public static final int VIEW_TYPE_NARROWH1_GROUP_MATCH = 30;



    ///////////////////赛事模版////////////////////
    // 焦点预告
    public static final int TYPE_HIGHLIGHT = 40;
    // 进行中
    public static final int TYPE_COMPETITION = 42;
    // 赛程
    public static final int TYPE_SCHEDULE_GAME = 43;
    // 标题
    public static final int TYPE_TITLE = 44;
    // 空白
    public static final int TYPE_NULL = 45;
    // 间隔
    public static final int TYPE_INTERVAL = 46;
    // 赛事事件列表
    public static final int TYPE_COMPETITION_EVENTS = 47;
    // 技术统计
    public static final int TYPE_TECHNICAL_STATICS = 48;
    // 历史交锋
    public static final int TYPE_CONFRONTATION = 49;
    // 推荐
    public static final int TYPE_RECOMMEND = 41;
    // DIY推荐
    public static final int TYPE_DIY = 60;

    /**
     * Private constructor: only the static members are used.
     */
    private RecycledViewType() {
    }

    /**
     * A single static pool created with the class; RecyclerViews that use it take and return
     * holders by view type.
     */
    private static RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();

    /**
     * Every call returns the same pool, so lists that share it reuse each other's recycled
     * holders. Two adapters that use the same id must build the same holder class for it, or one
     * adapter receives a pooled holder of the wrong class.
     */
    public static RecyclerView.RecycledViewPool getSinglePool() {
        return pool;
    }

}
