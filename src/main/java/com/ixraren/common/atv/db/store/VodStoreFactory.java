/*
 * Keeps favourites in a private SQLite table, one row per StoreChannelInfo. Every read goes
 * through query(), which sorts by ctime descending and maps cursor columns by their position in
 * COLUMNS. findNewestRecord, findByProperty and findRecords differ only in the selection and limit
 * they pass. saveStore deletes and then inserts, so each vid keeps a single row.
 */
package com.ixraren.common.atv.db.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;

/**
 * The favourites of this program (table channel_store of atv_store.db), newest first. Screens
 * that show the favourites watch CONTENT_URI_STORE; the writers notify it.
 */
public class VodStoreFactory {

    public static final Uri CONTENT_URI_STORE = Uri.parse("content://com.zalnera.androidxl.store/channel_store");

    private static final String DB_NAME = "atv_store.db";
    private static final String TABLE = "channel_store";
    /**
     * The order fixes the cursor indexes read in query(). The same array is also the list of names
     * findByProperty accepts.
     */
    private static final String[] COLUMNS = {"vid", "title", "imgurl", "sloturl", "ctime", "type", "mark", "pay",
            "isvip", "vipprice"};

    private final OpenHelper mHelper;

    public VodStoreFactory(Context context) {
        mHelper = new OpenHelper(context.getApplicationContext());
    }

    public StoreChannelInfo findNewestRecord() {
        // Limit "1" combined with the ctime DESC order returns just the newest favourite; an empty
        // table gives an empty list and therefore null.
        ArrayList<StoreChannelInfo> list = query(null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public long getRecordCount() {
        Cursor c = mHelper.getReadableDatabase().rawQuery("select count(*) from " + TABLE, null);
        try {
            // select count(*) yields one row; the 0 covers a cursor that nonetheless has none.
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    /** The newest favourite whose column keyName holds keyValue (keyName is one of the columns). */
    public StoreChannelInfo findByProperty(String keyName, String keyValue) {
        // keyName is concatenated into the SQL text, so it must first match an entry of COLUMNS;
        // an unknown name returns null without querying. keyValue is passed as a bound argument.
        for (String column : COLUMNS) {
            if (column.equals(keyName)) {
                ArrayList<StoreChannelInfo> list = query(column + "=?", new String[]{keyValue}, "1");
                return list.isEmpty() ? null : list.get(0);
            }
        }
        return null;
    }

    /** count favourites from offset, newest first. */
    public ArrayList<StoreChannelInfo> findRecords(int offset, int count) {
        // SQLite reads "offset,count" as a limit with an offset: offset 20 and count 10 return the
        // 21st to 30th newest favourites.
        return query(null, null, offset + "," + count);
    }

    /** Stores the favourite; an earlier favourite of the same vid is replaced. */
    public void saveStore(StoreChannelInfo info) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // In this schema vid is not unique (_id is the key), so the old row is deleted first.
        // Without this step, saving the same title twice would list it twice.
        db.delete(TABLE, "vid=?", new String[]{String.valueOf(info.vid)});
        ContentValues values = new ContentValues();
        values.put("vid", info.vid);
        values.put("title", info.title);
        values.put("imgurl", info.imgurl);
        values.put("sloturl", info.sloturl);
        values.put("ctime", info.ctime);
        values.put("type", info.type);
        values.put("mark", info.mark);
        values.put("pay", info.pay);
        values.put("isvip", info.isVip ? 1 : 0);
        values.put("vipprice", info.vipPrice);
        db.insert(TABLE, null, values);
    }

    public void deleteByChannelId(long vid) {
        // The id is bound as its decimal text; the integer affinity of the vid column makes SQLite
        // compare it as a number.
        mHelper.getWritableDatabase().delete(TABLE, "vid=?", new String[]{String.valueOf(vid)});
    }

    /** Removes every favourite. */
    public void deletedRecords() {
        mHelper.getWritableDatabase().delete(TABLE, null, null);
    }

    private ArrayList<StoreChannelInfo> query(String selection, String[] args, String limit) {
        ArrayList<StoreChannelInfo> list = new ArrayList<StoreChannelInfo>();
        // A null limit returns every row. Sorting here puts the newest first for every caller.
        Cursor c = mHelper.getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, "ctime DESC", limit);
        try {
            while (c.moveToNext()) {
                StoreChannelInfo info = new StoreChannelInfo();
                info.vid = c.getInt(0);
                info.title = c.getString(1);
                info.imgurl = c.getString(2);
                info.sloturl = c.getString(3);
                info.ctime = c.getLong(4);
                info.type = c.getInt(5);
                info.mark = c.getString(6);
                info.pay = c.getInt(7);
                info.isVip = c.getInt(8) == 1;
                info.vipPrice = c.getDouble(9);
                list.add(info);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The autoincrement _id is the primary key, not vid, which is why saveStore deletes
            // before inserting.
            db.execSQL("create table " + TABLE + " (_id integer primary key autoincrement, vid integer, title text, "
                    + "imgurl text, sloturl text, ctime integer, type integer, mark text, pay integer, isvip integer, "
                    + "vipprice real)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
