package com.ixraren.common.data.notificationcenter;

import android.database.sqlite.SQLiteDatabase;

import com.ixraren.common.data.LocalFactoryBase;

/**
 * The notification_mine table of launcher_data.db (messages of the notification centre), as
 * LocalOpenHelper creates and drops it. Nothing in this program reads or writes its rows, so it
 * holds only its row id here.
 */
public class NotificationFactory {

    public static final String TABLE_NAME = "notification_mine";

    public static void createDB(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + TABLE_NAME + "(_id integer primary key)");
    }

    public static void dropTable(SQLiteDatabase db, String tableName) {
        LocalFactoryBase.dropTable(db, tableName);
    }
}
