/*
 * Records which packages receive push messages and under which app flag, as (packageName, appFlag)
 * rows in one SQLite table. getInstance lazily creates a single process-wide instance that opens
 * the database for writing once and keeps it open for every call. addPushPackage inserts single
 * rows, and mergeAppInfo batches inserts in a transaction and checks isExist so that only new
 * package names are added. removePushPackage deletes by name. The read methods build lists from
 * cursors that are closed in finally blocks; on an error they print it and return what was
 * collected so far.
 */
package com.zalnera.androidxl.pushsdk.db;

import com.ixraren.launcher.pushsdk.db.PushDBOpenHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixraren.launcher.pushsdk.bean.PushAppInfo;
import com.ixraren.launcher.pushsdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PushDB {

    public static final String TAG = PushDB.class.getSimpleName();

    /**
     * Lazily created singleton, guarded by the synchronized getInstance.
     */
    private static PushDB pushDB;
    private SQLiteDatabase db;

    private PushDB(Context context) {
        PushDBOpenHelper dbOpenHelper = PushDBOpenHelper.getInstance(context, PushDBColumns.DB_NAME, null,
                PushDBColumns.DB_VERSION);
        // Opened once and held for the life of the instance; none of these methods closes it.
        db = dbOpenHelper.getWritableDatabase();
    }

    /**
     * Synchronized so that two threads cannot both see null and build separate instances with
     * separate connections.
     */
    public synchronized static PushDB getInstance(Context context) {
        if (pushDB == null) {
            pushDB = new PushDB(context);
        }
        return pushDB;
    }

    /**
     * A plain insert with no duplicate check, so calling it twice for one package stores two rows;
     * mergeAppInfo is the path that skips names already stored.
     */
    public void addPushPackage(String packageName, String appFlag) {
        LogUtil.d(TAG, "Add push package: " + packageName + ", appFlag=" + appFlag);
        ContentValues values = new ContentValues();
        values.put(PushDBColumns.PACKAGE_NAME, packageName);
        values.put(PushDBColumns.APP_FLAG, appFlag);
        db.insert(PushDBColumns.TABLE_NAME, null, values);
    }
    
    public void addPushPackage(PushAppInfo appInfo) {
        addPushPackage(appInfo.getPackageName(), appInfo.getAppFlag());
    }

    public void removePushPackage(String packageName) {
        LogUtil.d(TAG, "Remove push package: " + packageName);
        // Deletes every row with this package name, whatever its flag.
        db.delete(PushDBColumns.TABLE_NAME, PushDBColumns.PACKAGE_NAME + "=?", new String[] {
                packageName
        });
    }

    public boolean isExist(String packageName) {
        Cursor cursor = null;
        try {
            cursor = db.query(PushDBColumns.TABLE_NAME, null, PushDBColumns.PACKAGE_NAME + "=?",
                    new String[] {
                        packageName
                    }, null, null, null);
            // Returns true as soon as one row matches; a query error is printed and reported as
            // false.
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public List<PushAppInfo> getAllAppInfo(String packageName) {
        List<PushAppInfo> pushAppInfos = new ArrayList<PushAppInfo>();
        Cursor cursor = null;
        try {
            // Reads the whole table and turns each row into one PushAppInfo; an empty table gives
            // an empty list.
            cursor = db.query(PushDBColumns.TABLE_NAME, null, null, null, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    PushAppInfo appInfo = new PushAppInfo();
                    appInfo.setPackageName(cursor.getString(cursor
                            .getColumnIndex(PushDBColumns.PACKAGE_NAME)));
                    appInfo.setAppFlag(cursor.getString(cursor.getColumnIndex(PushDBColumns.APP_FLAG)));
                    pushAppInfos.add(appInfo);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pushAppInfos;
    }
    
    /**
     * 批量应用添加
     */
    public void mergeAppInfo(List<PushAppInfo> appInfos) {
        if (appInfos != null) {
            // The whole batch shares this transaction. If an exception escapes the loop,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row added in
            // this call. A null list does nothing.
            db.beginTransaction();
            try {
                for (PushAppInfo appInfo : appInfos) {
                    // Checked per item inside the open transaction, so a name that appears twice
                    // in the same list is inserted only once.
                    if (!isExist(appInfo.getPackageName())) {
                        addPushPackage(appInfo);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    public List<String> getPackageByAppFlag(String appFlag) {
        List<String> packageNames = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // Matches rows by exact appFlag. For example, two packages stored with flag X both
            // come back for X, and an unknown flag gives an empty list.
            cursor = db.query(PushDBColumns.TABLE_NAME, null, PushDBColumns.APP_FLAG + "=?",
                    new String[] {
                            appFlag
                    }, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    String packageName = cursor.getString(cursor
                            .getColumnIndex(PushDBColumns.PACKAGE_NAME));
                    packageNames.add(packageName);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return packageNames;

    }
}
