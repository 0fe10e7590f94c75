/*
 * Supplies one shared SQLite helper, created lazily through a holder class from the application
 * context. On creation the user center service, BipSQLite and PlayerDB each create their tables.
 * On upgrade it first forwards to the user center service, then creates the Bip tables when the
 * old version is at most 10 and the player table when it is at most 11. Downgrades do nothing, and
 * two synchronized getters return the readable or writable database.
 */
package com.zalnera.atv.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bip.util.BipSQLite;

public class LocalOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = "LocalOpenHelper";
    public static LocalOpenHelper mInstance;
    private static final String DATABASE_NAME = "pptv_launcher.db";
    private static final int DATABASE_VERSION = 12;


    public static LocalOpenHelper getInstance() {
        return LocalOpenHelper.LocalOpenHelperHolder.mInstance;
    }

    private static class LocalOpenHelperHolder {
        /**
         * Built the first time getInstance touches the holder, reading BaseApplication.sContext at
         * that moment.
         */
        private static final LocalOpenHelper mInstance = new LocalOpenHelper(BaseApplication.sContext);
    }


    private LocalOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        ARouter.getInstance().navigation(IUserCenterService.class).createTables(db);
        BipSQLite.createDataBase(db);
        PlayerDB.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ARouter.getInstance().navigation(IUserCenterService.class).onDbUpgrade(db, oldVersion, newVersion);
        // The two checks are independent, so upgrading from version 10 runs both blocks, while
        // upgrading from 11 runs only the player one.
        if (oldVersion <= 10) {//低于就新建
            try {
                BipSQLite.createDataBase(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (oldVersion <= 11) {//低于就新建
            try {
                PlayerDB.createTable(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //降级时不做处理
    }


    /**
     * 获取读数据库
     */

    public synchronized SQLiteDatabase getRDatabase() {
        return this.getReadableDatabase();
    }

    /**
     * 获取写数据库
     */

    public synchronized SQLiteDatabase getWDatabase() {
        return this.getWritableDatabase();
    }

}
