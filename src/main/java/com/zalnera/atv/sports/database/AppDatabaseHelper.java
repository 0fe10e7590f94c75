/*
 * Provides one process-wide SQLiteOpenHelper for a single database file at schema version 641, and
 * hands table creation, upgrade and downgrade to GamesDatabaseHelper. Writes go through
 * updateRows, which logs and swallows any failure. When at least one row changed, updateRows
 * notifies the ContentObservers held for that table. Observers are held by weak reference, so
 * notifyObservers also prunes entries whose observer has been collected.
 */
package com.zalnera.atv.sports.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnera.atv.sports.common.utils.LogUtils2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class AppDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "pptv.db";
    private static AppDatabaseHelper instance = null;
    /**
     * Keyed by table name. Weak references mean an entry does not keep its observer alive, and
     * cleared entries are removed on the next notify for that table.
     */
    private HashMap<String, HashSet<WeakReference<ContentObserver>>> observersByTable = new HashMap();

    private AppDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 641);
    }

    /**
     * Synchronized so that concurrent first calls still build only one helper. It is built on the
     * application context, so the singleton does not hold a shorter-lived context passed in by the
     * caller.
     */
    public static synchronized AppDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabaseHelper(context.getApplicationContext());
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        GamesDatabaseHelper.ensureTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        GamesDatabaseHelper.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        GamesDatabaseHelper.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Runs one statement and logs any exception instead of throwing, so the caller cannot tell
     * whether the statement ran.
     */
    public static void execSqlSafely(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            LogUtils2.logErrorTagged(AppDatabaseHelper.class.getName(), e.toString());
        }

    }

    /**
     * Returns -1 when opening the database or the update throws, otherwise the number of rows
     * changed. Observers are notified only for a count above zero, so failed updates and updates
     * that match nothing stay silent.
     */
    public int updateRows(String table, ContentValues values, String selection, String[] selectionArgs) {
        int rowsUpdated = -1;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            rowsUpdated = db.update(table, values, selection, selectionArgs);
        } catch (Exception e) {
            LogUtils2.logErrorTagged(AppDatabaseHelper.class.getName(), e.toString());
        }

        if (rowsUpdated > 0) {
            this.notifyObservers(table);
        }

        return rowsUpdated;
    }

    private void notifyObservers(String table) {
        try {
            HashSet<WeakReference<ContentObserver>> observers = this.observersByTable.get(table);
            if (observers != null) {
                HashSet<WeakReference<ContentObserver>> invalidReferences = new HashSet();
                Iterator<WeakReference<ContentObserver>> iterator = observers.iterator();

                while(iterator.hasNext()) {
                    WeakReference<ContentObserver> reference = iterator.next();
                    if (reference.get() != null) {
                        // Passes true as the selfChange flag to every observer that is still
                        // alive.
                        reference.get().dispatchChange(true);
                    } else {
                        // Cleared references are gathered and removed after the loop, so the set
                        // is never changed while its iterator is running.
                        invalidReferences.add(reference);
                    }
                }

                // drop references whose observer has already been collected
                iterator = invalidReferences.iterator();

                while(iterator.hasNext()) {
                    WeakReference<ContentObserver> invalidReference = iterator.next();
                    observers.remove(invalidReference);
                }

                invalidReferences.clear();
            }
        } catch (Exception e) {
            // An exception from one observer ends the whole pass, so later observers are not
            // notified and the cleanup loop is skipped for that call.
            LogUtils2.logErrorTagged(AppDatabaseHelper.class.getName(), e.toString());
        }

    }
}
