/*
 * Stores push messages as JSON text in a single SQLite table and tells registered observers when a
 * new row arrives. One process-wide instance wraps the shared DBOpenHelper. insert writes the raw
 * string, re-reads that row by id, parses it with Gson into PushStaticMessage.DataBean and passes
 * it to each observer. query returns every row that parses, paired with its row id.
 */
package com.ixraren.launcher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.push.bean.PushStaticMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageDbHelper {

    private static final String TAG = "MessageDbHelper";
    private static DBOpenHelper mDbOpenHelper;
    private static volatile MessageDbHelper mInstance = null;
    private static final String TABLE_NAME = "MESSAGE_TAB";
    private static final String MESSAGE = "Message";

    /**
     * IF NOT EXISTS lets createTable run on every create or upgrade without failing on a table
     * that already exists.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + MESSAGE + " TEXT, " +
            "standby1 TEXT, standby2 TEXT, standby3 TEXT) ";

    private List<MessageObserver> observers;

    /**
     * Uses the application context, so the singleton does not hold on to the caller's Activity.
     */
    private MessageDbHelper(Context context) {
        mDbOpenHelper = DBOpenHelper.getInstance(context.getApplicationContext());
    }

    /**
     * The volatile field makes the fully built instance visible to other threads, and the second
     * null check inside the lock stops two threads from each creating one; later calls ignore
     * their context argument.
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

    public static void createTable(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL(CREATE_TABLE_SQL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id returned by the helper is narrowed to int, then used both to look the row up for
     * observers and as the return value.
     */
    public long insert(String message) {
        int id = (int) mDbOpenHelper.insert(TABLE_NAME, transform2ContentValues(message));
        notifyMessageOnChanged(id);
        return id;
    }

    public boolean delete(int id) {
        return mDbOpenHelper.delete(TABLE_NAME, "delete from " + TABLE_NAME + " where id=" + id);
    }

    public void update() {
    }

    /**
     * Rows whose JSON fails to parse are logged and left out, so the list can be shorter than the
     * table.
     */
    public List<MarkedMessage> query() {
        List<MarkedMessage> dataSet = new ArrayList<>(4);
        Cursor cursor = mDbOpenHelper.query(TABLE_NAME, null, null, null, null);
        if (cursor != null) {
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                MarkedMessage markedMessage = new MarkedMessage();
                markedMessage.rawId = cursor.getInt(cursor.getColumnIndex("id"));
                String messageJson = cursor.getString(cursor.getColumnIndex("Message"));
                try {
                    markedMessage.message = gson.fromJson(messageJson, PushStaticMessage.DataBean.class);
                    dataSet.add(markedMessage);
                } catch (Exception e) {
                    LogUtils.d("e -> " + e.getMessage());
                }
            }
            cursor.close();
        }
        return dataSet;
    }

    /**
     * An upgrade only re-runs the create step, which changes nothing if the table exists, so
     * existing rows are kept whatever the version numbers are.
     */
    public static void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        createTable(sqLiteDatabase);

    }

    /**
     * Returns the first matching row that parses and closes the cursor before returning; returns
     * null if no row parses.
     */
    private MarkedMessage query(int id) {
        String selection = "id=?";
        String[] selectionArgs = new String[] { String.valueOf(id) };
        Cursor cursor = mDbOpenHelper.query(TABLE_NAME, null, selection, selectionArgs, null);
        if (cursor != null) {
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                MarkedMessage markedMessage = new MarkedMessage();
                markedMessage.rawId = cursor.getInt(cursor.getColumnIndex("id"));
                String messageJson = cursor.getString(cursor.getColumnIndex("Message"));
                try {
                    markedMessage.message = gson.fromJson(messageJson, PushStaticMessage.DataBean.class);
                    cursor.close();
                    return markedMessage;
                } catch (Exception e) {
                    LogUtils.d("e -> " + e.getMessage());
                }
            }
            cursor.close();
        }
        return null;
    }

    private ContentValues transform2ContentValues(String message) {
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MESSAGE, message);
        return contentValues;
    }

    /**
     * Each observer triggers its own query; if the row is missing, failed to parse or has an empty
     * message body, the method returns before calling that observer.
     */
    private void notifyMessageOnChanged(int id) {
        if (observers != null) {
            for (MessageObserver observer : observers) {
                MarkedMessage message = query(id);
                if (message == null || message.message == null
                        || TextUtils.isEmpty(message.message.getMessage().getMessageBody())) {
                    return;
                }
                observer.onChanged(query(id));
            }
        }
    }

    /**
     * The list is created on the first registration; the same observer added twice is notified
     * twice.
     */
    public void registerObserver(MessageObserver observer) {
        if (observers == null) {
            observers = new ArrayList<>(1);
        }
        observers.add(observer);
    }

    /**
     * remove drops only the first occurrence of an observer that was registered more than once.
     */
    public void unregisterObserver(MessageObserver observer) {
        if (observers != null && observer != null) {
            if (observers.contains(observer)) {
                observers.remove(observer);
            }
        }
    }

    /**
     * Pairs the table's autoincrement id, which delete takes, with the parsed message payload.
     */
    public static class MarkedMessage {

        public int rawId;

        public PushStaticMessage.DataBean message;

        @Override
        public String toString() {
            return "MarkedMessage{" +
                    "rawId=" + rawId +
                    ", message=" + message +
                    '}';
        }

    }

    public interface MessageObserver {

        void onChanged(MarkedMessage message);

    }

}
