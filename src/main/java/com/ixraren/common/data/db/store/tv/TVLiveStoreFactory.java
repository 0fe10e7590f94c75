/*
 * Keeps a local SQLite table of live TV channel records and maps its rows back to
 * TelevisionLiveInfo objects. The static createDB builds the table, and LocalFactoryBase reads the
 * overridden hooks for the table name, key, ordering column, row count and row-to-model mapping.
 * saveLiveStore replaces any stored row with the same tv_id by deleting it before inserting. Both
 * deleting and saving post reload message 500 through DataReloadUtil. getStoreById reads one row
 * back by tv_id.
 */
package com.ixraren.common.data.db.store.tv;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixraren.common.data.LocalFactoryBase;
import com.ixraren.common.data.cms.home.HomeInfo;
import com.ixraren.common.data.cms.home.live.TelevisionLiveInfo;
import com.ixraren.common.data.utils.DataReloadUtil;

public class TVLiveStoreFactory extends LocalFactoryBase<TelevisionLiveInfo>{
	public static final String tableName = "tv_live_store";

	public TVLiveStoreFactory(Context context) {
		super(context);
	}

	/**
	 * Because of "if not exists", calling this on a database that already has the table leaves the
	 * table and its rows unchanged. _id is an integer primary key, so SQLite assigns it when an
	 * insert passes null.
	 */
	public static void createDB(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + tableName
				   + "(_id integer primary key,tv_id bigint,tv_name varchar," +
				   "tv_icon varchar,tv_img varchar,current_play varchar,current_begin varchar,"+
				   "current_end varchar)");
	}
	
	@Override
	protected String getTableName() {
		return tableName;
	}

	@Override
	protected String getprimaryKey() {
		return "_id";
	}

	@Override
	protected String getOrderColumnName() {
		return "_id";
	}

	@Override
	protected long getMaxCount() {
		return 100L;
	}
	
	@Override
	protected TelevisionLiveInfo createModel(Cursor cursor) {
		TelevisionLiveInfo storeInfo = new TelevisionLiveInfo();
		
		storeInfo.content_id = cursor.getInt(cursor.getColumnIndex("tv_id"));
		storeInfo.tv_name = cursor.getString(cursor.getColumnIndex("tv_name"));
		storeInfo.icon = cursor.getString(cursor.getColumnIndex("tv_icon"));
		storeInfo.bgimg = cursor.getString(cursor.getColumnIndex("tv_img"));
		storeInfo.current_play = cursor.getString(cursor.getColumnIndex("current_play"));
		storeInfo.current_begin = cursor.getString(cursor.getColumnIndex("current_begin"));
		storeInfo.current_end = cursor.getString(cursor.getColumnIndex("current_end"));
		// content_type has no column in the table, so every row read back is tagged with the
		// ordinal of the PLAYER content type.
		storeInfo.content_type = HomeInfo.ContentType.PLAYER.ordinal();
		return storeInfo;
	}
	
	public void saveLiveStore(TelevisionLiveInfo liveStoreInfo) {		
		// Deleting first keeps at most one row per tv_id; without it, each save of the same
		// channel would add another row. deleteByTvId already posts message 500, so one save posts
		// it twice.
		deleteByTvId(liveStoreInfo.content_id);
		insertRecord(liveStoreInfo);
		DataReloadUtil.addMessage(500);			
	}
	
	@Override
	protected void insertRecord(SQLiteDatabase db, TelevisionLiveInfo record) {
		// _id is bound as null so SQLite picks the key, and the eight values follow the order of
		// the column list.
		db.execSQL(
				"insert into "
						+ tableName
						+ "(_id,tv_id,tv_name,tv_icon,tv_img,current_play,current_begin,current_end) values (?,?,?,?,?,?,?,?)",
				new Object[] { null, record.content_id, record.tv_name, record.icon, 
				record.bgimg, record.current_play, record.current_begin, record.current_end });
	}	
	
	public void deleteByTvId(long TvId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = String.format("delete from %s where tv_id=?", getTableName());
		db.execSQL(sql, new Long[] { TvId });
		if (db != null) {
		    db.close();
		}
		
		DataReloadUtil.addMessage(500);
	}
	
	public TelevisionLiveInfo getStoreById(String StoreId) {
    	TelevisionLiveInfo storeInfo = null;
        // A null or empty id returns null without opening the database.
        if (StoreId != null && !"".equals(StoreId)) {
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = helper.getReadableDatabase();
                String sql = String.format("select * from %s where tv_id=?", getTableName());

                cursor = db.rawQuery(sql, new String[] { StoreId });
                // Only the first matching row is mapped. When no row matches, moveToFirst is false
                // and the method returns null.
                if (cursor != null && cursor.moveToFirst()) {
                	storeInfo = createModel(cursor);
                }
            } finally {
                // The finally block closes the cursor and the database even when the query throws.
                if (null != cursor) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
        }
        return storeInfo;
    }	
	
	
}
