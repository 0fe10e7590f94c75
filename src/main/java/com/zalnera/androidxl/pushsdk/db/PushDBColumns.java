/*
 * Names of the single push table, its packageName and appFlag columns, and the database name and
 * schema version that PushDB opens.
 */
package com.zalnera.androidxl.pushsdk.db;

import android.provider.BaseColumns;

public class PushDBColumns implements BaseColumns {
    public static final String TABLE_NAME = "push";
    public static final String PACKAGE_NAME = "packageName";
    public static final String APP_FLAG = "appFlag";

    public static final String DB_NAME = "pushDB";
    public static final int DB_VERSION = 1;
}
