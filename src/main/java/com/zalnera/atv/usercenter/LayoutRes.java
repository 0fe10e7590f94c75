/*
 * Holds layout ids copied from com.zalnera.androidxl.R.layout under the same names, so callers can
 * reach them through this package; each constant is only an alias, and changing its right-hand
 * side changes which layout a caller inflates.
 */
package com.zalnera.atv.usercenter;

import com.zalnera.androidxl.R;

/**
 * Layout ids of the user centre's older screens, as in R.layout.
 */
public final class LayoutRes {

    public static final int common_item_history = R.layout.common_item_history;

    public static final int common_item_history_time = R.layout.common_item_history_time;

    public static final int usercenter_activity_message_center = R.layout.usercenter_activity_message_center;

    public static final int usercenter_activity_qr_scan = R.layout.usercenter_activity_qr_scan;

    public static final int usercenter_activity_svip_garden = R.layout.usercenter_activity_svip_garden;

    public static final int usercenter_activity_svip_third = R.layout.usercenter_activity_svip_third;

    public static final int usercenter_activity_usercenter = R.layout.usercenter_activity_usercenter;
}
