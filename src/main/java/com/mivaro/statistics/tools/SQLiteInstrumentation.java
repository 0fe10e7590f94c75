/*
 * Wraps SQLiteDatabase write, query and SQL-execution calls so that, when
 * StatisticsUtils.needCodePerfData() allows, each call is bracketed by a CodePerfData record of
 * storage type SQLITE that is queued for upload. Every wrapper follows the same order: check the
 * flag and fall straight through to the database if it is off, create the bean, fill its params
 * map with an operation flag, the database file name and, where the method takes one, the table
 * name, run the real call, then report. report stops the bean, and syncList appends it to the list
 * held by SNInstrumentation, signalling StatisticsService once that list grows past 100 entries.
 * If the database call throws, the exception reaches the caller unchanged and nothing is reported.
 */
package com.mivaro.statistics.tools;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.CancellationSignal;

import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.beans.CodePerfData;

/**
 * Each annotated method takes the SQLiteDatabase first, then the same arguments as the
 * SQLiteDatabase method it mirrors, and passes them on unchanged and in the same order.
 */
public class SQLiteInstrumentation {
    /**
     * Only the method name varies between beans, so the three plain query overloads and the
     * cancellable one are all recorded under the same name "query".
     */
    private static CodePerfData createBean(String methodName) {
        return new CodePerfData(CodePerfData.StorageType.SQLITE, "SQLiteDatabase", methodName);
    }

    @ReplaceCallSite
    public static int delete(SQLiteDatabase database, String table, String whereClause, String[] whereArgs) {
        // With collection off, no bean is built and no path lookup is done, so the only cost is
        // this check.
        if (!StatisticsUtils.needCodePerfData()) return database.delete(table, whereClause, whereArgs);
        CodePerfData dataBean = createBean("delete");
        // The opFlag codes used across this class are "d" for delete, "i" for all insert variants,
        // "q" for every query, "r" for replace, "u" for update and "sql" for execSQL.
        dataBean.getParamsMap().put("opFlag", "d");
        dataBean.getParamsMap().put("dbName", getDbName(database));
        dataBean.getParamsMap().put("tbName", table);
        // The bean is created and filled before the delete and stopped in report only after it
        // returns, so its lifetime brackets the real operation; a throw here skips report and
        // leaves no record.
        int result = database.delete(table, whereClause, whereArgs);
        report(dataBean);
        return result;
    }

    @ReplaceCallSite
    public static void execSQL(SQLiteDatabase database, String sql) {
        if (!StatisticsUtils.needCodePerfData()) {
            database.execSQL(sql);
            return;
        }
        CodePerfData dataBean = createBean("execSQL");
        dataBean.getParamsMap().put("opFlag", "sql");
        // execSQL has no table parameter, so tbName is left out, and the SQL text itself is never
        // stored in the bean.
        dataBean.getParamsMap().put("dbName", getDbName(database));
        database.execSQL(sql);
        report(dataBean);
    }

    @ReplaceCallSite
    public static long insert(SQLiteDatabase database, String table, String nullColumnHack, ContentValues values) {
        if (!StatisticsUtils.needCodePerfData()) return database.insert(table, nullColumnHack, values);
        CodePerfData dataBean = createBean("insert");
        dataBean.getParamsMap().put("opFlag", "i");
        dataBean.getParamsMap().put("dbName", getDbName(database));
        dataBean.getParamsMap().put("tbName", table);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so failed inserts are
        // still reported exactly like successful ones.
        long result = database.insert(table, nullColumnHack, values);
        report(dataBean);
        return result;
    }

    @ReplaceCallSite
    public static long insertOrThrow(SQLiteDatabase database, String table, String nullColumnHack, ContentValues values) {
        if (!StatisticsUtils.needCodePerfData()) return database.insertOrThrow(table, nullColumnHack, values);
        CodePerfData dataBean = createBean("insertOrThrow");
        dataBean.getParamsMap().put("opFlag", "i");
        dataBean.getParamsMap().put("dbName", getDbName(database));
        dataBean.getParamsMap().put("tbName", table);
        // Unlike insert, a failure here throws, so report is skipped and no bean is queued for the
        // failed row.
        long result = database.insertOrThrow(table, nullColumnHack, values);
        report(dataBean);
        return result;
    }

