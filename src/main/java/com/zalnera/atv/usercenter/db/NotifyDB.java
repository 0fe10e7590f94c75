/*
 * Maps notification rows between the SQLite table "notify" and NotifyBean objects for the shared
 * LocalFactoryBase machinery, which calls readItem to turn cursor rows into beans and insertItem
 * to write them. The table's shape comes from createTable, and its column names must match the
 * strings used in fromCursor and insertItem. UserNotifyDB reuses this class's single instance, its
 * table name and its fromCursor when it joins its own table to this one.
 */
package com.zalnera.atv.usercenter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.atv.common.bean.usercenter.notifycenter.NotifyBean;
import com.zalnera.atv.common.db.LocalFactoryBase;
import com.zalnera.atv.common.utils.NotifyUtils;

import java.util.Date;

public class NotifyDB extends LocalFactoryBase<NotifyBean> {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static NotifyDB instance;


    public NotifyDB(Context context) {
        super(context);
    }

    /**
     * Double-checked locking makes at most one instance; the Context passed on the first call is
     * the one the instance keeps, and later arguments are ignored.
     */
    public static NotifyDB getInstance(Context context) {
        if (instance == null) {
            synchronized (NotifyDB.class) {
                if (instance == null) instance = new NotifyDB(context);
            }
        }
        return instance;
    }

    @Override
    protected NotifyBean readItem(Cursor cursor) {
        // An empty prefix reads the plain column names of a query on this table alone.
        return fromCursor("", cursor);
    }

    /**
     * The prefix lets joined queries read these columns under aliased names; UserNotifyDB passes
     * "" because its query selects notify.* unaliased.
     */
    protected NotifyBean fromCursor(String prefix, Cursor cursor) {
        NotifyBean item = new NotifyBean();
        item._id = cursor.getInt(cursor.getColumnIndex(prefix + "_id"));
        item.senderId = cursor.getString(cursor.getColumnIndex(prefix + "senderId"));
        item.senderType = cursor.getString(cursor.getColumnIndex(prefix + "senderType"));
        item.serverId = cursor.getString(cursor.getColumnIndex(prefix + "serverId"));
        item.senderName = cursor.getString(cursor.getColumnIndex(prefix + "senderName"));
        item.type = cursor.getInt(cursor.getColumnIndex(prefix + "type"));
        item.target = cursor.getString(cursor.getColumnIndex(prefix + "target"));
        item.targetType = cursor.getString(cursor.getColumnIndex(prefix + "targetType"));
        item.content = cursor.getString(cursor.getColumnIndex(prefix + "content"));
        item.actions = cursor.getString(cursor.getColumnIndex(prefix + "actions"));
        item.priority = cursor.getString(cursor.getColumnIndex(prefix + "priority"));
        item.extra = cursor.getString(cursor.getColumnIndex(prefix + "extra"));

        item.createTime = cursor.getString(cursor.getColumnIndex(prefix + "createTime"));
        item.expireTime = cursor.getString(cursor.getColumnIndex(prefix + "expireTime"));
        item.updateTime = cursor.getString(cursor.getColumnIndex(prefix + "updateTime"));

        // Must run after every other field is filled, since the text is built from the bean
        // itself.
        item.displayContent = NotifyUtils.getNotifyText(item);

        return item;
    }

    @Override
     protected void insertItem(SQLiteDatabase db, NotifyBean item) {
        ContentValues values = new ContentValues();
        // A zero or negative id is left out, so SQLite assigns a new row id.
        if (item._id > 0){
            values.put("_id", item._id);
        }
        values.put("serverId", item.serverId);
        values.put("senderId", item.senderId);
        values.put("senderType", item.senderType);
        values.put("senderName", item.senderName);
        values.put("type", item.type);
        values.put("target", item.target);
        values.put("targetType", item.targetType);
        values.put("content", item.content);
        values.put("actions", item.actions);
        values.put("priority", item.priority);
        values.put("extra", item.extra);

        values.put("extra", item.extra);
        values.put("expireTime", item.expireTime);
        // updateTime is always stamped with the current time in the base class's DATE_FORMAT;
        // createTime is not written, so the column default (local now) fills it on insert.
        values.put("updateTime", DATE_FORMAT.format(new Date()));

        // Because serverId is unique, inserting a bean whose serverId already exists replaces that
        // row instead of failing.
        long rows = db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // insertWithOnConflict returns the new row id, or -1 on failure; on success the id is
        // copied back so callers such as UserNotifyDB can link to it.
        if (rows > 0){
            item._id = (int)rows;
        }
    }

    public static void createTable(SQLiteDatabase db){
        // createTime defaults to the local time of insertion; serverId carries a uniqueness
        // constraint that drives the replace behaviour in insertItem.
        String sql = "create table if not exists " + "notify" + "(" +
                "_id integer primary key, " +
                "serverId varchar unique, " +
                "senderId varchar, " +
                "senderType varchar, " +
                "senderName varchar, " +
                "type int," +
                "target varchar, " +
                "targetType varchar, " +
                "content varchar, " +
                "actions varchar," +
                "priority int, " +
                "extra varchar, " +
                "createTime timestamp default(datetime('now', 'localtime')), " +
                "expireTime timestamp, " +
                "updateTime timestamp" +
                ")";
        db.execSQL(sql);
    }


    @Override
    protected String getPrimaryKey() {
        return "_id";
    }

    @Override
    protected String getTableName() {
        return "notify";
    }

    @Override
    protected long getMaxCount() {
        // The row cap this table reports to the base class.
        return 200;
    }

}
