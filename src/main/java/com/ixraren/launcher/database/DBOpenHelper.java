/*
 * Single shared SQLiteOpenHelper for the push message database. getInstance creates it once from
 * the application context. onCreate and onUpgrade hand the table work to the two table helpers.
 * insert, delete and query are thin wrappers that fetch the database on each call.
 */
package com.ixraren.launcher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The push message database: holds the tables of MessageDbHelper and PushDbHelper, which create
 * and upgrade them.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "launcher_push_message.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DBOpenHelper sInstance;

    private DBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DBOpenHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DBOpenHelper.class) {
                if (sInstance == null) {
                    // The application context is used so the singleton does not keep an activity
                    // alive.
                    sInstance = new DBOpenHelper(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        MessageDbHelper.createTable(db);
        PushDbHelper.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both helpers get the same version pair, in the same order as onCreate, with the message
        // table first.
        MessageDbHelper.onUpgrade(db, oldVersion, newVersion);
        PushDbHelper.onUpgrade(db, oldVersion, newVersion);
    }

    /** @return the new row id, or -1 on failure */
    public long insert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    /** runs the given delete statement on the table; false when it fails */
    public boolean delete(String table, String sql) {
        try {
            // The SQL text runs as given. Any exception it throws is caught, printed and reported
            // as false.
            getWritableDatabase().execSQL(sql);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        // The caller owns the returned Cursor and must close it.
        return getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
    }
}
