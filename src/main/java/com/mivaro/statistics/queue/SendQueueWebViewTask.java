/*
 * WebView queue task named sendQueueWebView. Its sendRecord hook forwards all three arguments
 * unchanged to DataStore.sendWebView and returns whether that send succeeded.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.network.DataStore;
import com.mivaro.statistics.tools.StatisticDataStore;

public final class SendQueueWebViewTask extends SendTask
{
  public SendQueueWebViewTask(StatisticDataStore paramStatisticDataStore, String paramString, DataStore paramDataStore)
  {
    super(paramStatisticDataStore, paramString, paramDataStore);
  }

  @Override
  protected final boolean sendRecord(String paramString1, String paramString2, String paramString3)
  {
    return DataStore.sendWebView(paramString1, paramString2, paramString3);
  }

  @Override
  public final String getQueueName()
  {
    return "sendQueueWebView";
  }
}
