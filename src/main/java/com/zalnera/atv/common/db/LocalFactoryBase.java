package com.zalnera.atv.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.atv.common.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the app's table classes on the shared database (DatabaseManager): a subclass names its
 * table and key column, reads one row into a model and writes one model as a row; this class
 * does the queries, inserts and deletes. The subclasses name the two hooks in several ways
 * (createModel / readRow / parseCursor / fromCursor / cursorToBean / readItem, insertRecord / insertRow /
 * insertItem / insertBean / writeRow, getprimaryKey / getPrimaryKey / getIdColumnName / getIdColumn /
 * getKeyColumn / getPrimaryKeyColumn); each
 * subclass overrides the names it uses.
 */
public abstract class LocalFactoryBase<T> {

    /**
     * Format of the time columns (updateTime) the tables write.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private static final ExecutorService DB_EXECUTOR = Executors.newSingleThreadExecutor();

    protected Context mContext;

    public LocalFactoryBase(Context context) {
        mContext = context;
    }

    protected abstract String getTableName();

    // ---- key column

    protected String getprimaryKey() {
        return null;
    }

    protected String getPrimaryKey() {
        return null;
    }

    protected String getIdColumnName() {
        return null;
    }

    protected String getIdColumn() {
        return null;
    }

    protected String getKeyColumn() {
        return null;
    }

    protected String getPrimaryKeyColumn() {
        return null;
    }

    private String keyColumn() {
        String[] names = {getprimaryKey(), getPrimaryKey(), getIdColumnName(), getIdColumn(), getKeyColumn(),
                getPrimaryKeyColumn()};
        for (String name : names) {
            if (name != null) {
                return name;
            }
        }
        return "id";
    }

    // ---- row -> model

    protected T createModel(Cursor cursor) {
        return null;
    }

    protected T readRow(Cursor cursor) {
        return null;
    }

    protected T parseCursor(Cursor cursor) {
        return null;
    }

    protected T fromCursor(Cursor cursor) {
        return null;
    }

    protected T cursorToBean(Cursor cursor) {
        return null;
    }

    protected T readItem(Cursor cursor) {
        return null;
    }

    private T model(Cursor cursor) {
        T item = createModel(cursor);
        if (item == null) item = readRow(cursor);
        if (item == null) item = parseCursor(cursor);
        if (item == null) item = fromCursor(cursor);
        if (item == null) item = cursorToBean(cursor);
        if (item == null) item = readItem(cursor);
        return item;
    }

    // ---- model -> row

    protected void insertRecord(SQLiteDatabase db, T item) {
    }

    protected void insertRow(SQLiteDatabase db, T item) {
    }

    protected void insertItem(SQLiteDatabase db, T item) {
    }

    protected void insertBean(SQLiteDatabase db, T item) {
    }

    protected void writeRow(SQLiteDatabase db, T item) {
    }

    // ---- limits used by tables that keep a bounded history

    protected long getMaxCount() {
        return -1;
    }

    protected long getCacheDuration() {
        return -1;
    }

    protected String getTimeColumn() {
        return null;
    }

    // ---- operations

    public void insertRecord(T item) {
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().openWritableDatabase();
            insertRecord(db, item);
            insertRow(db, item);
            insertItem(db, item);
            insertBean(db, item);
            writeRow(db, item);
        } catch (Exception e) {
            LogUtil.e("LocalFactoryBase", "insert " + getTableName(), e);
        }
    }

    public void insert(T item) {
        insertRecord(item);
    }

    public ArrayList<T> findRecords() {
        return query(null, null);
    }

    public ArrayList<T> queryAll() {
        return findRecords();
    }

    public ArrayList<T> getAll() {
        return findRecords();
    }

    public void insertRecords(List<T> list) {
        for (T item : list) {
            insertRecord(item);
        }
    }

    /**
     * Nothing is held open between calls; the shared database stays with DatabaseManager.
     */
    public void release() {
    }

    /**
     * First row whose column equals value, or null.
     */
    public T findByProperty(String column, Object value) {
        ArrayList<T> list = query(column + " = ?", new String[]{String.valueOf(value)});
        return list.isEmpty() ? null : list.get(0);
    }

    public T queryByColumn(String column, Object value) {
        return findByProperty(column, value);
    }

    public void deletedRecord(Object id) {
        try {
            DatabaseManager.getInstance().openWritableDatabase()
                    .delete(getTableName(), keyColumn() + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            LogUtil.e("LocalFactoryBase", "delete " + getTableName(), e);
        }
    }

    /**
     * Deletes every row of the table.
     */
    public void clear() {
        try {
            DatabaseManager.getInstance().openWritableDatabase().delete(getTableName(), null, null);
        } catch (Exception e) {
            LogUtil.e("LocalFactoryBase", "clear " + getTableName(), e);
        }
    }

    public void delete(Object id) {
        deletedRecord(id);
    }

    private ArrayList<T> query(String selection, String[] args) {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance().openReadDatabase()
                    .query(getTableName(), null, selection, args, null, null, null);
            while (cursor.moveToNext()) {
                T item = model(cursor);
                if (item != null) {
                    list.add(item);
                }
            }
        } catch (Exception e) {
            LogUtil.e("LocalFactoryBase", "query " + getTableName(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Deletes the count oldest rows (lowest key first).
     */
    protected void deleteOldest(SQLiteDatabase db, long count) {
        String key = keyColumn();
        db.execSQL("DELETE FROM " + getTableName() + " WHERE " + key + " IN (SELECT " + key + " FROM "
                + getTableName() + " ORDER BY " + key + " ASC LIMIT ?)", new Object[]{count});
    }

    /**
     * Runs a database job off the calling thread, one job at a time.
     */
    protected void runTask(String name, Runnable task) {
        DB_EXECUTOR.execute(() -> {
            try {
                task.run();
            } catch (Exception e) {
                LogUtil.e("LocalFactoryBase", name, e);
            }
        });
    }

    public static void dropTable(SQLiteDatabase db, String tableName) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }
}
