/*
 * Stores text messages in one SQLite table through the shared MessageHelper and notifies
 * registered observers when a row is inserted. insert wraps the string in ContentValues and hands
 * it to MessageHelper.insert. It then reads the new row back by id and passes it to each observer.
 * query() turns every row into a MarkedMessage pairing the row id with its text, and delete
 * removes a row by id through a raw SQL statement. A single lazily created instance holds the
 * observer list shared by all callers.
 */
package com.ixraren.tvsports.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixraren.tvsports.common.utils.TLog;

import java.util.ArrayList;
import java.util.List;

public class MessageDbHelper {
    private static final String TABLE_NAME = "MESSAGE_TAB";
    /**
     * table column.
     */
    private static final String MESSAGE = "Message";
    private static final String ID = "id";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile MessageDbHelper mInstance;
    private MessageHelper mMessageHelper;
    /**
     * Stays null until the first registerObserver, and notifyMessageOnChanged does nothing while
     * it is null.
     */
    private List<MessageObserver> observers; // 观察者

    private MessageDbHelper(Context context) {
        // The shared helper gets the application context rather than the caller's context.
        mMessageHelper = MessageHelper.getInstance(context.getApplicationContext());
    }

    /**
     * Only the first call's context is used, and later calls return the existing instance whatever
     * context they pass.
     */
    public static MessageDbHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (MessageDbHelper.class) {
                if (mInstance == null) {
                    mInstance = new MessageDbHelper(context);
                }
            }
        }
        return mInstance;
    }

    public long insert(String message) {
        TLog.d("[MessageDbHelper.java:insert()] message=" + message);
        long rowId = -1;
        // Null or empty strings are not stored; they return -1 and no observer is notified.
        if (TextUtils.isEmpty(message)) return rowId;
        // MessageHelper.insert yields -1 on failure, and that -1 is returned to the caller.
        rowId = (int) mMessageHelper.insert(TABLE_NAME, transform2ContentValues(message));
        // After a failed insert the id is -1, the lookup finds no row, and no observer is called.
        notifyMessageOnChanged((int) rowId);
        return rowId;
    }

    public boolean delete(int id) {
        boolean isDel;
        String sqlDel = "delete from "
                + TABLE_NAME
                + " where id="
                + id;
        // True only means the statement ran without throwing, so deleting an id that does not
        // exist still returns true.
        isDel = mMessageHelper.delete(sqlDel);
        return isDel;
    }

    public void update() {

    }

    /**
     * Returns an empty list, never null, when the table is empty or the read fails, because
     * MessageHelper.query returns null in both cases.
     */
    public List<MarkedMessage> query() {
        TLog.d("[MessageDbHelper.java:query()] query all");
        List<MarkedMessage> results = new ArrayList<>(4);
        Cursor cursor = mMessageHelper.query(TABLE_NAME, null, null);
        if (cursor == null) {
            return results;
        }
        new Gson();
        while (cursor.moveToNext()) {
            MarkedMessage message = new MarkedMessage();
            message.rawId = cursor.getInt(cursor.getColumnIndex(ID));
            message.message = cursor.getString(cursor.getColumnIndex(MESSAGE));
            results.add(message);
        }
        cursor.close();
        return results;
    }

    /**
     * Returns the row's id and text, or null when no row has this id.
     */
    private MarkedMessage query(int id) {
        TLog.d("[MessageDbHelper.java:query()] " + id);
        MarkedMessage result = null;
        String selection = ID + "=?";
        String[] selectionArg = {String.valueOf(id)};
        Cursor cursor = mMessageHelper.query(TABLE_NAME, selection, selectionArg);
        if (cursor == null) {
            return result;
        }
        new Gson();
        while (cursor.moveToNext()) {
            result = new MarkedMessage();
            result.rawId = cursor.getInt(cursor.getColumnIndex(ID));
            result.message = cursor.getString(cursor.getColumnIndex(MESSAGE));
        }
        cursor.close();
        return result;
    }

    private ContentValues transform2ContentValues(String message) {
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MESSAGE, message);
        return contentValues;
    }

    /**
     * The row is read again once per observer; if it cannot be found, the loop returns and the
     * remaining observers are skipped.
     */
    private void notifyMessageOnChanged(int id) {
        if (observers != null) {
            for (MessageObserver observer : observers) {
                MarkedMessage message = query(id);
                if (message == null) {
                    return;
                }
                observer.onChanged(message);
            }
        }

    }

    /**
     * Duplicates are kept, so an observer registered twice is notified twice per insert.
     */
    public void registerObserver(MessageObserver observer) {
        if (observers == null) {
            observers = new ArrayList<>(1);
        }
        observers.add(observer);
    }

    /**
     * Removes one occurrence; a null observer or one that was never registered is ignored.
     */
    public void unregisterObserver(MessageObserver observer) {
        if (observers != null && observer != null) {
            if (observers.contains(observer)) {
                observers.remove(observer);
            }
        }
    }

    public interface MessageObserver {
        void onChanged(MarkedMessage message);
    }

    /**
     * rawId holds the table's autoincrement id, and toString leaves out the message text.
     */
    public static class MarkedMessage {
        public int rawId;
        public String message;

        @Override
        public String toString() {
            return "MarkedMessage{"
                    + "rawId=" + rawId +
                    '}';
        }
    }
}
