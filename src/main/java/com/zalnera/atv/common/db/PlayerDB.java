/*
 * Stores one row per album key (cid) in the player_fk table, holding a set number and a vid
 * string, and reads it back as FKbean objects. saveRecord writes asynchronously on the RxJava io
 * scheduler. The query and delete methods run on the calling thread. Every operation opens a
 * database through DatabaseManager and calls its close in a finally block once the open has
 * succeeded. readRow turns a cursor row into an FKbean, and getTableName and getKeyColumn supply
 * the table and key names the queries use.
 */
package com.zalnera.atv.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zalnera.atv.common.bean.player.FKbean;
import com.zalnera.atv.common.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class PlayerDB extends LocalFactoryBase<FKbean> {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PlayerDB instance = null;

    public PlayerDB(Context context) {
        super(context);
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored. The constructor
     * is public, so code that calls it directly gets a separate instance.
     */
    public static PlayerDB getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayerDB.class) {
                if (instance == null) {
                    instance = new PlayerDB(context);
                }
            }
        }

        return instance;
    }

    /**
     * "if not exists" makes repeated calls harmless; cid is the primary key, so the table holds at
     * most one row per cid.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists player_fk(" + "cid varchar primary key,"
                + "set_number bigint," + "vid varchar)");

    }

    @Override
    protected FKbean readRow(Cursor cursor) {
        FKbean item = new FKbean();
        item.cid = cursor.getString(cursor.getColumnIndex("cid"));
        item.index = cursor.getInt(cursor.getColumnIndex("set_number"));
        item.vid = cursor.getString(cursor.getColumnIndex("vid"));
        return item;
    }

    @Override
    protected synchronized void writeRow(SQLiteDatabase db, FKbean FKbean) {
    }

    /**
     * 保存4K
     */
    public synchronized void saveRecord(String albumid, int index, String fkvids) {
        // The method returns as soon as the write is scheduled, so synchronized covers only the
        // scheduling, not the write. A query made right after may not see the new row yet.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            SQLiteDatabase db = null;
            SQLiteStatement sa = null;
            try {
                db = DatabaseManager.getInstance().openWritableDatabase();
                // "insert or replace" overwrites an existing row with the same cid: saving cid "a"
                // with index 3 and then with index 5 leaves one row with set_number 5.
                sa = db.compileStatement("insert or replace into player_fk(" + "cid,set_number,vid)values(?,?,?)");
                // 设置插入内容
                sa.bindString(1, albumid);
                sa.bindLong(2, index);
                sa.bindString(3, fkvids);
                sa.executeInsert();
            } catch (Exception e) {
                LogUtil.error(PlayerDB.class.getSimpleName(), "4k数据插入异常");
            } finally {
                if (sa != null) {
                    sa.close();
                }
                // db is non-null only if the open succeeded, so close is skipped when opening
                // itself threw.
                if (db != null) {
                    DatabaseManager.getInstance().close();
                }

            }
            // One item is emitted after the attempt whether or not the write failed.
            emitter.onNext("");
        }).subscribeOn(Schedulers.io()).subscribe();

    }

    /**
     * Returns null when no row matches or the query throws; passing null as columns selects every
     * column, which readRow needs.
     */
    public synchronized FKbean queryByCid(String cid) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        FKbean FKbean = null;

        try {

            db = DatabaseManager.getInstance().openReadDatabase();
            cursor = db.query(getTableName(), null,
                    getKeyColumn() + "=?", new String[]{cid}, null, null, null);

            // Only the first row is read; with cid as the primary key there is at most one.
            if (cursor != null && cursor.moveToFirst()) {
                FKbean = readRow(cursor);
            }
        } catch (Exception e) {
            LogUtil.error(PlayerDB.class.getSimpleName(), "数据查询异常");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                DatabaseManager.getInstance().close();
            }

        }

        return FKbean;
    }

    /**
     * Matches only when the stored vid equals vid, so it returns null for a known cid with a
     * different vid. A null vid makes the query throw, and the method then returns null.
     */
    public synchronized FKbean queryByCidAndVid(String cid, String vid) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        FKbean FKbean = null;

        try {
            db = DatabaseManager.getInstance().openReadDatabase();
            cursor = db.query(getTableName(), null,
                    getKeyColumn() + "=? and vid=?", new String[]{cid, vid}, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                FKbean = readRow(cursor);
            }
        } catch (Exception e) {
            LogUtil.error(PlayerDB.class.getSimpleName(), "数据查询异常");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                DatabaseManager.getInstance().close();
            }

        }

        return FKbean;
    }

    /**
     * Returns the number of rows deleted, 0 or 1 given the primary key, and 0 when the cid is
     * absent or the delete throws.
     */
    public synchronized int deleteByCid(String cid) {
        SQLiteDatabase db = null;
        int result = 0;

        try {
            db = DatabaseManager.getInstance().openWritableDatabase();
            result = db.delete("player_fk", getKeyColumn() + "=? ",
                    new String[]{cid});
        } catch (Exception e) {
            LogUtil.error(PlayerDB.class.getSimpleName(), "4k数据删除异常");
        } finally {
            if (db != null) {
                DatabaseManager.getInstance().close();
            }
        }

        return result;
    }


    @Override
    protected long getCacheDuration() {
        return 300;
    }

    /**
     * Must stay equal to the primary-key column created in createTable, since the query and delete
     * methods build their where clauses from it.
     */
    @Override
    protected String getKeyColumn() {
        return "cid";
    }

    /**
     * Must match the table name in createTable and the literal names used in saveRecord and
     * deleteByCid.
     */
    @Override
    protected String getTableName() {
        return "player_fk";
    }
}
