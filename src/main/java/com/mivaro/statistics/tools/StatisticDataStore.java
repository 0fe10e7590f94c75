/*
 * Wraps a ContentResolver over two provider tables: a key/value table for settings and app
 * details, and a record table of typed data rows. One instance is shared process-wide and built
 * from the first Context passed to getInstance. If that Context was null, the resolver stays null
 * and every method skips the provider and falls back to a fixed result. Text values go through
 * getValue and saveValue, and appendValue and getBoolean build their formats on top of that text.
 * insertRecord keeps at most about 50 rows per data type by dropping the oldest row first.
 */
package com.mivaro.statistics.tools;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.statistics.contentprovider.StatisticContentProvider;
import com.mivaro.statistics.database.StatisticContract.DataRecordTable;
import com.mivaro.statistics.database.StatisticContract.KeyValueContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 缓存存取工具类
 */
public class StatisticDataStore
{
    /**
     * volatile lets the double-checked locking in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile StatisticDataStore instance;

    /**
     * Null when the first Context was null; each method checks it before use.
     */
    private ContentResolver resolver;

    private StatisticDataStore(Context context)
    {
        if (context != null)
        {
            StatisticContentProvider.initAuthority(context);
            resolver = context.getContentResolver();
        }
    }

    /**
     * The Context only matters on the first call; later calls return the same instance and ignore
     * their argument.
     */
    public static StatisticDataStore getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (StatisticDataStore.class)
            {
                if (instance == null) instance = new StatisticDataStore(context);
            }
        }
        return instance;
    }

    /**
     * Same as saveValue, without the return value.
     */
    public final void putValue(String key, String value)
    {
        saveValue(key, value);
    }
    
    /**
     * Reads the value column of the first matching row. The default comes back when there is no
     * resolver, no row, no such column or a query error. A stored null comes back as null, not as
     * the default.
     */
    public final String getValue(String key, String defValue)
    {
        if (resolver != null)
        {
            Cursor cursor = null;
            try
            {
                cursor = resolver.query(KeyValueContract.CONTENT_URI,
                        new String[]
                        { "value" },
                        "key=?",
                        new String[]
                        { key }, null);
                if (cursor != null && cursor.moveToFirst())
                {
                    // getColumnIndex gives -1 for an absent column, and the index check then keeps
                    // the default.
                    int index = cursor
                            .getColumnIndex("value");
                    if (index >= 0)
                    {
                        defValue = cursor.getString(index);
                    }
                }
            }
            catch (Exception e)
            {
                StatisticsLog.logThrowableError(e);
            }
            finally
            {
                if (cursor != null) cursor.close();
            }
        }
        return defValue;
    }
    
    public final boolean saveValue(String key, String value)
    {
        if (resolver != null)
        {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            // The insert result is not checked, so true is returned whether or not a row was
            // written.
            resolver.insert(KeyValueContract.CONTENT_URI, values);
        }
        return true;
    }
    
    /**
     * 根据数据类型查询数据仓库
     * 
     * @param dataType 数据类型
     */
    public final Cursor queryByDataType(String dataType)
    {
        // The cursor is returned open and the caller must close it; null when there is no
        // resolver.
        if (resolver != null)
        {
            return resolver.query(DataRecordTable.CONTENT_URI,
                    null,
                    "dataType=?",
                    new String[]
                    { dataType },
                    null);
        }
        return null;
    }

    /**
     * 根据数据类型判断是否有该类型数据
     * 
     * @param dataType 数据类型
     */
    public final boolean hasDataType(String dataType)
    {
        if (resolver != null)
        {
            Cursor cursor = null;
            try
            {
                cursor = resolver.query(DataRecordTable.CONTENT_URI,
                        new String[]
                        { "_id" },
                        "dataType=?",
                        new String[]
                        { dataType },
                        "_id asc");
                // Any matching row counts; a query error or null cursor gives false.
                if (cursor != null && cursor.getCount() != 0)
                {
                    return true;
                }
            }
            catch (Exception e)
            {
                StatisticsLog.logThrowableError(e);
            }
            finally
            {
                if (cursor != null) cursor.close();
            }
        }
        return false;
    }
    
    /**
     * 查询值
     * 
     * @param key 键
     */
    public final boolean getBoolean(String key)
    {
        // A missing key, missing column or query error reads as true. A stored value reads as true
        // only when it equals "true" ignoring case, so "false", "1" or null read as false.
        boolean result = true;
        if (resolver != null)
        {
            Cursor cursor = null;
            try
            {
                cursor = resolver.query(KeyValueContract.CONTENT_URI,
                        new String[]
                        { "value" },
                        "key=?",
                        new String[]
                        { key }, null);
                if (cursor != null && cursor.moveToFirst())
                {
                    int index = cursor
                            .getColumnIndex("value");
                    if (index >= 0)
                    {
                        result = Boolean.parseBoolean(cursor.getString(index));
                    }
                }
            }
            catch (Exception e)
            {
                StatisticsLog.logThrowableError(e);
            }
            finally
            {
                if (cursor != null) cursor.close();
            }
        }
        return result;
    }
    
    /**
     * 存储数据，同类型数据达到50条时先删除最早的一条
     * 
     * @param dataType 数据类型
     * @param data 数据
     */
    public final long insertRecord(String dataType, String data)
    {
        if (resolver != null)
        {
            Cursor cursor = null;
            try
            {
                cursor = resolver.query(DataRecordTable.CONTENT_URI,
                        new String[]
                        { "_id" },
                        "dataType=?",
                        new String[]
                        { dataType },
                        "_id asc");
                Uri uri;
                // At 50 or more rows of this type, the row with the lowest _id is deleted before
                // the insert. Example: rows with ids 7 to 56 lose id 7 and gain the new row,
                // staying at 50. A type already above 50 loses only one row per insert.
                if (cursor != null && cursor.getCount() >= 50)
                {
                    cursor.moveToFirst();
                    resolver.delete(DataRecordTable.CONTENT_URI,
                            "_id=?",
                            new String[]
                            { cursor.getString(cursor
                                    .getColumnIndex("_id")) });
                    ContentValues values = new ContentValues();
                    values.put("dataType", dataType);
                    values.put("value", data);
                    uri = resolver.insert(DataRecordTable.CONTENT_URI, values);
                }
                else
                {
                    ContentValues values = new ContentValues();
                    values.put("dataType", dataType);
                    values.put("value", data);
                    uri = resolver.insert(DataRecordTable.CONTENT_URI, values);
                }
                // Takes the new row id from the returned uri; if the insert or the parse throws,
                // the catch below leads to -1.
                return ContentUris.parseId(uri);
            }
            catch (Exception e)
            {
                StatisticsLog.logThrowableError(e);
            }
            finally
            {
                if (cursor != null) cursor.close();
            }
        }
        return -1;
    }

    public final boolean deleteValue(String key)
    {
        if (resolver != null)
        {
            resolver.delete(KeyValueContract.CONTENT_URI,
                    "key=?",
                    new String[]
                    { key });
        }
        // Always true, whatever delete reports.
        return true;
    }

    /**
     * 增量存储数据
     * 
     * @param key 键
     * @param value 追加的值
     */
    public final void appendValue(String key, String value)
    {
        // Example: a stored "a" and value "b" save "a#@#b"; with nothing stored or an empty value
        // stored, "b" is saved alone.
        String oldJsonData = getValue(key, "");
        StringBuffer sb = new StringBuffer(100);
        if (!TextUtils.isEmpty(oldJsonData))
        {
            sb.append(oldJsonData);
            sb.append("#@#");
            sb.append(value);
            value = sb.toString();
        }
        sb.delete(0, sb.length());
        saveValue(key, value);
    }

    /**
     * Writes the text "false", which getBoolean reads as false.
     */
    public final void setFalse(String key)
    {
        if (resolver != null)
        {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", "false");
            resolver.insert(KeyValueContract.CONTENT_URI, values);
        }
    }

    /**
     * 刪除某個鍵
     * 
     * @param key 键
     */
    public final void removeKey(String key)
    {
        StatisticsLog.debugLog("remove key:" + key);
        deleteValue(key);
    }

    /**
     * 获取存储在数据库中应用的的一些特征值
     */
    public final Map<String, String> getAppInfo()
    {
        // The map stays empty with no resolver or no rows, while the catch returns null instead,
        // so callers must handle both.
        Map<String, String> map = new HashMap<String, String>();
        if (resolver != null)
        {
            Cursor cusor = null;
            try
            {
                cusor = resolver.query(KeyValueContract.CONTENT_URI,
                        new String[]
                        { "key",
                                "value" },
                        null,
                        null,
                        null);
                if (cusor != null && cusor.moveToFirst())
                {
                    do
                    {
                        String key = cusor.getString(0);
                        // Only these keys are copied and all other rows are skipped; a key found
                        // in several rows keeps the value of the last one read.
                        if ("appKey".equals(key) || "channel".equals(key)
                                || "packageName".equals(key)
                                || "versionName".equals(key)
                                || "sacellPhoneType".equals(key)
                                || "factory".equals(key) || "SDK".equals(key)
                                || "model".equals(key)
                                || "deviceID".equals(key) || "ip".equals(key)
                                || "userId".equals(key)
                                || "province".equals(key)
                                || "city".equals(key)
                                || "longitude".equals(key)
                                || "latitude".equals(key)
                                || "country".equals(key)
                                || "street".equals(key)
                                || "locationCode".equals(key)
                                || "connectType".equals(key)
                                || "providersName".equals(key)
                                || "resolution".equals(key)
                                || "userLevel".equals(key)
                                || "isSuper".equals(key))
                        {
                            String value = cusor.getString(1);
                            // Null values become "", so the map never holds null.
                            if (value == null)
                            {
                                value = "";
                            }
                            map.put(key, value);
                        }

                    }
                    while (cusor.moveToNext());
                }
            }
            catch (Exception e)
            {
                StatisticsLog.logThrowableError(e);
                return null;
            }
            finally
            {
                if (cusor != null) cusor.close();
            }
        }
        return map;
    }
    
    /**
     * 删除成功发送的数据
     * 
     * @param id 记录Id
     */
    public final int deleteRecord(long id)
    {
        // Stays -1 when there is no resolver, which also triggers the error log below.
        int count = -1;
        if (resolver != null)
        {
            count = resolver.delete(DataRecordTable.CONTENT_URI,
                    "_id=?",
                    new String[]
                    { String.valueOf(id) });
        }
        // Zero means no row had that id.
        if (count <= 0)
        {
            StatisticsLog.errorLog("删除失败Id:" + id);
        }
        return count;
    }

    /**
     * 批量缓存数据
     * 
     * @param values 键值对
     */
    public final void bulkInsertValues(ContentValues values)
    {
        if (resolver != null)
        {
            ArrayList<ContentValues> contentValuesList = new ArrayList<ContentValues>();
            // Each entry becomes its own key/value row; values must be Strings or null, since the
            // cast throws for any other type.
            for (String key : values.keySet())
            {
                ContentValues value = new ContentValues();
                value.put("key", key);
                value.put("value", (String) values.get(key));
                contentValuesList.add(value);
            }
            ContentValues[] cvs = new ContentValues[contentValuesList.size()];
            contentValuesList.toArray(cvs);
            int count = resolver.bulkInsert(KeyValueContract.CONTENT_URI, cvs);
            // Logs the requested count against the count that bulkInsert reports.
            StatisticsLog.debugLog("批量插入条数：" + values.size() + ",成功条数：" + count);
        }
    }
    
}
