/*
 * Stores push static messages in SQLite and notifies listeners about marquee messages. Each
 * message becomes one PUSH_MESSAGE_TAB row: its fields go into their own columns, and the whole
 * bean is also saved as JSON in the DATA column. Reads rebuild beans from DATA alone. insert
 * writes a row and, for DisplayType 3, passes the row id and bean to every registered
 * MessageObserver. queryMarquee reloads those DisplayType 3 rows, and delOverdueData removes rows
 * whose endTime has passed. The database comes from one shared DBOpenHelper, set when the
 * singleton is first built.
 */
package com.ixraren.launcher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.push.bean.PushStaticMessage.DataBean;
import com.ixraren.common.data.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Push数据中心静态消息的数据库操作类
 */
public class PushDbHelper {

    private static final String TAG = "PushDbHelper";

    /**
     * Table name, repeated literally in the SQL strings inside delOverdueData.
     */
    private static final String TABLE_NAME = "PUSH_MESSAGE_TAB";
    /**
     * IF NOT EXISTS lets createTable and onUpgrade run on every open or upgrade without failing
     * when the table exists. id is the message's own id, not an autoincrement value.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (id INTEGER PRIMARY KEY," +
            " msgType TEXT," +
            " appName TEXT," +
            " startTime TEXT," +
            " openTime TEXT," +
            " endTime TEXT," +
            " title TEXT," +
            " appVersions TEXT," +
            " channels TEXT," +
            " params TEXT," +

            " ShowTime INTEGER," +
            " DisplayType INTEGER," +
            " MessageClass INTEGER," +
            " DefaultFocusFlag INTEGER," +
            " ActionPara TEXT," +
            " ActivityId TEXT," +
            " WebURL TEXT," +
            " ExpiryTime INTEGER," +
            " ExtincTime INTEGER," +
            " ApplicationPackage TEXT," +

            " TextDisplayType INTEGER," +
            " ApplicationActivityClass TEXT," +
            " LocalSaveFlag INTEGER," +
            " IconImg TEXT," +
            " Opertion INTEGER," +
            " MessageTitle TEXT," +
            " IconType INTEGER," +
            " ActionURI TEXT," +
            " DisplayTime INTEGER," +
            " PopUpType INTEGER," +

            " MessageType INTEGER," +
            " MessageBody TEXT," +
            " ClickSupport INTEGER," +
            " MessageId INTEGER," +
            " ActionParasList INTEGER," +

            " DATA TEXT)" +
            " ";

    /**
     * Column holding the full message serialized by Gson; every read path deserializes from it.
     */
    private static final String DATA = "DATA";

    /**
     * Static and assigned by the constructor, so it is set only once getInstance has run.
     */
    private static DBOpenHelper mDbOpenHelper;
    /**
     * Volatile so the double-checked null test in getInstance sees a fully built instance from any
     * thread.
     */
    private static volatile PushDbHelper mInstance;
    /**
     * Created on the first registerObserver call and null until then, which notifyMessageOnChanged
     * tolerates.
     */
    private List<MessageObserver> observers;

    private PushDbHelper(Context context) {
        // Uses the application context so the helper does not keep the caller's Activity alive.
        mDbOpenHelper = DBOpenHelper.getInstance(context.getApplicationContext());
    }

