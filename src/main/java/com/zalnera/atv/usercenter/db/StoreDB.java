/*
 * Keeps a local SQLite table of favorited items, one StoreChannelBean per row keyed by vid, and
 * reconciles it with lists fetched from a server. A syncStatus column tracks local changes. Rows
 * written from the server get 0, soft deletes set 3, and status 4 rows are left out of the sync,
 * the picture lookup and the pending list. updateLocalAfterSync resets 1, 2 and null to 0 and
 * purges the 3s. Inserts and server-driven updates go through insertOrUpdate, which trims the
 * oldest rows by ctime through deleteOld to stay near maxCount. Every public instance method is
 * synchronized on the single instance handed out by getInstance.
 */
package com.zalnera.atv.usercenter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.atv.common.bean.usercenter.StoreChannelBean;
import com.zalnera.atv.common.db.DatabaseManager;
import com.zalnera.atv.common.db.LocalFactoryBase;
import com.zalnera.atv.common.utils.TLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Supplies LocalFactoryBase with the table name, the _id primary key, the row-to-bean mapping, a
 * raw insert and the row limit through its overrides.
 */
public class StoreDB extends LocalFactoryBase<StoreChannelBean> {

    private static final String TAG = "StoreDB";

    public static final String tableName = "channel_store";
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile StoreDB mInstance = null;


    private StoreDB(Context context) {
        super(context);
    }

    /**
     * Builds the instance on the first call, passing that caller's context to the base class;
     * later calls ignore their context argument.
     */
    public static StoreDB getInstance(Context context) {
        if (mInstance == null) {
            synchronized (StoreDB.class) {
                if (mInstance == null) {
                    mInstance = new StoreDB(context);
                }
            }
        }

        return mInstance;
    }


    // 表中字段信息
    public static final String COLUMN_VID = "vid"; // 影片id
    private static final String COLUMN_TITLE = "title"; // 影片标题
    /**
     * Holds item.ctime; it orders lists newest first, picks the oldest rows to trim, and guards
     * updates in insertOrUpdate.
     */
    private static final String COLUMN_MODIFY_TIME = "ctime";
    public static final String COLUMN_PIC_INFO = "imgurl"; // 影片封面
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_CMS_ID = "cmsid";
    public static final String COLUMN_CMS_ID_TYPE = "idType";
    public static final String COLUMN_OTT_EPG = "ottepg";
    /**
     * Values this class acts on: 0 after a server write or a finished sync, 1 removed outright by
     * a soft delete, 3 marking a soft delete, 4 skipped by the sync; getCount counts rows below 3
     * or null.
     */
    private static final String COLUMN_SYNC_STATUS = "syncStatus";
    public static final String COLUMN_PARTNER = "partner";
    public static final String COLUMN_PARTNER_ID = "partnerVid";


    /**
     * Creates the table without the partner columns; "if not exists" makes this a no-op on an
     * existing table, so columns added later need the add_column_ methods.
     */
    public static void createDB(SQLiteDatabase db) {

        // 创建收藏表
        String favoritesTable = "create table if not exists" + " " + tableName
                + "(" +
                "_id" + " integer primary key" + "," +
                COLUMN_VID + " bigint" + "," +
                COLUMN_CMS_ID + " bigint" + "," +
                COLUMN_TITLE + " varchar" + "," +
                COLUMN_PIC_INFO + " varchar" + "," +
                "sloturl" + " varchar" + "," +
                COLUMN_OTT_EPG + " int" + "," +
                COLUMN_TYPE + " int" + "," +
                COLUMN_CMS_ID_TYPE + " int" + "," +
                COLUMN_SYNC_STATUS + " int" + "," +
                COLUMN_MODIFY_TIME + " integer" + ")";
        db.execSQL(favoritesTable);

    }

