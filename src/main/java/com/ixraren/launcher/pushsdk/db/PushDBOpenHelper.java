/*
 * Singleton SQLiteOpenHelper that creates the push table and wraps insert, delete and query. Each
 * wrapper catches exceptions, logs them, and returns a sentinel instead of throwing, so PushDB
 * must check the results.
 */
package com.ixraren.launcher.pushsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixraren.common.data.utils.LogUtils;

public class PushDBOpenHelper extends SQLiteOpenHelper {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile PushDBOpenHelper instance;

    private PushDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Arguments are used only on the first call; later calls return the existing helper whatever
     * name or version they pass.
     */
    public static PushDBOpenHelper getInstance(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        if (instance == null) {
            synchronized (PushDBOpenHelper.class) {
                if (instance == null) {
                    instance = new PushDBOpenHelper(context.getApplicationContext(), name, factory, version);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        // Produces: create table push(_id integer primary key autoincrement, packageName text,
        // appFlag text).
        sb.append("create table ").append(PushDBColumns.TABLE_NAME).append("(");
        sb.append(PushDBColumns._ID).append(" integer primary key autoincrement").append(", ");
        sb.append(PushDBColumns.PACKAGE_NAME).append(" text").append(", ");
        sb.append(PushDBColumns.APP_FLAG).append(" text").append(")");
        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns the new row id, or -1 when the insert fails or throws.
     */
    public long insert(String table, ContentValues values) {
        long row = -1;
        try {
            row = getWritableDatabase().insert(table, null, values);
        } catch (Exception ex) {
            LogUtils.e(ex.toString());
        }
        return row;
    }

    /**
     * Returns the number of deleted rows. That is 0 when nothing matched and -1 when an exception
     * occurred.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        int res = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            res = db.delete(table, whereClause, whereArgs);
        } catch (Exception ex) {
            LogUtils.e(ex.toString());
        }
        return res;
    }

    /**
     * Returns null when the query throws. Otherwise the caller owns the cursor and must close it,
     * as PushDB does.
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (Exception ex) {
            LogUtils.e(ex.toString());
        }
        return cursor;
    }
}
