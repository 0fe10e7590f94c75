/*
 * Local table of encoded log strings that failed to upload, built on LocalFactoryBase; the
 * overrides supply the table name, key column, row mapping and insert statement. createDataBase
 * must run on the database before records are read or written. add caps the table at 30 rows and
 * skips a message already stored, so repeated failures of the same string keep one row.
 */
package com.zalnera.atv.common.bip.util;

import com.zalnera.atv.common.bip.upload.BipRecord;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.db.LocalFactoryBase;

import java.util.ArrayList;

public class BipSQLite extends LocalFactoryBase<BipRecord> {

    private final static String TABLE_NAME = "bip_unload";
    private static BipSQLite mBipSQLite;


    /**
     * 创建表
     * @param db SQLiteDatabase 对象，外面传进来
     */
    public static void createDataBase(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer primary key, " +
                "msg varchar)");
    }

    /**
     * Synchronized, so concurrent first callers share one instance built on
     * BaseApplication.sContext.
     */
    public static synchronized BipSQLite getInstance(){
        if(mBipSQLite == null){
            mBipSQLite = new BipSQLite(BaseApplication.sContext);
        }
        return mBipSQLite;
    }

    private BipSQLite(Context context) {
        super(context);
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected String getprimaryKey() {
        return "id";
    }

    @Override
    protected BipRecord createModel(Cursor cursor) {
        BipRecord item = new BipRecord();
        // Reads both columns by the names createDataBase gives them.
        item.setId(cursor.getInt(cursor.getColumnIndex("id")));
        item.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
        return  item;
    }

    @Override
    protected void insertRecord(SQLiteDatabase db, BipRecord item) {
        // id is left out so SQLite assigns it through the integer primary key; msg is bound as a
        // parameter.
        String sql = "insert into " + getTableName() + " (msg) values(?)";

        db.execSQL(sql, new Object[]{item.getMsg()});
    }

    /**
     * Called after a stored message has been uploaded successfully.
     */
    public void remove(int id){
        deletedRecord(id);
    }

    public synchronized void add(BipRecord item){
        // With 30 rows stored, new messages are dropped; a null list counts as empty.
        // Synchronized, so one add's size check, duplicate lookup and insert do not interleave
        // with another add.
        if(getAllData() == null || getAllData().size() < 30){
            BipRecord local = findByProperty("msg",item.getMsg());
            if(local == null) {
                insertRecord(item);
            }
        }
    }

    public ArrayList<BipRecord> getAllData(){
        return findRecords();
    }
}
