/*
 * Stores video playback history in the channel_history SQLite table on top of LocalFactoryBase,
 * which gets the table name, key, ctime ordering column and limit from the overrides. createDB
 * builds the full current schema, and the add_column methods upgrade older tables one column at a
 * time. saveHistory deletes earlier rows before inserting, and saves and deletes post message 301
 * through DataReloadUtil. createModel and insertRecord must stay in step with the column list.
 */
package com.ixraren.common.data.db.history;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixraren.common.data.LocalFactoryBase;
import com.ixraren.common.data.utils.DataReloadUtil;

public class VodHistoryFactory  extends LocalFactoryBase<HistoryChannelInfo>{
	public static final String tableName="channel_history";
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
		// isvip holds a three-state code rather than a flag: 0 is neither, 1 is VIP and 2 is pay,
		// as written by insertRecord and read back by createModel.
		db.execSQL("create table if not exists channel_history("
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
				+ "cmsid bigint,"
				+ "ottepg int,"
				+ "isvip int "
				+ ")");
	}

	/** 
	 * 更新数据库，添加siteid字段
	 * */
	public static void updateDB(SQLiteDatabase db) {
		// SQLite rejects adding a column that already exists, so this and the add_column methods
		// apply only to tables created without that column; createDB already includes every one of
		// them.
		db.execSQL("ALTER TABLE channel_history ADD COLUMN siteid varchar");
	}
	
	/**
	 * 添加type字段
	 * @param db
	 */
	public static void add_column_type(SQLiteDatabase db){
		db.execSQL("ALTER TABLE channel_history ADD COLUMN type int");
	}
	
	/**
	 * 添加duration字段
	 * @param db
	 */
	public static void add_column_duration(SQLiteDatabase db){
		db.execSQL("ALTER TABLE channel_history ADD COLUMN duration int");
	}
	
	/**
	 * 添加cmsid字段
	 * @param db
	 */
	public static void add_column_cmsid(SQLiteDatabase db){
		db.execSQL("ALTER TABLE channel_history ADD COLUMN cmsid bigint");
	}
	
	/**
	 * 增加ottepg字段
	 * @param db
	 */
	public static void add_column_ottepg(SQLiteDatabase db){
		// Rows already in the table take ottepg 1 after this ALTER, while new rows get the value
		// that insertRecord supplies.
		db.execSQL("ALTER TABLE channel_history ADD COLUMN ottepg int DEFAULT 1");
	}
	
	public VodHistoryFactory(Context context){
		super(context);
	}
	
	@Override
	protected HistoryChannelInfo createModel(Cursor cursor) {
		HistoryChannelInfo channel = new HistoryChannelInfo();
		channel.id = cursor.getInt(cursor.getColumnIndex("_id"));
		channel.cmsId = cursor.getLong(cursor.getColumnIndex("cmsid"));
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
		// Both flags decode the same column: 1 sets isVip only, 2 sets isPay only, and 0 or any
		// other value leaves both false.
		channel.isVip = cursor.getInt(cursor.getColumnIndex("isvip")) == 1;
		channel.isPay =cursor.getInt(cursor.getColumnIndex("isvip")) == 2;
		channel.ott_epg = cursor.getInt(cursor.getColumnIndex("ottepg"));
		return channel;
	}

	@Override
	protected void insertRecord(SQLiteDatabase db, HistoryChannelInfo record) {
		// isVip wins when both flags are set: isVip and isPay both true stores 1, isPay alone
		// stores 2, and neither stores 0.
		int isVip = record.isVip ? 1 : (record.isPay?2 :0);
		// _id is bound as null so SQLite assigns the integer primary key itself; the values array
		// must follow the column list order exactly.
		db.execSQL("insert into channel_history("
				+ "_id,"
				+ "channelid,"
				+ "cmsid,"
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
				+ "duration,"
				+ "ottepg"
				+ ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { null,
							   record.channelid, 
							   record.cmsId, 
							   record.title, 
							   record.imgurl,
							   record.sloturl,
							   record.vid, 
							   record.subtitle,
							   record.playposition, 
							   record.ctime, 
							   record.siteid, 
							   record.type, 
							   isVip,
							   record.duration,
							   record.ott_epg
						  });
	}
	
	public void saveHistory(HistoryChannelInfo historyChannelInfo){
		// Removing earlier rows for this channelid first leaves one history row per channel after
		// the insert.
		deleteByChannelId(historyChannelInfo.channelid);
		if(historyChannelInfo.cmsId > 0) {
			deleteByChannelId(historyChannelInfo.cmsId);
		}
		insertRecord(historyChannelInfo);
		// Each deleteByChannelId call above also posts 301, so one save posts this message two or
		// three times.
		DataReloadUtil.addMessage(301);
	}
	
	public HistoryChannelInfo getHistoryById(String channelId) {
		HistoryChannelInfo historyInfo = null;
		// A null or empty id returns null without opening the database.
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
			
			// Only the first matching row becomes a model; no match leaves the result null.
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
			DataReloadUtil.addMessage(301);
		} finally {
			if (db != null)
				db.close();
		}
	}
	
	public void deleteByCmsId(long cmsid) {
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			String sql = String.format("delete from %s where cmsid=?", getTableName());
			db.execSQL(sql, new Long[] { cmsid });
			DataReloadUtil.addMessage(301);
		} finally {
			if (db != null)
				db.close();
		}
	}

	@Override
	public void deletedRecords() {
		super.deletedRecords();
		// Posts 301 after the base-class delete, as the single-row deletes in this class do.
		DataReloadUtil.addMessage(301);
	}
}
