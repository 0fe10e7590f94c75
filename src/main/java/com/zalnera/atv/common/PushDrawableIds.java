package com.zalnera.atv.common;

/**
 * 推送模块的资源IDS
 */
public final class PushDrawableIds {

    /** 设备黑名单资源 */
    public static final int device_black_list = 2130837505;
    /** 默认推送消息资源 */
    public static final int common_default_push_msg = 2130837504;
}
