/*
 * Keeps channel subscriptions in the channel_subscribe table, mostly scoped to the user name from
 * UserUtils. Static helpers create or alter the table during schema setup, while instance methods
 * work through the shared handle from DatabaseManager and map rows with fromCursor. For reminders,
 * getUpcomingSubscribes and getDueSubscribes select status 0 rows by online_time, and updateStatus
 * writes a new status back by channel id. insertWithLimit evicts one row before inserting once the
 * user's count reaches getMaxCount.
 */
package com.zalnera.atv.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.bean.usercenter.SubscribeBean;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class SubscribeDB extends LocalFactoryBase<SubscribeBean> {
    /**
     * Filled lazily by getInstance; the public constructor still allows other instances to be
     * created.
     */
    private static SubscribeDB instance;

    public SubscribeDB(Context context) {
        super(context);
    }

    /**
     * Because _id is an integer primary key, SQLite assigns it when insertBean binds null. This
     * layout lacks the partner, partnerVid, icon and uri columns, which the ALTER helpers below
     * append.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists channel_subscribe(_id integer primary key," +
                "channelid bigint" + "," + "title varchar" + "," + "img varchar" + "," + "online_time varchar" + "," + "status int" + "," + "user_name varchar" + ")");
    }

    /**
     * Creates every column fromCursor reads in one step. Types spelled vachar contain CHAR, so
     * SQLite gives those columns text affinity, the same as varchar.
     */
    public static void createTableWithPartner(SQLiteDatabase db) {
        db.execSQL("create table if not exists channel_subscribe(_id integer primary key," +
                "channelid bigint" + "," + "title varchar" + "," + "img varchar" + "," + "online_time varchar" + "," + "partner varchar" + "," + "partnerVid vachar" +
                "," + "icon vachar" + "," + "uri vachar" + "," + "user_name vachar" + "," + "status int" + ")");
    }

    /**
     * Each ALTER helper adds one column, and SQLite rejects a second ADD COLUMN of the same name
     * with an SQLException. Each helper can therefore run only once per database.
     */
    public static void addPartnerColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel_subscribe ADD COLUMN partner varchar");
    }

    public static void addUserNameColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel_subscribe ADD COLUMN user_name varchar");
        LogUtil.debug("数据库升级--","add_column_user_name");
    }

    public static void addPartnerVidColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel_subscribe ADD COLUMN partnerVid varchar");
    }

    public static void addIconColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel_subscribe ADD COLUMN icon varchar");
    }

    public static void addUriColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel_subscribe ADD COLUMN uri varchar");
    }

    @Override
    protected String getPrimaryKeyColumn() {
        return "_id";
    }

    @Override
    protected String getTableName() {
        return "channel_subscribe";
    }

    @Override
    protected SubscribeBean fromCursor(Cursor cursor) {
        SubscribeBean subscribeBean = new SubscribeBean();

        // Columns are looked up by name, so the mapping does not depend on the column order of
        // either create statement or of the appended columns.
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        int channelid = cursor.getInt(cursor.getColumnIndex("channelid"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String img = cursor.getString(cursor.getColumnIndex("img"));
        String online_time = cursor.getString(cursor.getColumnIndex("online_time"));
        String partner = cursor.getString(cursor.getColumnIndex("partner"));
        String partnerVid = cursor.getString(cursor.getColumnIndex("partnerVid"));
        String icon = cursor.getString(cursor.getColumnIndex("icon"));
        String uri = cursor.getString(cursor.getColumnIndex("uri"));
        String user_name = cursor.getString(cursor.getColumnIndex("user_name"));

        subscribeBean._id = id;
        subscribeBean.setChannelid(channelid);
        subscribeBean.setStatus(status);
        subscribeBean.setTitle(title);
        subscribeBean.setOnline_time(online_time);
        subscribeBean.setImg(img);
        subscribeBean.setIcon(icon);
        subscribeBean.setUri(uri);
        subscribeBean.setPartner(partner);
        subscribeBean.setPartnerVid(partnerVid);
        subscribeBean.setUser_name(user_name);
        return subscribeBean;
    }

    /**
     * Returns the current user's rows, an empty list when none match, or null when the query
     * throws.
     */
    @Override
    public ArrayList<SubscribeBean> getAll() {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = DatabaseManager.getInstance().openReadDatabase();
            // This is exact matching with no fallback to all users, so an empty name matches only
            // rows stored with an empty user_name.
            cursor = database.query(getTableName(), null, "user_name=? ", new String[]{UserUtils.getUserName()},
                    null, null, null, null);
            if (cursor != null) {
                ArrayList<SubscribeBean> all = new ArrayList<>();
                while (cursor.moveToNext()) {
                    all.add(fromCursor(cursor));
                }
                return all;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                // The release goes through the manager instead of database.close(), because the
                // manager hands the same handle object to every caller.
                DatabaseManager.getInstance().close();
            }
        }

        return null;
    }

    /**
     * Writes on a handle the caller supplies, as insertWithLimit does. The null bound for _id lets
     * SQLite pick the next rowid.
     */
    @Override
    protected synchronized void insertBean(SQLiteDatabase database, SubscribeBean bean) {
        database.execSQL("insert into channel_subscribe(_id,channelid,title,img,online_time,status,icon,uri,partner,partnerVid,user_name) values(?,?,?,?,?,?,?,?,?,?,?)", new Object[]{null, bean.getChannelid(), bean.getTitle(), bean.getImg(), bean.getOnline_time(), bean.getStatus(), bean.getIcon(), bean.getUri(), bean.getPartner(), bean.getPartnerVid(), bean.getUser_name()});
    }

    /**
     * Deletes the channel's rows for the current user, or for every user when no name is set, and
     * returns the count of deleted rows, 0 when none matched.
     */
    public synchronized int deleteByChannelId(String channelId) {
        SQLiteDatabase database = DatabaseManager.getInstance().openWritableDatabase();

        int delete;
        if (!TextUtils.isEmpty(UserUtils.getUserName())) {
            delete = database.delete(getTableName(), "channelid=? and user_name=? ", new String[]{channelId, UserUtils.getUserName()});
        } else {
            delete = database.delete(getTableName(), "channelid=? ", new String[]{channelId});
        }
        return delete;
    }

    /**
     * 云预约，查询 online_time 不早于 now 且还未提醒的预约。
     */
    public synchronized List<SubscribeBean> getUpcomingSubscribes(String now) {
        // A null or empty now returns null before the database is touched.
        if (TextUtils.isEmpty(now)) {
            return null;
        }
        SQLiteDatabase database = null;
        Cursor cursor = null;
        List<SubscribeBean> targets = null;
        try {
            database = DatabaseManager.getInstance().openReadDatabase();
            if (!TextUtils.isEmpty(UserUtils.getUserName())) {
                // online_time is compared as text, so now must use the same zero-padded format for
                // text order to equal time order. For example, '09:05' < '10:00', but unpadded
                // '9:05' > '10:00'.
                cursor = database.query(getTableName(), null, "status=? and online_time>=? and user_name=? ",
                        new String[]{"0", now, UserUtils.getUserName()},
                        null, null, "online_time asc", null);
            } else {
                cursor = database.query(getTableName(), null, "status=? and online_time>=? ",
                        new String[]{"0", now },
                        null, null, "online_time asc", null);
            }
            // Returns null, not an empty list, both when nothing matches and when the query
            // throws.
            if (cursor != null && cursor.getCount() > 0) {
                targets = new ArrayList<>();
                while (cursor.moveToNext()) {
                    SubscribeBean bean = fromCursor(cursor);
                    if (bean != null) {
                        targets.add(bean);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                DatabaseManager.getInstance().close();
            }
        }
        return targets;
    }

    /**
     * 云预约，则直接更新到时间的
     */
    public synchronized void updateStatus(SubscribeBean bean) {
        SQLiteDatabase database = null;
        try {
            // The update runs on the handle from openReadDatabase; SQLiteOpenHelper's readable
            // database is normally the same writable connection.
            database = DatabaseManager.getInstance().openReadDatabase();
            //更新本地状态
            ContentValues values = new ContentValues();
            values.put("status", bean.status);
            int updateCount;
            if (!TextUtils.isEmpty(UserUtils.getUserName())) {
                // Only status changes, and it changes on every row of the channel for the current
                // user, or for all users when no name is set, not just the row with bean's _id.
                updateCount = database.update(getTableName(), values, "channelid=? and user_name=? ",
                        new String[]{String.valueOf(bean.getChannelid()), UserUtils.getUserName()});
            } else {
                updateCount = database.update(getTableName(), values, "channelid=? ",
                        new String[]{String.valueOf(bean.getChannelid())});
            }
            if (updateCount > 0) {
                LogUtil.debug("云预约Subscribe", bean.title + "--updateStatus=" + updateCount);
            } else {
                LogUtil.debug("云预约Subscribe", bean.title + "--updateStatus=0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                DatabaseManager.getInstance().close();
            }
        }
    }

    /**
     * 云预约，查询已到时间且还未提醒的预约
     */
    public synchronized List<SubscribeBean> getDueSubscribes() {
        Cursor cursor = null;
        try {
            // Uses minute precision in the zero-padded layout online_time is compared with, and a
            // row is due only when its time is strictly before now.
            String now = DateUtils2.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
            // LIKE without wildcards in the value compares equal, ignoring ASCII case, though % or
            // _ in a name would act as wildcards. String.valueOf turns a null name into the text
            // null, which never matches SQL NULL.
            cursor = DatabaseManager.getInstance().openReadDatabase()
                    .rawQuery("select * from channel_subscribe where online_time < ? and status = 0 and user_name like ?",
                            new String[]{now, String.valueOf(UserUtils.getUserName())});
            List<SubscribeBean> all = new ArrayList<>();
            while (cursor != null && cursor.moveToNext()) {
                SubscribeBean bean = fromCursor(cursor);
                if (bean != null) {
                    all.add(bean);
                }
            }
            LogUtil.debug("云预约Subscribe", "--SubscribeBean 数量=" + all.size());
            // An empty list means nothing is due, while null means the query threw.
            return all;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 插入数据前，检查数量是否达到最大值，若是，自动删除一项，并插入
     */
    public synchronized void insertWithLimit(SubscribeBean bean) {
        SQLiteDatabase db = null;
        try {
            // A single shared handle serves the eviction queries, the nested delete and the final
            // insert.
            db = DatabaseManager.getInstance().openReadDatabase();
            // The limit is 30 and the count covers only the current user's rows. For example, with
            // 30 stored rows one eviction target is chosen before the insert.
            long maxCount = getMaxCount();
            int count = getCount();
            Log.e("SubscribeDB", "insert: maxCount=" + maxCount + " count=" + count);
            SubscribeBean delTarget = null;
            if (count>=maxCount) {
                //先删除已经过期的最早一项；若一个也没有，则删去当前最晚的项
                String now = DateUtils2.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                // Takes the single earliest expired row. When there is none, the fallback query
                // takes the row with the latest online_time. Neither query filters by user_name.
                Cursor oldCursor = db.query(getTableName(), null, "online_time<?", new String[]{now},
                        null, null, "online_time asc", "1");
                if (oldCursor != null && oldCursor.moveToNext()) {
                    delTarget = fromCursor(oldCursor);
                } else {
                    Cursor newCursor = db.query(getTableName(), null, "online_time>=?", new String[]{now},
                            null, null, "online_time desc", "1");
                    if (newCursor != null&&newCursor.moveToNext()) {
                        delTarget = fromCursor(newCursor);
                    }
                    if (newCursor != null) {
                        newCursor.close();
                    }
                }
                if (oldCursor != null) {
                    oldCursor.close();
                }
                if (delTarget != null) {
                    int delChannelId = delTarget.getChannelid();
                    String delCommand = "delete channelid="+delChannelId;
                    // Calling the synchronized deleteByChannelId here re-enters the monitor this
                    // method already holds, which Java allows. That call removes every row of the
                    // channel for the current user, so more than one row can go.
                    deleteByChannelId(String.valueOf(delChannelId));
                    LogUtil.info("SubscribeDB",delCommand);
                }
            }
            // The insert runs even when the count was under the limit or no eviction target was
            // found.
            insertBean(db, bean);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                DatabaseManager.getInstance().close();
            }
        }
    }

    /**
     * Counts the current user's rows by running the full query and reading the cursor's row count.
     * Returns 0 when the query throws.
     */
    public synchronized int getCount() {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = DatabaseManager.getInstance().openReadDatabase();
            cursor = database.query(getTableName(), null, "user_name=? ", new String[]{UserUtils.getUserName()},
                    null, null, null, null);
            if (cursor != null) {
                //从数据库直接获取当前条数
                int count = cursor.getCount();
                return count;
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * The row limit insertWithLimit checks getCount against.
     */
    @Override
    protected long getMaxCount() {
        return 30;
    }

    /**
     * Uses double-checked locking on the class. The first caller's context builds the instance,
     * and later context arguments are ignored.
     */
    public static SubscribeDB getInstance(Context context) {
        if (instance == null) {
            synchronized (SubscribeDB.class) {
                if (instance == null) {
                    instance = new SubscribeDB(context);
                }
            }
        }
        return instance;
    }

    /**
     * True when getSubscribe finds a row. A query exception propagates here, because getSubscribe
     * has no catch.
     */
    public boolean isSubscribed(String channelId) {
        return getSubscribe(channelId) != null;
    }

    public synchronized SubscribeBean getSubscribe(String channelId) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = DatabaseManager.getInstance().openReadDatabase();
            // With a user name the match uses LIKE, so % or _ in the name act as wildcards.
            // Without a name, any user's row for the channel matches.
            if (!TextUtils.isEmpty(UserUtils.getUserName()))
                cursor = database.query(getTableName(), null, "channelid = ? and user_name like ? ", new String[]{channelId, UserUtils.getUserName()},
                        null, null, null);
            else
                cursor = database.query(getTableName(), null, "channelid = ?", new String[]{channelId},
                        null, null, null);
            // Only the first matching row is mapped, even when the channel was stored more than
            // once.
            if (cursor != null && cursor.moveToFirst())
                return fromCursor(cursor);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                DatabaseManager.getInstance().close();
            }
        }
    }

}
