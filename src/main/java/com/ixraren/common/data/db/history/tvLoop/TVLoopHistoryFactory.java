/*
 * Stores a second playback history in tv_loop_history, using the same HistoryChannelInfo model and
 * LocalFactoryBase hooks as the channel_history store, ordered by ctime with a limit of 100. Its
 * schema lacks cmsid and ottepg, so those fields are neither written nor read, and isvip is a
 * plain 0/1 flag. saveHistory replaces any row with the same channelid. Unlike the other stores,
 * nothing here posts DataReloadUtil messages.
 */
package com.ixraren.common.data.db.history.tvLoop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixraren.common.data.LocalFactoryBase;
import com.ixraren.common.data.db.history.HistoryChannelInfo;

public class TVLoopHistoryFactory  extends LocalFactoryBase<HistoryChannelInfo>{
	public static final String tableName="tv_loop_history";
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
		return "ctime";
	}
	
	@Override
	protected long getMaxCount() {
		return 100;
	}

	/**创建数据库
	 * @param db
	 */
	public static void createDB(SQLiteDatabase db) {
		db.execSQL("create table if not exists tv_loop_history("
				+ "_id integer primary key,"
				+ "channelid bigint,"
				+ "title varchar,"
				+ "imgurl varchar,"
				+ "sloturl varchar,"
				+ "vid bigint,"
				+ "subtitle varchar,"
				+ "playposition int,"
				+ "duration int,"
				+ "ctime integer,"
				+ "type int,"
				+ "siteid varchar,"
				+ "isvip int "
				+ ")");
	}

	/** 
	 * 更新数据库，添加siteid字段
	 * */
	public static void updateDB(SQLiteDatabase db) {
		// Each ALTER here fails in SQLite if the column already exists, so it applies only to
		// tables created without it; createDB already has siteid, type and duration.
		db.execSQL("ALTER TABLE tv_loop_history ADD COLUMN siteid varchar");
	}
	
	/**
	 * 添加type字段
	 * @param db
	 */
	public static void add_column_type(SQLiteDatabase db){
		db.execSQL("ALTER TABLE tv_loop_history ADD COLUMN type int");
	}
	
	/**
	 * 添加duration字段
	 * @param db
	 */
	public static void add_column_duration(SQLiteDatabase db){
		db.execSQL("ALTER TABLE tv_loop_history ADD COLUMN duration int");
	}
	
	public TVLoopHistoryFactory(Context context){
		super(context);
	}
	
	@Override
	protected HistoryChannelInfo createModel(Cursor cursor) {
		HistoryChannelInfo channel = new HistoryChannelInfo();
		// cmsId and ott_epg are not set here, because this table has no such columns.
		channel.id = cursor.getInt(cursor.getColumnIndex("_id"));
		channel.ctime = cursor.getLong(cursor.getColumnIndex("ctime"));
		channel.vid = cursor.getInt(cursor.getColumnIndex("vid"));
		channel.channelid = cursor.getInt(cursor.getColumnIndex("channelid"));
		channel.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
		channel.playposition = cursor.getInt(cursor.getColumnIndex("playposition"));
		channel.duration = cursor.getInt(cursor.getColumnIndex("duration"));
		channel.title = cursor.getString(cursor.getColumnIndex("title"));
		channel.imgurl = cursor.getString(cursor.getColumnIndex("imgurl"));
		channel.sloturl = cursor.getString(cursor.getColumnIndex("sloturl"));
		channel.siteid = cursor.getString(cursor.getColumnIndex("siteid"));
		channel.type = cursor.getInt(cursor.getColumnIndex("type"));
		// Any nonzero isvip reads as VIP; insertRecord writes only 1 or 0, and isPay is not
		// stored.
		channel.isVip = cursor.getInt(cursor.getColumnIndex("isvip")) != 0;
		return channel;
	}

	@Override
	protected void insertRecord(SQLiteDatabase db, HistoryChannelInfo record) {
		// _id is bound as null so SQLite assigns the key; the 13 placeholders must match the
		// column list and the values array in order.
		db.execSQL("insert into tv_loop_history("
				+ "_id,"
				+ "channelid,"
				+ "title,"
				+ "imgurl,"
				+ "sloturl,"
				+ "vid,"
				+ "subtitle,"
				+ "playposition,"
				+ "ctime,"
				+ "siteid,"
				+ "type,"
				+ "isvip,"
				+ "duration"
				+ ") values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { null,
							   record.channelid, 
							   record.title, 
							   record.imgurl,
							   record.sloturl,
							   record.vid, 
							   record.subtitle,
							   record.playposition, 
							   record.ctime, 
							   record.siteid, 
							   record.type, 
							   record.isVip ? 1 : 0,
							   record.duration
						  });
	}
	
	public void saveHistory(HistoryChannelInfo historyChannelInfo){
		// Deleting first leaves one row per channelid after the insert.
		deleteByChannelId(historyChannelInfo.channelid);
		insertRecord(historyChannelInfo);
	}
	
	public HistoryChannelInfo getHistoryById(String channelId) {
		HistoryChannelInfo historyInfo = null;
		// Null or empty ids return null without touching the database.
		if ( null == channelId || "".equals(channelId) ) 
		{
			return historyInfo;	
		}
				
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try 
		{				
			db =  helper.getReadableDatabase();	
			String sql = String.format("select * from %s where channelid=?", getTableName());
			cursor = db.rawQuery(sql, new String[]{channelId});	
			
			// Only the first matching row is returned; no match gives null.
			if ( null != cursor && cursor.moveToFirst()) {				
				historyInfo = createModel(cursor);
			}		
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}	
		
		return historyInfo;
	}
	
	public void deleteByChannelId(long channelId) {
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			String sql = String.format("delete from %s where channelid=?", getTableName());
			db.execSQL(sql, new Long[] { channelId });
		} finally {
			if (db != null)
				db.close();
		}
	}
	
	public void deleteAllChannelId() {
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			// Without a WHERE clause this empties the whole table; the database is closed even if
			// the statement throws.
			String sql = String.format("delete from %s", getTableName());
			db.execSQL(sql);
		} finally {
			if (db != null)
				db.close();
		}
	}
	
	@Override
	public void deletedRecords() {
		// Delegates straight to the base class, unlike the channel_history store, which also posts
		// 301.
		super.deletedRecords();
	}
}
