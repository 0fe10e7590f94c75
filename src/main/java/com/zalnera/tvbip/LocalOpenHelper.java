package com.zalnera.tvbip;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnera.tvbip.dac.DACLocalFactory;

public class LocalOpenHelper extends SQLiteOpenHelper {

	public LocalOpenHelper(Context context) {
		super(context, "app_dackey.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DACLocalFactory.createTable(db);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //to do nothing now.
		//this method will be invoke when <version> changed
    }
}
