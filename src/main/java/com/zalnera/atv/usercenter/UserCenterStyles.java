package com.zalnera.atv.usercenter;

/**
 * Integer ids of the styles the user centre uses.
 */
public final class UserCenterStyles {

    public static final int common_dialog = 2131624407;
}