    @ReplaceCallSite
    public static long insertWithOnConflict(SQLiteDatabase database, String table, String nullColumnHack, ContentValues initialValues, int conflictAlgorithm) {
        if (!StatisticsUtils.needCodePerfData()) return database.insertWithOnConflict(table, nullColumnHack, initialValues, conflictAlgorithm);
        CodePerfData dataBean = createBean("insertWithOnConflict");
        dataBean.getParamsMap().put("opFlag", "i");
        dataBean.getParamsMap().put("dbName", getDbName(database));
        dataBean.getParamsMap().put("tbName", table);
        // conflictAlgorithm is passed through but not recorded, so the three insert variants
        // differ in the bean only by methodName.
        long result = database.insertWithOnConflict(table, nullColumnHack, initialValues, conflictAlgorithm);
        report(dataBean);
        return result;
    }

    @ReplaceCallSite
    public static Cursor query(SQLiteDatabase database, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        if (!StatisticsUtils.needCodePerfData())
            return database.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        CodePerfData dataBean = createBean("query");
        dataBean.getParamsMap().put("opFlag", "q");
        dataBean.getParamsMap().put("dbName", getDbName(database));
        // Only the table name is recorded; columns, selection, selection arguments and the other
        // clauses are forwarded without being stored, so bound values never enter the bean.
        dataBean.getParamsMap().put("tbName", table);
        // The Cursor is handed back unread and the bean is stopped before the caller moves through
        // any rows, so row fetching done later on the Cursor falls outside the recorded operation.
        Cursor result = database.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        report(dataBean);
        return result;
    }

    @ReplaceCallSite
    public static Cursor query(SQLiteDatabase database, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        // Differs from the next overload only in lacking limit; both record the same fields.
        if (!StatisticsUtils.needCodePerfData()) return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        CodePerfData dataBean = createBean("query");
        dataBean.getParamsMap().put("opFlag", "q");
        dataBean.getParamsMap().put("dbName", getDbName(database));
        dataBean.getParamsMap().put("tbName", table);
        Cursor result = database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        report(dataBean);
        return result;
    }

    @ReplaceCallSite
    public static Cursor query(SQLiteDatabase database, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        if (!StatisticsUtils.needCodePerfData()) return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        CodePerfData dataBean = createBean("query");
        dataBean.getParamsMap().put("opFlag", "q");
        dataBean.getParamsMap().put("dbName", getDbName(database));
        dataBean.getParamsMap().put("tbName", table);
        Cursor result = database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        report(dataBean);
        return result;
    }

    @ReplaceCallSite
    public static Cursor queryWithFactory(SQLiteDatabase database, SQLiteDatabase.CursorFactory cursorFactory, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        if (!StatisticsUtils.needCodePerfData())
            return database.queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        // Recorded under its own method name, unlike the query overloads, even though the same
        // fields are stored.
        CodePerfData dataBean = createBean("queryWithFactory");
        dataBean.getParamsMap().put("opFlag", "q");
        dataBean.getParamsMap().put("dbName", getDbName(database));
        dataBean.getParamsMap().put("tbName", table);
        Cursor result = database.queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        report(dataBean);
        return result;
    }

    @ReplaceCallSite
    public static Cursor rawQuery(SQLiteDatabase database, String sql, String[] selectionArgs) {
        if (!StatisticsUtils.needCodePerfData()) return database.rawQuery(sql, selectionArgs);
        CodePerfData dataBean = createBean("rawQuery");
        // Raw SQL has no separate table argument and the string is not parsed, so only dbName is
        // stored alongside the "q" flag.
        dataBean.getParamsMap().put("opFlag", "q");
        dataBean.getParamsMap().put("dbName", getDbName(database));
        Cursor result = database.rawQuery(sql, selectionArgs);
        report(dataBean);
        return result;
    }

