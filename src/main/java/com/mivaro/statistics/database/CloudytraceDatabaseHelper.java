/*
 * Creates the SQLite schema for the statistics provider and, on first creation, moves data from an
 * older SharedPreferences file into it. Queued report entries, whose keys start with a send…_id_
 * prefix, become remain_data rows tagged with their queue name. Other preferences, apart from the
 * bare queue-name keys, become key_value rows. The helper is fixed at version 1 and does no
 * upgrade work.
 */
package com.mivaro.statistics.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.tools.StatisticsLog;

import java.io.File;
import java.util.Map;
import java.util.Set;

public final class CloudytraceDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Kept so onCreate can locate and read the old preferences file.
	 */
	private Context context;
	public CloudytraceDatabaseHelper(Context context) {
		// Version 1 with no cursor factory; onUpgrade runs only if this number is raised.
		super(context, "statistic_cloudytrace.db", null, 1);
		this.context = context;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// 创建表
		db.execSQL("create table key_value " + "("
				+ "_id INTEGER primary key autoincrement,"
				+ "key text unique not null," + "value text" + ")");
		// remain_data has no unique column besides _id, so duplicate dataType/value pairs are
		// allowed.
		db.execSQL("create table remain_data " + "("
				+ "_id INTEGER primary key autoincrement,"
				+ "dataType text," + "value text" + ")");
		// key字段加上唯一索引
		db.execSQL("drop index if exists key_index");
		db.execSQL("create unique index key_index on key_value(key)");
		/* 如果现在是0，说明以前是第一次创建 */
		if (db.getVersion() == 0) {
			// 以前数据都存在sp中，读出来，存到数据库中
			try {
				// Points at the default shared_prefs directory, one level above filesDir, and at
				// the file named after the processor's canonical class name, the same name passed
				// to getSharedPreferences below.
				File file = new File(context.getFilesDir().getParent() + "/shared_prefs/"
						+ CloudytraceStatisticsProcessor.class.getCanonicalName() + ".xml");
				if (!file.exists()) {
					StatisticsLog.debugLog("StatisticDatabaseHelper:没有旧版本SharedPreferences 直接返回");
					// Returning here still leaves both tables and the index in place.
					return;
				}
				SharedPreferences sp = context.getSharedPreferences(
						CloudytraceStatisticsProcessor.class.getCanonicalName(), 0);
				// getAll values may be of any preference type; String.valueOf turns them into
				// text, so Integer 5 becomes "5" and a null becomes "null".
				Map<String, ?> map = sp.getAll();
				Set<String> keys = map.keySet();

				for (String key : keys) {
					String value = String.valueOf(map.get(key));
					// Keys equal to a queue name are dropped rather than migrated; only per-entry
					// keys are turned into rows.
					if (!"sendQueuecrash".equals(key)
							&& !"sendQueuedns".equals(key)
							&& !"sendQueuecus".equals(key)
							&& !"sendQueueJs".equals(key)
							&& !"sendQueuesys".equals(key)
							&& !"sendQueueWebView".equals(key)
							&& !"sendQueueAnr".equals(key)
							&& !"sendQueueCodePerf".equals(key)
							&& !"sendQueueSocket".equals(key)
							&& !"sendQueueSlowPerf".equals(key)
							&& !"sendQueueAdr".equals(key)) {
						// Key sendcrash_id_17 with value v becomes a remain_data row with dataType
						// sendQueuecrash and value v; the id suffix itself is not stored.
						if (key.startsWith("sendcrash_id_")) {
							ContentValues cv = new ContentValues();
							cv.put("dataType", "sendQueuecrash");
							cv.put("value", value);
							db.insert("remain_data", null, cv);
						} else if (key.startsWith("senddns_id_")) {
							ContentValues cv = new ContentValues();
							cv.put("dataType", "sendQueuedns");
							cv.put("value", value);
							db.insert("remain_data", null, cv);
						} else if (key.startsWith("sendcus_id_")) {
							ContentValues cv = new ContentValues();
							cv.put("dataType", "sendQueuecus");
							cv.put("value", value);
							db.insert("remain_data", null, cv);
						} else if (key.startsWith("sendJs_id_")) {
							ContentValues cv = new ContentValues();
							cv.put("dataType", "sendQueueJs");
							cv.put("value", value);
							db.insert("remain_data", null, cv);
						} else if (key.startsWith("sendsys_id_")) {
							ContentValues cv = new ContentValues();
							cv.put("dataType", "sendQueuesys");
							cv.put("value", value);
							db.insert("remain_data", null, cv);
						} else if (key.startsWith("sendweb_id_")) {
							ContentValues cv = new ContentValues();
							cv.put("dataType", "sendQueueWebView");
							cv.put("value", value);
							db.insert("remain_data", null, cv);
						} else if (key.startsWith("sendanr_id_")) {
							ContentValues cv = new ContentValues();
							cv.put("dataType", "sendQueueAnr");
							cv.put("value", value);
							db.insert("remain_data", null, cv);
						} else if (key.startsWith("sendcodeperf_id_")) {
							ContentValues cv = new ContentValues();
							cv.put("dataType", "sendQueueCodePerf");
							cv.put("value", value);
							db.insert("remain_data", null, cv);
						} else if (key.startsWith("sendsocket_id_")) {
							ContentValues cv = new ContentValues();
							cv.put("dataType", "sendQueueSocket");
							cv.put("value", value);
							db.insert("remain_data", null, cv);
						}  else if (key.startsWith("sendslowperf_id_")) {
							ContentValues cv = new ContentValues();
							cv.put("dataType", "sendQueueSlowPerf");
							cv.put("value", value);
							db.insert("remain_data", null, cv);
						} else if (key.startsWith("sendadr_id_")) {
							ContentValues cv = new ContentValues();
							cv.put("dataType", "sendQueueAdr");
							cv.put("value", value);
							db.insert("remain_data", null, cv);
						} else {
							// Any key matching none of the prefixes goes to key_value; db.insert
							// returns -1 instead of throwing when a row is rejected, and that
							// result is not checked.
							ContentValues cv = new ContentValues();
							cv.put("key", key);
							cv.put("value", value);
							db.insert("key_value", null, cv);
						}
					}
				}
				if (file.exists()) {
			        // Deletion comes after the loop, so a failure partway through skips it through
			        // the catch and leaves the file in place.
			        boolean b = file.delete();
			        StatisticsLog.debugLog("StatisticDatabaseHelper:录入旧版本数据后删除SharedPreferences 结果：" + b);
			    }
			} catch (Exception e) {
				// Rows inserted before the failure are kept, and the tables were already created,
				// so onCreate still completes normally.
				StatisticsLog.errorLog("第一次创建数据库，读入SharedPreferences出错！");
			}
		}
	}

	/**
	 * Empty: with the version fixed at 1, there is no upgrade path.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
