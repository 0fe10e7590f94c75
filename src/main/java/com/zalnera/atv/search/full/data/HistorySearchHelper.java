/*
 * Keeps search history strings in a SQLite table keyed by title, so each string is stored once.
 * insert adds a title. If the insert fails, as on a duplicate, it deletes the old row and inserts
 * again, so the entry gets a rowid above the remaining rows. query() then lists titles newest
 * first by descending rowid. One lazily created instance wraps a private SQLiteOpenHelper.
 * Observers are told when a first insert attempt succeeds and when all rows are deleted.
 */
package com.zalnera.atv.search.full.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.TLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录数据库操作管理
 */
public class HistorySearchHelper {
    /**
     * 表名
     */
    private static final String TABLE_NAME = "SEARCH_TAB";
    /**
     * 搜索记录标题
     */
    private static final String TITTLE = "tittle";
    /**
     * 数据库操作辅助类
     */
    private MessageHelper mMessageHelper;

    /**
     * 记录变化的观察者
     */
    private List<MessageObserver> observers;

    /**
     * The holder class creates the instance on the first call; JVM class initialization makes that
     * creation happen once, even across threads.
     */
    public static HistorySearchHelper getIns() {
        return HistorySearchHelperHolder.holder;
    }

    private static class HistorySearchHelperHolder {
        /**
         * BaseApplication.sContext must already be set when getIns is first called.
         */
        private static final HistorySearchHelper holder = new HistorySearchHelper(BaseApplication.sContext);
    }

    private HistorySearchHelper(Context context) {
        mMessageHelper = new MessageHelper(context);
    }

    /**
     * 插入一条搜索记录
     *
     * @param message 搜索记录
     * @return 行id，失败为-1
     */
    public long insert(String message) {
        TLog.d("[MessageDbHelper.java:insert()] " + "message=" + message);
        long rowId = -1;
        // Null or empty strings are refused with -1 before the database is touched.
        if (TextUtils.isEmpty(message)) {
            return rowId;
        }

        rowId = mMessageHelper.insert(TABLE_NAME, transform2ContentValues(message));
        // Observers are notified only when the first insert succeeds; the delete-and-reinsert path
        // returns its new rowid without notifying them.
        if (rowId != -1) {
            notifyMessageOnChanged(message);
        } else {
            //删除后重新插入，让最新的搜索记录排列在前面
            boolean deleted = mMessageHelper.delete("DELETE FROM SEARCH_TAB WHERE tittle = ?", message);
            TLog.d("删除成功：" + deleted);
            // If this second insert fails as well, -1 is returned to the caller.
            rowId = mMessageHelper.insert(TABLE_NAME, transform2ContentValues(message));
            TLog.d("重新加载：" + message + "  ;rawId:" + rowId);
        }
        return rowId;
    }

    private ContentValues transform2ContentValues(String message) {
        // Only the title column is filled, so the standby columns stay null.
        ContentValues v = new ContentValues(1);
        v.put(TITTLE, message);
        return v;
    }


    /**
     * 删除全部搜索记录
     */
    public boolean delAll() {
        String sql = "delete from SEARCH_TAB";
        // delete reports true whenever execSQL does not throw, so observers hear about delete-all
        // even when the table was already empty.
        if (mMessageHelper.delete(sql)) {
            notifyDeleteAllMsg();
            return true;
        }
        return false;
    }

    public void update() {

    }

    /**
     * 通过SQLiteOpenHelper的子类对表进行一些操作
     */
    private static class MessageHelper extends SQLiteOpenHelper {
        /**
         * 数据库名称
         */
        private static String DB_NAME = "search.db";
        /**
         * 数据库版本
         */
        private static int DB_VERSION = 1;
        /**
         * 创建表的SQL
         */
        private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + "("
                + TITTLE + " TEXT PRIMARY KEY, standby1 TEXT, standby2 TEXT, standby3 TEXT" + ")";

        /**
         * 删除表的SQL
         */
        private static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;

        private MessageHelper(Context context) {
            // DB_VERSION is 1; raising it runs onUpgrade, which drops the table and loses all
            // stored history.
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_SQL);
            TLog.d("[MessageDbHelper.java#MessageHelper.java:onCreate()] " + "");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            TLog.d("[MessageDbHelper.java#MessageHelper.java:onUpgrade()] " + "");
            // The old table is dropped and rebuilt empty; no rows are carried over.
            db.execSQL(DROP_TABLE_SQL);
            onCreate(db);
        }

        /**
         * 插入一条记录
         *
         * @param tableName 表名
         * @param values    ContentValues对象
         * @return 行id，失败为-1
         */
        private long insert(String tableName, ContentValues values) {
            // Failures to open the database and failed inserts both come back as -1, so callers
            // cannot tell them apart.
            long rowId = -1;
            try {
                SQLiteDatabase db = getWritableDatabase();
                rowId = db.insert(tableName, null, values);
            } catch (Exception e) {
                TLog.d("[MessageDbHelper.java#MessageHelper.java:insert()] " + e.toString());
            }
            return rowId;
        }

