package com.zalnera.atv.common.constants;

/**
 * Card type codes; values from 100 up are reserved for types the client defines itself.
 */
public interface ICardType {
    //未知类型
    int CARD_UNKNOWN = -1;

    //左１右６
    int CARD_TB_6 = 1;

    //纵向海报列表
    int CARD_TB_3 = 2;

    //中心专辑加背景
    int CARD_SERIES_CENTER_10 = 3;

    //系列组ＧＲＩＤ
    int CARD_SERIES_GROUP_CENTER_10 = 4;

    //左提标 CARD_LR_3
    int CARD_LR_3 = 5;
    //演员头像列表
    int CARD_ACTOR_TB_6 = 6;

    //上下体育（直播录播）
    int CARD_LR_SPORTS = 7;

    //客户端定义
    int CUSTOM_CARD_START_INDEX = 100;
}
