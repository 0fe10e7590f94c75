/*
 * Owns the SQLite database file holding one message table and wraps insert, delete and query so
 * that exceptions become -1, false or null results. The table has an autoincrement id, the message
 * text and three spare text columns. One instance is shared through a synchronized getInstance.
 * Each operation opens the database through SQLiteOpenHelper, which runs onCreate when the file is
 * first created.
 */
package com.ixraren.tvsports.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixraren.tvsports.common.utils.TLog;

public class MessageHelper extends SQLiteOpenHelper {


    private static final String DB_NAME = "message.db";
    private static final String TABLE_NAME = "MESSAGE_TAB";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, and onUpgrade does nothing, so columns
     * added to CREATE_TABLE_SQL would not reach databases that already exist.
     */
    private static int DB_VERSION = 2;

    /**
     * table column.
     */
    private static final String MESSAGE = "Message";
    private static final String ID = "id";
    private static final String STANDBY1 = "standby1";
    private static final String STANDBY2 = "standby2";
    private static final String STANDBY3 = "standby3";
    /**
     * create table records.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " ("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT"
            + ", "
            + MESSAGE + " TEXT"
            + ", "
            + STANDBY1 + " TEXT"
            + ", "
            + STANDBY2 + " TEXT"
            + ", "
            + STANDBY3 + " TEXT"
            + ") ";

    private static MessageHelper instance;

    private MessageHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls cannot create two helpers for the same database
     * file.
     */
    public static synchronized MessageHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MessageHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
        TLog.d("[MessageDbHelper.java#MessageHelper.java:onCreate()] ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails or an exception is caught.
     */
    public long insert(String tableName, ContentValues contentValues) {
        long id = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            id = db.insert(tableName, null, contentValues);
        } catch (Exception e) {
            TLog.d("[MessageDbHelper.java#MessageHelper.java:insert()] " + e.toString());
        }
        return id;
    }

    /**
     * Runs whatever statement it is given; getReadableDatabase normally returns a writable
     * database, so execSQL can modify data.
     */
    public boolean delete(String sqlDel) {
        boolean result = false;
        try {
            SQLiteDatabase db = getReadableDatabase();
            db.execSQL(sqlDel);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public Cursor query(String table, String selection, String[] args) {
        SQLiteDatabase db;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.query(table, null, selection, args, null, null, null);
            // An empty result is closed and reported as null, the same value used for errors, so
            // callers cannot tell "no rows" apart from a failure.
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            TLog.e("[MessageDbHelper.java#MessageHelper.java:query()] " + e.toString());
            return null;
        }
        // The caller owns the returned cursor and must close it.
        return cursor;
    }
}