        /**
         * bindArgs fill the ? placeholders in order; delAll passes none.
         */
        private boolean delete(String sql, Object... bindArgs) {
            boolean flag = false;
            try {
                SQLiteDatabase db = getWritableDatabase();
                db.execSQL(sql, bindArgs);
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return flag;
        }


        /**
         * 获得搜索记录列表，按插入顺序倒序
         *
         * @return Cursor
         */
        private Cursor query() {
            // getReadableDatabase is outside the try, so an error opening the database reaches the
            // caller instead of returning null.
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = null;
            try {
                // Descending rowid puts the newest row first; since insert reinserts a repeated
                // title, searching again moves it to the top.
                cursor = db.rawQuery("select * from SEARCH_TAB order by rowid desc", null);
                if (cursor == null || cursor.getCount() < 0) {
                    return null;
                }
                return cursor;
            } catch (final Exception e) {
                // On a query error the cursor is closed and null returned. On success the caller
                // owns the cursor and must close it.
                if (cursor != null) {
                    cursor.close();
                }
                TLog.e("[MessageDbHelper.java#MessageHelper.java:query()] " + e.toString());
            }
            return null;
        }

        /**
         * 按条件查询记录
         *
         * @param tableName 表名
         * @param selection 条件
         * @param id        条件参数
         * @return Cursor
         */
        private Cursor query(String tableName, String selection, String[] id) {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.query(tableName, null, selection, id, null, null, null);
                if (cursor == null || cursor.getCount() < 0) {
                    return null;
                }
                return cursor;
            } catch (final Exception e) {
                if (cursor != null) {
                    cursor.close();
                }
                TLog.e("[MessageDbHelper.java#MessageHelper.java:query()] " + e.toString());
            }
            return null;
        }
    }

    /**
     * 按id查询一条搜索记录
     *
     * @param id 记录id
     * @return 搜索记录
     */
    public String query(int id) {
        // This matches SQLite's rowid, which changes whenever a title is deleted and reinserted by
        // insert.
        Cursor cursor = mMessageHelper.query(TABLE_NAME, "rowid=?", new String[]{String.valueOf(id)});

        if (cursor != null) {
            // Only the first matching row is read.
            if (cursor.moveToNext()) {
                String message = cursor.getString(cursor.getColumnIndex("TITTLE"));
                TLog.d("历史记录：" + message);
                return message;
            }
            cursor.close();
        }
        return null;
    }

    /**
     * Always returns a list, empty when there are no rows or the query failed; titles come newest
     * first.
     */
    public List<String> query() {
        TLog.d("query");
        List<String> list = new ArrayList<>();
        Cursor cursor = mMessageHelper.query();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String message = cursor.getString(cursor.getColumnIndex(TITTLE));
                TLog.d("历史记录：" + message);
                list.add(message);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 记录变化时通知观察者
     *
     * @param message 搜索记录
     */
    private void notifyMessageOnChanged(String message) {
        // The observer list stays null until the first registration, so notifying before that does
        // nothing.
        if (observers == null) {
            return;
        }
        for (MessageObserver observer : observers) {
            observer.onChanged(message);
        }
    }

    /**
     * 全部删除通知
     */
    private void notifyDeleteAllMsg() {
        if (observers == null) {
            return;
        }
        for (MessageObserver observer : observers) {
            TLog.d("notifyDeleteAllMsg:" + observer);
            observer.deleteAllMsg();
        }
    }

    /**
     * 注册观察者
     *
     * @param observer 观察者
     */
    public void registerObserver(MessageObserver observer) {
        // Duplicates are not checked, so registering the same observer twice delivers each event
        // to it twice.
        if (observers == null) {
            observers = new ArrayList<>(1);
        }
        observers.add(observer);
    }

    /**
     * 取消注册观察者
     */
    public void unregisterObserver(MessageObserver observer) {
        // A null observer is ignored; remove takes out only one occurrence of a doubly registered
        // observer.
        if (observers == null || observer == null) {
            return;
        }
        if (observers.contains(observer)) {
            observers.remove(observer);
        }
    }

    /**
     * 观察者接口
     */
    public interface MessageObserver {
        /**
         * key is the title that was just inserted.
         */
        void onChanged(String key);

        void deleteAllMsg();
    }

    /**
     * 搜索记录是否存在
     */
    public boolean isMsgExist(String messageId) {
        boolean flag = false;
        String[] id = new String[]{messageId};
        // messageId is compared exactly against the title column, so at most one row can match.
        Cursor cursor = mMessageHelper.query(TABLE_NAME, TITTLE + "=?", id);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                flag = true;
            }
            cursor.close();
        }

        TLog.d("messageId " + messageId + " is exist = " + flag);
        return flag;
    }
}