    @ReplaceCallSite
    public static Cursor rawQueryWithFactory(SQLiteDatabase database, SQLiteDatabase.CursorFactory cursorFactory, String sql, String[] selectionArgs, String editTable) {
        if (!StatisticsUtils.needCodePerfData())
            return database.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable);
        CodePerfData dataBean = createBean("rawQueryWithFactory");
        dataBean.getParamsMap().put("opFlag", "q");
        dataBean.getParamsMap().put("dbName", getDbName(database));
        Cursor result = database.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable);
        report(dataBean);
        return result;
    }

    @ReplaceCallSite
    public static long replace(SQLiteDatabase database, String table, String nullColumnHack, ContentValues initialValues) {
        if (!StatisticsUtils.needCodePerfData()) return database.replace(table, nullColumnHack, initialValues);
        CodePerfData dataBean = createBean("replace");
        dataBean.getParamsMap().put("opFlag", "r");
        dataBean.getParamsMap().put("dbName", getDbName(database));
        dataBean.getParamsMap().put("tbName", table);
        // replace also returns -1 on failure rather than throwing, so a failed replace is reported
        // like a successful one; replaceOrThrow below is skipped on failure instead.
        long result = database.replace(table, nullColumnHack, initialValues);
        report(dataBean);
        return result;
    }

    @ReplaceCallSite
    public static long replaceOrThrow(SQLiteDatabase database, String table, String nullColumnHack, ContentValues initialValues) {
        if (!StatisticsUtils.needCodePerfData()) return database.replaceOrThrow(table, nullColumnHack, initialValues);
        CodePerfData dataBean = createBean("replaceOrThrow");
        dataBean.getParamsMap().put("opFlag", "r");
        dataBean.getParamsMap().put("dbName", getDbName(database));
        dataBean.getParamsMap().put("tbName", table);
        long result = database.replaceOrThrow(table, nullColumnHack, initialValues);
        report(dataBean);
        return result;
    }

    /**
     * Appends a finished bean to SNInstrumentation.mCodePerfList and signals the service once the
     * list is large. The method-level lock only serialises callers of this method, so the list's
     * own monitor is taken for the append itself.
     */
    public synchronized static void syncList(CodePerfData dataBean) {
        // A null bean is ignored without touching the list or logging.
        if (dataBean == null) return;
        int count;
        synchronized (SNInstrumentation.mCodePerfList) {
            // The size is read inside the same lock as the add, so count is the size just after
            // this append: 100 entries before gives 101, which passes the strict check below and
            // sends message 10, and every further append sends it again until the list shrinks
            // back to 100 or fewer.
            count = SNInstrumentation.mCodePerfList.size();
            SNInstrumentation.mCodePerfList.add(dataBean);
            count += 1;
        }
        StatisticsLog.debugLog("sqlite...syncList: " + dataBean);
        if (count > 100) {
            StatisticsService.getInstance().getMessageHandler().sendEmptyMessage(10);
        }
    }

    @ReplaceCallSite
    public static int update(SQLiteDatabase database, String table, ContentValues values, String whereClause, String[] whereArgs) {
        if (!StatisticsUtils.needCodePerfData())
            return database.update(table, values, whereClause, whereArgs);
        // update returns the number of rows changed; that count is returned to the caller but not
        // stored in the bean.
        CodePerfData dataBean = createBean("update");
        dataBean.getParamsMap().put("opFlag", "u");
        dataBean.getParamsMap().put("dbName", getDbName(database));
        dataBean.getParamsMap().put("tbName", table);
        int result = database.update(table, values, whereClause, whereArgs);
        report(dataBean);
        return result;
    }

    @ReplaceCallSite
    public static int updateWithOnConflict(SQLiteDatabase database, String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        if (!StatisticsUtils.needCodePerfData())
            return database.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
        CodePerfData dataBean = createBean("updateWithOnConflict");
        dataBean.getParamsMap().put("opFlag", "u");
        dataBean.getParamsMap().put("dbName", getDbName(database));
        dataBean.getParamsMap().put("tbName", table);
        int result = database.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
        report(dataBean);
        return result;
    }

    private static void report(CodePerfData dataBean) {
        // stop() runs before the bean enters the shared list, so the bean is already finished when
        // it becomes reachable through that list.
        dataBean.stop();
        syncList(dataBean);
    }

    /**
     * Keeps the text after the last '/' of the database path, e.g. "/data/app/databases/notes.db"
     * gives "notes.db"; a null path or one with no '/' gives "".
     */
    private static String getDbName(SQLiteDatabase database) {
        String result = "";
        String path = database.getPath();
        if (path != null) {
            int index = path.lastIndexOf("/");
            if (index >= 0) {
                // A path ending in '/' gives index + 1 == length and so an empty name.
                result = path.substring(index + 1, path.length());
            }
        }
        return result;
    }

    @ReplaceCallSite
    public static void execSQL(SQLiteDatabase database, String sql, Object[] bindArgs) {
        if (!StatisticsUtils.needCodePerfData()) {
            database.execSQL(sql, bindArgs);
            return;
        }
        CodePerfData dataBean = createBean("execSQL");
        // bindArgs are forwarded but not recorded, so both execSQL overloads produce identical
        // beans.
        dataBean.getParamsMap().put("opFlag", "sql");
        dataBean.getParamsMap().put("dbName", getDbName(database));
        database.execSQL(sql, bindArgs);
        report(dataBean);
    }

    @ReplaceCallSite
    public static Cursor rawQuery(SQLiteDatabase database, String sql, String[] selectionArgs, CancellationSignal cancellationSignal) {
        // The CancellationSignal overloads of SQLiteDatabase exist only from API 16, so on older
        // platforms this returns null without running the query or recording anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        // The version check comes first, so below API 16 null is returned whether or not
        // collection is on.
        if (!StatisticsUtils.needCodePerfData())
            return database.rawQuery(sql, selectionArgs, cancellationSignal);
        CodePerfData dataBean = createBean("rawQuery");
        dataBean.getParamsMap().put("opFlag", "q");
        dataBean.getParamsMap().put("dbName", getDbName(database));
        Cursor result = database.rawQuery(sql, selectionArgs, cancellationSignal);
        report(dataBean);
        return result;
    }

    @ReplaceCallSite
    public static Cursor rawQueryWithFactory(SQLiteDatabase database, SQLiteDatabase.CursorFactory cursorFactory, String sql, String[] selectionArgs, String editTable, CancellationSignal cancellationSignal) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        if (!StatisticsUtils.needCodePerfData())
            return database.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable, cancellationSignal);
        CodePerfData dataBean = createBean("rawQueryWithFactory");
        dataBean.getParamsMap().put("opFlag", "q");
        dataBean.getParamsMap().put("dbName", getDbName(database));
        Cursor result = database.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable, cancellationSignal);
        report(dataBean);
        return result;
    }

    @ReplaceCallSite
    public static Cursor query(SQLiteDatabase database, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        if (!StatisticsUtils.needCodePerfData())
            return database.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
        CodePerfData dataBean = createBean("query");
        dataBean.getParamsMap().put("opFlag", "q");
        dataBean.getParamsMap().put("dbName", getDbName(database));
        // Same fields as the non-cancellable overload; the CancellationSignal is forwarded but not
        // recorded, and a cancelled query throws, which skips report.
        dataBean.getParamsMap().put("tbName", table);
        Cursor result = database.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
        report(dataBean);
        return result;
    }

    @ReplaceCallSite
    public static Cursor queryWithFactory(SQLiteDatabase database, SQLiteDatabase.CursorFactory cursorFactory, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        if (!StatisticsUtils.needCodePerfData())
            return database.queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
        // Recorded as "queryWithFactory" with the table name, matching the non-cancellable factory
        // overload above.
        CodePerfData dataBean = createBean("queryWithFactory");
        dataBean.getParamsMap().put("opFlag", "q");
        dataBean.getParamsMap().put("dbName", getDbName(database));
        dataBean.getParamsMap().put("tbName", table);
        Cursor result = database.queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
        report(dataBean);
        return result;
    }
}
