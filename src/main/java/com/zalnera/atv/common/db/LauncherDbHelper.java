/*
 * Opens the launcher database file at schema version 13 through one helper built from
 * BaseApplication's context. On a new file it has the routed user-center service create its
 * tables, then creates the upload-cache and player tables. On upgrade that service migrates first,
 * then tables newer than the old version are created.
 */
package com.zalnera.atv.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bip.upload.BipCacheDao;

public class LauncherDbHelper extends SQLiteOpenHelper {

    private static class InstanceHolder {
        private static final LauncherDbHelper INSTANCE = new LauncherDbHelper(BaseApplication.sContext);
    }

    public static LauncherDbHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LauncherDbHelper(Context context) {
        super(context, "pptv_launcher.db", null, 13);
    }

    public synchronized SQLiteDatabase getReadableDb() {
        return getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ARouter.getInstance().navigation(IUserCenterService.class).createTables(db);
        BipCacheDao.createTable(db);
        PlayerDB.createTable(db);
    }

    /**
     * The empty override replaces the framework default, which throws on a downgrade, so a file
     * with a newer schema version is opened as it is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        ARouter.getInstance().navigation(IUserCenterService.class).onDbUpgrade(db, oldVersion, newVersion);
        // Each block runs only for files older than the version that added its table, e.g.
        // oldVersion 11 skips this block and runs the next one.
        if (oldVersion <= 10) {
            try {
                BipCacheDao.createTable(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (oldVersion <= 11) {
            try {
                PlayerDB.createTable(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
