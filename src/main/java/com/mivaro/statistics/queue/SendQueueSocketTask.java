/*
 * Drains stored socket records of type sendQueueSocket in its own run instead of using the
 * per-record hook. Rows that are empty or malformed are deleted. A well-formed row is deleted only
 * after DataStore.sendSocketData reports success, so rows that fail to send stay stored for a
 * later run.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.statistics.network.DataStore;
import com.mivaro.statistics.tools.StatisticDataStore;

public final class SendQueueSocketTask extends SendTask
{
  public SendQueueSocketTask(StatisticDataStore paramStatisticDataStore, String paramString, DataStore paramDataStore)
  {
    super(paramStatisticDataStore, paramString, paramDataStore);
  }

  @Override
  public final void run() {
    Cursor cursor = database.queryByDataType("sendQueueSocket");
    try {
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex("value"));
                if (TextUtils.isEmpty(value)) {
                    database.deleteRecord(cursor.getInt(cursor.getColumnIndex("_id")));
                } else {

                    // A usable value must split on !@! into exactly five parts. Any other count,
                    // such as four parts from a truncated value, gets the row deleted so it is not
                    // retried.
                    String[] split = value.split("!@!");
                    if (split.length != 5) {
                        database.deleteRecord(cursor.getInt(cursor.getColumnIndex("_id")));
                    } else {

                        // String.replace removes each label wherever it occurs in the part, not
                        // only at its start.
                        String sysInfo = split[0].replace("sys_data:", "");
                        String basicInfo = split[1].replace("socket_data_basic:", "");
                        String rwInfo = split[2].replace("socket_data_rw:", "");
                        String exceptionInfo = split[3].replace("socket_data_exception:", "");
                        String timeInfo = split[4].replace("socket_data_time:", "");

                        if (DataStore.sendSocketData(sysInfo, basicInfo, rwInfo, exceptionInfo, timeInfo, sendKey)) {
                            database.deleteRecord(cursor.getInt(cursor.getColumnIndex("_id")));
                        }
                    }
                }
            }
        }
    } finally {
        if (cursor != null) {
            cursor.close();
        }
    }
  }

  @Override
  public final String getQueueName()
  {
    return "sendQueueSocket";
  }

  @Override
  protected final boolean sendRecord(String data, String sendKey2, String tableName)
  {
    return false;
  }
}
