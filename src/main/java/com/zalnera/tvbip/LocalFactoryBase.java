/*
 * Runs the shared queries over one table of the statistics database, while a subclass supplies the
 * table and id-column names and maps rows to and from objects. Each instance opens its own helper.
 * Every operation catches and prints its exceptions, so a caller gets an empty list, null or no
 * effect instead of an error.
 */
package com.zalnera.tvbip;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Base of the tables in the statistics database (LocalOpenHelper, app_dackey.db): a subclass names
 * its table and id column and reads/writes one row; this class lists, finds, adds and deletes rows.
 */
public abstract class LocalFactoryBase<T> {

    protected LocalOpenHelper helper;

    public LocalFactoryBase(Context context) {
        helper = new LocalOpenHelper(context);
    }

    protected abstract String getTableName();

    protected abstract String getIdColumn();

    protected abstract T fromCursor(Cursor cursor);

    protected abstract void insert(SQLiteDatabase db, T object);

    /**
     * Rows are mapped in query order. If fromCursor throws part way, the rows read so far are
     * returned, and the cursor is closed in every case.
     */
    public ArrayList<T> queryAll() {
        ArrayList<T> list = new ArrayList<T>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.query(getTableName(), null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** the first row whose column holds the value, or null */
    public T findOne(String column, String value) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // The column name is put into the SQL text while the value is bound as an argument, so
            // column must be a real column name. The limit "1" stops the query at the first match.
            cursor = db.query(getTableName(), null, column + " = ?", new String[]{value}, null, null, null, "1");
            if (cursor.moveToFirst()) {
                return fromCursor(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public void add(T object) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            insert(db, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id is matched as text against getIdColumn; when no row matches, nothing is removed.
     */
    public void delete(int id) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(getTableName(), getIdColumn() + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
