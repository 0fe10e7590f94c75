/*
 * Caches recommended live TV channels as TelevisionLiveInfo rows in tv_live_cms. saveLiveCMS
 * removes any row with the same tv_id before inserting, so a channel is replaced rather than
 * duplicated. findCMSRecords reads one page of rows whose tv_id appears in neither tv_live_history
 * nor tv_live_store, so those two tables must exist in the same database, and it builds a model
 * from each row with createModel. Reading also sets content_type, which is never stored.
 */
package com.ixraren.common.data.db.tv;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixraren.common.data.LocalFactoryBase;
import com.ixraren.common.data.cms.home.HomeInfo;
import com.ixraren.common.data.cms.home.live.TelevisionLiveInfo;

import java.util.ArrayList;

public class TVLiveCMSFactory extends LocalFactoryBase<TelevisionLiveInfo> {
    public final static String tableName = "tv_live_cms";

    public TVLiveCMSFactory(Context context) {
        super(context);
    }

    /**
     * Only the channel fields and the current programme's name, begin and end text are stored;
     * there is no time or type column, and an existing table is left as it is.
     */
    public static void createDB(SQLiteDatabase db) {
        String sql = "create table if not exists " + tableName + "("
                + "_id integer primary key,"
                + "tv_id bigint,"
                + "tv_name varchar,"
                + "tv_icon varchar,"
                + "tv_img varchar,"
                + "current_play varchar,"
                + "current_begin varchar,"
                + "current_end varchar)";
        db.execSQL(sql);
    }

    @Override
    protected long getMaxCount() {
        return 10;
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
    protected void insertRecord(SQLiteDatabase db, TelevisionLiveInfo record) {
        // content_id goes into tv_id, icon into tv_icon and bgimg into tv_img, and createModel
        // reads them back under those names. A null _id lets SQLite assign the key.
        String sql = "insert into "
                + tableName
                + "(_id,tv_id,tv_name,tv_icon,tv_img,current_play,current_begin,current_end) values "
                + "(?,?,?,?,?,?,?,?)";
        db.execSQL(sql, new Object[] {
                null, record.content_id, record.tv_name, record.icon, record.bgimg, record.current_play, record.current_begin, record.current_end
        });
    }

    @Override
    protected TelevisionLiveInfo createModel(Cursor cursor) {
        // The row _id is not copied into the model, so a record that has been read can be matched
        // back to its row only by tv_id.
        TelevisionLiveInfo televisionLiveInfo = new TelevisionLiveInfo();
        televisionLiveInfo.content_id = cursor.getInt(cursor.getColumnIndex("tv_id"));
        televisionLiveInfo.tv_name = cursor.getString(cursor.getColumnIndex("tv_name"));
        televisionLiveInfo.icon = cursor.getString(cursor.getColumnIndex("tv_icon"));
        televisionLiveInfo.bgimg = cursor.getString(cursor.getColumnIndex("tv_img"));
        televisionLiveInfo.current_play = cursor.getString(cursor.getColumnIndex("current_play"));
        televisionLiveInfo.current_begin = cursor.getString(cursor.getColumnIndex("current_begin"));
        televisionLiveInfo.current_end = cursor.getString(cursor.getColumnIndex("current_end"));
        // content_type has no column, so every record read from this table is marked with the
        // PLAYER content type.
        televisionLiveInfo.content_type = HomeInfo.ContentType.PLAYER.ordinal();
        return televisionLiveInfo;
    }

    /**
     * 存储
     * @param televisionLiveInfo
     */
    public void saveLiveCMS(TelevisionLiveInfo televisionLiveInfo) {
        deleteByTvId(televisionLiveInfo.content_id);
        insertRecord(televisionLiveInfo);
    }

    /**
     * 删除
     * @param tv_id
     */
    public void deleteByTvId(long tv_id) {
        // Opens a database from helper, deletes every row with this tv_id and closes it again; no
        // reload message is posted.
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = String.format("delete from %s where tv_id=?",
                getTableName());
        db.execSQL(sql, new Long[] {
                tv_id
        });
        db.close();
    }

    /**
     * 找到cms推荐表中tv_live_cms不在历史和收藏表中
     * 
     * @param mDb
     * @param limitStart
     * @param limitEnd
     * @return
     */
    private Cursor findCursorCMSRecords(SQLiteDatabase mDb, int limitStart,
            int limitEnd) {
        // SQLite reads "limit ?,?" as offset then count, so limitEnd is a number of rows, not an
        // end position: (10, 5) skips ten rows and returns up to five. With no order by clause,
        // which rows make up a page follows SQLite's own order. Any exception, such as a missing
        // history or store table, is printed and yields null.
        String sql = String.format("select * from %s where tv_id not in(select tv_id from tv_live_history union select tv_id from tv_live_store) limit ?,?",
                getTableName());
        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery(sql, new String[] {
                    String.valueOf(limitStart), String.valueOf(limitEnd)
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * 找到cms推荐表中tv_live_cms不在历史和收藏表中
     * @param limitStart
     * @param limitEnd
     * @return
     */
    public ArrayList<TelevisionLiveInfo> findCMSRecords(int limitStart, int limitEnd) {
        // Returns null when the query failed and an empty list when no row matches. The finally
        // block closes the cursor and the database on every path, including the early return.
        ArrayList<TelevisionLiveInfo> liveInfos = null;
        Cursor cursor = null;
        SQLiteDatabase mDb = null;
        try {
            mDb = helper.getReadableDatabase();
            cursor = findCursorCMSRecords(mDb, limitStart, limitEnd);
            if (cursor == null) {
                return liveInfos;
            }
            liveInfos = new ArrayList<TelevisionLiveInfo>();
            while (cursor.moveToNext()) {
                liveInfos.add(createModel(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (mDb != null) {
                mDb.close();
            }
        }
        return liveInfos;
    }
}
