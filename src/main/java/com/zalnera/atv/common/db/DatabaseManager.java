/*
 * Shares one SQLiteDatabase handle from LauncherDbHelper through a holder-class singleton. Each
 * open call increments a counter and asks the helper for a database only when the counter reaches
 * 1, so whichever open method runs first decides the handle every later caller gets.
 */
package com.zalnera.atv.common.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
	private AtomicInteger refCount = new AtomicInteger();
	private SQLiteDatabase database;
	private static SQLiteOpenHelper helper;
	private static class InstanceHolder {
		private static final DatabaseManager INSTANCE = new DatabaseManager();
	}
	public static DatabaseManager getInstance() {
		return InstanceHolder.INSTANCE;
	}
	private DatabaseManager() {
		helper = LauncherDbHelper.getInstance();
	}

	public synchronized SQLiteDatabase openReadDatabase() {
		if (refCount.incrementAndGet() == 1)
			database = helper.getReadableDatabase();

		return database;
	}

	public synchronized SQLiteDatabase openWritableDatabase() {
		if (refCount.incrementAndGet() == 1) {
			database = helper.getWritableDatabase();
		}
		return database;
	}

	@Deprecated
	public synchronized void close() {
	}

}
