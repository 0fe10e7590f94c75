/*
 * Keeps a local SQLite record of watched channels and episodes, one row per viewing, in whichever
 * table the static tableName names, so every instance query and every ALTER helper follows that
 * field. The base class gets its table, id and time column from the overrides here, and it uses
 * insertBean and cursorToBean to turn beans into rows and rows back into beans. The syncStatus
 * column drives the life of a row: 3 marks a row the user deleted, so reads hide it; 4 keeps a row
 * out of the unsynced list and out of the server merge; 1 and 2 mark rows still waiting to sync; 0
 * marks rows that have been synced. After a sync, mergeWithServer folds in the server list and
 * purgeDeletedRecords settles the statuses. The public data methods are synchronized on the shared
 * singleton.
 */
package com.zalnera.atv.usercenter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.db.DatabaseManager;
import com.zalnera.atv.common.db.LocalFactoryBase;
import com.zalnera.atv.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WatchHistoryDB extends LocalFactoryBase<HistoryChannelBean> {

	/**
	 * Table names that callers can assign to tableName; the default points instance methods at
	 * channel_history.
	 */
	public static String channelHistoryTable = "channel_history";
	public static String userHistoryTable = "channel_history_user";
	public static String tableName = channelHistoryTable;
	private static WatchHistoryDB instance;

	public WatchHistoryDB(Context context) {
		super(context);
	}

	/**
	 * Lazily creates one shared instance; only the Context from the first call is kept, and later
	 * arguments are ignored.
	 */
	public static WatchHistoryDB getInstance(Context context) {
		if (instance == null) {
			synchronized (WatchHistoryDB.class) {
				if (instance == null) {
					instance = new WatchHistoryDB(context);
				}
			}
		}
		return instance;
	}

	@Override
	protected String getTimeColumn() {
		return "ctime";
	}

	@Override
	protected String getTableName() {
		return tableName;
	}

	@Override
	protected String getIdColumn() {
		return "_id";
	}

	@Override
	protected long getCacheDuration() {
		return 1 * 60;
	}

	@Override
	protected void insertBean(SQLiteDatabase db, HistoryChannelBean channel) {
		// Folds the two flags into one stored value: isVip 1 stores 1, otherwise isPay 2 stores 2,
		// otherwise 0. cursorToBean copies the stored value into both fields, so a stored 2 reads
		// back as isVip 2 and isPay 2, and writing it again still stores 2.
		int isVip = channel.isVip == 1 ? 1 : (channel.isPay == 2 ? 2 : 0);
		// Passing null for _id lets SQLite assign the integer primary key. The 19 placeholders
		// line up one-to-one with the column list.
		db.execSQL("insert into " + getTableName()
				+ "(_id,channelid,cmsid,title,imgurl,sloturl,vid,subtitle,playposition,ctime,siteid,type,isvip,duration,ottepg,syncStatus,partner,partnerVid,detailInfo)"
				+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",

				new Object[] { null, channel.channelid, channel.cmsid, channel.title, channel.imgurl, channel.sloturl,
						channel.vid, channel.subtitle, channel.playposition, channel.ctime, channel.siteid,
						channel.type, isVip, channel.duration, channel.ottepg, channel.syncStatus, channel.partner,
						channel.partnerVid, channel.detailInfo });
	}

	@Override
	protected HistoryChannelBean cursorToBean(Cursor cursor) {
		HistoryChannelBean channel = new HistoryChannelBean();
		channel._id = cursor.getInt(cursor.getColumnIndex("_id"));
		channel.cmsid = cursor.getLong(cursor.getColumnIndex("cmsid"));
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
		channel.isVip = cursor.getInt(cursor.getColumnIndex("isvip"));
		channel.isPay = cursor.getInt(cursor.getColumnIndex("isvip"));
		channel.ottepg = cursor.getInt(cursor.getColumnIndex("ottepg"));
		// getColumnIndex returns -1 when the table has no syncStatus column, and reading index -1
		// throws; the catch turns that into status 0. The partner, partnerVid and detailInfo reads
		// below have no such guard.
		try {
			channel.syncStatus = cursor.getInt(cursor.getColumnIndex("syncStatus"));
		} catch (Exception e) {
			e.printStackTrace();
			channel.syncStatus = 0;
		}
		
		channel.partner = cursor.getString(cursor.getColumnIndex("partner"));
		channel.partnerVid= cursor.getString(cursor.getColumnIndex("partnerVid"));
		channel.detailInfo= cursor.getString(cursor.getColumnIndex("detailInfo"));
		
		return channel;
	}

	/**
	 * Full schema, including partner, partnerVid and detailInfo, for the per-user table.
	 */
	public static void createUserHistoryTable(SQLiteDatabase db) {
		db.execSQL("create table if not exists "
				+ userHistoryTable
				+ "("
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
				+ "isvip int,"
				+ "partner varchar,"
				+ "partnerVid varchar,"
				+ "syncStatus int,"
				+ "detailInfo varchar)");
	}

	/**
	 * Always creates the literal channel_history table, whatever tableName holds. It lacks
	 * partner, partnerVid and detailInfo, which the add*Column helpers below add to tableName.
	 */
	public static void createChannelHistoryTable(SQLiteDatabase db) {
		db.execSQL("create table if not exists "
				+ "channel_history"
				+ "("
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
				+ "isvip int," + "syncStatus int)");
	}

	/**
	 * Same full schema as the user table, created under the current tableName.
	 */
	public static void createCurrentHistoryTable(SQLiteDatabase db) {
		db.execSQL("create table if not exists "
				+ tableName
				+ "("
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
				+ "isvip int,"
				+"partner varchar,"
				+"partnerVid varchar,"
				+ "syncStatus int,detailInfo varchar"
				+ ")"
		);
	}

	public static void addOttepgColumn(SQLiteDatabase db) {
		// Rows that exist when the column is added receive 1 as their ottepg value.
		db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN ottepg int DEFAULT 1");
	}

	public static void addDurationColumn(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN duration int");
	}

	public static void addCmsidColumn(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN cmsid bigint");
	}
	
	public static void addPartnerColumn(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN partner varchar");
	}
	public static void addPartnerVidColumn(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN partnerVid varchar");
	}
	
	public static void addDetailInfoColumn(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN detailInfo varchar ");
	}

	/**
	 * Matches on vid, not channelid, so every row sharing that vid gets the new position,
	 * duration, time and status. Errors are printed and swallowed.
	 */
	public synchronized void updateProgress(HistoryChannelBean channel) {
		String sql = "update " + getTableName()
				+ " set playposition=?,duration=?,ctime=?,syncStatus=? ,subtitle=?,sloturl=?,partner=?,partnerVid=? where vid=?";
		boolean isLiving = String.valueOf(channel.channelid).equals(String.valueOf(channel.vid));
		try {
			SQLiteDatabase db = DatabaseManager.getInstance().openWritableDatabase();
			db.execSQL(sql, new Object[] { channel.playposition, channel.duration,
			channel.ctime, channel.syncStatus, channel.subtitle, channel.sloturl, channel.partner, channel.partnerVid, channel.vid });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 更新这条历史记录的同步状态
	public synchronized void updateSyncStatus(HistoryChannelBean channel) {
		String sqlFormat = "update " + getTableName() + " set syncStatus=%d where channelid=%d";

		try {
			SQLiteDatabase db = DatabaseManager.getInstance().openWritableDatabase();
			// Locale.CHINA fixes how %d formats the numbers, so the SQL does not depend on the
			// device locale.
			db.execSQL(String.format(Locale.CHINA, sqlFormat, channel.syncStatus, channel.channelid));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 获取所有未标记删除的记录 */
	public synchronized ArrayList<HistoryChannelBean> getAllHistory() {
		ArrayList<HistoryChannelBean> list = new ArrayList<>();
		try {
			SQLiteDatabase db = DatabaseManager.getInstance().openReadDatabase();
			// Groups by channelid and adds max(ctime). SQLite then fills the bare * columns from
			// each group's newest row, so the list holds one newest row per channel, newest first,
			// with deleted (3) rows left out. A failure yields whatever rows were read before it,
			// often an empty list.
			Cursor cursor = db.query(tableName, new String[] { "*", "max(ctime)" }, "syncStatus!=3", null, "channelid", null, "ctime DESC");
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						list.add(cursorToBean(cursor));
					}
				} catch (Throwable t) {
					if (cursor != null) {
						cursor.close();
					}
					throw t;
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/** 获取所有未同步的记录 */
	public synchronized List<HistoryChannelBean> getUnsyncedHistory() {
		List<HistoryChannelBean> list = null;
		SQLiteDatabase db = DatabaseManager.getInstance().openReadDatabase();
		// Selects statuses above 0 other than 4, so 1, 2 and 3 qualify, pending deletions
		// included. NULL statuses fail the comparison and are left out. There is no catch, so
		// exceptions reach the caller.
		Cursor cursor = db.query(getTableName(), null, "syncStatus > 0 and syncStatus!=4", null, null, null,
				"ctime DESC", null);
		list = cursorToList(cursor);
		cursor.close();
		return list;
	}

	/**
	 * Reads from the cursor's current position to the end; the caller still owns the cursor and
	 * must close it.
	 */
	private List<HistoryChannelBean> cursorToList(Cursor cursor) {

		List<HistoryChannelBean> list = new ArrayList<HistoryChannelBean>();

		while (cursor.moveToNext()) {
			list.add(cursorToBean(cursor));
		}

		return list;
	}

	/**
	 * 把syncStatus=1、syncStatus=2或为空的记录同步状态改成0，删除syncStatus=3的记录
	 */
	public synchronized void purgeDeletedRecords() {
		LogUtil.debug("update and delete...");
		try {
			SQLiteDatabase db = DatabaseManager.getInstance().openWritableDatabase();
			// Meant to run after a successful upload: rows that were pending (1, 2 or NULL) become
			// synced (0), and the delete on the next line then removes rows marked 3.
			db.execSQL(String.format("update %s set syncStatus=0 where syncStatus in(1,2) or syncStatus is null",
					tableName));
			int effect = db.delete(getTableName(), "syncStatus=3", null);
			LogUtil.debug("WatchHistoryDB", "delete ,effect=" + effect);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * True only when the table has rows and each of them has syncStatus 3. An empty table, or an
	 * error, gives false.
	 */
	public synchronized boolean isAllDeleted() {
		SQLiteDatabase db;
		boolean result = false;
		try {
			db = DatabaseManager.getInstance().openReadDatabase();
			Cursor cursor = db.query(getTableName(), null, null, null, null, null, null);
			if (cursor != null && cursor.getCount() != 0) {
				Cursor c = db.query(getTableName(), null, "syncStatus=?", new String[] { "3" }, null, null, null);
				if (c != null) {
					result = cursor.getCount() == c.getCount();
					c.close();
				}
			} else {
				result = false;
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;
	}

	/**
	 * 从服务器获取的历史记录，从本地过滤后是需要插入数据库中的
	 */
	public synchronized void mergeWithServer(List<HistoryChannelBean> serverDatas) {
		// A null list leaves the table untouched; an empty list still runs the deletion pass over
		// local rows with status 0.
		if (serverDatas == null)
			return;
		List<HistoryChannelBean> addList = new ArrayList<HistoryChannelBean>();
		List<HistoryChannelBean> updateList = new ArrayList<HistoryChannelBean>();
		List<HistoryChannelBean> deleteList = new ArrayList<HistoryChannelBean>();

		try {
			SQLiteDatabase db = DatabaseManager.getInstance().openWritableDatabase();
			HashMap<String, HistoryChannelBean> localMap = new HashMap<String, HistoryChannelBean>();
			Cursor cursor = db.query(getTableName(), new String[] { "channelid", "syncStatus", "ctime" }, null, null,
					null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					HistoryChannelBean tmpHc = new HistoryChannelBean();
					int channelId = cursor.getInt(cursor.getColumnIndex("channelid"));

					int syncStatus = cursor.getInt(cursor.getColumnIndex("syncStatus"));
					long ctime = cursor.getLong(cursor.getColumnIndex("ctime"));
					tmpHc.channelid = channelId;
					tmpHc.syncStatus = syncStatus;
					tmpHc.ctime = ctime;
					// Rows with status 4 are left out of the map, so a server record with the same
					// channelid counts as new and gets inserted as an extra row. Duplicate
					// channelids collapse, and the last row read wins.
					if (tmpHc.syncStatus != 4) {
						localMap.put(String.valueOf(channelId), tmpHc);
					}
				}

			}

			LogUtil.info("WatchHistoryDB", "开始 刷数据  " + "服务端获取的数据是");
			for (HistoryChannelBean hcServer : serverDatas) {
				String key = String.valueOf(hcServer.channelid);
				long ctimeServer = hcServer.ctime;
				// Example: local A(status 0, ctime 5), B(1, 7), C(0, 3); server A(ctime 9) and D.
				// A updates because 5 < 9, D is added, and C is deleted because it is synced and
				// missing from the server. B stays because it is still pending.
				if (localMap.containsKey(key)) {
					HistoryChannelBean localHc = localMap.get(key);
					if (localHc != null) {
						long ctimeLocal = localHc.ctime;
						if (localHc.syncStatus == 3) {
							// 本地已标记删除的记录不更新
						} else {
							// 本地未删除数据，对比时间
							if (ctimeLocal < ctimeServer) {
								updateList.add(hcServer);
							}
						}
					}
					// Removing every matched key leaves only local rows the server did not send,
					// which the loop below inspects.
					localMap.remove(key);
				} else {
					addList.add(hcServer);
				}
			}
			// localMap中剩下不作修改的
			Iterator<Map.Entry<String, HistoryChannelBean>> iterator = localMap.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry<String, HistoryChannelBean> entry = iterator.next();

				HistoryChannelBean value = entry.getValue();
				// 只删除syncStatus为0的记录
				if (value != null
						&& value.syncStatus == 0) {
					// Only synced rows (0) are dropped. Rows that are pending or marked deleted
					// stay, so they can still be uploaded.
					deleteList.add(value);
				}
			}

			LogUtil.info("WatchHistoryDB", "add size=" + addList.size());
			LogUtil.info("WatchHistoryDB", "modify size=" + updateList.size());
			LogUtil.info("WatchHistoryDB", "delete size=" + deleteList.size());
			// Inserts go through the base class's insertRecords, which is expected to use
			// insertBean for each new row.
			insertRecords(addList);

			SQLiteDatabase databaseUpdate = DatabaseManager.getInstance().openWritableDatabase();
			for (HistoryChannelBean hc : updateList) {
				ContentValues values = new ContentValues();
				values.put("vid", hc.vid);
				values.put("title", hc.title);
				values.put("subtitle", hc.subtitle);
				values.put("ctime", hc.ctime);
				values.put("type", hc.type);
				// The server's syncStatus overwrites the local one. The update matches on
				// channelid, so every local row for that channel changes.
				values.put("syncStatus", hc.syncStatus);
				values.put("playposition", hc.playposition);
				values.put("duration", hc.duration);

				databaseUpdate.update(getTableName(), values, "channelid=? ", new String[] { hc.channelid + "" });
			}

			for (HistoryChannelBean hc : deleteList) {

				long channelId = hc.channelid;
				// Deletes every row with this channelid, whatever its status.
				databaseUpdate.delete(getTableName(), "channelid = ?  ", new String[] { String.valueOf(channelId) });

			}
			if (cursor != null) {
				cursor.close();
			}
			if (databaseUpdate != null) {
				DatabaseManager.getInstance().close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** Drops every record of the current history table (clear all, sign-out). */
	@Override
	public void release() {
		clear();
	}


	/**
	 * Overwrites imgurl, sloturl and detailInfo only with non-empty values, so blanks never erase
	 * stored data. type is always written, on every row with the bean's channelid.
	 */
	public synchronized void updateHistoryInfo(HistoryChannelBean bean) {

		if (bean == null)
			return;

		try {
			SQLiteDatabase db = DatabaseManager.getInstance().openWritableDatabase();
			ContentValues cv = new ContentValues();
			if (!TextUtils.isEmpty(bean.imgurl)) {
				cv.put("imgurl", bean.imgurl);
			}

			if (!TextUtils.isEmpty(bean.sloturl)) {
				cv.put("sloturl", bean.sloturl);
			}
			if (!TextUtils.isEmpty(bean.detailInfo)) {
				cv.put("detailInfo", bean.detailInfo);
			}

			cv.put("type", bean.type);
			db.update(getTableName(), cv, "channelid =? ", new String[] { String.valueOf(bean.channelid) });
		}catch (Exception e){
			e.printStackTrace();
		}
	}




	public synchronized HashMap<String, String> getIncompleteChannelImages() {
		HashMap<String, String> map = new HashMap<String, String>();

		SQLiteDatabase database = DatabaseManager.getInstance().openReadDatabase();
 		// Finds rows missing an image, a slot URL or detail info, excluding status 4. Only imgurl
 		// is put into the map, keyed by channelid, so for duplicate channelids the last row read
 		// wins.
 		Cursor cursor = database.query(getTableName(), new String[]{"channelid", "imgurl", "sloturl"}, "(imgurl is null or imgurl ='' or sloturl is null or sloturl ='' or detailInfo is null or detailInfo ='') and syncStatus!=?", new String[]{"4"}, null, null, null);
		if (cursor == null || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
			return map;
		} else {
			while (cursor.moveToNext()) {
				String channelId = cursor.getString(cursor.getColumnIndex("channelid"));
				String imgUrl = cursor.getString(cursor.getColumnIndex("imgurl"));
				map.put(channelId, imgUrl);
			}
			cursor.close();
		}
		return map;

	}

	/**
	 * 判断数据库中是否有该条历史，无论同步状态是什么
	 */
	public synchronized HistoryChannelBean getHistoryIncludingDeleted(String channelid, String vid) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = DatabaseManager.getInstance().openReadDatabase();
			// No status filter, so deleted (3) and status-4 rows are found too. Exceptions are not
			// caught and propagate after the finally closes the cursor.
			cursor = db.query(getTableName(), null, "channelid=? and vid=?", new String[] { channelid, vid }, null,
					null, null);
			if (cursor == null || !cursor.moveToFirst()) {
				return null;
			} else {
				return cursorToBean(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				DatabaseManager.getInstance().close();
			}
		}
	}

	public synchronized HistoryChannelBean getHistoryByChannel(String channelid) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		// A null or empty id returns null without querying.
		if (channelid != null && !"".equals(channelid)) {
			try {
				db = DatabaseManager.getInstance().openReadDatabase();
				// Ordered newest first, so the first row is the latest non-deleted viewing of the
				// channel.
				cursor = db.query(getTableName(), null, "channelid=? and syncStatus!=3", new String[] { channelid },
						null, null, "ctime DESC");
				if (cursor == null || !cursor.moveToNext()) {
					return null;
				} else {
					return cursorToBean(cursor);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					DatabaseManager.getInstance().close();
				}
			}
		}
		return null;
	}

	/**
	 * 通过channelid和vid来查询历史记录
	 * */

	public synchronized HistoryChannelBean getHistory(String channelid, String vid) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		if (channelid != null && !"".equals(channelid)) {
			try {
				db = DatabaseManager.getInstance().openReadDatabase();
				// There is no ORDER BY, so when several non-deleted rows match, the query does not
				// fix which one comes first.
				cursor = db.query(getTableName(), null, "channelid=? and vid=? and syncStatus!=3", new String[] {
						channelid, vid }, null, null, null);
				if (cursor == null || !cursor.moveToFirst()) {
					return null;
				} else {
					return cursorToBean(cursor);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					DatabaseManager.getInstance().close();
				}
			}
		}
		return null;
	}


	/**
	 * Removes every row for the channel regardless of syncStatus. Exceptions propagate to the
	 * caller.
	 */
	public synchronized void deleteByChannelId(long channelid) {
		SQLiteDatabase db = null;
		try {
			db = DatabaseManager.getInstance().openReadDatabase();
			db.execSQL(String.format("delete from %s where channelid=?", getTableName()),
					new Long[] { channelid });
		} finally {
			if (db != null) {
				DatabaseManager.getInstance().close();
			}
		}
	}

}
