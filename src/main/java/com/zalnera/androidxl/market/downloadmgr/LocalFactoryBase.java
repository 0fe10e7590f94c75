package com.zalnera.androidxl.market.downloadmgr;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Base of the market's tables in pptv_market.db (LocalOpenHelper): a subclass names its table and
 * primary key and maps a row to its model and back.
 */
public abstract class LocalFactoryBase<T> {

    protected Context mContext;
    protected LocalOpenHelper helper;

    public LocalFactoryBase(Context context) {
        mContext = context;
        helper = new LocalOpenHelper(context);
    }

    protected abstract String getTableName();

    protected abstract String getprimaryKey();

    /** Column the lists are ordered by; none by default. */
    protected String getOrderColumnName() {
        return null;
    }

    protected abstract T createModel(Cursor cursor);

    protected abstract void insertRecord(SQLiteDatabase db, T record);

    /** All rows, in getOrderColumnName() order when there is one. */
    public ArrayList<T> findRecords() {
        ArrayList<T> list = new ArrayList<T>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.query(getTableName(), null, null, null, null, null, getOrderColumnName());
            while (cursor.moveToNext()) {
                list.add(createModel(cursor));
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

    /** The row with this primary key, or null. */
    public T findRecord(int id) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.query(getTableName(), null, getprimaryKey() + " = ?", new String[]{String.valueOf(id)},
                    null, null, null, "1");
            if (cursor.moveToFirst()) {
                return createModel(cursor);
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

    public void insertRecord(T record) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            insertRecord(db, record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