    /**
     * Same table as createDB plus the partner and partnerVid columns, again skipped when the table
     * already exists.
     */
    public static void createDB12(SQLiteDatabase db) {

        // 创建收藏表（含合作方字段）
        String favoritesTable = "create table if not exists" + " " + tableName
                + "(" +
                "_id" + " integer primary key" + "," +
                COLUMN_VID + " bigint" + "," +
                COLUMN_CMS_ID + " bigint" + "," +
                COLUMN_TITLE + " varchar" + "," +
                COLUMN_PIC_INFO + " varchar" + "," +
                "sloturl" + " varchar" + "," +
                COLUMN_OTT_EPG + " int" + "," +
                COLUMN_PARTNER + " varchar" + "," +
                COLUMN_PARTNER_ID + " vachar" + "," +
                COLUMN_TYPE + " int" + "," +
                COLUMN_CMS_ID_TYPE + " int" + "," +
                COLUMN_SYNC_STATUS + " int" + "," +
                COLUMN_MODIFY_TIME + " integer" + ")";
        db.execSQL(favoritesTable);

    }



    /**
     * SQLite rejects adding a column that already exists, so each add_column_ method may run only
     * once per database; existing rows read syncStatus 1 after this one.
     */
    public static void add_column_syncStatus(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_SYNC_STATUS + " int DEFAULT 1");
    }

    public static void add_column_cmsid(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_CMS_ID + " bigint");
    }

    public static void add_column_id_type(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_CMS_ID_TYPE + " int");
    }

    public static void add_column_ottepg(SQLiteDatabase db) {
        // Existing rows get ottepg 1 from the default.
        db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_OTT_EPG + " int DEFAULT 1");
    }

    public static void add_column_partner(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_PARTNER + " varchar");
    }

    public static void add_column_partnerVid(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_PARTNER_ID + " varchar");
    }

    /**
     * @param serverFavorites 服务器请求的所有数据。
     */
    public synchronized void syncFromServer2Local(List<StoreChannelBean> serverFavorites) {
        // A null list changes nothing; an empty list still runs the leftover deletion and the
        // final trim, so every local row with status 0 is removed.
        if (null == serverFavorites) {
            return;
        }
        SQLiteDatabase database = null;
        try {
            // The finally block closes through DatabaseManager only if this open succeeded.
            database = DatabaseManager.getInstance().openWritableDatabase();
            // 1, 取出本地的所有vid
            StringBuilder sb = new StringBuilder();
            sb.append("select").append(" ").append(COLUMN_VID)
                    .append(", ").append(COLUMN_SYNC_STATUS);
            sb.append(" from ").append(tableName);
            HashMap<String, Integer> localIds = new HashMap<>();
            Cursor cursor = database.rawQuery(sb.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Stays 0 when the status cannot be read, so such a row is treated as synced.
                    int statusType = 0;
                    String id = cursor.getString(cursor.getColumnIndex(COLUMN_VID));
                    try {
                        statusType = cursor.getInt(cursor.getColumnIndex(COLUMN_SYNC_STATUS));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Status 4 rows are never put in the map, so the leftover pass below can never
                    // delete them.
                    if (statusType != 4) {
                        localIds.put(id, statusType);
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            TLog.i(TAG, "开始 刷数据  服务端获取的数据是  -->" + serverFavorites);
            // 遍历服务器数据
            TLog.i(TAG, "本地的ids-->" + localIds);
            // Both branches make the same call and differ only in the log; each insert of a new
            // vid also trims the table to maxCount - 1 first.
            for (StoreChannelBean bean : serverFavorites) {
                // Keys are the vid column read as a string, so a bean with vid 123 matches key
                // "123".
                if (localIds.containsKey("" + bean.vid)) {
                    TLog.i(TAG, "sync from server, 本地需要更新 -->" + bean.vid);
                    insertOrUpdate(bean, true);
                } else {
                    TLog.i(TAG, "sync from server, 本地需要新增 -->" + bean.vid);
                    insertOrUpdate(bean, true);
                }
                // Removing each server vid leaves in the map only local rows the server did not
                // return.
                localIds.remove("" + bean.vid);
            }
            // 本地剩余的id,就是未成功sync
            for (Map.Entry<String, Integer> entry : localIds.entrySet()) {
                // Example: local {101:0, 102:1} and server [] deletes 101, which was synced and is
                // gone from the server, and keeps 102, which still waits to be pushed.
                if (entry.getValue() == 0) {  //仅这种类型直接删除
                    String deleteId = entry.getKey();
                    database.delete(tableName, COLUMN_VID + " = ?  ", new String[]{deleteId});
                }
            }
            // 2, 删数据
            deleteOld(maxCount);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != database) {
                DatabaseManager.getInstance().close();
            }
        }
    }

    /**
     * Maps vid to the stored picture value, which is null or empty, for rows lacking a picture;
     * rows with a null status fail the "!=4" test in SQL and are left out.
     */
    public synchronized HashMap<String, String> getNoPicItems() {
        HashMap<String, String> noPicItems = new HashMap<>();
        SQLiteDatabase database = DatabaseManager.getInstance().openReadDatabase();
        Cursor cursor = database.rawQuery("select " + COLUMN_VID + "," + COLUMN_PIC_INFO + " from " + tableName
                        + " where (" + COLUMN_PIC_INFO + " is null or " + COLUMN_PIC_INFO + " = '')"
                        + " and " + COLUMN_SYNC_STATUS + "!=4"

                , null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String vid = cursor.getString(cursor.getColumnIndex(COLUMN_VID));
                String imgUrl = cursor.getString(cursor.getColumnIndex(COLUMN_PIC_INFO));
                noPicItems.put(vid, imgUrl);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return noPicItems;
    }

    /**
     * 插入或者更新，仅仅只是针对收藏 ，所以插入的处理，同sync一样
     */
    public synchronized void insertOrUpdate(StoreChannelBean item, boolean isFromServer) {
        // Passes purgeOld true, so inserting a new vid first trims the table.
        insertOrUpdate(item, isFromServer, true);
    }

    /**
     * Builds the row from the bean, looks up an existing row by vid, then inserts it or updates it
     * only when the incoming ctime is not older; every exception is printed and swallowed.
     */
    public synchronized void insertOrUpdate(StoreChannelBean item, boolean isFromServer, boolean purgeOld) {
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_TYPE, item.type);
            values.put(COLUMN_VID, item.vid);
            values.put(COLUMN_MODIFY_TIME, item.ctime);
            values.put(COLUMN_TITLE, item.title);
            values.put(COLUMN_CMS_ID, item.cmsid);
            values.put(COLUMN_CMS_ID_TYPE, item.idType);
            values.put(COLUMN_OTT_EPG, item.ottepg);
            values.put(COLUMN_PARTNER, item.partner);
            values.put(COLUMN_PARTNER_ID, item.partnerVid);
            // 服务器取下来的数据 如果图片是空，此处忽略更新
            if (!TextUtils.isEmpty(item.imgurl) || !isFromServer) {
                if (!TextUtils.isEmpty(item.imgurl)) {
                    values.put(COLUMN_PIC_INFO, item.imgurl);
                }
                TLog.i(TAG, "insert or update ->" + item.imgurl);
            }
            // 查询要插入的数据是否已经在数据库中存在了
            ArrayList<StoreChannelBean> result = query(COLUMN_VID + "=?", new String[]{"" + item.vid}, null, null);
            StoreChannelBean oldItem = null;
            if (null != result) {
                if (!result.isEmpty()) {
                    oldItem = result.get(0);
                }
            }
            if (null == oldItem) { // 不存在，执行插入
                // Trimming to maxCount - 1 leaves room for the new row; with 60 counted rows and
                // maxCount 60, the oldest one goes before the insert.
                if (purgeOld) {
                    deleteOld(maxCount - 1);
                }
                // Server rows start as synced (0); local rows carry the caller's status.
                if (isFromServer) {
                    // 如果是从服务器取下来的数据，直接将syncstatus设置为已经同步
                    values.put(COLUMN_SYNC_STATUS, 0);
                } else {
                    // 非服务器数据，使用传入的同步状态
                    values.put(COLUMN_SYNC_STATUS, item.syncStatus);
                }
                long id = DatabaseManager.getInstance().openWritableDatabase().insert(tableName, null, values);
                TLog.i(TAG, "新增数据  id=->" + id);
            } else { // 存在了，执行更新
                // A server update keeps the stored status, so a row still marked 1 stays marked 1.
                if (isFromServer) {
                    // 如果是从服务器取下来的数据,直接使用原来的同步状态
                    values.put(COLUMN_SYNC_STATUS, oldItem.syncStatus);
                } else {
                    // 非服务器数据，使用传入的同步状态
                    values.put(COLUMN_SYNC_STATUS, item.syncStatus);
                }
                SQLiteDatabase writableDatabase = DatabaseManager.getInstance().openWritableDatabase();
                TLog.i(TAG, "oldItem===" + getFavoriteItemById("" + oldItem.vid));
                TLog.i(TAG, "item.ctime===" + item.ctime);
                try {
                    // The update applies only if the stored ctime is at most the incoming one:
                    // stored 200 and incoming 150 changes no row, and a null stored ctime never
                    // matches.
                    writableDatabase.update(tableName, values, COLUMN_VID + "=? AND " + COLUMN_MODIFY_TIME + " <=?", new String[]{"" + oldItem.vid, "" + item.ctime});
                } catch (Exception ex) {
                    TLog.e(TAG, ex.toString(), ex);
                }
                TLog.i(TAG, "更新数据 ->" + getFavoriteItemById("" + oldItem.vid));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the newest row for the vid by ctime, or null when vid is null, empty or unmatched.
     */
    public synchronized StoreChannelBean getFavoriteItemById(String vid) {
        StoreChannelBean ret = null;
        if (!TextUtils.isEmpty(vid)) {
            ArrayList<StoreChannelBean> items = query(COLUMN_VID + "=?", new String[]{vid}, COLUMN_MODIFY_TIME + " DESC", null);
            if (items.size() > 0) {
                ret = items.get(0);
            }
        }
        return ret;
    }

    /**
     * 通用的query
     */
    public synchronized ArrayList<StoreChannelBean> query(String whereClause, String[] whereArgs, String orderBy, String limit) {
        // Reads every column for the filter and maps each row; unlike createModel it leaves _id
        // and sloturl unset and returns only the rows mapped before any failure.
        ArrayList<StoreChannelBean> items = new ArrayList<StoreChannelBean>();
        try {
            SQLiteDatabase database = DatabaseManager.getInstance().openReadDatabase();
            Cursor cursor = database.query(tableName, null, whereClause, whereArgs, null, null, orderBy, limit);
            if (cursor != null) {
                try {
                    // getColumnIndexOrThrow throws when a column is absent, so on a table lacking
                    // partner or partnerVid every call returns an empty list.
                    int vidIndex = cursor.getColumnIndexOrThrow(COLUMN_VID);
                    int titleIndex = cursor.getColumnIndexOrThrow(COLUMN_TITLE);
                    int modifyTimeIndex = cursor.getColumnIndexOrThrow(COLUMN_MODIFY_TIME);
                    int pictureIndex = cursor.getColumnIndexOrThrow(COLUMN_PIC_INFO);
                    int loginIndex = cursor.getColumnIndexOrThrow(COLUMN_VID);
                    int cmsIndex = cursor.getColumnIndexOrThrow(COLUMN_CMS_ID);
                    int cmsTypeIndex = cursor.getColumnIndexOrThrow(COLUMN_CMS_ID_TYPE);
                    int ottIndex = cursor.getColumnIndexOrThrow(COLUMN_OTT_EPG);
                    int syncTypeIndex = cursor.getColumnIndexOrThrow(COLUMN_SYNC_STATUS);
                    int partnerIndex = cursor.getColumnIndexOrThrow(COLUMN_PARTNER);
                    int partnerIdIndex = cursor.getColumnIndexOrThrow(COLUMN_PARTNER_ID);
                    int typeIndex = cursor.getColumnIndexOrThrow(COLUMN_TYPE);
                    StoreChannelBean item;
                    while (cursor.moveToNext()) {
                        item = new StoreChannelBean();
                        item.vid = cursor.getInt(vidIndex);
                        item.title = cursor.getString(titleIndex);
                        item.ctime = cursor.getLong(modifyTimeIndex);
                        item.imgurl = cursor.getString(pictureIndex);
                        item.vid = cursor.getInt(loginIndex);

                        item.cmsid = cursor.getLong(cmsIndex);
                        item.idType = cursor.getInt(cmsTypeIndex);
                        item.ottepg = cursor.getInt(ottIndex);
                        item.partner = cursor.getString(partnerIndex);
                        item.partnerVid = cursor.getString(partnerIdIndex);
                        item.type = cursor.getInt(typeIndex);
                        try {
                            // A status that cannot be read falls back to 0.
                            item.syncStatus = cursor.getInt(syncTypeIndex);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            item.syncStatus = 0;
                        }
                        items.add(item);
                    }
                } catch (Throwable ex) {
                    // Closing here keeps the cursor from leaking before the error is rethrown to
                    // the outer catch, which swallows it.
                    cursor.close();
                    throw ex;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return items;
    }

    /**
     * Returns the first row for the vid through createModel, or null; unlike the list query it
     * lets exceptions reach the caller and closes the database afterwards.
     */
    public synchronized StoreChannelBean query(String id) {
        SQLiteDatabase dbLite = null;
        Cursor cursor = null;
        StoreChannelBean info = null;
        try {
            dbLite = DatabaseManager.getInstance().openReadDatabase();
            cursor = dbLite.rawQuery(String.format("select * from %s where " + COLUMN_VID + "=?", getTableName()), new String[]{ id });
            if (cursor == null) return null;
            if (!cursor.moveToFirst()) {
                return null;
            }
            info = createModel(cursor);
            return info;
        } finally {
            if (cursor != null) cursor.close();
            if (dbLite != null){ DatabaseManager.getInstance().close(); }
        }
    }

    // 超出数量限制时，按修改时间删除最早的记录
    private synchronized void deleteOld(int maxCount){
        int itemCount = getCount();
        TLog.e(TAG, "sync , 当前记录条数 ：count="+ itemCount +", maxCount  " + maxCount);
        if (itemCount > maxCount) {
            try {
                // Picks the oldest rows by ctime, among the same rows that getCount counts. With
                // 63 counted rows and a limit of 60, the 3 oldest go.
                ArrayList<StoreChannelBean> deleteItems = query(" (" + COLUMN_SYNC_STATUS + " < 3 or " + COLUMN_SYNC_STATUS + " is null) "
                        , null, COLUMN_MODIFY_TIME, "" + (itemCount - maxCount));
                if (null != deleteItems && !deleteItems.isEmpty()) {
                    TLog.e(TAG, "sync , 当前记录条数 ：" +itemCount + ", 需要删除条数：" +deleteItems.size());
                    //把id拼接起来
                    StringBuilder vids = new StringBuilder();
                    String separator = "";
                    for (StoreChannelBean item : deleteItems) {
                        vids.append(separator);
                        vids.append(item.vid);
                        separator = ",";
                    }
                    TLog.e(TAG, "sync , 删除->" + vids.toString());
                    // The vids are joined unquoted, as in "7,12,40", and every row sharing one of
                    // them is deleted.
                    DatabaseManager.getInstance().openWritableDatabase().delete(tableName, COLUMN_VID + " in (" + vids.toString() + ") ", null);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Counts rows with status below 3 or null, and returns 0 on an error or a null cursor.
     */
    public synchronized int getCount() {
        try {
            Cursor cursor = DatabaseManager.getInstance().openReadDatabase()
                    .query(tableName, null, " (" + COLUMN_SYNC_STATUS + " < 3 or " + COLUMN_SYNC_STATUS + " is null)  ",
                            null, null, null, null);
            if (cursor != null) {
                try {
                    return cursor.getCount();
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    protected String getTableName() {
        return tableName;
    }

    @Override
    protected String getprimaryKey() {
        // The base class keys records by _id.
        return "_id";
    }

    @Override
    protected StoreChannelBean createModel(Cursor cursor) {
        StoreChannelBean item = new StoreChannelBean();
        item._id = cursor.getInt(cursor.getColumnIndex("_id"));
        item.cmsid = cursor.getLong(cursor.getColumnIndex(COLUMN_CMS_ID));
        item.idType = cursor.getInt(cursor.getColumnIndex(COLUMN_CMS_ID_TYPE));
        item.ctime = cursor.getLong(cursor.getColumnIndex(COLUMN_MODIFY_TIME));
        item.syncStatus = cursor.getInt(cursor.getColumnIndex(COLUMN_SYNC_STATUS));
        item.vid = cursor.getInt(cursor.getColumnIndex(COLUMN_VID));
        item.title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
        item.imgurl = cursor.getString(cursor.getColumnIndex(COLUMN_PIC_INFO));
        item.sloturl = cursor.getString(cursor.getColumnIndex("sloturl"));
        item.type = cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE));
        item.ottepg = cursor.getInt(cursor.getColumnIndex(COLUMN_OTT_EPG));
        item.partner = cursor.getString(cursor.getColumnIndex(COLUMN_PARTNER));
        item.partnerVid = cursor.getString(cursor.getColumnIndex(COLUMN_PARTNER_ID));
        return item;
    }

    @Override
    protected void insertRecord(SQLiteDatabase db, StoreChannelBean item) {
        String favoritesTable = "insert into" + " " + tableName + "(" +
                "_id" + "," +
                COLUMN_VID + "," +
                COLUMN_TITLE + "," +
                COLUMN_PIC_INFO + "," +
                "sloturl" + "," +
                COLUMN_MODIFY_TIME + "," +
                COLUMN_TYPE + "," +
                COLUMN_OTT_EPG + "," +
                COLUMN_SYNC_STATUS +
                "," + COLUMN_PARTNER + "," + COLUMN_PARTNER_ID +
                ") values(?,?,?,?,?,?,?,?,?,?,?)";
        db.execSQL(favoritesTable,
                new Object[]{
                        null,
                        item.vid,
                        item.title,
                        item.imgurl,
                        item.sloturl,
                        item.ctime,
                        item.type,
                        item.ottepg,
                        item.syncStatus,
                        item.partner,
                        item.partnerVid
                }
        );
    }

    @Override
    protected long getMaxCount() {
        return maxCount;
    }

    /**
     * Public and mutable: a new value changes every later trim on the shared instance.
     */
    public static int maxCount = 60;  //标准60个

    /**
     * Newest first, leaving out status 3; rows with a null status also fail the "!= 3" test in
     * SQL.
     */
    public synchronized ArrayList<StoreChannelBean> getFavorites() {
        return query(COLUMN_SYNC_STATUS
                + " != 3", null, COLUMN_MODIFY_TIME + " DESC", null);
    }

    /**
     * A real delete removes every row with the vid; the returned count is 0 on any exception, even
     * if a delete already ran.
     */
    public synchronized int delete(String id, boolean isRealDelete) {
        // 非真实删除时：未同步的记录直接删除，其余标记为删除状态(3)
        int count = 0;
        try {
            SQLiteDatabase writableDatabase = DatabaseManager.getInstance().openWritableDatabase();
            if (isRealDelete) {
                count = writableDatabase.delete(tableName, COLUMN_VID + "=? ", new String[]{id});
            } else {
                // Example: a row with status 1 gives delete 1 plus update 0, and a row with status
                // 0 gives 0 plus 1, so each call counts the row once; status 4 rows also become 3.
                count = writableDatabase.delete(tableName, COLUMN_VID + "=? and " + COLUMN_SYNC_STATUS + " = 1", new String[]{id});
                ContentValues values = new ContentValues();
                values.put(COLUMN_SYNC_STATUS, 3);
                count += writableDatabase.update(tableName, values, COLUMN_VID + "=? ", new String[]{id});
                TLog.i(TAG, "delete count====" + count);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            count = 0;
        }
        return count;
    }

    /**
     * 判断数据库中的数据是否全部是删除状态（syncStatus = 3）
     */
    public synchronized boolean isAllClear() {
        // An empty table gives false; otherwise the result is true only when the row count equals
        // the count of rows with status 3, for example 5 of 5.
        StringBuilder sb = new StringBuilder();
        int allCount, clearCount;
        sb.append("select * ").append(" from ").append(tableName);
        boolean result = false;
        try {
            SQLiteDatabase database = DatabaseManager.getInstance().openReadDatabase();
            Cursor query = database.rawQuery(sb.toString(), null);
            if (query != null && query.getCount() != 0) {
                allCount = query.getCount();
                // Appends the filter to the same "select * from" text, so the second query counts
                // only rows with status 3.
                sb.append(" where ").append(COLUMN_SYNC_STATUS).append(" = 3 ");
                Cursor clearQuery = database.rawQuery(sb.toString(), null);
                if (clearQuery != null) {
                    clearCount = clearQuery.getCount();
                    result = (allCount == clearCount) ? true : false;
                    clearQuery.close();
                }
            }
            if (query != null) {
                query.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = false;
        }
        return result;
    }

    public synchronized ArrayList<StoreChannelBean> getFavoritesNotSync() {
        // Status 3 rows match, so pending soft deletes are listed with pending additions; null
        // status or idType rows fail these SQL tests and are left out.
        return query(COLUMN_SYNC_STATUS + " > 0 "
                        + "and " + COLUMN_SYNC_STATUS + "!=4"
                        // 不需要更新同步非cms的数据
                        + " AND " + COLUMN_CMS_ID_TYPE + "= 0"
                , null, COLUMN_MODIFY_TIME + " DESC", null);
    }

    /**
     * 同步完成后更新本地同步状态，并清除标记为删除的记录
     */
    public synchronized void updateLocalAfterSync() {
        // The update runs first and never touches status 3 rows, which the delete then removes;
        // status 4 rows are untouched, and a failure between the two steps leaves the reset done
        // and the 3s still stored.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance().openWritableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("update").append(" ").append(tableName).append(" ");
            sb.append("set").append(" ").append(COLUMN_SYNC_STATUS).append(" = 0 ");
            sb.append("where (").append(COLUMN_SYNC_STATUS).append(" in(1,2) ");
            sb.append(" or ").append(COLUMN_SYNC_STATUS).append(" is null) ");
            TLog.e("sync after post， 更新语句--->", sb.toString());
            database.execSQL(sb.toString());
            sb = new StringBuilder();
            sb.append(COLUMN_SYNC_STATUS).append(" = 3 ");
            TLog.e("sync after post，删除语句--->", sb.toString());
            int deleteCount = database.delete(tableName, sb.toString(), null);
            TLog.e(TAG, "sync 删除了本地记录的条数：  " + Integer.toString(deleteCount));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 更新 收藏列表详情信息
     */
    public synchronized void saveFavoriteDetailInfoFromServer(StoreChannelBean item) {
        // A null item is ignored; otherwise every row with the vid gets the type and, when
        // non-empty, the picture, with no ctime check unlike insertOrUpdate.
        if (null != item) {
            try {
                SQLiteDatabase db = DatabaseManager.getInstance().openWritableDatabase();
                ContentValues values = new ContentValues();
                if (!TextUtils.isEmpty(item.imgurl)) {
                    values.put(COLUMN_PIC_INFO, item.imgurl);
                }
                values.put(COLUMN_TYPE, item.type);
                db.update(tableName, values, COLUMN_VID + " =? ", new String[]{Integer.toString(item.vid)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
