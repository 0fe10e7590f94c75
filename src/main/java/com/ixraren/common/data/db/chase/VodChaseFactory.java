/*
 * Keeps a local list of followed videos in the SQLite table channel_chase, turning
 * ChaseChannelInfo objects into rows and back through the hooks that LocalFactoryBase calls.
 * saveChase and deleteByChannelId both work on the vid column, so saving a video replaces its row
 * rather than adding a second one. Each change posts message 304 through DataReloadUtil. createDB
 * builds the current schema, while add_column_type adds the type column to a table that was
 * created without it.
 */
package com.ixraren.common.data.db.chase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixraren.common.data.LocalFactoryBase;
import com.ixraren.common.data.utils.DataReloadUtil;

public class VodChaseFactory extends LocalFactoryBase<ChaseChannelInfo> {
    public final static String tableName = "channel_chase";

    public VodChaseFactory(Context context) {
        super(context);
    }

    /**
     * SQLite rejects ADD COLUMN when the column already exists, so this must run only on a table
     * created without type; createDB already includes it.
     */
    public static void add_column_type(SQLiteDatabase db) {
        String sql = "ALTER TABLE " + tableName
                + " ADD " + "COLUMN " + "type int";
        db.execSQL(sql);
    }

    /**
     * Because of "if not exists" this leaves an existing table untouched, so an older table that
     * lacks type keeps lacking it until add_column_type runs.
     */
    public static void createDB(SQLiteDatabase db) {
        String sql = "create table if not exists " + tableName + "("
                + "_id integer primary key,"
                + "vid bigint,"
                + "title varchar,"
                + "imgurl varchar,"
                + "sloturl varchar,"
                + "playindex int,"
                + "updateindex varchar,"
                + "type int,"
                + "ctime integer)";
        db.execSQL(sql);
    }

    @Override
    protected long getMaxCount() {
        return 100;
    }

    @Override
    protected String getOrderColumnName() {
        return "_id";
    }

    @Override
    protected String getprimaryKey() {
        return "_id";
    }

    @Override
    protected String getTableName() {
        return tableName;
    }

    @Override
    protected void insertRecord(SQLiteDatabase db,
            ChaseChannelInfo record) {
        // Binding null to the integer primary key lets SQLite assign the next _id. The column list
        // puts ctime before type, unlike the table, so the values array must follow this list's
        // order.
        String sql = "insert into " + tableName
                + "(_id,vid,title,imgurl,sloturl,playindex,updateindex,ctime,type)"
                + " values(?,?,?,?,?,?,?,?,?)";
        db.execSQL(sql, new Object[] {
                null, record.vid, record.title, record.imgurl, record.sloturl,
                record.playindex, record.updateText, record.ctime, record.type
        });
    }

    @Override
    protected ChaseChannelInfo createModel(Cursor cursor) {
        // Columns are looked up by name, so their order in the table does not matter here.
        ChaseChannelInfo chaseChannelInfo = new ChaseChannelInfo();
        chaseChannelInfo.id = cursor.getInt(cursor.getColumnIndex("_id"));
        chaseChannelInfo.ctime = cursor.getLong(cursor.getColumnIndex("ctime"));
        chaseChannelInfo.vid = cursor.getInt(cursor.getColumnIndex("vid"));
        chaseChannelInfo.title = cursor.getString(cursor.getColumnIndex("title"));
        chaseChannelInfo.imgurl = cursor.getString(cursor
                .getColumnIndex("imgurl"));
        chaseChannelInfo.playindex = cursor.getInt(cursor
                .getColumnIndex("playindex"));
        chaseChannelInfo.updateText = cursor.getString(cursor
                .getColumnIndex("updateindex"));
        chaseChannelInfo.sloturl = cursor.getString(cursor.getColumnIndex("sloturl"));
        chaseChannelInfo.type = cursor.getInt(cursor.getColumnIndex("type"));
        return chaseChannelInfo;
    }

    /**
     * Deleting by vid before inserting means saving the same video twice leaves one row, not two.
     * Message 304 is posted once inside deleteByChannelId and again here.
     */
    public void saveChase(ChaseChannelInfo chaseChannelInfo) {
        deleteByChannelId(chaseChannelInfo.vid);
        insertRecord(chaseChannelInfo);
        DataReloadUtil.addMessage(304);
    }

    public void deleteByChannelId(long vid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = String.format("delete from %s where vid=?",
                getTableName());
        db.execSQL(sql, new Long[] {
                vid
        });
        // The database is closed right after the delete, and 304 is posted even when no row
        // matched.
        db.close();
        DataReloadUtil.addMessage(304);
    }

    @Override
    public void deletedRecords() {
        super.deletedRecords();
        DataReloadUtil.addMessage(304);
    }
}
