/*
 * Stores, per user name, links to notification rows held by NotifyDB, each with a status, and
 * reads them back joined with the notification content. insertRecords writes each notification
 * through NotifyDB first and then stores a link row pointing at the resulting notification id,
 * trimming old rows to stay under the cap. findRecords joins the two tables, filters by user and
 * status plus optional notification columns, and rebuilds both beans from each row using aliased
 * column names. Writes post one shared event object on EventBus so listeners can refresh.
 */
package com.zalnera.atv.usercenter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.usercenter.notifycenter.NotifyBean;
import com.zalnera.atv.common.bean.usercenter.notifycenter.UserNotifyBean;
import com.zalnera.atv.common.db.DatabaseManager;
import com.zalnera.atv.common.db.LocalFactoryBase;
import com.zalnera.atv.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserNotifyDB extends LocalFactoryBase<UserNotifyBean> {

    private static UserNotifyDB instance;
    /**
     * The same empty bean is posted after every change, so subscribers get only a signal, not the
     * changed data.
     */
    private final UserNotifyBean notifyBean = new UserNotifyBean();//数据变化时发送的事件

    public UserNotifyDB(Context context) {
        super(context);
    }

    /**
     * One instance per process; the first Context given is the one kept.
     */
    public static UserNotifyDB getInstance(Context context) {
        if (instance == null) {
            synchronized (UserNotifyDB.class) {
                if (instance == null) instance = new UserNotifyDB(context);
            }
        }
        return instance;
    }

    @Override
    protected UserNotifyBean readItem(Cursor cursor) {
        return fromCursor("", cursor);
    }

    /**
     * findRecords passes "user_notify_" here because its join aliases this table's columns with
     * that prefix.
     */
    protected UserNotifyBean fromCursor(String prefix, Cursor cursor) {
        UserNotifyBean item = new UserNotifyBean();
        item._id = cursor.getInt(cursor.getColumnIndex(prefix + "_id"));
        item.user = cursor.getString(cursor.getColumnIndex(prefix + "user"));
        item.notifyId = cursor.getInt(cursor.getColumnIndex(prefix + "notifyId"));
        item.status = cursor.getInt(cursor.getColumnIndex(prefix + "status"));
        item.createTime = cursor.getString(cursor.getColumnIndex(prefix + "createTime"));
        item.updateTime = cursor.getString(cursor.getColumnIndex(prefix + "updateTime"));
        return item;
    }

    @Override
    protected void insertItem(SQLiteDatabase db, UserNotifyBean item) {
        ContentValues values = new ContentValues();
        if (item._id > 0) {
            values.put("_id", item._id);
        }
        values.put("user", item.user);
        values.put("notifyId", item.notifyId);
        values.put("status", item.status);
        // updateTime is set to now on every write; createTime comes from the column default.
        values.put("updateTime", DATE_FORMAT.format(new Date()));

        // With no unique column other than _id, a replace happens only when the bean carries an
        // existing _id.
        long rows = db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (rows > 0) {
            item._id = (int) rows;
        }
    }

    /**
     * 会自动插入NotifyDB
     */
    @Override
    public void insertRecords(List<UserNotifyBean> list) {
        SQLiteDatabase db = null;
        try {
            db = DatabaseManager.getInstance().openWritableDatabase();
            db.beginTransaction(); // 开启事务
            //清除旧记录
            int count = list.size();
            long limit = getMaxCount();
            if (limit > 0) {
                // Example: 195 existing rows plus 10 new gives 205, which reaches the cap of 200,
                // so 205 - 200 + 1 = 6 oldest rows are deleted, leaving room for all 10 with the
                // total kept below the cap.
                long total = DatabaseUtils.queryNumEntries(db, getTableName()) + count;
                if (total >= limit) {
                    long deleteCount = total - limit + 1;
                    deleteOldest(db, deleteCount);
                }
            }

            //插入新记录
            for (UserNotifyBean item : list) {
                // Entries without a notification are skipped entirely, so no link row is written
                // for them.
                if (item.notify == null) continue;
                //NotifyDB
                NotifyDB factoryBase = NotifyDB.getInstance(BaseApplication.sContext);
                factoryBase.insertRecord(item.notify);

                // A link row is written only when the notification insert produced a positive id,
                // so notifyId always refers to a stored notification.
                if (item.notify._id > 0) {
                    item.notifyId = item.notify._id;
                    insertItem(db, item);
                }
            }
            db.setTransactionSuccessful();  //事务成功
            // Posted after the transaction is marked successful but before it ends in the finally
            // block.
            EventBus.getDefault().post(notifyBean);
        } catch (Exception e) {
            LogUtil.error(getTableName(), "insertRecord list", e);
        } finally {
            if (db != null) {
                db.endTransaction(); // 结束事务
                DatabaseManager.getInstance().close();
            }
        }
    }

    public static void createTable(SQLiteDatabase db) {
        String sql = "create table if not exists " + "user_notify" + "(" +
                "_id integer primary key, " +
                "user varchar, " +
                "notifyId int, " +
                "status int, " +
                "createTime timestamp default(datetime('now', 'localtime')), " +
                "updateTime timestamp" +
                ")";
        db.execSQL(sql);
    }


    /**
     * 删除某个角色的消息
     */
    public void deleteRecordsByUserName(String userName){
        LogUtil.debug("UserNotifyDB", "deleteRecordsByUserName: " + userName);
        if (TextUtils.isEmpty(userName)) return;
        runTask("deleteRecordsByUserName", () -> {
            //将该用户的消息标记为删除(status=2)
            SQLiteDatabase db = DatabaseManager.getInstance().openWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("status", 2);
            db.update(getTableName(), values,"user=?", new String[]{userName});
            EventBus.getDefault().post(notifyBean);
        });

    }
    /**
     * 查询非DELETE消息内容
     * user_notify 的字段以别名查询，防止与 notify 的字段冲突
     */
    public List<UserNotifyBean> findRecords(String userName, Map<String, Object> conditions, int offset, int length){
        StringBuilder notifySelection = new StringBuilder(50);
        // Status 2 marks a deleted link, so by default those rows are left out.
        int status = 2;
        if (conditions != null && conditions.size() > 0) {
            notifySelection.append(" and ");
            for (Map.Entry<String, Object> entry : conditions.entrySet()) {
                if (entry.getKey().equals("status")){
                    // A non-Integer status value is ignored and the default exclusion of 2 stays.
                    if (entry.getValue() instanceof Integer) {
                        status = (int) entry.getValue();
                    }
                } else{
                    notifySelection.append(NotifyDB.getInstance(BaseApplication.sContext).getTableName());
                    notifySelection.append(".");
                    notifySelection.append(entry.getKey());
                    if (entry.getValue() instanceof String) {
                        // Single quotes are doubled because string values are written straight
                        // into the SQL text rather than bound as arguments.
                        String value = ((String) entry.getValue()).replace("'", "''");
                        // The "actions" column is matched as a substring with LIKE; other string
                        // columns need an exact match.
                        if ("actions".equals(entry.getKey())) {
                            notifySelection.append(" like '%").append(value).append("%'").append(" and ");
                        } else {
                            notifySelection.append("='").append(value).append("'").append(" and ");
                        }
                    } else{
                        notifySelection.append("=").append(entry.getValue()).append(" and ");
                    }
                }
            }
        }

        String conditionsStr = "";
        if (notifySelection.length() > 0){
            // Strips the trailing " and ". Example: {type: 1} builds " and notify.type=1 and ",
            // which becomes " and notify.type=1"; a map holding only status builds " and ", which
            // becomes the empty string.
            conditionsStr = notifySelection.delete(notifySelection.length()-5, notifySelection.length()).toString();
        }
        LogUtil.debug("UserNotifyDB", String.format(Locale.US, "findRecords userName: %s, notifyWhere: %s, offsetCount: %d, limitSize: %d", userName, conditionsStr, offset, length));
        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            db = DatabaseManager.getInstance().openWritableDatabase();
            // The builder is emptied and reused for the full query once the condition text has
            // been copied out.
            notifySelection.delete(0, notifySelection.length());
            // Only this table's columns are aliased; both tables have _id, createTime and
            // updateTime, so without aliases the two sets of values could not be told apart in the
            // cursor.
            notifySelection.append("select ").append(NotifyDB.getInstance(BaseApplication.sContext).getTableName()).append(".*, ")
                    .append(getJoinColumns()).append(" from ").append(getTableName());
            notifySelection.append(" inner join ").append(NotifyDB.getInstance(BaseApplication.sContext).getTableName());
            notifySelection.append(" where ").append(getTableName())
                    .append(".").append("user=?");
            notifySelection.append(" and ").append(getTableName()).append(".").append("notifyId=")
                    .append(NotifyDB.getInstance(BaseApplication.sContext).getTableName()).append(".").append(NotifyDB.getInstance(BaseApplication.sContext).getPrimaryKey());
            notifySelection.append(" and ").append(getTableName())
                    .append(".").append("status != ?");
            notifySelection.append(conditionsStr);
            notifySelection.append(" order by ")
                    .append(NotifyDB.getInstance(BaseApplication.sContext).getTableName()).append(".").append("priority")
                    .append(" DESC, ").append(NotifyDB.getInstance(BaseApplication.sContext).getTableName()).append(".").append("createTime DESC");

            String sql;
            String[] selectionArgs;
            // The placeholders must line up with selectionArgs: user, status, then SQLite's "limit
            // offset, count". A zero or negative length, or a negative offset, returns every
            // matching row.
            if (length > 0 && offset >= 0) {
                notifySelection.append(" limit ?,?");
                selectionArgs = new String[]{String.valueOf(userName), String.valueOf(status), String.valueOf(offset), String.valueOf(length)};
            } else {
                selectionArgs = new String[]{String.valueOf(userName), String.valueOf(status)};
            }
            sql = notifySelection.toString();
            LogUtil.debug("UserNotifyDB", "findRecords sql: " + sql);
            c = db.rawQuery(sql, selectionArgs);
            List<UserNotifyBean> list = new ArrayList<>();
            NotifyDB notifyDB = NotifyDB.getInstance(BaseApplication.sContext);
            // Each row is read twice: NotifyDB reads the unprefixed notify columns, and this class
            // reads its own aliased columns.
            while (c.moveToNext()) {
                NotifyBean bean = notifyDB.fromCursor("", c);
                UserNotifyBean item = fromCursor(getTableName() + "_", c);
                item.notify = bean;
                list.add(item);
            }
            return list;
        } catch (Exception e) {
            LogUtil.error("UserNotifyDB", "findRecords", e);
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                DatabaseManager.getInstance().close();
            }
        }
        return new ArrayList<>(0);
    }

    /**
     * Builds aliases such as "user_notify._id as user_notify__id" for each of this table's six
     * columns.
     */
    private String getJoinColumns(){
        return getTableName() + "." + getPrimaryKey() + " as " + getTableName() + "_"+getPrimaryKey()
                +", "+ getTableName() + ".user as "+ getTableName() + "_user"
                +", "+ getTableName() + ".notifyId as "+ getTableName() + "_notifyId"
                +", "+ getTableName() + ".status as "+ getTableName() + "_status"
                +", "+ getTableName() + ".createTime as "+ getTableName() + "_createTime"
                +", "+ getTableName() + ".updateTime as "+ getTableName() + "_updateTime";
    }

    @Override
    protected String getPrimaryKey() {
        return "_id";
    }

    @Override
    protected String getTableName() {
        return "user_notify";
    }

    @Override
    protected long getMaxCount() {
        // The cap insertRecords checks before adding rows.
        return 200;
    }

}
