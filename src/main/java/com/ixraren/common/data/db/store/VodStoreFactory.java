/*
 * Keeps the VOD favorites list in the SQLite table channel_store and tracks pending uploads
 * through syncStatus (0 synced, 1 added, 2 changed, 3 deleted locally). Local edits go through
 * insertOrUpdate and delete with isAlreadySync false, which mark rows as pending.
 * getFavoritesNotSync then supplies the upload set, and updateLocalAfterSync resets 1 and 2 to 0
 * and purges 3. Server lists come in through syncFromServer2Local, which upserts each item as
 * synced and drops synced rows the server no longer has. deleteOld trims the list by oldest ctime,
 * and the synchronized methods all lock the one instance from getInstance.
 */
package com.ixraren.common.data.db.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixraren.common.data.LocalFactoryBase;
import com.ixraren.common.data.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 点播收藏相关的数据访问层。
 */
public class VodStoreFactory extends LocalFactoryBase<StoreChannelInfo> {
    public static final String TAG = "VodStoreFactory";
    private static final String COLUMN_MODIFY_TIME = "ctime";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_SYNC_STATUS = "syncStatus";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_VID = "vid";
    public static final String COLUMN_PIC_INFO = "imgurl";
    public static final String COLUMN_OTT_EPG = "ottepg";
    /* 视云ID，cmsid, VID，分开两个字段存储 */
    public static final String COLUMN_CMS_ID = "cmsid";
    public static final String COLUMN_CMS_ID_TYPE = "idType";

    public static final String tableName = "channel_store";
    private static VodStoreFactory instance;

    /**
     * This is the favorites cap. insertOrUpdate trims to maxCount - 1 before a new row, and
     * syncFromServer2Local trims to maxCount after merging. The field is public and mutable, so
     * changing it moves both limits and getMaxCount.
     */
    public static int maxCount = 48;

    public static void createDB(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql.append("create table if not exists ").append(tableName);
        sql.append("(_id integer primary key");
        sql.append(",").append(COLUMN_VID).append(" bigint");
        sql.append(",").append(COLUMN_CMS_ID).append(" bigint");
        sql.append(",").append(COLUMN_TITLE).append(" varchar");
        sql.append(",").append(COLUMN_PIC_INFO).append(" varchar");
        sql.append(",sloturl varchar");
        sql.append(",").append(COLUMN_OTT_EPG).append(" int");
        sql.append(",").append(COLUMN_TYPE).append(" int");
        sql.append(",").append(COLUMN_CMS_ID_TYPE).append(" int");

        sql.append(",").append(COLUMN_SYNC_STATUS).append(" int");
        sql.append(",").append(COLUMN_MODIFY_TIME).append(" integer");
        sql.append(")");

        db.execSQL(sql.toString());
    }

