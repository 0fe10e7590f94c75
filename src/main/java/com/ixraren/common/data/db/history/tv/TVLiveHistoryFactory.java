/*
 * Keeps live TV channel history in tv_live_history, converting between table rows and
 * TelevisionLiveInfo. saveLiveHistory removes any row for the same tv_id before inserting, so each
 * channel appears once, and the newest-first order comes from the _id column that SQLite assigns
 * on insert. findHistoryRecords pages through the history while leaving out any tv_id that also
 * appears in the tv_live_store table. Saves and deletes post message 500 through DataReloadUtil.
 */
package com.ixraren.common.data.db.history.tv;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixraren.common.data.LocalFactoryBase;
import com.ixraren.common.data.cms.home.live.TelevisionLiveInfo;
import com.ixraren.common.data.utils.DataReloadUtil;

import java.util.ArrayList;

public class TVLiveHistoryFactory extends LocalFactoryBase<TelevisionLiveInfo>{
	
	public static final String tableName = "tv_live_history";
	
	public TVLiveHistoryFactory(Context context){
		super(context);
	}
	
	/** 创建数据库
	 * @param db
	 */
	public static void createDB(SQLiteDatabase db) {
		db.execSQL("create table if not exists tv_live_history(" +
				"_id integer primary key," +
				"tv_id bigint," +
				"tv_name varchar," +
				"tv_icon varchar," +
				"tv_img varchar," +
				"current_play varchar," +
				"current_begin varchar," +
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
		return 100;
	}
	
	@Override
	protected TelevisionLiveInfo createModel(Cursor cursor) {
		TelevisionLiveInfo tvInfo = new TelevisionLiveInfo();
		// tv_name is read back into title here, and insertRecord falls back to title when tv_name
		// is empty, so a loaded record round-trips through title.
		tvInfo.content_id = cursor.getInt(cursor.getColumnIndex("tv_id"));
		tvInfo.title = cursor.getString(cursor.getColumnIndex("tv_name"));
		tvInfo.icon = cursor.getString(cursor.getColumnIndex("tv_icon"));
		tvInfo.bgimg = cursor.getString(cursor.getColumnIndex("tv_img"));
		tvInfo.current_play = cursor.getString(cursor.getColumnIndex("current_play"));
		tvInfo.current_begin = cursor.getString(cursor.getColumnIndex("current_begin"));
		tvInfo.current_end = cursor.getString(cursor.getColumnIndex("current_end"));
		// Every loaded record gets these fixed layout and content type constants; they are not
		// stored in the table.
		tvInfo.layout_type = 6;
		tvInfo.content_type = 3;
		return tvInfo;
	}
	
	public void saveLiveHistory(TelevisionLiveInfo liveHistoryInfo){
		// Deleting first means the reinserted row gets a new _id, normally the largest, which
		// moves the channel to the top of the _id-descending listing.
		deleteByTvId(liveHistoryInfo.content_id);
		insertRecord(liveHistoryInfo);
		DataReloadUtil.addMessage(500);
	}

	@Override
	protected void insertRecord(SQLiteDatabase db, TelevisionLiveInfo tvInfo) {
		db.execSQL("insert into tv_live_history(" +
				"_id," +
				"tv_id," +
				"tv_name," +
				"tv_icon," +
				"tv_img," +
				"current_play," +
				"current_begin," +
				"current_end" +
				") values(?,?,?,?,?,?,?,?)",
				new Object[] { null,
						tvInfo.content_id,
						TextUtils.isEmpty(tvInfo.tv_name) ? tvInfo.title : tvInfo.tv_name,
						tvInfo.icon,
						tvInfo.bgimg,
						tvInfo.current_play,
						tvInfo.current_begin,
						tvInfo.current_end});
	}

	public void deleteByTvId(long tvId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = String.format("delete from %s where tv_id=?", getTableName());
		db.execSQL(sql, new Long[]{tvId});
		db.close();
		DataReloadUtil.addMessage(500);
	}
	
	private Cursor findCursorHistoryRecords(SQLiteDatabase db, int firstResult, int maxResult) {
		String sql;
		// The subquery drops channels present in tv_live_store; with firstResult 20 and maxResult
		// 10 the query returns rows 21 to 30 of the remaining history, largest _id first.
		if (!TextUtils.isEmpty(getOrderColumnName())) {
			sql = String.format("select * from %s where tv_id not in (select tv_id from tv_live_store)" +
					" order by %s desc limit ?,?", getTableName(), getOrderColumnName());
		} else {
			sql = String.format("select * from %s where tv_id not in (select tv_id from tv_live_store) limit ?,?", getTableName());
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[]{String.valueOf(firstResult),
							String.valueOf(maxResult)});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
	
	public ArrayList<TelevisionLiveInfo> findHistoryRecords(int firstResult, int maxResult) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			cursor = findCursorHistoryRecords(db, firstResult, maxResult);
			// A null cursor makes the result null, which differs from the empty list returned when
			// nothing matches.
			if (cursor == null) {
				return null;
			}
			ArrayList<TelevisionLiveInfo> records = new ArrayList<TelevisionLiveInfo>();
			while (cursor.moveToNext()) {
				records.add(createModel(cursor));
			}
			return records;
		}finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

}
