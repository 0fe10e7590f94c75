/*
 * Gives the sports module one shared SQLiteOpenHelper over pptv.db and hands all schema work to
 * GamesDatabaseHelper. The framework calls onCreate when the file is missing, and onUpgrade or
 * onDowngrade when its stored version differs from DATABASE_VERSION. execSql and update wrap
 * single writes so SQL errors are logged instead of thrown.
 */
package com.ixraren.tvsports.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixraren.tvsports.common.utils.TLog;

/**
 * Opens the sports module's database, whose games_reserve table GamesDatabaseHelper creates,
 * upgrades and downgrades.
 */
public class ReserveDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "pptv.db";
    /** The newest schema GamesDatabaseHelper's upgrade and downgrade steps know. */
    private static final int DATABASE_VERSION = 640;
    private static ReserveDatabaseHelper instance;

    private ReserveDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls build only one helper. The application context
     * is kept so the singleton holds no Activity, and context arguments on later calls are
     * ignored.
     */
    public static synchronized ReserveDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ReserveDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        GamesDatabaseHelper.createSchema(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        GamesDatabaseHelper.upgradeDatabase(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override SQLiteOpenHelper throws on a downgrade; here GamesDatabaseHelper
        // decides what happens to the table.
        GamesDatabaseHelper.downgradeDatabase(db, oldVersion, newVersion);
    }

    /** Runs one statement; a failure is logged, not thrown. */
    public static void execSql(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            TLog.e(ReserveDatabaseHelper.class.getName(), e.toString());
        }
    }

    /** Rows updated, or -1 when the update fails. */
    public int update(String table, ContentValues values, String selection, String[] selectionArgs) {
        try {
            // getWritableDatabase may open, create or upgrade the database here, so a failure in
            // those steps also ends in -1.
            return getWritableDatabase().update(table, values, selection, selectionArgs);
        } catch (Exception e) {
            TLog.e(ReserveDatabaseHelper.class.getName(), e.toString());
            return -1;
        }
    }
}
