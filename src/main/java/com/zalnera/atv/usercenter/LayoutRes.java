package com.zalnera.atv.usercenter;

/**
 * Layout ids of the user centre's older screens; the same values as LayoutRes2.
 */
public final class LayoutRes {

    public static final int common_item_history = 2131493121;

    public static final int common_item_history_time = 2131493122;

    public static final int usercenter_activity_message_center = 2131493142;

    public static final int usercenter_activity_qr_scan = 2131493153;

    public static final int usercenter_activity_svip_garden = 2131493159;

    public static final int usercenter_activity_svip_third = 2131493160;

    public static final int usercenter_activity_usercenter = 2131493164;
}
