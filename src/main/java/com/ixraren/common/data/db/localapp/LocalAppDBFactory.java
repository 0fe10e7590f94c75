/*
 * Keeps the home screen's local app records in the SQLite table localapp_info, one row per package
 * and class name with two launch counters, count and countfirst. The static createDB and
 * add_column_countFirst are schema steps for a database helper to run, and the second adds
 * countfirst only when the stored table definition lacks it. The overrides for table name, primary
 * key, row mapping and single-row insert connect this table to LocalFactoryBase. The list insert
 * and the upsert in updateRecord then work through the base class's insertRecord and
 * findByTwoProperty.
 */
package com.ixraren.common.data.db.localapp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixraren.common.data.LocalFactoryBase;
import com.ixraren.common.data.cms.home.HomeLocalAppInfo;

import java.util.ArrayList;

/**
 * 本地应用信息的数据访问层
 */
public class LocalAppDBFactory extends LocalFactoryBase<HomeLocalAppInfo> {
    public static final String tableName = "localapp_info";
    public static final String tag = "LocalAppDBFactory";

    /**
     * _id is declared integer primary key, so SQLite fills it in whenever an insert binds it as
     * null.
     */
    public static void createDB(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + tableName
                + "(_id integer primary key"
                + ",packagename varchar"
                + ",classname varchar"
                + ",countfirst bigint"
                + ",count bigint" + ")");
    }

    public LocalAppDBFactory(Context context) {
        super(context);
    }

    public void insertAppInfos(ArrayList<HomeLocalAppInfo> modelList) {
        // A null or empty list returns here, so the base batch insert only ever sees at least one
        // model.
        if (modelList == null || modelList.size() <= 0)
            return;
        else
            insertRecord(modelList);
    }

    public static void add_column_countFirst(SQLiteDatabase db) {
        // The test is a LIKE on the whole CREATE statement stored in sqlite_master. Calling this
        // again after countfirst exists finds a match and skips the ALTER.
        String sql = "select * from sqlite_master where name='" + tableName + "' and sql like '%countfirst%'";
        Cursor cursor = db.rawQuery(sql, null);
        boolean missing = cursor == null || cursor.getCount() == 0;
        if (cursor != null)
            cursor.close();
        // The cursor is closed before the ALTER runs.
        if (missing) {
            db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN countfirst bigint");
        }
    }

    @Override
    protected String getTableName() {
        return tableName;
    }

    @Override
    protected String getprimaryKey() {
        return "_id";
    }

    @Override
    protected HomeLocalAppInfo createModel(Cursor cursor) {
        HomeLocalAppInfo model = new HomeLocalAppInfo();
        // Columns are looked up by name, so it does not matter that an ALTER adds countfirst at
        // the end of older tables.
        model.id = cursor.getInt(cursor.getColumnIndex("_id"));
        model.packageName = cursor.getString(cursor.getColumnIndex("packagename"));
        model.className = cursor.getString(cursor.getColumnIndex("classname"));
        model.count = cursor.getInt(cursor.getColumnIndex("count"));
        model.countFirst = cursor.getInt(cursor.getColumnIndex("countfirst"));
        return model;
    }

    @Override
    protected void insertRecord(SQLiteDatabase db, HomeLocalAppInfo model) {
        db.execSQL("insert into " + tableName + "(_id,packagename,classname,countfirst,count) values(?,?,?,?,?)", new Object[]
                {null, model.packageName, model.className, model.countFirst, model.count});
    }

    /**
     * 更新应用启动次数(今日启动次数，总启动次数)
     */
    public void updateRecord(HomeLocalAppInfo modelItem) {
        if (null == modelItem) return;
        // The existing row is matched by class name plus package name. When it is found, both
        // counters are overwritten with the caller's values rather than added to; otherwise the
        // model goes in as a new row.
        HomeLocalAppInfo item = this.findByTwoProperty("classname", modelItem.className, "packageName", modelItem.packageName);
        SQLiteDatabase db = null;
        try {
            db = this.helper.getReadableDatabase();
            if (item != null) {
                String sql = String.format("update %s set count=?,countfirst=? where classname=? and packageName=?", this.getTableName());
                db.execSQL(sql, new Object[]{modelItem.count, modelItem.countFirst, modelItem.className, modelItem.packageName});
            } else
                this.insertRecord(modelItem);
        } finally {
            // The database is closed even when the update throws, and that exception still reaches
            // the caller.
            if (db != null)
                db.close();
        }
    }

    /**
     * 删除应用记录
     */
    public void deletedRecordByName(String packageName) {
        SQLiteDatabase db = null;
        try {
            db = this.helper.getWritableDatabase();
            // Every row for the package is removed, whatever its class name. Errors are printed
            // and swallowed.
            String sql = String.format("delete from %s where packagename=?", this.getTableName());
            db.execSQL(sql, new Object[]{packageName});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }
}
