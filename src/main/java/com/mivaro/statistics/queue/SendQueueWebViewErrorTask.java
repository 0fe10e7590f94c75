/*
 * WebView-error queue task named sendQueueWebViewError. Its sendRecord hook ignores the first
 * argument and passes only the second and third to DataStore.sendWebViewError, returning that
 * call's result.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.network.DataStore;
import com.mivaro.statistics.tools.StatisticDataStore;

public final class SendQueueWebViewErrorTask extends SendTask
{
  public SendQueueWebViewErrorTask(StatisticDataStore paramStatisticDataStore, String paramString, DataStore paramDataStore)
  {
    super(paramStatisticDataStore, paramString, paramDataStore);
  }

  @Override
  protected final boolean sendRecord(String paramString1, String paramString2, String paramString3)
  {
    return DataStore.sendWebViewError(paramString2, paramString3);
  }

  @Override
  public final String getQueueName()
  {
    return "sendQueueWebViewError";
  }
}
