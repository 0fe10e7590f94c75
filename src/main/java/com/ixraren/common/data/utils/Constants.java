/*
 * Shared string constants: two password preference keys, the names of two SharedPreferences files,
 * and the guide package name.
 */
package com.ixraren.common.data.utils;

public class Constants {
    public static final class Key{
        public static final String PASSWORD = "password";

        public static final String USER_PASSWORD = "user_password";
    }

    public static final String LAUNCHER_SHARED_PREFERENCE = "pptv_atv_shared";

    /**
     * 引导sharedPreference名字
     */
    public static final String GUIDE_SHARED_PREFERENCE = "guide_user_config";

    /****内部*******包名**********/
    /**
     * 新手引导包名
     */
    public static final String PACKAGE_NAME_GUIDE = "com.ixraren.guide";
}