    /**
     * Double-checked locking: after the first call the lock is skipped, and the context argument
     * is ignored.
     */
    public static PushDbHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (MessageDbHelper.class) {
                if (mInstance == null) {
                    mInstance = new PushDbHelper(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Any SQL error is printed and swallowed, so callers cannot tell whether the table exists.
     */
    public static void createTable(SQLiteDatabase db) {
        try {
            db.execSQL(CREATE_TABLE_SQL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the id from mDbOpenHelper.insert narrowed to int. Only DisplayType 3 (marquee)
     * messages reach observers. Example: a DisplayType 3 message with a non-empty body is wrapped
     * with that id and sent to each observer, while a DisplayType 1 message is stored silently.
     * getMessage() must be non-null here and in transform2ContentValues.
     */
    public long insert(DataBean message) {
        int rawId = (int) mDbOpenHelper.insert(TABLE_NAME, transform2ContentValues(message));
        if (message.getMessage().getDisplayType() == 3) {
            MarkedMessage markedMessage = new MarkedMessage();
            markedMessage.rawId = rawId;
            markedMessage.message = message;
            notifyMessageOnChanged(markedMessage);
        }
        return rawId;
    }

    /**
     * True when at least one row has this id. False when the cursor is null, empty, or throws
     * while moving.
     */
    public boolean getById(String id) {
        Cursor cursor = mDbOpenHelper.query(TABLE_NAME, new String[]{"id", DATA}, "id=?", new String[] { id }, null);
        boolean result = false;
        if (cursor != null) {
            try {
                result = cursor.moveToNext();
            } catch (Exception e) {
                result = false;
                e.printStackTrace();
            }
            cursor.close();
        }
        return result;
    }

    public boolean delete(int id) {
        return mDbOpenHelper.delete(TABLE_NAME, "delete from " + TABLE_NAME + " where id=" + id);
    }

    /**
     * Scans every row, parses endTime with the "yyyy-MM-dd HH:mm:ss" pattern, and deletes each row
     * whose parsed time is earlier than the time taken once at the start. Any exception is logged
     * and ends the scan, so later rows wait for the next call.
     */
    public void delOverdueData() {
        Cursor cursor = null;
        String sql_query = "SELECT endTime, id FROM PUSH_MESSAGE_TAB";
        String sql_delete = "DELETE FROM PUSH_MESSAGE_TAB WHERE id = ";
        // Read once so every row is compared against the same moment.
        long current_time = System.currentTimeMillis();
        try {
            SQLiteDatabase db = mDbOpenHelper.getWritableDatabase();
            cursor = db.rawQuery(sql_query, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String endTime = cursor.getString(cursor.getColumnIndex("endTime"));
                    long end_time = DateUtils.getTime(endTime, "yyyy-MM-dd HH:mm:ss");
                    LogUtils.d(TAG, "id = " + id + "  endTime = " + endTime);
                    if (end_time < current_time) {
                        LogUtils.d(TAG, "id = " + id + "  endTime = " + endTime + " delete");
                        db.execSQL(sql_delete + id);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void update() {
    }

    /**
     * Returns a list that may be empty and is never null. Rows whose DATA fails to parse are
     * logged and skipped, so the list can be shorter than the number of DisplayType 3 rows.
     */
    public List<MarkedMessage> queryMarquee() {
        List<MarkedMessage> messages = new ArrayList<>(4);
        // DisplayType is an INTEGER column; the "3" argument is compared against it.
        Cursor cursor = mDbOpenHelper.query(TABLE_NAME, new String[]{"id", DATA}, "DisplayType=?", new String[]{"3"}, null);
        if (cursor != null) {
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                MarkedMessage message = new MarkedMessage();
                message.rawId = cursor.getInt(cursor.getColumnIndex("id"));
                String data = cursor.getString(cursor.getColumnIndex(DATA));
                try {
                    message.message = gson.fromJson(data, DataBean.class);
                    messages.add(message);
                } catch (Exception e) {
                    LogUtils.d("e -> " + e.getMessage());
                }
            }
            cursor.close();
        }
        return messages;
    }

    /**
     * Returns the first row with this id whose DATA parses. Returns null when no row matches, the
     * cursor is null, or parsing fails.
     */
    private MarkedMessage query(int rawId) {
        MarkedMessage message = null;
        String item = "id=?";
        Cursor cursor = mDbOpenHelper.query(TABLE_NAME, new String[]{"id", DATA}, item, new String[]{String.valueOf(rawId)}, null);
        if (cursor != null) {
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                message = new MarkedMessage();
                message.rawId = cursor.getInt(cursor.getColumnIndex("id"));
                String data = cursor.getString(cursor.getColumnIndex(DATA));
                try {
                    message.message = gson.fromJson(data, DataBean.class);
                    // Stops at the first successful parse; a failed parse resets message and tries
                    // the next row.
                    break;
                } catch (Exception e) {
                    message = null;
                    LogUtils.d("e -> " + e.getMessage());
                }
            }
            cursor.close();
        }
        return message;
    }

    /**
     * Nested lists and objects (appVersions, channels, params, ActionPara, ActionParasList) are
     * stored as JSON text. The DATA column keeps the complete bean so reads do not depend on the
     * individual columns.
     */
    private ContentValues transform2ContentValues(DataBean message) {
        ContentValues values = new ContentValues();
        Gson gson = new Gson();
        values.put("id", Integer.valueOf(message.getId()));
        values.put("msgType", message.getMsgType());
        values.put("appName", message.getAppName());
        values.put("startTime", message.getStartTime());
        values.put("openTime", message.getOpenTime());
        values.put("endTime", message.getEndTime());
        values.put("title", message.getTitle());
        values.put("appVersions", gson.toJson(message.getAppVersions()));
        values.put("channels", gson.toJson(message.getChannels()));
        values.put("params", gson.toJson(message.getParams()));

        values.put("ShowTime", message.getMessage().getShowTime());
        values.put("DisplayType", message.getMessage().getDisplayType());
        values.put("MessageClass", message.getMessage().getMessageClass());
        values.put("DefaultFocusFlag", message.getMessage().getDefaultFocusFlag());
        values.put("ActionPara", gson.toJson(message.getMessage().getActionPara()));
        values.put("ActivityId", message.getMessage().getActivityId());
        values.put("WebURL", message.getMessage().getWebURL());
        values.put("ExpiryTime", message.getMessage().getExpiryTime());
        values.put("ExtincTime", message.getMessage().getExtincTime());
        values.put("ApplicationPackage", message.getMessage().getApplicationPackage());

        values.put("TextDisplayType", message.getMessage().getTextDisplayType());
        values.put("ApplicationActivityClass", message.getMessage().getApplicationActivityClass());
        values.put("LocalSaveFlag", message.getMessage().getLocalSaveFlag());
        values.put("IconImg", message.getMessage().getIconImg());
        values.put("Opertion", message.getMessage().getOpertion());
        values.put("MessageTitle", message.getMessage().getMessageTitle());
        values.put("IconType", message.getMessage().getIconType());
        values.put("ActionURI", message.getMessage().getActionURI());
        values.put("DisplayTime", message.getMessage().getDisplayTime());
        values.put("PopUpType", message.getMessage().getPopUpType());

        values.put("MessageType", message.getMessage().getMessageType());
        values.put("MessageBody", message.getMessage().getMessageBody());
        values.put("ClickSupport", message.getMessage().getClickSupport());
        values.put("MessageId", message.getMessage().getMessageId());
        values.put("ActionParasList", gson.toJson(message.getMessage().getActionParasList()));
        values.put("DATA", gson.toJson(message));
        return values;
    }



    /**
     * 升级表
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only re-runs the CREATE IF NOT EXISTS, so an existing table keeps its columns and rows.
        createTable(db);
    }

    /**
     * Callback for newly inserted marquee messages, used by insert through notifyMessageOnChanged.
     */
    public interface MessageObserver {
        void onChanged(MarkedMessage message);
    }

    /**
     * The body check does not depend on the observer, so an empty MessageBody means no observer is
     * called. A non-empty body reaches every observer in registration order.
     */
    private void notifyMessageOnChanged(MarkedMessage message) {
        if (observers != null && message != null && message.message != null) {
            for (MessageObserver observer : observers) {
                if (!TextUtils.isEmpty(message.message.getMessage().getMessageBody())) {
                    observer.onChanged(message);
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Duplicates are not filtered, so an observer registered twice is called twice per message.
     */
    public void registerObserver(MessageObserver observer) {
        if (observers == null) {
            observers = new ArrayList<>(1);
        }
        observers.add(observer);
    }

    /**
     * Removes one occurrence of the observer; null or unknown observers are ignored.
     */
    public void unregisterObserver(MessageObserver observer) {
        if (observers == null || observer == null) {
            return;
        }
        if (observers.contains(observer)) {
            observers.remove(observer);
        }
    }

    /**
     * Pairs a table row id with the bean parsed from that row's DATA.
     */
    public static class MarkedMessage {
        public int rawId;
        public DataBean message;

        @Override
        public String toString() {
            return "MarkedMessage{" +
                    "rawId=" + rawId +
                    ", message=" + message +
                    '}';
        }
    }

}
