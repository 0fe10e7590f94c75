/*
 * Stores a bounded list of channel rows in the SQLite table channel_store and keeps it in step
 * with a server list through a syncStatus column. Local edits go through upsertChannel and
 * deleteChannelByVid. Those edits either write the caller's status or mark rows 3. Before an
 * upload, getUploadableChannels and isSynced read that state, and resetSyncStatus afterwards moves
 * statuses 1, 2 and null to 0 and drops the rows at 3. syncFromServer merges a server list and
 * deletes local rows at 0 that the server no longer returns, then trimToMaxCount drops the oldest
 * rows by ctime. The public instance methods are all synchronized on the single instance.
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
import com.zalnera.atv.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreChannelDb extends LocalFactoryBase<StoreChannelBean> {
    /**
     * Limit on rows with syncStatus below 3 or null. It is read by getMaxCount and passed to
     * trimToMaxCount, and upsertChannel trims to maxCount - 1 before an insert so the new row
     * leaves at most 60. It is a mutable static, so a change applies to every later trim.
     */
    public static int maxCount = 60;//最多60个频道
    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile StoreChannelDb instance;

    private StoreChannelDb(Context context) {
        super(context);
    }

    /**
     * The Context from the first call builds the single instance; contexts passed on later calls
     * are ignored.
     */
    public static StoreChannelDb getInstance(Context context) {
        if (instance == null) {
            synchronized (StoreChannelDb.class) {
                if (instance == null)
                    instance = new StoreChannelDb(context);
            }
        }
        return instance;
    }

    /**
     * "if not exists" makes this a no-op on an existing table, so columns added later must come
     * from the add...Column methods below. _id as integer primary key is the rowid, so an insert
     * that passes null for it gets a generated id.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists channel_store("
                + "_id integer primary key,"
                + "vid bigint,"
                + "cmsid bigint,"
                + "title varchar,"
                + "imgurl varchar,"
                + "sloturl varchar,"
                + "ottepg int,"
                + "partner varchar,"
                + "partnerVid vachar,"
                + "type int,"
                + "idType int,"
                + "syncStatus int,"
                + "ctime integer)");
    }

    /**
     * Each add...Column method runs one ALTER TABLE ADD COLUMN. SQLite rejects a column that
     * already exists, so a caller must run each one only against a table created before that
     * column was added.
     */
    public static void addCmsidColumn(SQLiteDatabase db) {
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("ALTER TABLE ").append("channel_store").append(" ")
                .append("ADD COLUMN cmsid bigint");

        db.execSQL(sbSql.toString());
    }

    /**
     * The DEFAULT gives every existing row syncStatus 1, which places those rows among the ones
     * getUploadableChannels and getUnsyncedChannelCount select.
     */
    public static void addSyncStatusColumn(SQLiteDatabase db) {
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("ALTER TABLE ").append("channel_store").append(" ")
                .append("ADD COLUMN syncStatus int DEFAULT 1");

        db.execSQL(sbSql.toString());
    }

    public static void addIdTypeColumn(SQLiteDatabase db) {
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("ALTER TABLE ").append("channel_store").append(" ")
                .append("ADD COLUMN idType int");

        db.execSQL(sbSql.toString());
    }
    /**
     * Existing rows take ottepg 1 from the DEFAULT.
     */
    public static void addOttepgColumn(SQLiteDatabase db) {
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("ALTER TABLE ").append("channel_store").append(" ")
                .append("ADD COLUMN ottepg int DEFAULT 1");

        db.execSQL(sbSql.toString());
    }
    public static void addPartnerColumn(SQLiteDatabase db) {
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("ALTER TABLE ").append("channel_store").append(" ")
                .append("ADD COLUMN partner varchar");

        db.execSQL(sbSql.toString());
    }
    public static void addPartnerVidColumn(SQLiteDatabase db) {
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("ALTER TABLE ").append("channel_store").append(" ")
                .append("ADD COLUMN partnerVid varchar");

        db.execSQL(sbSql.toString());
    }

    @Override
    protected long getMaxCount() {
        return maxCount;
    }


    /**
     * Looks each column up by name on every call, so the cursor must carry all thirteen columns,
     * as the select-all query in findChannelByVid does.
     */
    @Override
    protected StoreChannelBean parseCursor(Cursor c) {
        StoreChannelBean item = new StoreChannelBean();
        item._id = c.getInt(c.getColumnIndex("_id"));
        item.cmsid = c.getLong(c.getColumnIndex("cmsid"));
        item.idType = c.getInt(c.getColumnIndex("idType"));
        item.ctime = c.getLong(c.getColumnIndex("ctime"));
        item.syncStatus = c.getInt(c.getColumnIndex("syncStatus"));
        item.vid = c.getInt(c.getColumnIndex("vid"));
        item.title = c.getString(c.getColumnIndex("title"));
        item.imgurl = c.getString(c.getColumnIndex("imgurl"));
        item.sloturl = c.getString(c.getColumnIndex("sloturl"));
        item.type = c.getInt(c.getColumnIndex("type"));
        item.ottepg = c.getInt(c.getColumnIndex("ottepg"));
        item.partner = c.getString(c.getColumnIndex("partner"));
        item.partnerVid = c.getString(c.getColumnIndex("partnerVid"));
        return item;
    }

    /**
     * Passing null for _id lets SQLite assign the rowid. cmsid and idType are not in the column
     * list, so rows written here keep them null.
     */
    @Override
    protected void insertItem(SQLiteDatabase db, StoreChannelBean item) {
        db.execSQL(
                "insert into channel_store("
                        + "_id,"
                        + "vid,"
                        + "title,"
                        + "imgurl,"
                        + "sloturl,"
                        + "ctime,"
                        + "type,"
                        + "ottepg,"
                        + "syncStatus,"
                        + "partner,"
                        + "partnerVid"
                        + ") values(?,?,?,?,?,?,?,?,?,?,?)",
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
    protected String getTableName() {
        return "channel_store";
    }

    @Override
    protected String getPrimaryKey() {
        return "_id";
    }

    /**
     * 判断是否同步过了
     * True only when the table is non-empty and every row is a pending delete (status 3):
     * FavoriteSyncManager.pushToServer then deletes the server's list instead of uploading.
     */
    public synchronized boolean isSynced() {
        // Stays false for an empty table or when the second query yields no cursor; exceptions are
        // swallowed and also give false.
        boolean synced = false;

        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openReadDatabase();
            Cursor allCursor = db.query("channel_store", null, null, null, null, null, null);

            if (allCursor != null && allCursor.getCount() != 0) {
                String selection = "syncStatus=?";
                String[] selectionArgs = new String[]{"3"};

                Cursor cursor = db.query("channel_store", null, selection, selectionArgs, null, null, null);
                if (cursor != null) {
                    // Compares the total row count with the count at status 3. Example: 5 rows all
                    // at 3 gives 5 == 5, so true; if one of them is at 0, 4 != 5 gives false.
                    synced = (allCursor.getCount() == cursor.getCount());
                    cursor.close();
                }
            }

            if (allCursor != null) {
                allCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return synced;
    }

    /**
     * Counts rows with syncStatus below 3 or null, so rows at 3 and 4 are not counted;
     * trimToMaxCount compares this number with its limit. Any failure yields 0.
     */
    public synchronized int getUnsyncedChannelCount() {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openReadDatabase();
            // The null test is needed because a comparison with NULL is never true in SQL, so
            // without it rows stored without a status would not be counted.
            String selection = " (syncStatus < 3 or syncStatus is null)  ";

            Cursor cursor = db.query("channel_store", null, selection, null, null, null, null);
            if (cursor != null) {
                // The finally block closes the cursor after the count is taken and before the
                // method returns.
                try {
                    return cursor.getCount();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            if (cursor != null) {
                cursor.close();
            }

            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 同步后，去掉标记后重新标识
     */
    public synchronized void resetSyncStatus() {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openWritableDatabase();

            StringBuilder sb = new StringBuilder();
            // Order matters: the update first moves 1, 2 and null to 0, then the delete removes
            // the rows at 3. Rows at 4 are left untouched by both steps.
            sb.append("update ").append("channel_store").append(" ")
                    .append("set ").append("syncStatus").append(" = 0 ")
                    .append("where (").append("syncStatus").append(" in(1,2) ").append(" or ").append("syncStatus").append(" is null) ");
            LogUtil.error("sync after post， 更新语句--->", sb.toString());
            db.execSQL(sb.toString());

            StringBuilder deleteSb = new StringBuilder();
            deleteSb.append("syncStatus").append(" = 3 ");
            LogUtil.error("sync after post，删除语句--->", deleteSb.toString());
            // The number of removed rows is only logged; the method returns nothing.
            int deleteCount = db.delete("channel_store", deleteSb.toString(), null);
            LogUtil.error("StoreDB", "sync 删除了本地记录的条数：  " + Integer.toString(deleteCount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 服务端数据同步到本地
     */
    public synchronized void syncFromServer(List<StoreChannelBean> mStoreListBean) {
        // A null list returns without touching the table. An empty list still runs, so every local
        // row at 0 would be deleted below.
        if (mStoreListBean == null)
            return;

        SQLiteDatabase db = null;
        try {
            db = DatabaseManager.getInstance().openWritableDatabase();

            //将本地的ids取出
            StringBuilder selectSb = new StringBuilder();
            selectSb.append("select ").append("vid").append(", ").append("syncStatus").append(" from ").append("channel_store");
            Map<String, Integer> map = new HashMap<>();
            // Builds a map from vid, read as a string, to syncStatus. Rows at 4 are left out, so
            // they are neither matched against the server list nor deleted below.
            Cursor cursor = db.query("channel_store", new String[]
                    {
                            "vid", "syncStatus"
                    }, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String vid = cursor.getString(cursor.getColumnIndex("vid"));
                    int syncstatus = 0;
                    try {
                        syncstatus = cursor.getInt(cursor.getColumnIndex("syncStatus"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If reading the status throws, syncstatus stays 0, so that row counts as
                    // synced and can be deleted below.
                    if (syncstatus != 4)
                        map.put(vid, syncstatus);
                }
            }
            if (cursor != null)
                cursor.close();
            LogUtil.info("StoreDB", "开始 刷数据  服务端获取的数据是  -->" + mStoreListBean);
            LogUtil.info("StoreDB", "本地的ids-->" + map);
            for (StoreChannelBean item : mStoreListBean) {
                // Both branches call saveChannel with fromServer true; upsertChannel looks the vid
                // up again itself to choose between insert and update.
                if (!map.containsKey(item.vid + "")){//插入
                    LogUtil.info("StoreDB", "sync from server, 本地需要新增 -->" + item.vid);
                    saveChannel(item, true);
                } else {//更新
                    LogUtil.info("StoreDB", "sync from server, 本地需要更新 -->" + item.vid);
                    saveChannel(item, true);
                }
                // Removing each server vid leaves in the map only the local rows the server did
                // not return.
                map.remove(item.vid + "");
            }
            // 删除服务端已不存在且已同步（syncStatus==0）的本地记录
            for (Map.Entry<String, Integer> mapEntry : map.entrySet()) {
                // Only leftovers at 0 are deleted; rows at 1, 2 or 3 keep local changes that have
                // not been pushed yet. Example: local {10:0, 11:0, 12:1} and server [10] updates
                // 10, deletes 11 and keeps 12.
                int integer = mapEntry.getValue();
                if (integer == 0)
                    db.delete("channel_store", "vid = ?  ", new String[]{mapEntry.getKey()});
            }
            // Each insert in saveChannel already trims to maxCount - 1; this final pass runs after
            // the deletions and enforces maxCount itself.
            trimToMaxCount(maxCount);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the shared DatabaseManager connection only when opening it succeeded.
            if (null != db)
                DatabaseManager.getInstance().close();
        }
    }

    /**
     * Returns null for a null or empty vid. If several rows share the vid, ctime DESC returns the
     * newest one.
     */
    public synchronized StoreChannelBean getChannelByVid(String vid) {
        if (TextUtils.isEmpty(vid))
            return null;

        String selection = "vid=?";
        String[] selectionArgs = new String[]{vid};

        String orderBy = "ctime DESC";
        String limit = null;
        ArrayList<StoreChannelBean> list = queryChannels(
                selection,
                selectionArgs,
                orderBy,
                limit
        );

        return (list.size() > 0) ? list.get(0) : null;
    }

    public synchronized ArrayList<StoreChannelBean> getUploadableChannels() {
        // Returns statuses 1, 2 and 3 with idType 0, so pending deletes at 3 are included. Rows
        // with a null syncStatus or idType fail these comparisons and are not returned.
        String selection = "syncStatus > 0 and syncStatus!=4 AND idType= 0";
        String[] selectionArgs = null;
        String orderBy = "ctime DESC";
        String limit = null;

        return queryChannels(
                selection,
                selectionArgs,
                orderBy,
                limit
        );
    }

    public synchronized ArrayList<StoreChannelBean> getNotDeletedChannels() {
        // Rows with a null syncStatus are excluded too, since NULL != 3 is not true in SQL.
        String selection = "syncStatus != 3";
        String[] selectionArgs = null;

        String orderBy = "ctime DESC";
        String limit = null;

        return queryChannels(
                selection,
                selectionArgs,
                orderBy,
                limit
        );
    }

    /**
     * Returns an empty list, never null, when the query fails. getColumnIndexOrThrow throws for a
     * missing column, and the outer catch turns that into the same empty list. Column indexes are
     * resolved once, before the loop. limit is passed as the SQL LIMIT text, and null means no
     * limit.
     */
    public synchronized ArrayList<StoreChannelBean> queryChannels(
            String selection,
            String[] selectionArgs,
            String orderBy,
            String limit
    ) {
        ArrayList<StoreChannelBean> list = new ArrayList<StoreChannelBean>();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openReadDatabase();

            Cursor cur = db.query("channel_store", null, selection, selectionArgs, null, null, orderBy, limit);
            if (cur != null) {
                try {
                    int collunmOfVid = cur.getColumnIndexOrThrow("vid");
                    int collunmOfTitle = cur.getColumnIndexOrThrow("title");
                    int collunmOfCtime = cur.getColumnIndexOrThrow("ctime");
                    int collunmOfImage = cur.getColumnIndexOrThrow("imgurl");

                    int collunmOfId = cur.getColumnIndexOrThrow("_id");
                    int collunmOfType = cur.getColumnIndexOrThrow("type");
                    int collunmOfSlotUrl = cur.getColumnIndexOrThrow("sloturl");
                    int collunmOfCmsId = cur.getColumnIndexOrThrow("cmsid");
                    int collunmOfIdType = cur.getColumnIndexOrThrow("idType");
                    int collunmOfOttepg = cur.getColumnIndexOrThrow("ottepg");
                    int collunmOfPartner = cur.getColumnIndexOrThrow("partner");
                    int collunmOfPartnerVid = cur.getColumnIndexOrThrow("partnerVid");
                    int collunmOfSyncStatus = cur.getColumnIndexOrThrow("syncStatus");
                    while (cur.moveToNext()) {
                        StoreChannelBean post = new StoreChannelBean();

                        post.vid = cur.getInt(collunmOfVid);
                        post.title = cur.getString(collunmOfTitle);
                        post.ctime = cur.getLong(collunmOfCtime);
                        post.imgurl = cur.getString(collunmOfImage);

                        post._id = cur.getInt(collunmOfId);
                        post.type = cur.getInt(collunmOfType);
                        post.sloturl = cur.getString(collunmOfSlotUrl);
                        post.cmsid = cur.getLong(collunmOfCmsId);
                        post.idType = cur.getInt(collunmOfIdType);
                        post.ottepg = cur.getInt(collunmOfOttepg);
                        post.partner = cur.getString(collunmOfPartner);
                        post.partnerVid = cur.getString(collunmOfPartnerVid);
                        // syncStatus falls back to 0 if reading it throws, so such a row looks
                        // synced to callers.
                        try {
                            post.syncStatus = cur.getInt(collunmOfSyncStatus);
                        } catch (Exception e) {
                            post.syncStatus = 0;
                            e.printStackTrace();
                        }

                        list.add(post);
                    }
                } finally {
                    cur.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Unlike getChannelByVid, this has no empty check and no ordering, so with duplicate vids the
     * row returned is whichever the query yields first. The finally block also closes the shared
     * DatabaseManager connection.
     */
    public synchronized StoreChannelBean findChannelByVid(String vid) {
        String sql = "vid=?";
        String[] selectionArgs = new String[]{vid};
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseManager.getInstance().openReadDatabase();
            cursor = db.query(getTableName(), null, sql, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return parseCursor(cursor);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null) {
                DatabaseManager.getInstance().close();
            }
        }

    }

    /**
     * Always trims before an insert; fromServer decides which syncStatus upsertChannel stores.
     */
    public synchronized void saveChannel(StoreChannelBean item, boolean fromServer) {
        upsertChannel(item, fromServer, true);
    }

    /**
     * Changes only type, and imgurl when non-empty, on every row with this vid. syncStatus and
     * ctime are left as stored, so this edit is not marked for upload.
     */
    public synchronized void updateChannel(StoreChannelBean item) {
        if (item == null)
            return;

        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openWritableDatabase();
            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(item.imgurl)) {
                values.put("imgurl", item.imgurl);
            }
            values.put("type", item.type);
            db.update("channel_store", values, "vid =? ", new String[]{Integer.toString(item.vid)});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks the vid up through queryChannels to choose between insert and update. A null item
     * throws inside the try and is swallowed, so nothing is written.
     */
    public synchronized void upsertChannel(StoreChannelBean item, boolean fromServer, boolean syncCount) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("type", item.type);
            cv.put("vid", item.vid);
            cv.put("ctime", item.ctime);
            cv.put("title", item.title);
            cv.put("cmsid", item.cmsid);
            cv.put("idType", item.idType);
            cv.put("ottepg", item.ottepg);
            cv.put("partner", item.partner);
            cv.put("partnerVid", item.partnerVid);
            // imgurl is put only when non-empty, so an update never clears a stored image with an
            // empty value; the outer condition only controls the log line.
            if (!TextUtils.isEmpty(item.imgurl) || !fromServer) {
                if (!TextUtils.isEmpty(item.imgurl)) {
                    cv.put("imgurl", item.imgurl);
                }
                LogUtil.info("StoreDB", "insert or update ->" + item.imgurl);
            }

            ArrayList<StoreChannelBean> list = queryChannels("vid=?", new String[]{item.vid + ""}, null, null);
            StoreChannelBean oldItem = null;

            if (list != null && !list.isEmpty()) {
                oldItem = list.get(0);
            }


            // Insert path: with syncCount set, counted rows are first trimmed to maxCount - 1.
            // Example: 60 counted rows lose their oldest row by ctime, then the insert brings the
            // count back to 60.
            if (oldItem == null) {
                if (syncCount) {
                    trimToMaxCount(maxCount - 1);//先删点，  再插入
                }

                // A server row is stored at 0, as synced; a local row keeps the status the caller
                // set on the item.
                if (fromServer) {
                    cv.put("syncStatus", 0);
                } else {
                    cv.put("syncStatus", item.syncStatus);
                }

                SQLiteDatabase d = DatabaseManager.getInstance().openWritableDatabase();
                long id = d.insert("channel_store", null, cv);
                LogUtil.info("StoreDB", "新增数据  id=->" + id);
            } else {
                //update
                if (fromServer) {
                    // A server update keeps the stored status, so a pending local change is not
                    // marked synced by the merge.
                    cv.put("syncStatus", oldItem.syncStatus);
                } else {
                    cv.put("syncStatus", item.syncStatus);
                }
                SQLiteDatabase d = DatabaseManager.getInstance().openWritableDatabase();
                LogUtil.info("StoreDB", "oldItem===" + getChannelByVid(oldItem.vid + ""));
                LogUtil.info("StoreDB", "item.ctime===" + item.ctime);
                try {
                    // "ctime <= ?" applies the update only when the incoming item is not older
                    // than the stored row. Example: stored 200 with incoming 150 updates nothing;
                    // incoming 250 updates the row.
                    d.update("channel_store", cv, "vid=? AND ctime <=?", new String[]{oldItem.vid + "", item.ctime + ""});
                } catch (Exception e) {
                    LogUtil.error("StoreDB", e.toString(), e);
                }

                LogUtil.info("StoreDB", "更新数据 ->" + getChannelByVid(oldItem.vid + ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps vid to imgurl for rows whose imgurl is null or empty, skipping status 4. Rows with a
     * null syncStatus fail "syncStatus!=?" and are left out. Values are null or "", and duplicate
     * vids collapse to one key. There is no try, so errors from opening or querying reach the
     * caller.
     */
    public synchronized HashMap<String,String> getMissingImgurlMap() {
        HashMap<String,String> map = new HashMap<>();
        SQLiteDatabase db = DatabaseManager.getInstance().openReadDatabase();
        String selection = "(imgurl is null or imgurl = ?) and syncStatus!=?";
        Cursor cursor = db
                .query("channel_store", new String[]{"vid","imgurl"}, selection, new String[]{"","4"}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("vid"));
                String imgurl = cursor.getString(cursor.getColumnIndex("imgurl"));
                map.put(id,imgurl);
            }
            if (cursor != null)
                cursor.close();
            return map;
        }
        if (cursor != null)
            cursor.close();
        return map;
    }

    /**
     * 删除一个频道
     *
     * @param vid
     * @param hardDelete 是否强制删除，一般指客户端主动删除时，需要强制把频道删除，否则不同步本地的删除
     * @return 删除或标记删除的条数
     */
    public synchronized int deleteChannelByVid(String vid, boolean hardDelete) {
        try {
            int ret = 0;
            SQLiteDatabase db = DatabaseManager.getInstance().openWritableDatabase();
            if (hardDelete) {
                ret = db.delete("channel_store", "vid=? ", new String[]{vid});
            } else {
                ret += db.delete("channel_store", "vid=? and syncStatus = 1", new String[]{vid});
                ContentValues values = new ContentValues();
                values.put("syncStatus", 3);
                ret += db.update("channel_store", values, "vid=? ", new String[]{vid});
                LogUtil.info("StoreDB", "delete count====" + ret);
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    //修剪同步后的记录
    private synchronized void trimToMaxCount(int count) {
        int num = getUnsyncedChannelCount();
        LogUtil.error("StoreDB", "sync , 当前记录条数 ：count=" + num + ", maxCount  " + count);
        // The count comes from getUnsyncedChannelCount (status below 3 or null), and the
        // candidates below are taken from the same rows.
        if (num <= count)
            return;

        try {
            ArrayList<StoreChannelBean> list = queryChannels("(syncStatus < 3 or syncStatus is null)", null, "ctime", "" + (num - count));
            if (list == null || list.isEmpty())
                return;

            LogUtil.error("StoreDB", "sync , 当前记录条数 ：" + num + ", 需要删除条数：" + list.size());
            StringBuilder deleteSb = new StringBuilder();
            String separator = "";
            for (StoreChannelBean item : list) {
                deleteSb.append(separator);
                deleteSb.append(item.vid);
                separator = ",";
            }

            LogUtil.error("StoreDB", "sync , 删除->" + deleteSb.toString());
            SQLiteDatabase db = DatabaseManager.getInstance().openWritableDatabase();
            // The vids are integers joined into an IN list. Deletion is by vid, so every row
            // sharing a chosen vid is removed, whatever its status.
            String deleteClause = "vid in (" + deleteSb.toString() + ") ";

            db.delete("channel_store", deleteClause, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
