/*
 * Keeps failed DAC urls in one SQLite table on top of LocalFactoryBase. The base class supplies
 * the read and clear paths, while this class gives the schema, the row mapping and the single-row
 * insert. addDAC is the guarded way in, getDAC returns the stored rows, and removeDAC drops one
 * row by the id that getDAC handed out.
 */
package com.ixraren.common.data.db.dac;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixraren.common.data.LocalFactoryBase;

import java.util.ArrayList;

/**
 * The Dac_Failed table of launcher_data.db: DAC urls that could not be sent (DACService adds them,
 * reads them all back to resend, and removes each one that went through). A url already stored
 * is not added twice.
 */
public class DACLocalFactory extends LocalFactoryBase<DACDataBaseItem> {

    private static final String TABLE_NAME = "Dac_Failed";

    public DACLocalFactory(Context context) {
        super(context);
    }

    public static void createDB(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer primary key, msg varchar)");
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected String getprimaryKey() {
        return "id";
    }

    @Override
    protected DACDataBaseItem createModel(Cursor cursor) {
        DACDataBaseItem item = new DACDataBaseItem();
        item.setId(cursor.getInt(cursor.getColumnIndex("id")));
        item.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
        return item;
    }

    @Override
    protected void insertRecord(SQLiteDatabase db, DACDataBaseItem record) {
        // Only msg is written. id is the integer primary key, so SQLite assigns it, and the id
        // that createModel reads back is what removeDAC later needs.
        db.execSQL("insert into " + TABLE_NAME + " (msg) values(?)", new Object[]{record.getMsg()});
    }

    public void addDAC(DACDataBaseItem item) {
        // The lookup and the insert run under one class-wide lock, so two threads calling addDAC
        // with the same url cannot both find it missing and both insert it.
        synchronized (DACLocalFactory.class) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            cursor = db.rawQuery("select id from " + TABLE_NAME + " where msg = ?", new String[]{item.getMsg()});
            if (cursor.moveToFirst()) {
                return;
            }
            insertRecord(db, item);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        }
    }

    public ArrayList<DACDataBaseItem> getDAC() {
        // getMaxCount() is left at 0, so this returns every row, newest id first, and no row is
        // trimmed.
        return findRecords();
    }

    public void removeDAC(int id) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(TABLE_NAME, "id = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
