/*
 * Intent vocabulary for PushManager and the side that receives its broadcasts: the keep-alive and
 * sync-data actions, the values of the "mean" extra that select add, remove or merge, and the
 * package and flag extra keys.
 */
package com.zalnera.androidxl.pushsdk.contant;

/**
 * Abstract : 额外的常量
 */
public class Extras {
    public static final String ACTION_KEEP_ALIVE = "com.zalnera.androidxl.KEEP_ALIVE";
    public static final String ACTION_SYNC_DATA = "com.zalnera.androidxl.SYNC_DATA";
    //extra
    public static final String EXTRAS_MEANS = "mean";
    public static final String MEAN_ADD_PKG = "addPackage";
    public static final String MEAN_REMOVE_PKG = "removePackage";
    public static final String MEAN_MERGE_DB = "merge_database";

    //package
    public static final String EXTRAS_PACKAGE = "packageName";
    public static final String EXTRAS_APP_FLAG = "appFlag";

    public static final String EXTRAS_PUSH_APPS = "push_apps";

}
