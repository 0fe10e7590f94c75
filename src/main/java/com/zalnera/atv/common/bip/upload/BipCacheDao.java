/*
 * Stores encoded report messages that failed to upload in the SQLite table bip_unload, using the
 * row-mapping and table-name hooks of LocalFactoryBase. One instance is created lazily from the
 * application context; BipUploader adds failed messages through addIfRoom and deletes them by id
 * after a resend succeeds.
 */
package com.zalnera.atv.common.bip.upload;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.db.LocalFactoryBase;

import java.util.ArrayList;

public class BipCacheDao extends LocalFactoryBase<BipRecord> {

    private static BipCacheDao instance;

    private BipCacheDao(Context context) {
        super(context);
    }

    public static synchronized BipCacheDao getInstance() {
        if (instance == null) {
            instance = new BipCacheDao(BaseApplication.sContext);
        }
        return instance;
    }

    public void deleteById(int id){
        delete(id);
    }

    public ArrayList<BipRecord> loadPending(){
        return queryAll();
    }

    public static void createTable(SQLiteDatabase db){
        // Takes the database from its caller; the table name here must match getTableName().
        db.execSQL("CREATE TABLE IF NOT EXISTS bip_unload (id integer primary key, msg varchar)");
    }

    @Override
    protected BipRecord readRow(Cursor cursor) {
        BipRecord cf = new BipRecord();
        cf.setId(cursor.getInt(cursor.getColumnIndex("id")));
        cf.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
        return cf;
    }

    @Override
    protected void insertRow(SQLiteDatabase db, BipRecord clientFeedback) {
        // id is left out so SQLite assigns it through the integer primary key.
        db.execSQL("insert into " + getTableName() + " (msg) values(?)"
                , new Object[] { clientFeedback.getMsg()});
    }

    // 缓存最多保留 30 条，且不重复保存相同的消息
    public void addIfRoom(BipRecord cf){
        // The size check runs before the duplicate check, so once 30 rows exist a new message is
        // dropped even if it is unique.
        if (loadPending() != null){
            if (loadPending().size() >= 30)
                return;
        }

        BipRecord old = queryByColumn("msg", cf.getMsg());
        if (old != null)
            return;
        insert(cf);
    }

    @Override
    protected String getIdColumnName() {
        return "id";
    }

    @Override
	protected String getTableName() {
		return "bip_unload";
	}
}
