/*
 * Drains stored system records of type sendQueuesys. run reads each row's value and _id through
 * SendTask's static column helpers and deletes rows that are empty or malformed. A row is deleted
 * only after DataStore.sendSysData succeeds, so failed rows stay in place for the next run.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.statistics.network.DataStore;
import com.mivaro.statistics.tools.StatisticDataStore;

public final class SendQueueSysTask extends SendTask
{
  public SendQueueSysTask(StatisticDataStore paramStatisticDataStore, String paramString, DataStore paramDataStore)
  {
    super(paramStatisticDataStore, paramString, paramDataStore);
  }

  @Override
  public final void run() {
      Cursor cursor = database.queryByDataType("sendQueuesys");
      try {
          if (cursor != null) {
              while (cursor.moveToNext()) {
                  String v = SendTask.getColumnString(cursor, "value");
                  int _id = SendTask.getColumnInt(cursor, "_id");
                  if (TextUtils.isEmpty(v)) {
                      database.deleteRecord(_id);
                  } else {

                      // Exactly five !@!-separated parts are expected: sys, run, http, perf and
                      // time. Any other count marks the row as unusable, and the row is removed.
                      String[] split = v.split("!@!");
                      if (split.length != 5) {
                          database.deleteRecord(_id);
                      } else {
                          // Each label is stripped with String.replace, so the label text is
                          // dropped wherever it appears inside the part, not only as a prefix.
                          String sysInfo = split[0].replace("sys_data:", "");
                          String runInfo = split[1].replace("run_data:", "");
                          String httpinfo = split[2].replace("http_data:", "");
                          String perfInfo = split[3].replace("perf_data:", "");
                          String timeInfo = split[4].replace("time_data:", "");
                          if (DataStore.sendSysData(sysInfo, runInfo, httpinfo, perfInfo, timeInfo, sendKey)) {
                              database.deleteRecord(_id);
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
    return "sendQueuesys";
  }

  @Override
  protected final boolean sendRecord(String data, String sendKey2, String tableName)
  {
    // Always false. run bypasses this hook and sends each record through sendSysData.
    return false;
  }
}
