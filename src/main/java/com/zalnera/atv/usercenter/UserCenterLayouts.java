package com.zalnera.atv.usercenter;

/**
 * Layout ids of the video-package pages; the same values as LayoutRes2.
 */
public final class UserCenterLayouts {

    public static final int usercenter_activity_package_default = 2131493151;

    public static final int usercenter_activity_package_third = 2131493152;
}
