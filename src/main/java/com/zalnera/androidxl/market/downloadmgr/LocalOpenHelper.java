/*
 * Opens the market's SQLite database at schema version 3, building download_store through
 * DownloadLocalFactory.createDB on first creation.
 */
package com.zalnera.androidxl.market.downloadmgr;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocalOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "pptv_market.db";
	private static final int DATABASE_VERSION = 3;

	public LocalOpenHelper(Context ctxt) {
		super(ctxt, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DownloadLocalFactory.createDB(db);
	}



	/**
	 * The checks are cumulative, not exclusive: a version-1 file gains downloading and progress,
	 * then create_time; a version-2 file gains only create_time. Existing rows hold null in the
	 * new columns.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    if (oldVersion < 2) {
	        String sql = "ALTER TABLE download_store ADD COLUMN downloading INTEGER";
	        db.execSQL(sql);

	        sql = "ALTER TABLE download_store ADD COLUMN progress INTEGER";
	        db.execSQL(sql);
	    }
        if(oldVersion<3){
            db.execSQL("alter table download_store add column create_time bigint");
        }
	}

}
