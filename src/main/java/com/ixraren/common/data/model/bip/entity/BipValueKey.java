package com.ixraren.common.data.model.bip.entity;

/**
 * Field names for BipNode.pushData. The string becomes the output key, and pushing the same key
 * twice keeps only the last value.
 */
public  enum BipValueKey {
    
    PN("pn"),//包名
    PITCH_TIME("pitch_time"),//焦点停留时长
    MESSAGE_ID("message_id"),//消息id
    MESSAGE_TITLE("message_title"),//消息标题
    IS_USED("is_used"),//是否点击
    CN("cn"),
    LOC("loc"),
    TITLE_NAME("title_name"),//片名
    TITLE_ID("title_id"),//片源ID
    VIDEO_TYPE("video_type"),
    VIDEO_ID("video_id"),
    VIDEO_NAME("video_name"),
    TITLE_TYPE("title_type"),//片源类型
    PAGE("page"),//页码
    INDEX("index"),//序号
    ROW("row"),//二维行
    COLUMN("column"),//二维列
    BUTTON("button"),//点击按钮
    PAGE_NAME("page_name"),//页名称
    LOGIN_TYPE("login_type"),//登录类型
    DEADLINE("deadline"),//截止时间
    STATE("state"),//点击状态
    MESSAGE_STYLE("message_style"),//消息风格
    AIM_NAME("aim_name"),//去向页面名称
    FROM("from"),//来自页面
    AIM_ID("aim_id"),
    ;

    private String value;

    BipValueKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