    /**
     * The ALTER helpers add one column each to tables created before that column existed. None
     * checks first, so each must run only when its column is absent, or SQLite rejects the
     * duplicate column.
     */
    public static void add_column_type(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_TYPE + " int");
    }

    public static void add_column_syncStatus(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_SYNC_STATUS + " int");
    }

    public static void add_column_cmsid(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_CMS_ID + " bigint");
    }

    public static void add_column_id_type(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_CMS_ID_TYPE + " int");
    }

    public static void add_column_ottepg(SQLiteDatabase db) {
        // DEFAULT 1 gives every row already present an ottepg of 1 when the column is added.
        db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_OTT_EPG + " int DEFAULT 1");
    }

    private VodStoreFactory(Context context) {
        super(context);
    }

    /**
     * This is a double-checked lazy singleton. The context from the first call is the one kept,
     * and later contexts are ignored.
     */
    public static VodStoreFactory getInstance(Context context) {
        if (null == instance) {
            synchronized (VodStoreFactory.class) {
                if (null == instance) {
                    instance = new VodStoreFactory(context);
                }
            }
        }

        return instance;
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
    protected String getOrderColumnName() {
        // Newest favorites come first wherever the base class orders by this column.
        return COLUMN_MODIFY_TIME + " DESC";
    }

    @Override
    protected long getMaxCount() {
        return maxCount;
    }

    @Override
    protected StoreChannelInfo createModel(Cursor cursor) {
        StoreChannelInfo model = new StoreChannelInfo();
        model.id = cursor.getInt(cursor.getColumnIndex("_id"));
        model.cmsId = cursor.getLong(cursor.getColumnIndex(COLUMN_CMS_ID));
        model.idType = cursor.getInt(cursor.getColumnIndex(COLUMN_CMS_ID_TYPE));
        model.ctime = cursor.getLong(cursor.getColumnIndex(COLUMN_MODIFY_TIME));
        model.syncStatus = cursor.getInt(cursor.getColumnIndex(COLUMN_SYNC_STATUS));
        model.vid = cursor.getInt(cursor.getColumnIndex(COLUMN_VID));
        model.title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
        model.imgurl = cursor.getString(cursor.getColumnIndex(COLUMN_PIC_INFO));
        model.sloturl = cursor.getString(cursor.getColumnIndex("sloturl"));
        model.type = cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE));
        model.ott_epg = cursor.getInt(cursor.getColumnIndex(COLUMN_OTT_EPG));
        return model;
    }

    @Override
    protected void insertRecord(SQLiteDatabase db, StoreChannelInfo model) {
        // This insert does not write syncStatus, cmsid or idType, so those columns stay NULL for
        // rows added this way. getCount and updateLocalAfterSync both treat a NULL syncStatus like
        // a live, unsynced row.
        db.execSQL("insert into " + tableName + "(_id,vid,title,imgurl,sloturl,ctime,type,ottepg) values(?,?,?,?,?,?,?,?)", new Object[]
                {null, model.vid, model.title, model.imgurl, model.sloturl, model.ctime, model.type, model.ott_epg});
    }

    /**
     * Returns the newest row with that vid, or null for an empty id or no match. Rows marked 3 are
     * not filtered out.
     */
    public StoreChannelInfo getFavoriteItemById(String lVID) {
        StoreChannelInfo info = null;
        if (!TextUtils.isEmpty(lVID)) {
            ArrayList<StoreChannelInfo> list = query(COLUMN_VID + "=?",
                    new String[]{lVID}, COLUMN_MODIFY_TIME + " DESC", null);
            if (list.size() > 0) {
                info = list.get(0);
            }
        }
        return info;
    }

    public synchronized void insertOrUpdate(StoreChannelInfo item, boolean isAlreadySync) {
        insertOrUpdate(item, isAlreadySync, true);
    }

    /**
     * 用户同步将item先删除标志位3，等待sync成功后清除；
     */
    public synchronized int delete(String vid, boolean isAlreadySync) {
        // The count is the number of rows deleted plus rows re-marked. For example, a status 1 row
        // is deleted outright, so the update then matches nothing and count is 1. A status 0 or 2
        // row survives the delete and is updated to 3, also giving 1. Any exception returns 0.
        int count;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (isAlreadySync) {
                //sync，直接本地删除
                count = db.delete(tableName, COLUMN_VID + "=? ", new String[]{vid});
            } else {
                //如果本地有一条新增的记录（syncStatus = 1），删除一条；
                // 无论有没有，都要将本条记录status更改为3，等待sync成功，从本地删除；
                count = db.delete(tableName, COLUMN_VID + "=? and " + COLUMN_SYNC_STATUS + " = 1", new String[]{vid});

                ContentValues values = new ContentValues();
                values.put(COLUMN_SYNC_STATUS, 3);
                count += db.update(tableName, values, COLUMN_VID + "=? ", new String[]{vid});
                LogUtils.i(TAG, "delete count====" + count);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString(), e);
            count = 0;
        }
        return count;
    }

    public synchronized void insertOrUpdate(StoreChannelInfo item, boolean isAlreadySync, boolean deleteOld) {

        try {
            // A single ContentValues serves both the insert and the update branch. sloturl is
            // never written here.
            ContentValues values = new ContentValues();
            values.put(COLUMN_TYPE, item.type);
            values.put(COLUMN_VID, item.vid);
            values.put(COLUMN_MODIFY_TIME, item.ctime);
            values.put(COLUMN_TITLE, item.title);
            values.put(COLUMN_CMS_ID, item.cmsId);
            values.put(COLUMN_CMS_ID_TYPE, item.idType);
            values.put(COLUMN_OTT_EPG, item.ott_epg);

            // 防止sync更新本地时候，把原来有封面图的原始img刷成空的
            if (!TextUtils.isEmpty(item.imgurl) || !isAlreadySync) {
                // In both paths imgurl is put only when it is non-empty, so an empty url never
                // overwrites a stored one. The outer test only decides whether the log line runs.
                if (!TextUtils.isEmpty(item.imgurl)) {
                    values.put(COLUMN_PIC_INFO, item.imgurl);
                }
                LogUtils.i(TAG, "insert or update ->" + item.imgurl);
            }
            StoreChannelInfo oldItem = null;
            // The lookup ignores status, so a row already marked 3 counts as existing. Favoriting
            // it again locally updates it to status 2 instead of adding a duplicate.
            ArrayList<StoreChannelInfo> list = query(COLUMN_VID + "=?", new String[]{item.vid + ""}, null, null);
            if (list == null || list.isEmpty()) {
                oldItem = null;
            } else {
                oldItem = list.get(0);
            }
            if (oldItem == null) {
                //插入数据前,始终记录数不得大于maxCount
                if (deleteOld) {
                    // Trimming to maxCount - 1 first leaves room for the new row. With maxCount 48
                    // and 48 live rows, deleteOld(47) removes the oldest one, and the insert
                    // brings the count back to 48.
                    deleteOld(maxCount - 1);
                }

                //如果是sync刷新的数据，则表示新增加的数据是与server已经同步，将status置为0；否则置为1，等待上传server
                if (isAlreadySync) {
                    values.put(COLUMN_SYNC_STATUS, 0);
                } else {
                    values.put(COLUMN_SYNC_STATUS, 1);
                }
                SQLiteDatabase db = helper.getWritableDatabase();
                // Passing deleteOld false skips the trim, so a caller can insert past maxCount.
                long id = db.insert(tableName, null, values);
                LogUtils.i("VodStoreFactory", "新增数据  id=->" + id);
            } else {
                //如果是sync刷新的数据，则表示更新的数据依然与server已经同步，将status置为oldItem的staus；否则置为2，等待上传server
                //服务器过来的数据，不更新status;
                if (isAlreadySync) {
                    values.put(COLUMN_SYNC_STATUS, oldItem.syncStatus);
                } else {
                    values.put(COLUMN_SYNC_STATUS, 2);
                }
                SQLiteDatabase db = helper.getWritableDatabase();
                LogUtils.i(TAG, "oldItem===" + getFavoriteItemById(oldItem.vid + ""));
                LogUtils.i(TAG, "item.ctime===" + item.ctime);
                try {
                    // The ctime <= guard skips the update when the stored row is newer than the
                    // incoming item. In that case nothing changes, syncStatus included, so an
                    // older copy cannot roll back a later edit.
                    db.update(tableName, values, COLUMN_VID + "=? AND ctime <=?", new String[]{oldItem.vid + "", item.ctime + ""});
                } catch (Exception e) {
                    LogUtils.e(TAG, e.toString(), e);
                }
                LogUtils.i(TAG, "更新数据 ->" + getFavoriteItemById(oldItem.vid + ""));
            }

        } catch (Exception e) {
            LogUtils.e(TAG, e.toString(), e);
        }
    }

    /**
     * 根据vid删除一条数据
     */
    public synchronized void deleteByChannelId(long vid) {
        // The row is removed outright rather than marked 3, so getFavoritesNotSync never sees this
        // deletion.
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = String.format("delete from %s where vid=?",
                getTableName());
        db.execSQL(sql, new Long[]{vid});
    }

    /**
     * 删除所有数据
     */
    @Override
    public void deletedRecords() {
        // Behaviour is the base class's. Unlike the other writers, this method is not
        // synchronized.
        super.deletedRecords();
    }

    /**
     * sync数据，从服务端更新本地； 新增的直接加；更新的status设成0，删除的status设成3，这部分直接删掉；存储限制直接删掉；
     * 如果服务端数据与本地数据有差异，以服务端数据为准，不考虑本地数据.
     */
    public synchronized void syncFromServer2Local(ArrayList<StoreChannelInfo> items) {
        if (null != items) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();

                // Snapshots every local vid with its status before any writes, keyed by the vid as
                // a string to match item.vid + "".
                StringBuilder spl = new StringBuilder();
                spl.append("select ").append(COLUMN_VID).append(", ").append(COLUMN_SYNC_STATUS);
                spl.append(" from ").append(tableName);
                HashMap<String, Integer> ids = new HashMap<String, Integer>();
                Cursor cursor = db.rawQuery(spl.toString(), null);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(cursor.getColumnIndex(COLUMN_VID));
                        int syncStatus;
                        try {
                            // If the status read fails, the row is treated as synced (0), which
                            // makes it a deletion candidate below.
                            syncStatus = cursor.getInt(cursor.getColumnIndex(COLUMN_SYNC_STATUS));
                        } catch (Exception e) {
                            e.printStackTrace();
                            syncStatus = 0;
                        }

                        ids.put(id, syncStatus);
                    }
                }
                if (null != cursor) cursor.close();
                LogUtils.i(TAG, "开始 刷数据  服务端获取的数据是  -->" + items);
                LogUtils.i(TAG, "本地的ids-->" + ids);

                // Both branches call insertOrUpdate with isAlreadySync true and trimming on. Each
                // handled vid is removed from the snapshot, so afterwards it holds only local rows
                // the server did not send.
                for (StoreChannelInfo item : items) {
                    if (ids.containsKey(item.vid + "")) {
                        LogUtils.i(TAG, "sync from server, 本地需要更新 -->" + item.vid);
                        insertOrUpdate(item, true);

                    } else {
                        LogUtils.i(TAG, "sync from server, 本地需要新增 -->" + item.vid);
                        insertOrUpdate(item, true);
                    }
                    ids.remove(item.vid + "");
                }

                Set<Map.Entry<String, Integer>> entrySet = ids.entrySet();
                for (Map.Entry<String, Integer> entry : entrySet) {
                    // Of those leftovers, only status 0 rows are deleted. Rows with pending adds,
                    // edits or deletes (1 to 3) are kept for the next upload. After that,
                    // deleteOld(maxCount) trims the merged list.
                    if (entry.getValue() == 0) {
                        db.delete(tableName, COLUMN_VID + " = ?  ", new String[]{entry.getKey()});
                    }
                }

                //同步过来后，按照最大纪录数进行删除
                deleteOld(maxCount);

            } catch (Exception e) {
                // Any failure is only logged, so part of the merge may already be written.
                LogUtils.e("sync from server to local, 操作数据库失败->", e.toString());
            }
        }
    }

    /**
     * 提取出所有没有图片url的视频，伺候请求，然后在保存进去
     */
    public synchronized HashMap<String, String> getNoPicItems() {
        // Keys are vids as strings. The values are the null or empty urls as stored, so only the
        // keys carry information, and savePicInfos takes the same vid-to-url shape back.
        HashMap<String, String> map = new HashMap<String, String>();
        //imgurl
        Cursor cursor = helper.getReadableDatabase().rawQuery("select " + COLUMN_VID + ","
                + COLUMN_PIC_INFO + " from " + tableName + " where (imgurl is null or imgurl = '')", null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String vid = cursor.getString(cursor.getColumnIndex(COLUMN_VID));
                String imgurl = cursor.getString(cursor.getColumnIndex(COLUMN_PIC_INFO));
                map.put(vid, imgurl);
            }
        }
        if (null != cursor) {
            cursor.close();
        }

        return map;
    }

    public synchronized void savePicInfos(HashMap<String, String> idPics) {
        if (null != idPics && !idPics.isEmpty()) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                Set<Map.Entry<String, String>> items = idPics.entrySet();
                for (Map.Entry<String, String> entry : items) {
                    // Entries with empty urls are skipped, so a lookup that found nothing cannot
                    // blank a stored image.
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        ContentValues values = new ContentValues();
                        values.put(COLUMN_PIC_INFO, entry.getValue());
                        db.update(tableName, values, COLUMN_VID + " =? ", new String[]{entry.getKey()});
                    }
                }
            } catch (Exception e) {
                LogUtils.e("sync save pic read databases error --- >", e.toString());
            }
        }
    }

    public synchronized void saveFavoriteDetailInfoFromServer(StoreChannelInfo item) {
        if (null != item) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                // The image is kept unless a non-empty url arrives, but type is always
                // overwritten.
                if (!TextUtils.isEmpty(item.imgurl)) {
                    values.put(COLUMN_PIC_INFO, item.imgurl);
                }
                values.put(COLUMN_TYPE, item.type);
                db.update(tableName, values, COLUMN_VID + " =? ", new String[]{Integer.toString(item.vid)});
            } catch (Exception e) {
                LogUtils.e("sync save favorite detail info error --- >", e.toString());
            }
        }
    }

    /**
     * 判断本地数据全部删除，status全为3，执行delete操作, 全部设置为0，本地数据全部更新成sync数据
     */
    public synchronized boolean isAllClear() {
        // Returns true only when the table has at least one row and every row has status 3. It
        // compares the total row count with the count after appending a where clause to the same
        // select. An empty table and any error both return false.
        StringBuilder spl = new StringBuilder();
        spl.append("select * ").append(" from ").append(tableName);
        boolean clear;
        try {
            clear = false;
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.rawQuery(spl.toString(), null);
            if (null == cursor || cursor.getCount() == 0) {
                clear = false;
            } else {
                spl.append(" where ").append(COLUMN_SYNC_STATUS).append(" = 3 ");
                Cursor cursorDelete = db.rawQuery(spl.toString(), null);
                if (null != cursorDelete) {
                    if (cursor.getCount() == cursorDelete.getCount()) {
                        clear = true;
                    } else {
                        clear = false;
                    }
                    cursorDelete.close();
                }
            }
            if (null != cursor) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            clear = false;
        }
        return clear;
    }


    /**
     * sync 删除和更新完成本地数据，调用本方法
     */
    public synchronized void updateLocalAfterSync() {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            StringBuilder spl = new StringBuilder();
            spl.append("update ").append(tableName).append(" ");
            // The update matches only 1, 2 and NULL, so status 3 rows are untouched and fall to
            // the delete that follows.
            spl.append("set ").append(COLUMN_SYNC_STATUS).append(" = 0 ");
            spl.append("where (").append(COLUMN_SYNC_STATUS).append(" in(1,2) ");
            spl.append(" or ").append(COLUMN_SYNC_STATUS).append(" is null) ");
            LogUtils.e("sync after post， 更新语句--->", spl.toString());
            //修改status=1,2的条目，将其修改为0；
            db.execSQL(spl.toString());

            spl = new StringBuilder();
            spl.append(COLUMN_SYNC_STATUS).append(" = 3 ");
            LogUtils.e("sync after post，删除语句--->", spl.toString());
            //将status为3的条目，从本地数据库删除；
            int effect = db.delete(tableName, spl.toString(), null);
            LogUtils.e(TAG, "sync 删除了本地记录的条数：  " + Integer.toString(effect));
        } catch (Exception e) {
            LogUtils.e(TAG, "sync after post，操作数据库失败->" + e.toString());
        }
    }

    /**
     * 获取收藏未同步的数据
     */
    public ArrayList<StoreChannelInfo> getFavoritesNotSync() {
        StringBuilder sqlWhere = new StringBuilder();
        // Pending rows (status 1 to 3) whose idType is 0. A NULL idType does not satisfy = 0 in
        // SQL, so rows without one are left out.
        sqlWhere.append(COLUMN_SYNC_STATUS).append(" > 0 AND ")
                .append(COLUMN_CMS_ID_TYPE).append("= 0");
        return query(sqlWhere.toString(),
                null, COLUMN_MODIFY_TIME + " DESC", null);
    }

    public ArrayList<StoreChannelInfo> getFavorites() {
        StringBuilder sqlWhere = new StringBuilder();
        // This excludes pending deletes. A NULL status also fails != 3 in SQL, so rows without a
        // status are left out too.
        sqlWhere.append(COLUMN_SYNC_STATUS).append(" != 3");
        return query(sqlWhere.toString(),
                null, COLUMN_MODIFY_TIME + " DESC", null);
    }

    /**
     * 未删除的记录条数超出 maxCount 时，按收藏时间删除最早的一部分
     */
    private void deleteOld(int maxCount) {
        // getCount counts status below 3 or NULL. The outlier query then takes the count -
        // maxCount oldest rows by ascending ctime among status != 3. For example, with count 50
        // and maxCount 48 the limit is 2, and the two oldest vids are deleted through an IN list
        // of integers.
        int count = getCount();
        LogUtils.e("VodStoreFactory", "sync , 当前记录条数 ：count=" + count + ", maxCount  " + maxCount);
        if (count > maxCount) {
            try {
                ArrayList<StoreChannelInfo> outlier = query(COLUMN_SYNC_STATUS + " != 3", null, COLUMN_MODIFY_TIME,
                        (count - maxCount) + "");
                if (outlier != null && !outlier.isEmpty()) {
                    LogUtils.e(TAG, "sync , 当前记录条数 ：" + count + ", 需要删除条数：" + outlier.size());
                    StringBuilder sb = new StringBuilder();
                    String split = "";
                    for (StoreChannelInfo item : outlier) {
                        sb.append(split).append(item.vid);
                        split = ",";
                    }
                    LogUtils.e(TAG, "sync , 删除->" + sb.toString());
                    SQLiteDatabase db = helper.getWritableDatabase();
                    db.delete(tableName, COLUMN_VID + " in (" + sb.toString() + ") ", null);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "sync ,删除记录出错 -> ", e);
            }
        }
    }

    /**
     * 获取未标记删除的记录条数
     */
    public int getCount() {
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // A NULL status counts as live here, matching how updateLocalAfterSync treats it.
            Cursor cursor = db.query(tableName, null, " (" + COLUMN_SYNC_STATUS + " < 3 or " + COLUMN_SYNC_STATUS + " is null)  ",
                    null, null, null, null);
            if (cursor != null) {
                try {
                    // The finally block closes the cursor before the count is returned. Errors and
                    // a null cursor give 0.
                    return cursor.getCount();
                } finally {
                    if (cursor != null)
                        cursor.close();

                }
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString(), e);
        }
        return 0;
    }

    /**
     * Column indexes are resolved once before the loop, and a missing column throws into the outer
     * catch, which returns an empty list. Unlike createModel, this leaves id, type and sloturl at
     * their defaults, and every query-based method here inherits that.
     */
    public ArrayList<StoreChannelInfo> query(String selection, String[] selectionArgs, String orderBy, String limit) {
        ArrayList<StoreChannelInfo> result = new ArrayList<StoreChannelInfo>();
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = null;
            cursor = db.query(tableName, null, selection,
                    selectionArgs, null, null, orderBy, limit);
            if (cursor != null) {
                try {
                    int idColIdx = cursor.getColumnIndexOrThrow(COLUMN_VID);
                    int titleColIdx = cursor.getColumnIndexOrThrow(COLUMN_TITLE);
                    int modifyTimeColIdx = cursor.getColumnIndexOrThrow(COLUMN_MODIFY_TIME);
                    int imgColIdx = cursor.getColumnIndexOrThrow(COLUMN_PIC_INFO);
                    int vidColIdx = cursor.getColumnIndexOrThrow(COLUMN_VID);
                    int cmsIdColIdx = cursor.getColumnIndexOrThrow(COLUMN_CMS_ID);
                    int idTypeColIdx = cursor.getColumnIndexOrThrow(COLUMN_CMS_ID_TYPE);
                    int ottepgIdx = cursor.getColumnIndexOrThrow(COLUMN_OTT_EPG);
                    int syncColIdx = cursor.getColumnIndexOrThrow(COLUMN_SYNC_STATUS);
                    while (cursor.moveToNext()) {
                        StoreChannelInfo channeInfo = new StoreChannelInfo();
                        channeInfo.vid = cursor.getInt(idColIdx);
                        channeInfo.title = cursor.getString(titleColIdx);
                        channeInfo.ctime = cursor.getLong(modifyTimeColIdx);
                        channeInfo.imgurl = cursor.getString(imgColIdx);
                        channeInfo.vid = cursor.getInt(vidColIdx);
                        channeInfo.cmsId = cursor.getLong(cmsIdColIdx);
                        channeInfo.idType = cursor.getInt(idTypeColIdx);
                        channeInfo.ott_epg = cursor.getInt(ottepgIdx);

                        try {
                            // A failed status read falls back to 0 instead of dropping the row.
                            channeInfo.syncStatus = cursor.getInt(syncColIdx);
                        } catch (Exception e) {
                            LogUtils.e("读取syncStatus字段报错--->", e.toString());
                            channeInfo.syncStatus = 0;
                        }
                        result.add(channeInfo);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LogUtils.e(e.toString(), e.toString());
        }
        return result;
    }
}
