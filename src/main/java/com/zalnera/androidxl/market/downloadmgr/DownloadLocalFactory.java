/*
 * Stores DownloadInfo records in the SQLite table download_store, one row per app id. createDB
 * builds the table for LocalOpenHelper, and the overridden hooks give the base class the table
 * name, key column, row-to-object mapping, insert statement and ordering column. Each public
 * method here opens a database from helper and closes it, together with any cursor, in a finally
 * block. updateDownloadinfo acts as an upsert, and the two findRecords variants return rows
 * ordered by insert time.
 */
package com.zalnera.androidxl.market.downloadmgr;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public class DownloadLocalFactory extends LocalFactoryBase<DownloadInfo> {

    public DownloadLocalFactory(Context mContext) {
        super(mContext);
    }

    public static final String TABLE_DOWNLOAD_STORE = "download_store";
    public static final String COLUMN_PROGRESS = "progress";
    public static final String COLUMN_DOWNLOADING = "downloading";
    public static final String COL_CREATE_TIME = "create_time";


    /**
     * _id is an integer primary key holding DownloadInfo.id, so a second insert with the same id
     * fails on the key constraint; create_time records when the row was first inserted and drives
     * list order.
     */
    public static void createDB(SQLiteDatabase db) {
        String SQL_CREATE_DOWNLOAD_STORE =
                "create table if not exists %s("
                        + "_id integer primary key,"
                        + "title varchar,"
                        + "cataname varchar,"
                        + "intro varchar,"
                        + "logo varchar,"
                        + "lastversion varchar,"
                        + "downloadtype integer,"
                        + "apkurl varchar,"
                        + "progress integer,"
                        + "downloading integer,"
                        + "packagename varchar,"
                        + "create_time bigint)";

        db.execSQL(String.format(SQL_CREATE_DOWNLOAD_STORE, TABLE_DOWNLOAD_STORE));
    }


    @Override
    protected String getTableName() {
        return TABLE_DOWNLOAD_STORE;
    }

    @Override
    protected String getprimaryKey() {
        return "_id";
    }

    /**
     * Column names differ from field names (cataname, intro, logo, apkurl); create_time is not
     * read back and isUpdate is not stored, so loaded records keep false.
     */
    @Override
    protected DownloadInfo createModel(Cursor cursor) {
        DownloadInfo info = new DownloadInfo();
        info.id = cursor.getInt(cursor.getColumnIndex("_id"));
        info.title = cursor.getString(cursor.getColumnIndex("title"));
        info.introduction = cursor.getString(cursor.getColumnIndex("intro"));
        info.categoryName = cursor.getString(cursor.getColumnIndex("cataname"));
        info.logoUrl = cursor.getString(cursor.getColumnIndex("logo"));
        info.lastVersion = cursor.getString(cursor.getColumnIndex("lastversion"));
        info.downloadType = cursor.getInt(cursor.getColumnIndex("downloadtype"));
        info.apkFileUrl = cursor.getString(cursor.getColumnIndex("apkurl"));
        info.packageName = cursor.getString(cursor.getColumnIndex("packagename"));
        // Rows in a version-1 database file gain the progress, downloading and create_time columns
        // through LocalOpenHelper.onUpgrade, so these lookups find them.
        info.progress = cursor.getInt(cursor.getColumnIndex(COLUMN_PROGRESS));
        info.downloading = cursor.getInt(cursor.getColumnIndex(COLUMN_DOWNLOADING));
        return info;
    }

    /**
     * The twelve values bind by position to the column list, so both lists must change together;
     * create_time is stamped with the current time in milliseconds.
     */
    @Override
    protected void insertRecord(SQLiteDatabase db, DownloadInfo record) {
        String sql = String.format("insert into %s(" +
                        "_id,title,cataname,intro,logo,lastversion,downloadtype," +
                        "apkurl,progress,downloading,packagename,create_time) values(?,?,?,?,?,?,?,?,?,?,?,?)",
                getTableName());

        Object[] os = new Object[] {record.id,record.title,record.categoryName,record.introduction,
                record.logoUrl,record.lastVersion,record.downloadType,record.apkFileUrl,record.progress,
                record.downloading,record.packageName,System.currentTimeMillis()};
        db.execSQL(sql,os);

    }

    /**
     * Deleting an id with no row changes nothing; any exception is logged and swallowed, so
     * callers cannot tell success from failure.
     */
    public void deleteDownloadInfo(int id) {
        SQLiteDatabase db = null;

        try{
            db = helper.getWritableDatabase();
            String sql = String.format("delete from %s where _id =?", getTableName());
            db.execSQL(sql,new Integer[]{id});

        }catch(Exception e) {
            Log.e("DownloadLocalFactory","            deleteDownloadInfo    Exception e :        "+e);
        } finally {
            if(db!=null) db.close();
        }
    }

    /**
     * Upsert keyed on id: a missing row is inserted, which stamps create_time; an existing row has
     * every column rewritten except _id and create_time, so its place in insert-time order is
     * kept.
     */
    public void updateDownloadinfo(DownloadInfo info) {
        DownloadInfo findInfo = findRecord(info.id);
        if(findInfo == null) {
            insertRecord(info);
        } else {
            SQLiteDatabase db = null;
            try {
                db = helper.getReadableDatabase();
                ContentValues values = new ContentValues();
                values.put("packagename", info.packageName);
                values.put("downloadtype", info.downloadType);
                values.put("cataname", info.categoryName);
                values.put("intro", info.introduction);
                values.put("lastversion", info.lastVersion);
                values.put("logo", info.logoUrl);
                values.put("title", info.title);
                values.put("apkurl", info.apkFileUrl);
                values.put("progress", info.progress);
                values.put("downloading",info.downloading);
                String whereClause = "_id=?";
                String[] whereArgs = new String[]{findInfo.id+""};
                // Unlike deleteDownloadInfo, errors here are not caught and reach the caller after
                // the database is closed.
                db.update(getTableName(), values, whereClause, whereArgs);
            } finally {
                if(db!=null) db.close();
            }
        }
    }

    /**
     * create_time makes findRecords() list oldest first and findRecords(String) newest first.
     */
    @Override
    protected String getOrderColumnName() {
        return COL_CREATE_TIME;
    }

    /**
     * The argument is pasted after the ORDER BY clause, so it must be text SQLite accepts there:
     * with "limit 5" the query becomes select * from download_store order by create_time desc
     * limit 5, the five newest rows. Any SQL error is caught and null is returned, while an empty
     * table gives an empty list.
     */
    public ArrayList<DownloadInfo> findRecords(String whereClause) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<DownloadInfo> result = null;
        try {
            db = helper.getReadableDatabase();
            String sql;
            if (!TextUtils.isEmpty(getOrderColumnName())) {
                sql = String.format("select * from %s order by %s desc %s", getTableName(), getOrderColumnName(), whereClause);
            } else {
                sql = String.format("select * from %s %s", getTableName(),whereClause);
            }
            cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                return null;
            }

            result = new ArrayList<>();
            while (cursor.moveToNext()) {
                result.add(createModel(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * Lists every row in ascending create_time order; callers must tell null, returned on a null
     * cursor or any exception, apart from an empty list for an empty table.
     */
    @Override
    public ArrayList<DownloadInfo> findRecords() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<DownloadInfo> result = null;
        try {
            db = helper.getReadableDatabase();
            String sql;
            if (!TextUtils.isEmpty(getOrderColumnName())) {
                sql = String.format("select * from %s order by %s", getTableName(), getOrderColumnName());
            } else {
                sql = String.format("select * from %s", getTableName());
            }
            cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                return null;
            }

            result = new ArrayList<>();
            while (cursor.moveToNext()) {
                result.add(createModel(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

}
