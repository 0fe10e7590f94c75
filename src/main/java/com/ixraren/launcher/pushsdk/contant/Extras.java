/*
 * Intent extra keys and values for the push broadcasts. The mean extra selects add, remove or
 * merge handling in SyncDataTask, and the two action strings name the keep-alive and sync-data
 * broadcasts.
 */
package com.ixraren.launcher.pushsdk.contant;

public class Extras {

    public static final String EXTRAS_MEANS =  "mean";
    public static final String EXTRAS_PACKAGE =  "packageName";
    public static final String EXTRAS_APP_FLAG =  "appFlag";
    public static final String EXTRAS_PUSH_APPS =  "push_apps";

    /** 服务端操作对应的关键字 */
    public static final String MEAN_REMOVE_PKG =  "removePackage";
    public static final String MEAN_ADD_PKG =  "addPackage";
    public static final String MEAN_MERGE_DB =  "merge_database";


    public static final String ACTION_KEEP_ALIVE = "com.zalnera.androidxl.KEEP_ALIVE";
    public static final String ACTION_SYNC_DATA = "com.zalnera.androidxl.SYNC_DATA";


}
