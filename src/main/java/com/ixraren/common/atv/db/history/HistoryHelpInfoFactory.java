/*
 * Saves and loads HistoryHelpInfo records in a private SQLite database, which the nested
 * OpenHelper creates on first open. insertRecord flattens one object into a row: the boolean
 * becomes 0/1 and the play-link list becomes Gson JSON text. findByVid reverses that mapping
 * column by column.
 */
package com.ixraren.common.atv.db.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixraren.common.data.cms.detailOld.PlaylinkObj;

import java.util.List;

/**
 * The watched titles' extra info (table history_help of atv_history_help.db), one row per vid; the
 * play links are kept as json.
 */
public class HistoryHelpInfoFactory {

    private static final String DB_NAME = "atv_history_help.db";
    private static final String TABLE = "history_help";

    private final OpenHelper mHelper;

    public HistoryHelpInfoFactory(Context context) {
        mHelper = new OpenHelper(context.getApplicationContext());
    }

    /** Stores the info; an earlier row of the same vid is replaced. */
    public void insertRecord(HistoryHelpInfo info) {
        ContentValues values = new ContentValues();
        values.put("vid", info.vid);
        values.put("isvip", info.isVip ? 1 : 0);
        values.put("pay", info.pay);
        values.put("mark", info.mark);
        values.put("type", info.type);
        // A null list is stored as SQL NULL rather than JSON text, so findByVid can return null
        // again instead of an empty list.
        values.put("playlinks", info.playlinkObjList == null ? null : new Gson().toJson(info.playlinkObjList));
        values.put("duration", info.durationSecond);
        values.put("vipprice", info.vipPrice);
        // replace is SQLite's INSERT OR REPLACE. Because vid is the primary key, a second save for
        // the same vid overwrites the first row instead of adding one.
        mHelper.getWritableDatabase().replace(TABLE, null, values);
    }

    /** The info stored for vid, or null. */
    public HistoryHelpInfo findByVid(String vid) {
        // The order of this column array fixes the indexes 0 to 7 read below; adding a column
        // means changing both places together.
        Cursor c = mHelper.getReadableDatabase().query(TABLE, new String[]{"vid", "isvip", "pay", "mark", "type", "playlinks", "duration", "vipprice"},
                "vid=?", new String[]{vid}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            HistoryHelpInfo info = new HistoryHelpInfo();
            info.vid = c.getString(0);
            info.isVip = c.getInt(1) == 1;
            info.pay = c.getInt(2);
            info.mark = c.getString(3);
            info.type = c.getInt(4);
            String links = c.getString(5);
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // PlaylinkObj elements rather than generic maps.
            info.playlinkObjList = links == null ? null : new Gson().<List<PlaylinkObj>>fromJson(links, new TypeToken<List<PlaylinkObj>>() {}.getType());
            info.durationSecond = c.getInt(6);
            info.vipPrice = c.getDouble(7);
            return info;
        } finally {
            // Runs on the early null return as well, so the cursor is closed on every path.
            c.close();
        }
    }

    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table " + TABLE + " (vid text primary key, isvip integer, pay integer, mark text, "
                    + "type integer, playlinks text, duration integer, vipprice real)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
