package com.zalnera.atv.usercenter;

import com.zalnera.androidxl.R;

/**
 * Layout ids of the video-package pages, as in R.layout.
 */
public final class UserCenterLayouts {

    public static final int usercenter_activity_package_default = R.layout.usercenter_activity_package_default;

    public static final int usercenter_activity_package_third = R.layout.usercenter_activity_package_third;
}
