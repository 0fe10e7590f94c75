/*
 * Keeps the search keyword history in a one-table SQLite database and tells registered listeners
 * when a keyword is first added or the whole history is cleared. A lazily created singleton wraps
 * a private SQLiteOpenHelper whose helpers catch errors and report them as -1, false or null.
 * Keywords are the table's primary key, so re-adding one deletes and re-inserts it to give it a
 * newer rowid, and getKeywords lists rows newest first by rowid.
 */
package com.zalnera.atv.search.history.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchHistory {

    private SearchDbHelper dbHelper;
    private List<HistoryListener> listeners;

    public static SearchHistory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the instance and its database helper are built on the first getInstance call
     * from BaseApplication.sContext, which must be set by then.
     */
    private static class InstanceHolder {
        private static final SearchHistory INSTANCE = new SearchHistory(BaseApplication.sContext);
    }

    private SearchHistory(Context context) {
        this.dbHelper = new SearchDbHelper(context);
    }

    public long addKeyword(String message) {
        LogUtil.d("[MessageDbHelper.java:insert()] message=" + message);

        // Null or empty keywords return -1 without touching the database.
        if (TextUtils.isEmpty(message)) {
            return -1;
        }
        // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, and
        // insertRow also maps exceptions to -1.
        long rawId = dbHelper.insertRow(SearchDbHelper.TABLE_SEARCH_TABLE, toContentValues(message));

        if (rawId != -1) {
            notifyKeywordAdded(message);
        } else {
            //insert失败，说明数据已经存在，只需要更新id为当前最大即可
            boolean isDel = dbHelper.execSql("DELETE FROM SEARCH_TAB WHERE tittle = ?", message);
            LogUtil.d("删除成功：" + isDel);
            // The re-inserted row normally gets a rowid above all others, so it moves to the top
            // of getKeywords; for example, with rowids 1 to 5 and the keyword at 2, deleting and
            // re-inserting gives it 6. Listeners are not notified on this path.
            rawId = dbHelper.insertRow(SearchDbHelper.TABLE_SEARCH_TABLE, toContentValues(message));
            LogUtil.d("重新加载：" + message + "  ;rawId:" + rawId);
        }
        // The new rowid, or -1 if the keyword was empty or both inserts failed.
        return rawId;
    }

    public List<String> getKeywords() {
        LogUtil.d("query");
        List<String> pairs = new ArrayList<>();
        // queryAll returns null on error, which yields an empty list; when a cursor is returned it
        // is closed here after reading.
        Cursor cursor = dbHelper.queryAll();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String pair = cursor.getString(cursor.getColumnIndex(SearchDbHelper.KEY_TITLE));
                LogUtil.d("历史记录：" + pair);
                pairs.add(pair);
            }
            cursor.close();
        }
        return pairs;
    }

    private ContentValues toContentValues(String message) {
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(SearchDbHelper.KEY_TITLE, message);
        return contentValues;
    }

    private void notifyKeywordAdded(String message) {
        if (listeners != null) {
            for (HistoryListener listener : listeners) {
                listener.onKeywordAdded(message);
            }
        }

    }

    private void notifyAllDeleted() {
        if (listeners != null) {
            for (HistoryListener listener : listeners) {
                LogUtil.d("notifyDeleteAllMsg:" + listener);
                listener.onAllKeywordsDeleted();
            }
        }
    }

    public boolean clearAll() {
        // Listeners hear about the clear only when the statement ran without an exception.
        if (dbHelper.execSql(String.format("delete from %s", SearchDbHelper.TABLE_SEARCH_TABLE))) {
            notifyAllDeleted();
            return true;
        }
        return false;
    }

    public void addListener(HistoryListener listener) {
        // Created on first registration; the same listener can be added more than once and is then
        // called once per entry.
        if (listeners == null) {
            listeners = new ArrayList<>(1);
        }
        listeners.add(listener);
    }

    public void removeListener(HistoryListener listener) {
        if (listeners != null && listener != null && listeners.contains(listener)) {
            // List.remove drops only the first matching entry.
            listeners.remove(listener);
        }
    }

    private static class SearchDbHelper extends SQLiteOpenHelper {

        private static String DB_NAME = "search.db";
        private static int DB_VERSION = 1;
        private static final String TABLE_SEARCH_TABLE = "SEARCH_TAB";
        /**
         * Column used as the primary key; the DELETE in addKeyword spells the name out too, so
         * both must change together.
         */
        private static final String KEY_TITLE = "tittle";


        @Override
        public void onCreate(SQLiteDatabase db) {
            // TEXT PRIMARY KEY makes a duplicate keyword fail to insert, which addKeyword relies
            // on to detect repeats.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_TABLE
                    + "(" + KEY_TITLE + " TEXT PRIMARY KEY, standby1 TEXT, standby2 TEXT, standby3 TEXT"
                    + ")");
            LogUtil.d("[MessageDbHelper.java#MessageHelper.java:onCreate()] ");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtil.d("[MessageDbHelper.java#MessageHelper.java:onUpgrade()] ");
            // Any version change drops the table, so stored history is lost instead of migrated.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH_TABLE);
            onCreate(db);
        }

        private SearchDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        private long insertRow(String tableName, ContentValues contentValue) {
            long rowId = -1;
            try {
                SQLiteDatabase db = getWritableDatabase();
                rowId = db.insert(tableName, null, contentValue);
            } catch (Exception e) {
                LogUtil.d("[MessageDbHelper.java#MessageHelper.java:insert()] " + e.toString());
            }
            return rowId;
        }

        /**
         * Returns false, after printing the stack trace, if opening the database or running the
         * statement throws; bindArgs fill the ? placeholders in order.
         */
        private boolean execSql(String sql, Object... bindArgs) {
            boolean ok = true;
            try {
                SQLiteDatabase db = getWritableDatabase();
                db.execSQL(sql, bindArgs);
            } catch (Exception e) {
                e.printStackTrace();
                ok = false;
            }
            return ok;
        }


        private Cursor queryAll() {
            Cursor c = null;
            SQLiteDatabase db = this.getReadableDatabase();
            try {
                // Sorted by the implicit rowid descending so the most recently inserted keyword
                // comes first; the caller owns the returned cursor and must close it.
                c = db.query(TABLE_SEARCH_TABLE, null, null, null, null, null, "rowid desc");
                if (c != null && c.getCount() >= 0) {
                    return c;
                }
            } catch (Exception e) {
                // On failure the cursor is closed here and null is returned.
                if (c != null) {
                    c.close();
                }
                LogUtil.e("[MessageDbHelper.java#MessageHelper.java:query()] " + e.toString());
            }
            return null;
        }
    }

    public interface HistoryListener {
        void onKeywordAdded(String keyword);

        void onAllKeywordsDeleted();
    }
}
