/*
 * Keeps one SQLite table behind a lazily built process-wide instance: getInstance creates the
 * helper once over the application context, and each method opens the database through it.
 * saveHistory writes a full row and replaces any row with the same epg id, while updateHistory
 * changes only episode, position, total, update time and completed flag of a row that already
 * exists. queryHistory rebuilds a WatchHistory from all nine columns, and the delete methods
 * remove one programme's row or every row.
 */
package com.ixraren.dataservice.epg.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixraren.protocols.databean.epg.bean.WatchHistory;

/**
 * The local watch records of the older player (one row per programme, keyed by its epg id), kept
 * in their own SQLite database: saved when play stops, read to resume an episode at its position.
 */
public class WatchHistroyDataActionImpl {

    private static final String DB_NAME = "watch_history.db";
    /**
     * onUpgrade is empty, so raising DB_VERSION alone leaves the existing table as it is; a column
     * change needs code there.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "watch_history";
    private static final String EPG_ID = "epg_id";
    private static final String SUB_ID = "sub_id";
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String WATCH_TIME = "watch_time";
    private static final String TOTAL_TIME = "total_time";
    private static final String CREATE_TIME = "create_time";
    private static final String UPDATE_TIME = "update_time";
    private static final String WATCH_COMPLETED = "watch_completed";

    /**
     * Set once under the synchronized getInstance; later Context arguments are ignored.
     */
    private static WatchHistroyDataActionImpl sInstance;

    private final SQLiteOpenHelper mHelper;

    private WatchHistroyDataActionImpl(Context context) {
        // The helper keeps the application context, so the singleton holds no Activity; the file
        // is created and onCreate runs on the first getReadableDatabase or getWritableDatabase
        // call, not here.
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // epg_id as PRIMARY KEY allows one row per programme and is the key
                // CONFLICT_REPLACE in saveHistory acts on; completion is an INTEGER 0 or 1, since
                // SQLite has no boolean type.
                db.execSQL("CREATE TABLE " + TABLE + " (" + EPG_ID + " TEXT PRIMARY KEY, " + SUB_ID + " TEXT, "
                        + TITLE + " TEXT, " + DESCRIPTION + " TEXT, " + WATCH_TIME + " INTEGER, "
                        + TOTAL_TIME + " INTEGER, " + CREATE_TIME + " TEXT, " + UPDATE_TIME + " TEXT, "
                        + WATCH_COMPLETED + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized WatchHistroyDataActionImpl getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WatchHistroyDataActionImpl(context);
        }
        return sInstance;
    }

    /** Saves the record, replacing an earlier one of the same programme. */
    public void saveHistory(WatchHistory history) {
        if (history == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(EPG_ID, history.getEpgId());
        values.put(SUB_ID, history.getSubId());
        values.put(TITLE, history.getTitle());
        values.put(DESCRIPTION, history.getDescription());
        values.put(WATCH_TIME, history.getWatchTime());
        values.put(TOTAL_TIME, history.getTotalTime());
        values.put(CREATE_TIME, history.getCreateTime());
        values.put(UPDATE_TIME, history.getUpdateTime());
        // true is stored as 1 and false as 0; queryHistory reads any non-zero value as true.
        values.put(WATCH_COMPLETED, history.isWatchCompleted() ? 1 : 0);
        // CONFLICT_REPLACE removes the old row and inserts this one, so a resave also overwrites
        // the stored create_time with the one on the object.
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The record of the programme, or null when it was never watched. */
    public WatchHistory queryHistory(String epgId) {
        // Selection with a bound argument; at most one row can match, because epg_id is the
        // primary key.
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, null, EPG_ID + "=?",
                new String[]{epgId}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                // Columns are looked up by name, so table column order does not matter, but the
                // argument order must match the WatchHistory constructor: epg id, sub id, title,
                // description, watch time, total, create time, update time, completed.
                return new WatchHistory(cursor.getString(cursor.getColumnIndex(EPG_ID)),
                        cursor.getString(cursor.getColumnIndex(SUB_ID)),
                        cursor.getString(cursor.getColumnIndex(TITLE)),
                        cursor.getString(cursor.getColumnIndex(DESCRIPTION)),
                        cursor.getInt(cursor.getColumnIndex(WATCH_TIME)),
                        cursor.getInt(cursor.getColumnIndex(TOTAL_TIME)),
                        cursor.getString(cursor.getColumnIndex(CREATE_TIME)),
                        cursor.getString(cursor.getColumnIndex(UPDATE_TIME)),
                        cursor.getInt(cursor.getColumnIndex(WATCH_COMPLETED)) != 0);
            }
            return null;
        } finally {
            // The cursor is closed on both the found and the not-found path.
            cursor.close();
        }
    }

    /** Moves an existing record to the episode and position given; false when there is none. */
    public boolean updateHistory(WatchHistory history) {
        if (history == null) {
            return false;
        }
        // title, description and create_time are left out, so the row keeps the values first saved
        // for them.
        ContentValues values = new ContentValues();
        values.put(SUB_ID, history.getSubId());
        values.put(WATCH_TIME, history.getWatchTime());
        values.put(TOTAL_TIME, history.getTotalTime());
        values.put(UPDATE_TIME, history.getUpdateTime());
        values.put(WATCH_COMPLETED, history.isWatchCompleted() ? 1 : 0);
        // update returns the number of changed rows; 0 means no row had this epg id, and nothing
        // is inserted in that case.
        return mHelper.getWritableDatabase().update(TABLE, values, EPG_ID + "=?",
                new String[]{history.getEpgId()}) > 0;
    }

    public void deleteHistory(String epgId) {
        // Deleting an id with no row changes nothing and is not an error.
        mHelper.getWritableDatabase().delete(TABLE, EPG_ID + "=?", new String[]{epgId});
    }

    public void deleteAllHistory() {
        // A null where clause deletes every row but keeps the table.
        mHelper.getWritableDatabase().delete(TABLE, null, null);
    }
}
