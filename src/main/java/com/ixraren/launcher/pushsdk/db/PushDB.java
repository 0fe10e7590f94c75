/*
 * Keeps the set of registered push packages, each with its app flag, in a SQLite table reached
 * through PushDBOpenHelper. SyncDataTask drives it: it adds or removes single packages and merges
 * lists received from other apps. Reads come back as PushAppInfo objects or package-name strings.
 * Helper failures are absorbed: a failed query reads as empty or not present.
 */
package com.ixraren.launcher.pushsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.pushsdk.bean.PushAppInfo;

import java.util.ArrayList;
import java.util.List;

public class PushDB {

    public static final String TAG = PushDB.class.getSimpleName();


    private static PushDB pushDB;

    /**
     * 数据库辅助类
     */
    PushDBOpenHelper mDbHelper;

    /**
     * Lazy singleton guarded by the class lock; only the context from the first call is used to
     * build the helper.
     */
    public static synchronized PushDB getInstance(Context context) {
        if (pushDB == null) {
            pushDB = new PushDB(context);
        }
        return  pushDB;
    }

    private PushDB(Context context) {
        // Passes the application context, so the singleton never holds on to a caller's
        // short-lived context.
        mDbHelper = PushDBOpenHelper.getInstance(context.getApplicationContext(), PushDBColumns.DB_NAME, null, PushDBColumns.DB_VERSION);
    }

    /**
     * The table has no unique constraint on the package name, so repeated calls store duplicate
     * rows. Callers such as SyncDataTask and mergeAppInfo call isExist first. Insert failures are
     * logged by the helper and not reported here.
     */
    public void addPushPackage(String packageName, String appFlag) {
        LogUtils.d(TAG, "Add push package: " + packageName + ", appFlag="+appFlag);
        ContentValues values = new ContentValues();
        values.put(PushDBColumns.PACKAGE_NAME, packageName);
        values.put(PushDBColumns.APP_FLAG, appFlag);
        mDbHelper.insert(PushDBColumns.TABLE_NAME, values);
    }

    public void addPushPackage(PushAppInfo appInfo) {
        String packName = appInfo.getPackageName();
        String appFlag = appInfo.getAppFlag();
        addPushPackage(packName, appFlag);
    }

    public void removePushPackage(String packageName) {
        LogUtils.d(TAG, "Remove push package: " + packageName);
        mDbHelper.delete(PushDBColumns.TABLE_NAME, PushDBColumns.PACKAGE_NAME + "=?",
                new String[] {packageName});
    }

    /**
     * True when at least one row matches. A null cursor from a failed query counts as not present.
     */
    public boolean isExist(String packageName) {
        Cursor cursor = mDbHelper.query(PushDBColumns.TABLE_NAME,
                null, PushDBColumns.PACKAGE_NAME + "=?", new String[]{packageName},
                null, null, null);
        boolean isExist = (cursor != null) && cursor.moveToFirst();

        if (cursor != null) {
            cursor.close();
        }
        return isExist;
    }

    /**
     * Queries with no selection, so the list holds every row in table order, or is empty when the
     * table is empty or the query fails.
     */
    public List<PushAppInfo> getAllAppInfo(String packageName) {
        List<PushAppInfo> list = new ArrayList<PushAppInfo>();
        Cursor cursor = mDbHelper.query(PushDBColumns.TABLE_NAME,
                null, null, null, null, null, null);
        PushAppInfo appInfo;
        if ((cursor != null) && cursor.moveToFirst()) {
            do {
                appInfo = new PushAppInfo();
                String packName = cursor.getString(cursor.getColumnIndex(PushDBColumns.PACKAGE_NAME));
                String appFlag = cursor.getString(cursor.getColumnIndex(PushDBColumns.APP_FLAG));
                appInfo.setPackageName(packName);
                appInfo.setAppFlag(appFlag);
                list.add(appInfo);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * A null list is ignored. isExist runs before each insert, so a package that appears twice in
     * the list, such as [a, a], is stored only once: the second check finds the row the first one
     * added.
     */
    public void mergeAppInfo(List<PushAppInfo> appInfos) {
        if (appInfos == null)
            return;

        for (PushAppInfo appInfo : appInfos) {
            if (!isExist(appInfo.getPackageName())) {
                addPushPackage(appInfo);
            }
        }
    }

    /**
     * Returns the package names stored under the given flag, or an empty list when none match or
     * the query fails.
     */
    public List<String> getPackageByAppFlag(String appFlag) {
        List<String> list = new ArrayList<>();
        Cursor cursor = mDbHelper.query(PushDBColumns.TABLE_NAME,
                null, PushDBColumns.APP_FLAG+"=?", new String[]{appFlag},
                null, null, null);
        if ((cursor != null) && cursor.moveToFirst()) {
            do {
                String packName = cursor.getString(cursor.getColumnIndex(PushDBColumns.PACKAGE_NAME));
                list.add(packName);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

}
