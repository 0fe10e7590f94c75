/*
 * Owns the version 9 SQLite schema for launcher_data.db and hands each table's DDL to a
 * per-feature factory. A fresh install gets all eight createDB calls from onCreate. An upgrade
 * applies cumulative steps keyed by the stored version. Any downgrade rebuilds most tables from
 * scratch and loses their rows.
 */
package com.ixraren.common.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixraren.common.data.db.chase.VodChaseFactory;
import com.ixraren.common.data.db.dac.DACLocalFactory;
import com.ixraren.common.data.db.history.VodHistoryFactory;
import com.ixraren.common.data.db.history.tv.TVLiveHistoryFactory;
import com.ixraren.common.data.db.history.tvLoop.TVLoopHistoryFactory;
import com.ixraren.common.data.db.store.VodStoreFactory;
import com.ixraren.common.data.db.store.tv.TVLiveStoreFactory;
import com.ixraren.common.data.notificationcenter.NotificationFactory;
import com.ixraren.common.data.utils.LogUtils;

public class LocalOpenHelper extends SQLiteOpenHelper  {
  private static final String TAG = "LocalOpenHelper";

  // Not the TV app's pptv_launcher.db (LauncherDbHelper, version 13): opened there, this version 9
  // helper's onDowngrade dropped the TV app's history and favourites tables.
  private static final String DATABASE_NAME = "launcher_data.db";
  private static final int DATABASE_VERSION = 9;

  public LocalOpenHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    VodHistoryFactory.createDB(db);
    VodStoreFactory.createDB(db);
    DACLocalFactory.createDB(db);
    NotificationFactory.createDB(db);
    TVLiveHistoryFactory.createDB(db);
    TVLiveStoreFactory.createDB(db);
    TVLoopHistoryFactory.createDB(db);
    VodChaseFactory.createDB(db);
    LogUtils.e(TAG, "onCreate-------------");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    LogUtils.e(TAG, "onUpgrade-------------" + "oldVersion-------------" + oldVersion + "newVersion-------------" + newVersion);
    // The checks are independent ifs, not else-ifs, so an old database runs every step at or above
    // its version. From version 5, the syncStatus, cmsid/id_type and ottepg steps all run in that
    // order. No step is keyed to version 6, so version 6 runs only the last two.
    if (oldVersion <= 2) {
      VodHistoryFactory.dropTable(db, "channel_history");
      VodStoreFactory.dropTable(db, "channel_store");
      onCreate(db);
    }

    if (oldVersion <= 3) {
      VodHistoryFactory.add_column_duration(db);
    }

    if (oldVersion <= 4) {
      // Databases up to version 4 had no loop-history table, so it is created here rather than
      // altered.
      TVLoopHistoryFactory.createDB(db);
    }
    if (oldVersion <= 5) {
      VodStoreFactory.add_column_syncStatus(db);
    }
    if (oldVersion <= 7) {
      VodHistoryFactory.add_column_cmsid(db);
      VodStoreFactory.add_column_cmsid(db);
      VodStoreFactory.add_column_id_type(db);
    }

    if (oldVersion <= 8) {
      VodHistoryFactory.add_column_ottepg(db);
      VodStoreFactory.add_column_ottepg(db);
    }

  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    LogUtils.e(TAG, "onDowngrade-------------" + "oldVersion-------------" + oldVersion + "newVersion-------------" + newVersion);

    // Six tables are dropped here. The loop-history and chase tables are not dropped and are left
    // to onCreate's createDB calls.
    VodStoreFactory.dropTable(db, "channel_store");
    VodHistoryFactory.dropTable(db, "channel_history");

    DACLocalFactory.dropTable(db, "Dac_Failed");

    TVLiveHistoryFactory.dropTable(db, "tv_live_history");
    TVLiveStoreFactory.dropTable(db, "tv_live_store");
    NotificationFactory.dropTable(db, "notification_mine");
    onCreate(db);
  }

}
