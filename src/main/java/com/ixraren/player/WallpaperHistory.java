/*
 * Keeps one play record per url in a SQLite table, with the package config and program status
 * stored as Parcel blobs next to the url and a time. All instances share one static open helper,
 * so every WallpaperHistory in the process uses the same database connection. get reads a row and
 * rebuilds the PlayHistory from its blobs; put writes a row and replaces any earlier row for that
 * url. Neither method throws: failures are logged, and get then returns null while put returns
 * false.
 */
package com.ixraren.player;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixraren.base.debug.Log;
import com.ixraren.player.core.PlayHistory;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayStatus;

/**
 * The play records of the wallpaper player, by package url: the player service writes one when a
 * package stops, the screens read them (e.g. the episode to resume).
 */
public class WallpaperHistory {

    private static final String TAG = "WallpaperHistory";

    private static final String DB_NAME = "wplayer_history.db";
    private static final String TABLE = "history";

    /**
     * Schema version 1 with an empty onUpgrade, so a version bump would keep the old table
     * unchanged.
     */
    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Because url is the primary key, put's CONFLICT_REPLACE overwrites the earlier row
            // for that url instead of adding a second one.
            db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, config BLOB, status BLOB, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static Helper sHelper;

    private final Helper mHelper;

    public WallpaperHistory(Context context) {
        // Locking on the class makes concurrent constructors create only one helper; it is built
        // on the application context, not on the context passed in.
        synchronized (WallpaperHistory.class) {
            if (sHelper == null)
                sHelper = new Helper(context.getApplicationContext());
            mHelper = sHelper;
        }
    }

    /** The record of url, null when it was never saved. */
    public PlayHistory get(String url) {
        Cursor c = null;
        try {
            c = mHelper.getReadableDatabase().query(TABLE, new String[] { "config", "status", "time" },
                    "url = ?", new String[] { url }, null, null, null);
            if (!c.moveToFirst())
                return null;
            PlayHistory h = new PlayHistory();
            h.mUrl = url;
            // Column indexes follow the projection above: 0 is config, 1 is status, 2 is time.
            h.mConfig = unmarshall(c.getBlob(0), PlayPackage.CREATOR);
            h.mStatus = unmarshall(c.getBlob(1), PlayStatus.ProgramStatus.CREATOR);
            h.mTime = c.getLong(2);
            return h;
        } catch (Exception e) {
            Log.w(TAG, "get " + url, e);
            return null;
        } finally {
            if (c != null)
                c.close();
        }
    }

    /** Saves the record of h.mUrl over any earlier one. */
    public boolean put(PlayHistory h) {
        try {
            ContentValues values = new ContentValues();
            values.put("url", h.mUrl);
            values.put("config", marshall(h.mConfig));
            values.put("status", marshall(h.mStatus));
            values.put("time", h.mTime);
            // insertWithOnConflict returns -1 when the write fails, which put reports as false.
            return mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            Log.w(TAG, "put " + h, e);
            return false;
        }
    }

    /**
     * A null value is stored as SQL NULL, and unmarshall turns NULL back into null.
     */
    private static byte[] marshall(Parcelable p) {
        if (p == null)
            return null;
        Parcel parcel = Parcel.obtain();
        try {
            p.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    private static <T> T unmarshall(byte[] data, Parcelable.Creator<T> creator) {
        if (data == null)
            return null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            // unmarshall leaves the parcel position at the end of the data, so the position is
            // rewound first; without this, createFromParcel would read nothing.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
