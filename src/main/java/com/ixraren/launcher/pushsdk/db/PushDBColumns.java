/*
 * Schema names for the push table: database name, version 1, table name, and the package-name and
 * app-flag columns, alongside _id from BaseColumns.
 */
package com.ixraren.launcher.pushsdk.db;

import android.provider.BaseColumns;

public class PushDBColumns implements BaseColumns {

    public static final String DB_NAME = "pushDB";
    public static final int DB_VERSION = 1;
    public static final String TABLE_NAME = "push";
    public static final String PACKAGE_NAME = "packageName";
    public static final String APP_FLAG = "appFlag";
}
